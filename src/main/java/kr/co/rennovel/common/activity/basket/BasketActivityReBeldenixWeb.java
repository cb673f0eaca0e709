/*
 * Shows a server web page for one lecture inside a JavaScript-enabled WebView. The lecture code,
 * bunban and extra values come from intent extras, the server is the one matching the semester's
 * univ, and the URL is that server's profSubjectReBeldenixUrl plus query parameters. Pages talk
 * back through BasketJsBridge, exposed as "swit", and onDestroy clears and destroys the WebView.
 */
package kr.co.rennovel.common.activity.basket;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.BasketJsBridge;
import app.basket.WebViewSetup;

import app.ui.KeyboardDismissable;

import app.model.ServerConfig;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.view.HeaderView;

public class BasketActivityReBeldenixWeb extends BaseActivity implements KeyboardDismissable {

	public BasketActivityReBeldenixWeb self;
	
	public WebView webView;
	/**
	 * Filled in onCreate from the intent extras lectCd, bunban and extra.
	 */
	public String lectCode, bunbanCode, extraParam;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_webview);
		super.onCreate(savedInstanceState);

		self = this;
		
		// basket tab 1에서 전달된 값들
		lectCode = getIntent().getExtras().getString("lectCd");
		bunbanCode = getIntent().getExtras().getString("bunban");
		extraParam = getIntent().getExtras().getString("extra");		
		
		HeaderView topView = (HeaderView) findViewById(R.id.headerBox);
		
		webView = (WebView) findViewById(R.id.webView);
	    // JavaScript must be on for pages to reach the "swit" bridge added below.
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setLoadWithOverviewMode(true);
	    webView.getSettings().setUseWideViewPort(true);
	    webView.getSettings().setBuiltInZoomControls(true);
	    webView.getSettings().setSupportZoom(true);
	    // Pinch zoom stays available while the on-screen zoom buttons are hidden.
	    webView.getSettings().setDisplayZoomControls(false);
	    // Dark mode only changes the background; otherwise the WebView default is kept.
	    if ( ThemeSettings.darkMode) {
	    	webView.setBackgroundColor(Color.BLACK);
	    }
	    webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        
        int pageLoadMode = View.LAYER_TYPE_HARDWARE;
        webView.setLayerType(pageLoadMode, null);
        
	    String now = AppConfig.language;
	    webView.addJavascriptInterface(new BasketJsBridge(this), "swit");
	    
        WebViewSetup.setChromeClient(webView);
        

        webView.setWebViewClient(new HybridWebViewClient(self,this));
        
        try {
			ServerConfig server = AppSession.getInstance().getServerList().findServer(AppSession.getInstance().getSemesterInfo().univ);
			
			String tryCnt = AppSession.getInstance().getSemesterInfo().tryCnt;
			
			String webPage = ThemeSettings.profSubjectReBeldenixUrl;
			String url = new String( ThemeSettings.buildUrl(server, webPage));
			// Only lectCd goes through encode. bunban is added only when non-null, while extra and
			// tryCnt are always added, and a null becomes the text null through string
			// concatenation. For example, a null bunban gives base&lectCd=…&extra=x&tryCnt=1.
			url += new String("&lectCd=" + encode(lectCode));
			
			if ( bunbanCode != null ) {
				url += new String("&bunban=" + bunbanCode);
			}
			url += new String("&extra=" + extraParam);
			
			url += new String("&tryCnt=" + tryCnt);
			
			webView.loadUrl(url);
					
			
        } catch (Exception e) {
			e.printStackTrace();			
        }	
	}

	@Override
	public final void onDestroy() {
		// History and cache are cleared before destroy; the cache clear includes disk files
		// because clearCache gets true. All of this happens before the base class's onDestroy.
		if ( webView != null ) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
			webView.destroy();
		}		
		
	  	super.onDestroy();
	}
	
	@Override
	public final void refreshTitle() {
		((HeaderView) findViewById(R.id.headerBox)).setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);	
	}

	@Override
	public final void onDataLoaded() {
	}
}
