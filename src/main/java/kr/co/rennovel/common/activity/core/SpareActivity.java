/*
 * Shows a list screen inside a WebView whose address is built from the server entry that matches
 * the session's university. Results from launched screens are turned into script runners posted
 * onto that WebView. onCreate sets the layout and configures the WebView through initWebView
 * before calling loadUrl, so webView is not null when the page loads. onDestroy clears the
 * WebView's history, cache and view, then destroys it.
 */
package kr.co.rennovel.common.activity.core;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.WebViewSetup;

import app.corefeature.SpareBridge;
import app.corefeature.SpareScriptRunner;

import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.model.ServerList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.view.HeaderView;

public class SpareActivity extends BaseActivity {

	/**
	 * 액티비티 인스턴스
	 */
	public SpareActivity instance = null;

	/**
	 * 웹뷰
	 */
	public WebView webView;

	/**
	 * 액티비티 생성
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_spare_list);
		super.onCreate(savedInstanceState);

		instance = this;

		HeaderView header = (HeaderView) findViewById(R.id.header);

		// 웹뷰 초기화
		initWebView();

		// A failure while reading the session data, finding the server or building the URL is only
		// printed, and no page is loaded.
		try {
			SemesterInfoResponse semester = AppSession.getInstance().getSemesterInfo();
			ServerList serverList = AppSession.getInstance().getServerList();

			// The server entry is chosen by the semester's univ value.
			ServerConfig sconfig = serverList.findServer(semester.univ);

			String url = ThemeSettings.buildUrl(sconfig, ThemeSettings.profSpareListUrl);

			this.webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only result code 1 is handled. The "result" extra is parsed to an int: 200 posts a runner
	 * with mode 0, and any other value posts one with mode 1.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == 1) {
			String result = intent.getStringExtra("result");
			int code = AppUtil.toInt(result);

			if (code == 200) {
				// post queues the runner on the WebView's UI thread, so it runs after this
				// callback returns.
				this.webView.post(new SpareScriptRunner(this, 0));
			} else {
				this.webView.post(new SpareScriptRunner(this, 1));
			}
		}
	}

	/**
	 * 웹뷰 초기화
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		this.webView = (WebView) findViewById(R.id.webView);

		// JavaScript must be on for the page to reach the bridge registered below.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setSupportZoom(true);

		/* 확대/축소 컨트롤 숨김 */
		this.webView.getSettings().setDisplayZoomControls(false);

		if (ThemeSettings.darkMode) {
			this.webView.setBackgroundColor(Color.BLACK);
		}

		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);

		this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		String loadLang = AppConfig.language;

		// Page scripts see a SpareBridge bound to this activity under the name swit.
		this.webView.addJavascriptInterface(new SpareBridge(this), "swit");

		// 크롬 클라이언트 설정
		WebViewSetup.setChromeClient(this.webView);

		// 웹뷰 클라이언트 설정
		this.webView.setWebViewClient(new HybridWebViewClient(this, this));
	}

	/**
	 * 상단 타이틀 재조정
	 */
	@Override
	public final void refreshTitle() {
		HeaderView header = (HeaderView) findViewById(R.id.header);

		String text = AppConfig.actionHandler.getText("title_spare");

		header.setTitle(text, true, false);
	}

	@Override
	public final void onDestroy() {
		// webView is null only if initWebView never ran. destroy comes last because the WebView
		// cannot be used after it.
		if (this.webView != null) {
			this.webView.clearHistory();
			this.webView.clearCache(true);
			this.webView.clearView();
			this.webView.destroy();
		}
		super.onDestroy();
	}
}
