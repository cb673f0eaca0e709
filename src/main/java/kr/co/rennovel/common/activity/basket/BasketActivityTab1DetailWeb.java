/*
 * Web variant of the lecture detail screen. It reads the lecture, professor and department codes
 * plus the title and home-button options from intent extras, sets up a JavaScript-enabled WebView
 * with Tab1DetailWebBridge exposed as "swit", and loads profSubjectDetailUrl on the server
 * matching the semester's univ. onDestroy clears and destroys the WebView, and refreshTitle
 * follows the same upperName and homeBtnYN rules as BasketActivityTab1Detail.
 */
package kr.co.rennovel.common.activity.basket;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.Tab1DetailWebBridge;
import app.basket.WebViewSetup;

import app.ui.KeyboardDismissable;

import app.model.ServerConfig;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.view.HeaderView;

public class BasketActivityTab1DetailWeb extends BaseActivity implements KeyboardDismissable {

	public WebView webView;
	/**
	 * Filled from the CODE, PROF and HAKGWA extras.
	 */
	public String code, profCode, department;
	public String upperName;
	public String selectParam;
	public String homeButtonYN;	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_webview);
		super.onCreate(savedInstanceState);

		code = getIntent().getExtras().getString("CODE");
		profCode = getIntent().getExtras().getString("PROF");
		department = getIntent().getExtras().getString("HAKGWA");
		
		upperName = getIntent().getExtras().getString("upperName");
		selectParam = getIntent().getExtras().getString("selectParam");
		homeButtonYN = getIntent().getExtras().getString("homeBtnYN");
		
		// Missing professor or department codes become empty strings, so encode below always gets
		// a non-null value.
		if ( profCode == null ) profCode = "";
		if ( department == null ) department = "";

		HeaderView topView = (HeaderView) findViewById(R.id.headerBox);
		webView = (WebView) findViewById(R.id.webView);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setLoadWithOverviewMode(true);
	    webView.getSettings().setUseWideViewPort(true);
	    webView.getSettings().setBuiltInZoomControls(true);
	    webView.getSettings().setSupportZoom(true);
	    webView.getSettings().setDisplayZoomControls(false);
	    // Dark mode only changes the background color.
	    if ( ThemeSettings.darkMode) {
	    	webView.setBackgroundColor(Color.BLACK);
	    }
	    webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        
        int pageLoadMode = View.LAYER_TYPE_HARDWARE;
        webView.setLayerType(pageLoadMode, null);
	    String now = AppConfig.language;
	    
	    // Pages reach Tab1DetailWebBridge through the global JavaScript object "swit".
	    webView.addJavascriptInterface(new Tab1DetailWebBridge(this), "swit");
	    
        WebViewSetup.setChromeClient(webView);
        

        webView.setWebViewClient(new HybridWebViewClient(this,this));
        
        try {
			ServerConfig ss = AppSession.getInstance().getServerList().findServer(AppSession.getInstance().getSemesterInfo().univ);
			
			String webPage = ThemeSettings.profSubjectDetailUrl;
			// Parameters follow in a fixed order: encoded lectCd, beldenixGbn=B, raw selectParam
			// when non-null, then encoded profCd and hakgwa. For example, with no selectParam and
			// no PROF extra, the tail is &lectCd=…&beldenixGbn=B&profCd=…&hakgwa=…, with profCd
			// carrying the encoded empty string.
			String usr = new String( ThemeSettings.buildUrl(ss, webPage) + 
					"&lectCd=" + encode(code) );  
						
			usr += new String("&beldenixGbn=B");
			
			if ( selectParam != null ) {
				usr += new String("&selectParam="  + selectParam);				
			}			
						
			usr += new String("&profCd=" + encode(profCode));
			
			usr += new String("&hakgwa=" + encode(department));
			// 데이터 호출			
			webView.loadUrl(usr);
					
			
        } catch (Exception e) {
			e.printStackTrace();			
        }
	}
	
	@Override
	public final void onDestroy() {
        // Same teardown as the other web screens: history and cache are cleared and the WebView
        // destroyed, all before super.onDestroy.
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
		HeaderView topView = (HeaderView) findViewById(R.id.headerBox);
		
		// A non-empty upperName is shown at size 16; otherwise the basket title text is used.
		if(upperName!=null&&!"".equals(upperName)){
			topView.setTitleWithSize(upperName, true, false,16F);
		}else{			
			topView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);	
		}
		
		// The home button appears only for exactly "Y".
		if(homeButtonYN!=null&&"Y".equals(homeButtonYN)){
			topView.prepareHomeButton(1).setVisibility(View.VISIBLE);
		}				
	}	
	
	@Override
	public final void onDataLoaded() {
	}
}
