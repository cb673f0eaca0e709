/*
 * Shows the timetable as a web page for the beldenixGbn value from the launching intent. onCreate
 * sets up a script-enabled, zoomable WebView and exposes a TimetableWebHolder to page scripts as
 * "swit". It routes navigation through HybridWebViewClient and loads a URL built from the
 * session's server and a timetable path chosen by beldenixGbn. refreshTitle builds the header
 * title from the same value, and onDestroy clears and destroys the WebView. onDataLoaded is
 * overridden with an empty body.
 */
package kr.co.rennovel.common.activity.common;

import app.basket.WebViewSetup;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.web.TimetableWebHolder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class TimetableActivityWeb extends BaseActivity implements KeyboardDismissable{
    // ############################################
    // Instance variables
    // ############################################
	public WebView webView;
	public String beldenixGbn;

    // ############################################
    // Lifecycle and Overrides
    // ############################################

    // Activity 가 최초 생성되었을경우 호출.
    // 화면을 구성하고 기본적으로 초기화가 이루어진다.
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_common_webview);
    	
        super.onCreate(savedInstanceState);
        
        final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
        AppSession app = AppSession.getInstance();
        // This lookup sits outside the try block below, so a failure here is not caught in this
        // method.
        ServerConfig server = app.getServerList().findServer(app.getSemesterInfo().univ);
    	
        // Requires the launching intent to carry extras.
        this.beldenixGbn = getIntent().getExtras().getString("beldenixGbn");

        // 초기화
        this.webView = (WebView) findViewById(R.id.wv_common_webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // In dark mode the WebView background is set to black instead of left at its default.
        if (ThemeSettings.darkMode) this.webView.setBackgroundColor(Color.BLACK);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        WebViewSetup.setChromeClient(webView);
        // Page scripts reach TimetableWebHolder through the global name "swit", which only works
        // because JavaScript is enabled above.
        this.webView.addJavascriptInterface(new TimetableWebHolder(this), "swit");
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));
        
        String reqUrl;
		try {
			// "B" picks profSubjectTimetableUrl; any other value, null included, picks
			// profBoardTimetableUrl.
			String uriTimetable = "B".equals(this.beldenixGbn) ? ThemeSettings.profSubjectTimetableUrl : ThemeSettings.profBoardTimetableUrl;
			// beldenixGbn is appended without encoding, after the query string that buildUrl
			// returns.
			reqUrl = ThemeSettings.buildUrl(server, uriTimetable) + new String("&beldenixGbn=" + beldenixGbn);
			
			webView.loadUrl(reqUrl);
		} catch (Exception e) {
			// A failure while building the URL is only logged, and nothing is loaded into the
			// WebView.
			e.printStackTrace();
		}
    }
    
    @Override
    public final void refreshTitle() {
        final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
        // For "B" the title is the "title_basket" text, a space, then the "title_timetable" text;
        // any other value uses "title_beldenix" as the first part.
        headerView.setTitle(("B".equals(this.beldenixGbn) ? AppConfig.actionHandler.getText("title_basket") : AppConfig.actionHandler.getText("title_beldenix")) + " " + AppConfig.actionHandler.getText("title_timetable"), true, false);
    }
    
	@Override
	public final void onDataLoaded() {
	}

    @Override
    public final void onDestroy(){
        if(this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
