package app.callback;

import kr.co.rennovel.common.view.SubSearchCallback;

import app.dialog.DialogCallback;
import app.dialog.SectionListener;
import app.handler.Callback;
import app.model.BaseItem;

/**
 * (1) 메시지 표(messages.xml) 싱글턴 getInstance()
 * (2) R8로 합쳐진 콜백 new ActionHandler(kind, target): 대화상자 결과, HTTP 결과, 인덱스 바, 검색
 */
public final class ActionHandler extends KeyTable implements DialogCallback, Callback, SectionListener, SubSearchCallback {
	private static ActionHandler instance;

	public final int kind;
	public final Object target;

	private ActionHandler() {
		super(true);
		this.kind = -1;
		this.target = null;
	}

	public ActionHandler(int kind, Object target) {
		super(false);
		this.kind = kind;
		this.target = target;
	}

	public static synchronized ActionHandler getInstance() {
		if (instance == null) {
			instance = new ActionHandler();
		}
		return instance;
	}

	public final String getText(String key) {
		return lookup(key);
	}

	/** 메시지의 %s 자리에 arg를 넣는다 */
	public final String format(String key, String arg) {
		return lookup(key).replace("%s", arg == null ? "" : arg);
	}

	@Override
	public final void onDialogResult(int result) {
		switch (this.kind) {
			case 22: // LoginActivity 뒤로 가기: 확인이면 앱 종료
				if (result == 1) {
					((kr.co.rennovel.common.activity.main.LoginActivity) this.target).finishAndRemoveTask();
				}
				return;
			case 23: // ResultHolder 로그인 접속 오류: 재접속이면 다시 로그인
				if (result == 1) {
					((kr.co.rennovel.common.activity.main.LoginActivity) ((app.ui.ResultHolder) this.target).activity).login();
				}
				return;
			case 24: { // CallbackHolder 대학 자원 확인 실패: 재접속이면 다시 확인
				app.basket.CallbackHolder holder = (app.basket.CallbackHolder) this.target;
				if (result == 1) {
					((kr.co.rennovel.common.activity.main.LoginActivity) holder.owner).selectUniv((app.model.ServerConfig) holder.payload);
				}
				return;
			}
			case 25: { // MainResultHandler(여석) 201 안내 확인: 여석 화면
				app.background.MainResultHandler handler = (app.background.MainResultHandler) this.target;
				if (result == 1) {
					handler.activity.startActivity(new android.content.Intent(handler.activity, kr.co.rennovel.common.activity.core.SpareActivity.class));
				}
				return;
			}
			case 26: // MainSyncHandler 509: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.background.MainSyncHandler) this.target).activity);
				}
				return;
			case 27: // MainResultHandler 999 (조회 / 장바구니 / 수강신청): 로그인 화면으로
			case 28:
			case 29:
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.background.MainResultHandler) this.target).activity);
				}
				return;
			case 21: // Tab4Handler: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin(((app.corefeature.Tab4Handler) this.target).tab);
				}
				break;
			case 20: // WebBridgeTab3: 999 -> 로그인
				if (result == 1) {
					app.corefeature.CoreWebBridge.openLogin(((app.corefeature.WebBridgeTab3) this.target).webView);
				}
				break;
			case 19: // Tab3Handler: 재접속
				if (result == 1) {
					kr.co.rennovel.common.activity.core.CoreActivityTab3.loadList(((app.corefeature.Tab3Handler) this.target).tab);
				}
				break;
			case 18: // CoreActivityTab1Sub: sqlite.db 없음 -> 화면 닫기
				((kr.co.rennovel.common.activity.core.CoreActivityTab1Sub) this.target).finish();
				break;
			case 1: // BaseActivity.checkResult: errCode 999 -> 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open((android.app.Activity) this.target);
				}
				break;
			case 5: { // BasketCallback 301 확인: 서버 추가값을 붙여 다시 담기
				app.basket.BasketCallback cb = (app.basket.BasketCallback) this.target;
				if (result == 1) {
					kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail.addLecture(cb.activity, cb.key, cb.value, (cb.extra != null ? cb.extra : "") + cb.activity.extraParam);
				}
				return;
			}
			case 7: { // BasketTab2Callback 응답 없음: 재접속
				app.basket.BasketTab2Callback cb = (app.basket.BasketTab2Callback) this.target;
				if (result == 1) {
					kr.co.rennovel.common.activity.basket.BasketActivityTab2.addLecture(cb.tab, cb.tabId, cb.extra, null);
				}
				return;
			}
			case 8: // Tab2WebBridge 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.basket.Tab2WebBridge) this.target).activity);
				}
				return;
			case 9: // BasketTab3Callback 999: 로그인 화면으로
				if (result == 1) {
					kr.co.rennovel.common.activity.main.LoginActivity.open(((app.basket.BasketTab3Callback) this.target).tab);
				}
				return;
			case 14: { // MessageHandler(TimetableActivity) 응답 없음: 재접속 -> 다시 조회, 취소 -> 화면 닫기
				kr.co.rennovel.common.activity.common.TimetableActivity tab = (kr.co.rennovel.common.activity.common.TimetableActivity) ((ClickDispatcher) this.target).target;
				if (result == 1) {
					tab.loadTimetable();
				} else if (result == 3) {
					tab.finish();
				}
				break;
			}
			default:
				break;
		}
	}

	/** kind 2: SwitActivity 서버 목록 */
	@Override
	public final void onResult(BaseItem result) {
		switch (this.kind) {
			case 2: { // SwitActivity 서버 목록(대학 정보) 수신
				kr.co.rennovel.common.SwitActivity act = (kr.co.rennovel.common.SwitActivity) this.target;
				if (!(result instanceof app.model.ServerList) || ((app.model.ServerList) result).servers.isEmpty()) {
					kr.co.rennovel.common.SwitActivity.showReconnectDialog(act);
				} else {
					app.security.AppSession.getInstance().serverList = (app.model.ServerList) result;
					if (act.handler != null) {
						act.handler.sendEmptyMessage(0);
					}
				}
				return;
			}
			default:
				break;
		}
	}

	/** kind 4: BasketActivityTab1 인덱스 바 */
	@Override
	public final void onSectionSelected(int section) {
		switch (this.kind) {
			case 4: { // BasketActivityTab1 인덱스 바
				kr.co.rennovel.common.activity.basket.BasketActivityTab1 tab = (kr.co.rennovel.common.activity.basket.BasketActivityTab1) this.target;
				int position = tab.adapter.getPositionForSection(section);
				if (position >= 0) {
					tab.listView.setSelection(position);
				}
				break;
			}
			default:
				break;
		}
	}

	/** kind 6: BasketActivityTab1Sub 검색 */
	@Override
	public final void onSearch(int which, String keyword) {
		switch (this.kind) {
			case 6: // BasketActivityTab1Sub 검색
				new app.basket.DataLoadTask((kr.co.rennovel.common.activity.basket.BasketActivityTab1Sub) this.target, keyword).execute();
				break;
			default:
				break;
		}
	}
}
