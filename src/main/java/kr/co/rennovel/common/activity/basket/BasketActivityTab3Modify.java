/*
 * Web screen for changing one basket entry. onCreate reads the lectCd, bunban and extra intent
 * values and configures a WebView with JavaScript and pinch zoom without on-screen buttons. It
 * registers a ModifyJsBridge under the JavaScript name "swit" and loads the modify URL for the
 * current university's server. The lecture code is encoded in that URL, while the section and
 * extra are appended as received. onDestroy clears and destroys the WebView before the base
 * teardown.
 */
package kr.co.rennovel.common.activity.basket;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.ModifyJsBridge;
import app.basket.WebViewSetup;

import app.ui.KeyboardDismissable;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.view.HeaderView;

public class BasketActivityTab3Modify extends BaseActivity implements KeyboardDismissable {
	public WebView webView;

	public String lectCd;

	public String bunban;

	public String extra;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_basket_tab3_web);

		super.onCreate(savedInstanceState);

		//강좌코드
		lectCd = getIntent().getExtras().getString("lectCd");
		//분반
		bunban = getIntent().getExtras().getString("bunban");
		extra = getIntent().getExtras().getString("extra");

		//헤더뷰 생성
		HeaderView headerView = (HeaderView) findViewById(R.id.headerView);

		//수강신청 페이지
		this.webView = (WebView) findViewById(R.id.webView);

		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setDisplayZoomControls(false);

		//section DarkMode Theme
		if(ThemeSettings.darkMode) {
			webView.setBackgroundColor(Color.BLACK);
		}

		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setVerticalScrollBarEnabled(false);

		this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// set javascript interface to webview
		this.webView.addJavascriptInterface(new ModifyJsBridge(this), "swit");

		// set webchrome client to webview
		WebViewSetup.setChromeClient(webView);

		// set webview client to webview
		this.webView.setWebViewClient(new HybridWebViewClient(this, this));

		// load webview with url
		try {

			// build url string
			String urlString = ThemeSettings.buildUrl(AppSession.getInstance().getServerList().findServer(AppSession.getInstance().getSemesterInfo().univ), ThemeSettings.profSubjectModifyBeldenixUrl);

			// For lectCd "A1", bunban "02" and extra "&x=1", the URL ends
			// "...&lectCd=A1&bunban=02&x=1".
			String field01 = new String("&lectCd="+BaseActivity.encode(lectCd));
			urlString += field01;

			//section 분반
			if(bunban != null) {
				// The section is appended without encoding, so any reserved characters in it must
				// already be encoded by whoever sent the intent.
				String field02 = new String("&bunban="+bunban);
				urlString += field02;
			}

			// Unlike a null section, an empty extra is skipped as well as a null one.
			if(extra != null && !"".equals(extra)) {
				urlString += new String(extra);
			}

			// load url
			this.webView.loadUrl(urlString);

		} catch (Exception e) {

			// If building the URL or loading fails, the error is only logged and the page stays
			// blank.
			e.printStackTrace();

		}

	}

	@Override
	public void refreshTitle() {
		//헤더뷰 생성
		HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);
	}

	@Override
	public void onDataLoaded() {

	}


	/**
	 * Destroys the WebView before super.onDestroy so that its cache and history are released while
	 * the activity is still alive.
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
