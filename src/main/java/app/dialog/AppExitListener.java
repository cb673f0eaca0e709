package app.dialog;

/**
 * 앱 종료 알림의 결과 콜백: 어떤 버튼이 눌려도 exitApp 으로 앱을 끝낸다 (BaseActivity 의 alert_msg_18).
 */
public interface AppExitListener extends DialogCallback {
	void exitApp(int whatButtonWasPressed);

	@Override
	default void onDialogResult(int result) {
		exitApp(result);
	}
}
