/*
 * Web-based quick-add screen for the basket. onCreate shows the header's timetable line when the
 * second character of TIMETABLE_BASKET is "B" or "S". It configures a WebView with JavaScript,
 * overview layout and pinch zoom without on-screen controls. It registers a Tab2WebBridge under
 * the JavaScript name "swit" and loads the fast-input URL built from the current university's
 * server. onDestroy clears the WebView's history, cache and content and destroys it before the
 * base class runs its own teardown.
 */
package kr.co.rennovel.common.activity.basket;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.Tab2WebBridge;
import app.basket.WebViewSetup;

import app.ui.KeyboardDismissable;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import kr.co.rennovel.common.view.HeaderView;

public class BasketActivityTab2Web extends BaseActivity implements KeyboardDismissable {
	public HeaderView header;
	public WebView webView;

	// override methods
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_basket_tab3_web);

		super.onCreate(savedInstanceState);

		//헤더뷰 생성
		header = (HeaderView) findViewById(R.id.headerView);
		// "X" is the default for a missing or short setting; only "B" or "S" shows the timetable
		// line.
		String beldenixGbn = "X";
		try {
			beldenixGbn = AppConfig.settings.getText("TIMETABLE_BASKET").substring(1,2);
		}catch(Exception e) {}
		if("B".equals(beldenixGbn) || "S".equals(beldenixGbn)) {
			View lineTop = header.getHeaderTimetable();
			lineTop.setVisibility(View.VISIBLE);
			header.setBeldenixGbn(beldenixGbn);
		}

		//수강신청 페이지
		this.webView = (WebView) findViewById(R.id.webView);

		// JavaScript must be on for the page to reach the "swit" bridge registered below.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setSupportZoom(true);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		this.webView.getSettings().setDisplayZoomControls(false);

		//section DarkMode Theme
		if(ThemeSettings.darkMode) {
			webView.setBackgroundColor(Color.BLACK);
		}

		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);

		// Renders the WebView on a hardware layer.
		this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// set javascript interface to webview
		this.webView.addJavascriptInterface(new Tab2WebBridge(this), "swit");

		// set webchrome client to webview
		WebViewSetup.setChromeClient(webView);

		// set webview client to webview
		this.webView.setWebViewClient(new HybridWebViewClient(this, this));

		// load webview with url
		try {

			// build url string
			String urlString = ThemeSettings.buildUrl(AppSession.getInstance().getServerList().findServer(AppSession.getInstance().getSemesterInfo().univ), ThemeSettings.profSubjectFastInputUrl);
			// load url
			this.webView.loadUrl(urlString);

		} catch (Exception e) {

			// If building the URL or loading fails, the error is only logged and the WebView stays
			// empty.
			e.printStackTrace();

		}

	}

	@Override
	public void refreshTitle() {
		//헤더뷰 생성
		HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);
	}

	/**
	 * No post-load action is needed, because the page manages its own content.
	 */
	@Override
	public void onDataLoaded() {

	}

	/**
	 * Tears the WebView down before super.onDestroy so it releases its cache and history while the
	 * activity still exists.
	 */
	@Override
	public void onDestroy() {

		//section on destroyed
		if (this.webView != null) {

			// clear history
			this.webView.clearHistory();

			//clear webview cache
			this.webView.clearCache(true);

			//clear webview view
			this.webView.clearView();

			//destroy webview
			this.webView.destroy();

		}

		super.onDestroy();

	}
}
