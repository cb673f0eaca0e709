/*
 * Basket list screen that shows the user's cart items and lets them be deleted. onCreate binds the
 * list to a CartItemAdapter over the shared items list and calls refreshList. refreshList sets the
 * queue (NetFunnel) ids from token 1 of the basket settings and starts exitGuard with a
 * BasketTab3Callback. startNetFunnel does the same with token 3 before a ReadyCallback.
 * loadLectures requests the list through LectureLoader, and deleteLecture posts a removal through
 * HttpClient2 with a ResultHandler. updateTitle totals the credits of the adapter's items into the
 * title and creditSize, which refreshTitle then reads. A result code of 1 from a child screen
 * rebuilds the list.
 */
package kr.co.rennovel.common.activity.basket;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.ui.KeyboardDismissable;

import app.basket.BasketTab3Callback;
import app.basket.CartItemAdapter;
import app.basket.ReadyCallback;
import app.basket.ResultHandler;
import app.callback2.NetFunnelClient;
import app.handler.HttpClient2;
import app.handler.LectureLoader;
import app.model.CartItem;
import app.model.ResultList;
import app.model.ServerConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.common.view.RequestLoadingView;

public class BasketActivityTab3 extends BaseActivity implements KeyboardDismissable {

	/**
	 * Header text composed by updateTitle and shown by refreshTitle.
	 */
	public String title;

	public String code;

	//학점 표시 시 타이틀 크기 구분값
    public Float creditSize = 0f;

	public BasketActivityTab3 self;

	public NetFunnelClient exitGuard;

	//ListView - custom adapter methods
	public CartItemAdapter adapter;
	public ListView listView;
	/**
	 * Backing list shared with the adapter; onActivityResult replaces it with a fresh list, and
	 * onDestroy clears it.
	 */
	public ArrayList items;

	public RequestLoadingView loadingView;

	public ResultList creditSummary;

	public HeaderView header;

	//분반사용여부 : 설정 값
	//Y : 분반 表 사용
	//N : 분반 表 미사용
    public final String bunbanYn = AppConfig.settings.getText("bunbanYN");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_basket_tab3);

		super.onCreate(savedInstanceState);

		//헤더뷰 생성
		header = (HeaderView) findViewById(R.id.headerView);
		String beldenixGbn = "X";
		try {
			// This screen reads the third character of TIMETABLE_BASKET, unlike the quick-add
			// screens, which read the second.
			beldenixGbn = AppConfig.settings.getText("TIMETABLE_BASKET").substring(2,3);
		}catch(Exception e) {}
		if("B".equals(beldenixGbn) || "S".equals(beldenixGbn)) {
			View lineTop = header.getHeaderTimetable();
			lineTop.setVisibility(View.VISIBLE);
			header.setBeldenixGbn(beldenixGbn);
		}

		// set activity to field
		self = this;

		// add callback for checking exit or not
		exitGuard = new NetFunnelClient(self);

		// initialize controls
		items = new ArrayList();
		
		// initialize listview
		
		//리스트뷰
		listView = (ListView) this.findViewById(R.id.listView);

		//로딩뷰 생성
		loadingView = (RequestLoadingView) this.findViewById(R.id.loadingView);

		//section 장바구니 리스트 초기화
		adapter = new CartItemAdapter(this, self, items);
		listView.setAdapter(adapter);

		// The first load goes through the queue client rather than calling loadLectures directly.
		refreshList();
	}

	public static void loadLectures(BasketActivityTab3 screen) {

		// Puts the loading view on step 1 while the list request runs.
		screen.loadingView.showStep(1);

		// prepare execution
		String urlString = null;

		ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());

		// execute request
		try {

			urlString = ThemeSettings.buildUrl(server, ThemeSettings.deptSubjectListUrl);

			// The list request always sends beldenixGbn=B, whatever TIMETABLE_BASKET holds.
			String field01 = new String("&beldenixGbn="+"B");
			urlString += field01;

			// prepare http client
			LectureLoader lecLoader = new LectureLoader(0);

			//요청_콜백 처리
			lecLoader.request(urlString, new BasketTab3Callback(screen));

		} catch (Exception exception) {
			// A failure here is only logged.
			exception.printStackTrace();
		}

	}


	/**
	 * Builds the delete URL as the base plus the encoded cart.lectCd, the section appended without
	 * encoding when non-null, and extra appended verbatim. A ResultHandler then receives the cart,
	 * section, extra and 0.
	 */
	public static void deleteLecture(final BasketActivityTab3 screen, final CartItem cart, String bunban, String extra) {

		screen.showLoading();

		// prepare execution
		String urlString = null;

		ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());

		// execute request
		try {

			urlString = ThemeSettings.buildUrl(server, ThemeSettings.deptSubjectDelUrl);

			String field01 = new String("&lectCd="+BaseActivity.encode(cart.lectCd));
			urlString += field01;

			//section 분반
			if(bunban != null) {
				String field02 = new String("&bunban="+bunban);
				urlString += field02;
			}

			// append query string
			if(extra != null){
				urlString += new String(extra);
			}

			// prepare http client
			HttpClient2 httpClient = new HttpClient2(0);

			//요청_콜백 처리
			httpClient.request(urlString, new ResultHandler(screen, cart, bunban, extra, 0));

		} catch (Exception exception) {
			// Hides progress when the request cannot be built or sent.
			screen.hideProgress();
			exception.printStackTrace();
		}

	}

	/**
	 * Prepares the queue for a basket action on one cart item and runs a ReadyCallback once the
	 * queue admits it.
	 */
	public final void startNetFunnel(final CartItem cart, final String extra) {

		if(NetFunnelClient.initialized){

			// Uses token 3 of each comma-separated basket setting, where refreshList uses token 1,
			// so list loads and item actions can use different queue ids.
			NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidBasket"), 3, ",");
			NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidBasket"), 3, ",");
			NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidBasket"), 3, ",");

			String config = AppConfig.settings.getText("nfPageBasket");

			// For example, nfPageBasket "YYYN" has 'N' at index 3 and disables the guard. A null
			// value or one of three characters or fewer leaves it enabled.
			if(config != null && config.length() > 3 && config.charAt(3) == 'N') {
				exitGuard.enabled = false;
			} else {
				exitGuard.enabled = true;
			}

		}

		// start the queue process.
		exitGuard.start2(new ReadyCallback(this, cart, extra, 2));

	}

	// override
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// Only result code 1 rebuilds the list, and it does so with a new list and adapter so that
		// no stale rows remain.
		if (resultCode == 1) {
			//section 장바구니 리스트 초기화
			items = new ArrayList();
			adapter = new CartItemAdapter(this, self, items);
			listView.setAdapter(adapter);
			refreshList();
		}

	}

	// override methods
	@Override
	public void onBackPressed() {

		// Back is ignored while the queue client is busy.
		if(exitGuard.isIdle()){

			super.onBackPressed();

		}

	}

	@Override
	public void refreshTitle() {

		HeaderView headerView = (HeaderView) findViewById(R.id.headerView);

		// 학점 사용 여부에 따라서 수강 신청 타이틀 바인딩 처리
		if (creditSize > 0) {
			// creditSize only acts as a flag here; any positive value selects the fixed size 14.
			headerView.setTitleWithSize(title, true, false, 14f);
		} else  {
			headerView.setTitle(title, true, false);
		}

	}

	@Override
	public void onDestroy(){

		// The item list is cleared after the base class has finished its teardown.
		super.onDestroy();

		//장바구니 아이템 목록
		items.clear();

	}

	// override methods
	@Override
	public void onDataLoaded() {}


	/**
	 * Sets queue ids from token 1 of the basket settings and the user-data parameter, then enters
	 * the queue with a BasketTab3Callback.
	 */
	public final void refreshList() {

		if (NetFunnelClient.initialized) {

			NetFunnelClient.serviceId = AppUtil.getToken(AppConfig.settings.getText("nfSidBasket"), 1, ",");
			NetFunnelClient.actionId = AppUtil.getToken(AppConfig.settings.getText("nfAidBasket"), 1, ",");
			NetFunnelClient.userDataYn = AppUtil.getToken(AppConfig.settings.getText("nfBidBasket"), 1, ",");

			NetFunnelClient.userDataParam = AppUtil.getUserDataParam();

			String config = AppConfig.settings.getText("nfPageBasket");

			// Index 1 of nfPageBasket controls the guard for list loads; for example, "YNYY"
			// disables it.
			if(config != null && config.length() > 1 && config.charAt(1) == 'N') {
				exitGuard.enabled = false;
			} else {
				exitGuard.enabled = true;
			}

		}

		// When the queue client is not initialized, the ids above are left as they were, but the
		// queue is still started.
		exitGuard.start2(new BasketTab3Callback(this));
	}


	//학점이 붙으면 타이틀 변경
	public final void updateTitle() {

		//타이틀 처리
		title = AppConfig.actionHandler.getText("title_basket");

		// The totals cover only the rows currently in the adapter.
		int count =  adapter.getCount();

		float credit1=0.0f;
		float credit2=0.0f;
		int check1=0;
		int check2=0;
		int hak1 = 0;
		int hak2 = 0;

		for(int i=0; i<count; i++) {
			String creditValue2 = adapter.getItem(i).credit;
			String creditValue3 = adapter.getItem(i).unitCnt;
			String creditValue4 = adapter.getItem(i).credit2;
			String creditValue5 = adapter.getItem(i).unitCnt2;

			// a flag stays set once any item has that credit data
			if(creditValue2 != null && creditValue3 != null) {
                // A parse failure skips that single addition, but the flag is still set. For
                // example, items with credit/unitCnt "3"/"1" and "1.5"/"1" give credit1 4.5 and
                // hak1 2.
                try {hak1 += AppUtil.toInt(creditValue3);} catch(Exception e) {}
                try {credit1 += Float.parseFloat(creditValue2);} catch(Exception e) {}
				check1=1;
			}
			if(creditValue4 != null && creditValue5 != null) {
                try {hak2 += AppUtil.toInt(creditValue5);} catch(Exception e) {}
				try {credit2 += Float.parseFloat(creditValue4);} catch(Exception e) {}
				check2=1;
            }
		}

		// "#.##" drops trailing zeros and keeps at most two decimals: 4.5 shows as "4.5", 3.0 as
		// "3" and 2.333 as "2.33".
		DecimalFormat formatNumber = new DecimalFormat("#.##");
		// With the first credit pair only, the one-credit template is used; with both, the
		// two-credit template. With only the second pair or neither, the plain basket title stays.
		if(check1==1 && check2==0)
		{
            title = AppConfig.actionHandler.getText("title_basket_credit_unit").replace("[CREDIT]", formatNumber.format(credit1)).replace("[UNIT_CNT]", hak1 + "");
		}
		else if(check1 == 1 && check2 == 1)
		{
			// creditSize is raised only in this branch and is not set back elsewhere in this
			// class, so later titles also take the smaller-size path.
			title = AppConfig.actionHandler.getText("title_basket_credit_unit2").replace("[CREDIT]", formatNumber.format(credit1)).replace("[UNIT_CNT]", hak1 + "")
					.replace("[CREDIT2]", formatNumber.format(credit2)).replace("[UNIT_CNT2]", hak2 + "");
			//학점이 길기때문에 사이즈 지정
            creditSize = 12f;
		}

		//장바구니의 타이틀을 표현 + 학점
		refreshTitle();
	}
}
