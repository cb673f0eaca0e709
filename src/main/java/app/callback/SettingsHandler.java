package app.callback;

import kr.co.rennovel.common.view.SubSearchCallback;

import app.callback2.NetFunnelListener;
import app.dialog.DialogCallback;
import app.dialog.SectionListener;

/**
 * (1) sqlite 표(sqlite.xml) 싱글턴 getInstance()
 * (2) R8로 합쳐진 콜백 new SettingsHandler(kind, target): 대화상자 결과, 인덱스 바, 검색, NetFunnel
 */
public final class SettingsHandler extends KeyTable implements DialogCallback, SectionListener, SubSearchCallback, NetFunnelListener {
	private static SettingsHandler instance;

	public final int kind;
	public final Object target;

	private SettingsHandler() {
		super(true);
		this.kind = -1;
		this.target = null;
	}

	public SettingsHandler(int kind, Object target) {
		super(false);
		this.kind = kind;
		this.target = target;
	}

	public static synchronized SettingsHandler getInstance() {
		if (instance == null) {
			instance = new SettingsHandler();
		}
		return instance;
	}

	public final String getText(String key) {
		return lookup(key);
	}

	public final String getTextWithSuffix(String key, String suffix) {
		return lookup(key + suffix);
	}

	@Override
	public final void onDialogResult(int result) {
		switch (this.kind) {
			case 2: // SwitActivity 네트워크 없음 안내 확인: 종료
				((kr.co.rennovel.common.SwitActivity) this.target).finish();
				return;
			case 24: { // MainResultHandler(여석) 접속 오류: 재접속이면 같은 메뉴 다시 열기
				app.background.MainResultHandler handler = (app.background.MainResultHandler) this.target;
				if (result == 1) {
					kr.co.rennovel.common.activity.main.MainActivity.onConfirmed(handler.activity, handler.code);
				}
				return;
			}
			case 25: // MainResultHandler 201 안내 확인: 조회 / 장바구니 / 수강신청 화면
			case 26:
			case 27: {
				app.background.MainResultHandler handler = (app.background.MainResultHandler) this.target;
				if (result == 1) {
					handler.activity.loadMainData();
					Class<?> screen = this.kind == 25 ? kr.co.rennovel.common.activity.core.CoreActivity.class
							: this.kind == 26 ? kr.co.rennovel.common.activity.basket.BasketActivity.class
							: kr.co.rennovel.common.activity.beldenix.BeldenixActivity.class;
					handler.activity.startActivity(new android.content.Intent(handler.activity, screen));
				}
				return;
			}
			case 28: // ActionDispatcher 로그아웃 201 안내 확인: 로그인 화면으로
				if (result == 1) {
					app.security.AppSession.getInstance().getSemesterInfo().success = false;
					kr.co.rennovel.common.activity.main.LoginActivity.open((kr.co.rennovel.common.activity.main.SettingActivity) ((app.background.ActionDispatcher) this.target).owner);
				}
				return;
			case 29: { // SettingClickListener 초기화: 저장 정보를 지우고 로그아웃
				kr.co.rennovel.common.activity.main.SettingActivity activity = ((app.background.SettingClickListener) this.target).activity;
				if (result == 1) {
					for (String name : new String[] {"SaveUserInfo", "SaveUnivInfo", "SaveResourceInfo", "SaveSqliteInfo", "SaveCacheLecture"}) {
						activity.getSharedPreferences(name, 0).edit().clear().commit();
					}
					kr.co.rennovel.common.activity.main.SettingActivity.logout(activity);
				}
				return;
			}
			case 21: // MainBridge: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin(((app.corefeature.MainBridge) this.target).activity);
				}
				break;
			case 20: { // LectureListHandler: 재접속 / 취소 -> 화면 닫기
				app.corefeature.LectureListFragment fragment = ((app.corefeature.LectureListHandler) this.target).fragment;
				if (result == 1) {
					app.corefeature.LectureListFragment.requestLectureList(fragment);
				} else if (result == 3) {
					((android.app.Activity) fragment.host).finish();
				}
				break;
			}
			case 19: // Tab3Handler: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin(((app.corefeature.Tab3Handler) this.target).tab);
				}
				break;
			case 15: { // CoreActivityTab1: sqlite.db 없음 -> 설정 화면으로
				android.app.Activity tab = (android.app.Activity) this.target;
				tab.startActivity(new android.content.Intent(tab, kr.co.rennovel.common.activity.main.SettingActivity.class));
				(tab.getParent() != null ? tab.getParent() : tab).finish();
				break;
			}
			case 1: // JsDialogChromeClient alert (JsResult)
				((android.webkit.JsResult) this.target).confirm();
				break;
			case 4: // JsBridge 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.basket.JsBridge) this.target).tab);
				}
				break;
			case 5: // DetailCallback 응답 없음: 재접속
				if (result == 1) {
					kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail.loadDetail(((app.basket.DetailCallback) this.target).detail);
				}
				break;
			case 6: { // BasketCallback 응답 없음: 재접속
				app.basket.BasketCallback cb = (app.basket.BasketCallback) this.target;
				if (result == 1) {
					kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail.addLecture(cb.activity, cb.key, cb.value, cb.extra);
				}
				break;
			}
			case 9: // BasketTab2Callback 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.basket.BasketTab2Callback) this.target).tab);
				}
				break;
			case 14: // MessageHandler(TimetableActivity) 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open((android.app.Activity) ((ClickDispatcher) this.target).target);
				}
				break;
			default:
				break;
		}
	}

	/** kind 8: BasketActivityTab1Sub 인덱스 바 */
	@Override
	public final void onSectionSelected(int section) {
		switch (this.kind) {
			case 8: { // BasketActivityTab1Sub 인덱스 바
				kr.co.rennovel.common.activity.basket.BasketActivityTab1Sub sub = (kr.co.rennovel.common.activity.basket.BasketActivityTab1Sub) this.target;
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

	/** kind 16: CoreActivityTab1Sub 검색 */
	@Override
	public final void onSearch(int which, String keyword) {
		switch (this.kind) {
			case 16: // CoreActivityTab1Sub 검색
				new app.basket.DataLoadTask((kr.co.rennovel.common.activity.core.CoreActivityTab1Sub) this.target, keyword).execute();
				break;
			default:
				break;
		}
	}

	/** kind 22: LoginActivity NetFunnel 통과 */
	@Override
	public final void onPass() {
		switch (this.kind) {
			case 22: { // LoginActivity NetFunnel 통과: 메인 화면
				kr.co.rennovel.common.activity.main.LoginActivity login = (kr.co.rennovel.common.activity.main.LoginActivity) this.target;
				login.startActivity(new android.content.Intent(login, kr.co.rennovel.common.activity.main.MainActivity.class));
				return;
			}
			default:
				break;
		}
	}

	@Override
	public final void onBlocked() {
		switch (this.kind) {
			case 22: // LoginActivity NetFunnel 차단 안내
				app.util.AppUtil.showAlert(app.security.AppConfig.actionHandler, (kr.co.rennovel.common.activity.main.LoginActivity) this.target,
						app.security.AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
				return;
			default:
				break;
		}
	}

	@Override
	public final void onError() {
		switch (this.kind) {
			case 22: // LoginActivity NetFunnel 오류: 대기 없이 진행
				onPass();
				return;
			default:
				break;
		}
	}
}
