/*
 * Quick-add screen where the user types a lecture code and, if allowed, a section ("bunban") to
 * put a lecture into the basket. onCreate shows the header's timetable line according to the
 * second character of TIMETABLE_BASKET and warns when the local sqlite.db is missing. It then
 * binds the inputs and the quick button, applies dark mode, and hides the section inputs when
 * bunbanYN is not Y. The quick button is handled by an ActionClickListener. addLecture builds the
 * add URL from the current server config and sends it through HttpClient2, and a
 * BasketTab2Callback handles the response. exitGuard blocks Back while its queue is busy, and
 * openReBeldenixWeb hands the lecture to a web screen.
 */
package kr.co.rennovel.common.activity.basket;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.ui.KeyboardDismissable;

import app.model.ServerConfig;
import app.basket.ActionClickListener;
import app.basket.BasketTab2Callback;
import app.handler.HttpClient2;
import callback.DialogClickHandler;
import app.callback2.NetFunnelClient;

import app.dialog.AlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import kr.co.rennovel.common.view.HeaderView;

public class BasketActivityTab2 extends BaseActivity implements KeyboardDismissable {

	public BasketActivityTab2 self;
	public TextView titleView;
	public TextView subtitleView;
	public Button quickButton;
	public HeaderView header;

	/**
	 * Queue client created in onCreate; onBackPressed consults its idle state.
	 */
	public NetFunnelClient exitGuard;

	/**
	 * Query fragment forwarded as the "extra" intent value by openReBeldenixWeb.
	 */
	public String extra;

	public EditText lectureCodeEdit;
	public EditText bunbanEdit;

	//분반사용여부 : 설정 값
	//Y : 분반 表 사용
	//N : 분반 表 미사용
	public final String bunbanYn = AppConfig.settings.getText("bunbanYN");

	// init activity
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_basket_tab2);

		super.onCreate(savedInstanceState);

		//헤더뷰 생성
		header = (HeaderView) findViewById(R.id.headerView);
		// "X" is the default when the setting is missing or shorter than two characters; only "B"
		// or "S" shows the timetable line and passes the value to the header.
		String beldenixGbn = "X";
		try {
			beldenixGbn = AppConfig.settings.getText("TIMETABLE_BASKET").substring(1,2);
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
		// sqlite db file exist check
		String defaultDbPath = getFilesDir().getAbsolutePath()+"/sqlite.db";
		File file = new File(defaultDbPath);
		// Here the alert does not end onCreate; the remaining controls are still set up after it
		// is shown.
		if(!file.exists()){
			AlertDialogBuilder alert = AlertDialogBuilder.create(self , AppConfig.actionHandler.getText("alert_msg_03"));
			alert.show();
			alert.callback = new DialogClickHandler(9, self);
		}

		//수강신청
		titleView = (TextView) this.findViewById(R.id.titleView);
		//강좌코드#분반
		subtitleView = (TextView) this.findViewById(R.id.subtitleView);
		//강좌코드
		lectureCodeEdit = (EditText) this.findViewById(R.id.lectureEditView);
		//분반
		bunbanEdit = (EditText) this.findViewById(R.id.bunbanEditView);
		//바로담기
		quickButton = (Button) this.findViewById(R.id.quickButton);

		//퀵수강 클릭 리스너
		AppUtil.setButtonText(quickButton, AppConfig.settings.getText("btn_quick_basket"));
		// The listener is a field initialized before onCreate, so it is ready to attach here.
		quickButton.setOnClickListener(quickButtonListener);

		//section DarkMode Theme
		if(ThemeSettings.darkMode) {
			LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.mainLayout);
			mainLayout.setBackgroundColor(Color.parseColor("#393939"));
			titleView.setTextColor(Color.WHITE);
			subtitleView.setTextColor(Color.WHITE);
		}

		AppSession session = AppSession.getInstance();
		session.getServerList().findServer(session.getSemesterInfo().univ);

		// The comparison ignores case, so "y" also keeps the section label and input; any other
		// value hides both.
		if(!bunbanYn.equalsIgnoreCase("Y")){
			//분반이 허용 되지 않아면 분반 영역 지우기
			subtitleView.setVisibility(View.GONE);
			bunbanEdit.setVisibility(View.GONE);
		}

	}

	// override methods
	@Override
	public void onBackPressed() {

		// Back is swallowed until the queue client reports idle.
		if(!exitGuard.isIdle()){
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void refreshTitle() {
		//헤더뷰 생성
		HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);

		// Fills the title and subtitle texts from the actionHandler strings each time the title is
		// refreshed.
		TextView titleView = (TextView) this.findViewById(R.id.titleView);
		TextView subTitleTextView01 = (TextView) this.findViewById(R.id.subtitleView);

		titleView.setText(AppConfig.actionHandler.getText("app_text01"));
		subTitleTextView01.setText(AppConfig.actionHandler.getText("app_text02"));

		Button quickButton = (Button) this.findViewById(R.id.quickButton);
	}


	// instance methods
	public static void addLecture(final BasketActivityTab2 screen, String courseCode, String bunban, String extra) {

		// Shows the loading indicator, then calls onDataLoaded, which hides the soft keyboard for
		// both input fields before the request goes out.
		screen.showLoading();

		screen.onDataLoaded();

		// prepare execution
		String urlString = null;

		ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());

		// execute request
		try {

			// The result is the base URL plus "&lectCd=<encoded code>", then "&bunban=<encoded>",
			// then extra. For code "A1" and section "01" it ends "...&lectCd=A1&bunban=01".
			urlString = ThemeSettings.buildUrl(server, ThemeSettings.deptSubjectAddUrl);

			String field01 = new String("&lectCd="+BaseActivity.encode(courseCode));
			urlString += field01;

			//section 분반
			if(bunban != null) {
				// A null section omits the parameter, but an empty string still adds "&bunban=".
				String field02 = new String("&bunban="+AppUtil.encode(bunban));
				urlString += field02;
			}

			// append query string
			if(extra != null){
				// extra is appended unchanged, so it has to carry its own leading "&".
				urlString += new String(extra);
			}

			// prepare http client
			HttpClient2 httpClient = new HttpClient2(0);

			// request common list
			httpClient.request(urlString, new BasketTab2Callback(screen, courseCode, bunban));

		} catch (Exception exception) {
			// If building or sending fails, the progress indicator is hidden here; otherwise the
			// response callback handles the result.
			screen.hideProgress();
			exception.printStackTrace();
		}

	}

	@Override
	public void onDataLoaded() {

		// Hides the keyboard from both the lecture-code and section fields, whichever one has
		// focus.
		InputMethodManager inputManager = (InputMethodManager) self.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(lectureCodeEdit.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(bunbanEdit.getWindowToken(), 0);

	}


	// quick button click listener
	public final ActionClickListener quickButtonListener = new ActionClickListener(1, this);

	/**
	 * Passes the encoded lecture code, the raw section and this screen's extra field. If encoding
	 * throws, the intent is still started with whatever extras were already put.
	 */
	public final void openReBeldenixWeb(String courseCode, String bunban) {

		Intent reBeldenixIntent = new Intent(self, BasketActivityReBeldenixWeb.class);

		try {

			reBeldenixIntent.putExtra("lectCd", BaseActivity.encode(courseCode));
			reBeldenixIntent.putExtra("bunban", bunban);
			reBeldenixIntent.putExtra("extra", extra);

		}catch(Exception e) {
		}

		startActivity(reBeldenixIntent);
	}
}
