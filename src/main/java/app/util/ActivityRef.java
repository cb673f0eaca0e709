package app.util;

import android.app.Activity;
import android.content.Intent;

import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * (kind, target) 실행 객체. kind 1: 세션 시간 초과 - 로그인 화면으로 돌아간다 (WorkerThread가 main looper에 post).
 */
public final class ActivityRef implements Runnable {
	public final int kind;
	public final Object target;

	public ActivityRef(int kind, Object target) {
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
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
		}
	}
}
