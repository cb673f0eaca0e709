package app.util;

import android.app.Activity;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.security.AppConfig;
import app.security.AppSession;
import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * (kind, target) 실행 객체. kind 1: 세션 시간 초과 (WorkerThread 가 main looper 에 post) - 알리고, 확인하면 로그인 화면으로.
 */
public final class SessionTimeoutAlert implements Runnable, DialogCallback {
	public final int kind;
	public final Object target;

	public SessionTimeoutAlert(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 1:
			default: {
				Activity activity = (Activity) this.target;
				if (activity instanceof LoginActivity || activity.isFinishing()) {
					return;
				}
				AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, AppConfig.actionHandler.getText("alert_session_timeout"));
				dialog.callback = this;
				dialog.show();
				break;
			}
		}
	}

	@Override
	public final void onDialogResult(int result) {
		AppSession.getInstance().getSemesterInfo().success = false;
		LoginActivity.open((Activity) this.target);
	}
}
