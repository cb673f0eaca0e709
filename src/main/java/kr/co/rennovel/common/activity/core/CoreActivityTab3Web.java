/*
 * Loads a server page into a WebView for the second web tab. onCreate uses character 2 of
 * TIMETABLE_SEARCH to decide whether the header shows the timetable view. It then sets up the
 * WebView, binds a WebBridgeTab3 as "swit", and opens profBasketListUrl on the server found for
 * the semester's univ. onDestroy releases the WebView before the base class tears down.
 */
package kr.co.rennovel.common.activity.core;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;
import app.basket.WebViewSetup;
import app.corefeature.WebBridgeTab3;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import kr.co.rennovel.common.view.HeaderView;

public class CoreActivityTab3Web extends BaseActivity implements KeyboardDismissable {
	
	public HeaderView headerView;
	public WebView webView;

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_open_web);
        super.onCreate(savedInstanceState);
        
        headerView = (HeaderView) this.findViewById(2131165309);
        
        // Character 2 of TIMETABLE_SEARCH applies here. A missing or short value throws and leaves
        // "X", which never matches "B" or "S".
        String timetableGbn = "X";
	    try {
	    	String temp = AppConfig.settings.getText("TIMETABLE_SEARCH");
	    	timetableGbn = temp.substring(2, 3);
	    }
	    catch (Exception e)	{
	    	timetableGbn = "X";
	    }
	    
	    if ("B".equals(timetableGbn) || "S".equals(timetableGbn)) {
	    	View timetableText = headerView.getHeaderTimetable();
	    	timetableText.setVisibility(View.VISIBLE);
	    	headerView.setBeldenixGbn(timetableGbn);
	    }
	    
	    webView = (WebView) findViewById(R.id.webView);
	    // JavaScript is on so page scripts can reach "swit". The viewport settings fit wide pages
	    // to the screen, and zoom works by gesture only, because on-screen controls are hidden.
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
		
		// Added before the first loadUrl, since a JavaScript interface becomes visible only to
		// pages loaded after it is registered.
		webView.addJavascriptInterface(new WebBridgeTab3(this), "swit");
	
		WebViewSetup.setChromeClient(webView);
		webView.setWebViewClient(new HybridWebViewClient(this, this));
	
		// The server is picked by the semester's univ. Any failure in the lookup or load is
		// printed and leaves the WebView blank.
		try {
			SemesterInfoResponse info = AppSession.getInstance().getSemesterInfo();
			ServerConfig config = AppSession.getInstance().getServerList().findServer(info.univ);
			String pathTxt = ThemeSettings.profBasketListUrl;
			String url = ThemeSettings.buildUrl(config, pathTxt);
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public final void onDestroy() {
		// A null WebView means onCreate never reached findViewById. The WebView is cleared,
		// including disk cache with clearCache(true), and destroyed before super.onDestroy,
		// because it must not be touched after destroy.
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
		header.setTitle(AppConfig.actionHandler.getText("title_core"), true, false);
	}

	@Override
	public final void onDataLoaded() {
	}
}
