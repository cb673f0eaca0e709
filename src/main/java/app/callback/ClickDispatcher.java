package app.callback;

import app.dialog.DialogCallback;
import app.dialog.SectionListener;

/**
 * (1) 설정 표(config.xml) 싱글턴 getInstance()
 * (2) R8로 합쳐진 콜백 new ClickDispatcher(kind, target): 대화상자 결과, 인덱스 바, 대상 보관(15)
 */
public final class ClickDispatcher extends KeyTable implements DialogCallback, SectionListener {
	private static ClickDispatcher instance;

	public final int kind;
	public final Object target;

	private ClickDispatcher() {
		super(true);
		this.kind = -1;
		this.target = null;
	}

	public ClickDispatcher(int kind, Object target) {
		super(false);
		this.kind = kind;
		this.target = target;
	}

	public static synchronized ClickDispatcher getInstance() {
		if (instance == null) {
			instance = new ClickDispatcher();
		}
		return instance;
	}

	public final String getText(String key) {
		return lookup(key);
	}

	@Override
	public final void onDialogResult(int result) {
		switch (this.kind) {
			case 3: { // SwitActivity 서버 목록 재접속 / 취소
				kr.co.rennovel.common.SwitActivity act = (kr.co.rennovel.common.SwitActivity) this.target;
				if (result == 1) {
					act.checkNetworkAndLoad();
				} else {
					act.finish();
				}
				return;
			}
			case 25: // LoginActivity 서비스 중지 안내 확인: 진행 표시 닫기
				((kr.co.rennovel.common.activity.main.LoginActivity) this.target).hideProgress();
				return;
			case 26: { // ResultHolder 201 안내 확인: 대학 자원 확인으로 진행
				kr.co.rennovel.common.activity.main.LoginActivity login = (kr.co.rennovel.common.activity.main.LoginActivity) ((app.ui.ResultHolder) this.target).activity;
				login.selectUniv(login.selectedUniv);
				return;
			}
			case 27: // MainResultHandler(여석) 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.background.MainResultHandler) this.target).activity);
				}
				return;
			case 28: // MainSyncHandler 접속 오류: 재접속이면 다시 조회
				if (result == 1) {
					((app.background.MainSyncHandler) this.target).activity.loadMainData();
				}
				return;
			case 29: { // MainResultHandler(조회) 접속 오류: 재접속이면 같은 메뉴 다시 열기
				app.background.MainResultHandler handler = (app.background.MainResultHandler) this.target;
				if (result == 1) {
					kr.co.rennovel.common.activity.main.MainActivity.onConfirmed(handler.activity, handler.code);
				}
				return;
			}
			case 24: // SpareBridge: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin(((app.corefeature.SpareBridge) this.target).activity);
				}
				break;
			case 23: // LectureListHandler: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin((android.app.Activity) ((app.corefeature.LectureListHandler) this.target).fragment.host);
				}
				break;
			case 22: // WebBridgeTab4: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin(((app.corefeature.WebBridgeTab4) this.target).webView);
				}
				break;
			case 21: // Tab4Handler: 재접속
				if (result == 1) {
					kr.co.rennovel.common.activity.core.CoreActivityTab4.loadList(((app.corefeature.Tab4Handler) this.target).tab);
				}
				break;
			case 2: // JsDialogChromeClient confirm (JsResult): 확인 -> confirm, 그 밖 -> cancel
				if (result == 1) {
					((android.webkit.JsResult) this.target).confirm();
				} else {
					((android.webkit.JsResult) this.target).cancel();
				}
				break;
			case 4: { // BasketActivityTab1: sqlite.db 없음 -> 설정 화면으로
				android.app.Activity tab = (android.app.Activity) this.target;
				tab.startActivity(new android.content.Intent(tab, kr.co.rennovel.common.activity.main.SettingActivity.class));
				(tab.getParent() != null ? tab.getParent() : tab).finish();
				break;
			}
			case 5: // JsBridge 200: 웹 패널을 닫고 목록을 다시 검색
				((app.basket.JsBridge) this.target).tab.searchView.submitSearch();
				break;
			case 6: // DetailCallback 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.basket.DetailCallback) this.target).detail);
				}
				break;
			case 7: // BasketCallback 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.basket.BasketCallback) this.target).activity);
				}
				break;
			case 10: { // BasketTab2Callback 301 확인: 서버 추가값을 붙여 다시 담기
				app.basket.BasketTab2Callback cb = (app.basket.BasketTab2Callback) this.target;
				if (result == 1) {
					kr.co.rennovel.common.activity.basket.BasketActivityTab2.addLecture(cb.tab, cb.tabId, cb.extra, cb.tab.extra);
				}
				break;
			}
			case 11: // BasketTab3Callback 응답 없음: 재접속
				if (result == 1) {
					kr.co.rennovel.common.activity.basket.BasketActivityTab3.loadLectures(((app.basket.BasketTab3Callback) this.target).tab);
				}
				break;
			default:
				break;
		}
	}

	/** kind 16: CoreActivityTab1, 19: CoreActivityTab1Sub 인덱스 바 */
	@Override
	public final void onSectionSelected(int section) {
		switch (this.kind) {
			case 16: { // CoreActivityTab1 인덱스 바
				kr.co.rennovel.common.activity.core.CoreActivityTab1 tab = (kr.co.rennovel.common.activity.core.CoreActivityTab1) this.target;
				int position = tab.listAdapter.getPositionForSection(section);
				if (position >= 0) {
					tab.listView.setSelection(position);
				}
				break;
			}
			case 19: { // CoreActivityTab1Sub 인덱스 바
				kr.co.rennovel.common.activity.core.CoreActivityTab1Sub sub = (kr.co.rennovel.common.activity.core.CoreActivityTab1Sub) this.target;
				int position = sub.adapter.getPositionForSection(section);
				if (position >= 0) {
					sub.listView.setSelection(position);
				}
				break;
			}
			default:
				break;
		}
	}
}
