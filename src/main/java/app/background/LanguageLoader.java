package app.background;

import app.security.AppConfig;

// 키보드가 닫힌 상태에서 게시되는 러너 (언어 설정 값만 읽고 별도 동작 없음)
public final class LanguageLoader implements Runnable {
    @Override
    public final void run() {
        String language = AppConfig.language;
    }
}
