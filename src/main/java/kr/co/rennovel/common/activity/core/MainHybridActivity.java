/*
 * Shows a hybrid page chosen by the launch extra search_idx. onCreate configures the WebView and
 * exposes a MainBridge as "swit". It picks the header title from an "@"-separated setting selected
 * by the semester's mainHybridType, and loads the profMainListUrl page with search_idx appended.
 * When a child activity returns result code 1, onActivityResult posts a MainScriptRunner onto the
 * WebView, in mode 0 for a "result" of 200 and mode 1 otherwise. refreshTitle shows the title
 * worked out in onCreate.
 */
package kr.co.rennovel.common.activity.core;

import app.callback.ClickDispatcher;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;
import app.basket.WebViewSetup;
import app.corefeature.MainBridge;
import app.corefeature.MainScriptRunner;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.util.AppUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.view.HeaderView;

public class MainHybridActivity extends BaseActivity {

	public WebView webView;
	public MainHybridActivity self;
	/**
	 * Holds "" until onCreate sets it from the settings.
	 */
	public String title = "";

	public MainHybridActivity() {
		ClickDispatcher settings = AppConfig.settings;
		if (!"".equals(settings.getText("hybridCallBrowser")))
			settings.getText("hybridCallBrowser");
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_open_web);
		super.onCreate(savedInstanceState);
		
		self = this;

		HeaderView header = (HeaderView) this.findViewById(2131165309);

		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is enabled so the page can call MainBridge through "swit". The viewport, zoom
		// and scrollbar settings match the other web screens.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(false);
		if(ThemeSettings.darkMode)
			webView.setBackgroundColor(Color.BLACK);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.addJavascriptInterface(new MainBridge(this), "swit");
		
		// The launching intent must carry extras. For example, mainHybridType "2" with search_idx
		// "3" reads the token at index 2 of the mainHybridTitle2 setting.
		String searchIdx = getIntent().getExtras().getString("search_idx");
		// info supplies both the title key below and, inside the try, the univ used for the server
		// lookup.
		SemesterInfoResponse info = AppSession.getInstance().getSemesterInfo();
		// the title list is "@"-separated and search_idx is 1-based
		title = AppUtil.getToken(AppConfig.settings.getText("mainHybridTitle" + info.mainHybridType), AppUtil.toInt(searchIdx) - 1, "@");

		WebViewSetup.setChromeClient(webView);
		webView.setWebViewClient(new HybridWebViewClient(this, this));

		try {
			ServerConfig config = AppSession.getInstance().getServerList().findServer(info.univ);
			String pathTxt = ThemeSettings.profMainListUrl;
			String url = ThemeSettings.buildUrl(config, pathTxt);
			StringBuilder urlBuilder = new StringBuilder();
			// The index is appended as an extra &search_idx= parameter, so search_idx "3" adds
			// "&search_idx=3" to the built URL.
			urlBuilder.append(new String("&search_idx=" + searchIdx));
			url += urlBuilder.toString();
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        
        // Only result code 1 is handled, and its intent must then carry a "result" extra. Any
        // other code is ignored.
        if(resultCode == 1) {
        	String result = intent.getStringExtra("result");
        	if(AppUtil.toInt(result) == 200) {
    			// post queues the runner on the WebView's UI thread. Mode 0 follows a result of
    			// 200, and mode 1 any other parsed value.
    			webView.post(new MainScriptRunner(this, 0));
        	}
        	else {
    			webView.post(new MainScriptRunner(this, 1));
        	}
        }
	}

	@Override
	public final void onDestroy() {
		// The null check covers a teardown after onCreate failed before the WebView was found. The
		// WebView is cleared (disk cache included) and destroyed before super.onDestroy.
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
			webView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public final void refreshTitle() {
		HeaderView header = (HeaderView) this.findViewById(2131165309);
		header.setTitle(title, true, false);
	}
}
