package callback;

import app.dialog.DialogCallback;

/**
 * 로그인 결과 알림의 콜백.
 * kind 23: 서버가 보낸 안내(code 999)를 확인한 뒤 - 로그인 화면에 그대로 머문다 (재시도는 사용자가 로그인 버튼으로 한다).
 */
public final class DialogListener implements DialogCallback {

    public final int kind;
    public final Object target;

    public DialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDialogResult(int result) {
        switch (kind) {
            case 23:
            default:
                // 안내만 하는 알림: 닫히면 끝난다.
                break;
        }
    }
}
