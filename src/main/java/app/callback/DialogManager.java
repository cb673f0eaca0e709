package app.callback;

import app.dialog.DialogCallback;

/**
 * (1) 이미지 표(images.xml) 싱글턴 getInstance(); mode 1 = 앱 assets, 2 = 내려받은 files/resource
 * (2) R8로 합쳐진 콜백 new DialogManager(owner, code, kind): 1 BeldenixFindBridge, 2 NoticeBridge
 */
public final class DialogManager extends KeyTable implements DialogCallback {
	private static DialogManager instance;

	public int mode = 1;
	public final Object owner;
	public final int code;
	public final int kind;

	private DialogManager() {
		super(true);
		this.owner = null;
		this.code = 0;
		this.kind = -1;
	}

	public DialogManager(Object owner, int code, int kind) {
		super(false);
		this.owner = owner;
		this.code = code;
		this.kind = kind;
	}

	public static synchronized DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public final String get(String key) {
		return lookup(key);
	}

	@Override
	public final void onDialogResult(int result) {
		switch (this.kind) {
			case 1: // BeldenixFindBridge: 200 / 999 이면 안내 화면 닫기
				if (result == 1 && (this.code == 200 || this.code == 999)) {
					((app.background.BeldenixFindBridge) this.owner).web.finish();
				}
				return;
			case 2: { // NoticeBridge: 999 이면 로그인 화면으로, 200 이면 공지 화면 닫기
				kr.co.rennovel.common.activity.notice.NoticeActivity activity = ((app.notice.NoticeBridge) this.owner).activity;
				if (result == 1 && this.code == 999) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(activity);
				} else if (result == 1 && this.code == 200) {
					activity.finish();
				}
				return;
			}
			default:
				break;
		}
	}
}
