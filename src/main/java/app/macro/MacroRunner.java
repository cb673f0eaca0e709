package app.macro;

/** 브로드캐스트(AppBroadcastReceiver 기본 분기)를 받아 매크로를 실행하는 대상 */
public interface MacroRunner {
	void runMacro();
}
