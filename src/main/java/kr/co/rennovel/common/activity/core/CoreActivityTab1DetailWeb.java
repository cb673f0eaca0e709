/*
 * Shows course details as a web page for the course, professor and department codes from the
 * launching intent. onCreate copies the extras into fields and turns null professor and department
 * codes into empty strings. It configures a script-enabled, zoomable WebView that exposes
 * WebBridgeTab1Detail as "swit". It then loads a detail URL built from the session's server.
 * refreshTitle uses upperName and homeButtonYn in the same way as CoreActivityTab1Detail, and
 * onDestroy clears and destroys the WebView.
 */
package kr.co.rennovel.common.activity.core;

import app.basket.WebViewSetup;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;
import app.corefeature.WebBridgeTab1Detail;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class CoreActivityTab1DetailWeb extends BaseActivity implements KeyboardDismissable{
	public String courseCode;
	public String professorCode;
	public String department;
	public String upperName;
	public String selectParam;
	public String homeButtonYn;
	
	public WebView webView;

    // Activity 가 최초 생성되었을경우 호출.
    // 화면을 구성하고 기본적으로 초기화 되는 메소드 .
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_common_webview);
    	
        super.onCreate(savedInstanceState);
        
        // Requires the launching intent to carry extras.
        this.courseCode = getIntent().getExtras().getString("CODE");
        this.professorCode = getIntent().getExtras().getString("PROF");
        this.department = getIntent().getExtras().getString("HAKGWA");        
        
        this.upperName = getIntent().getExtras().getString("upperName");
        this.selectParam = getIntent().getExtras().getString("selectParam");
        this.homeButtonYn =	getIntent().getExtras().getString("homeBtnYN");

        // null 방지를 위해 빈 문자열로 설정함.
        if(this.professorCode == null) this.professorCode = "";
        // After these two checks the encode calls below get "" instead of null, so the URL ends
        // with "&profCd=&hakgwa=" when both extras are absent.
        if(this.department == null) this.department = "";
        
        HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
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
        // Page scripts reach WebBridgeTab1Detail under the name "swit", which needs JavaScript
        // enabled above.
        this.webView.addJavascriptInterface(new WebBridgeTab1Detail(this), "swit");
        WebViewSetup.setChromeClient(webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));
        
		try {
	        AppSession app = AppSession.getInstance();
	        // The server lookup is inside the try block, so a failure here is only logged and no
	        // page is loaded.
	        ServerConfig server = app.getServerList().findServer(app.getSemesterInfo().univ);
			String uriDetailWeb = ThemeSettings.buildUrl(server, ThemeSettings.profCourseDetailUrl);
	        // The parameter order is lectCd, an empty beldenixGbn, an optional selectParam, then
	        // profCd and hakgwa. Only lectCd, profCd and hakgwa are encoded, and selectParam is
	        // appended raw.
	        uriDetailWeb = uriDetailWeb + "&lectCd=" + BaseActivity.encode(this.courseCode);
	        uriDetailWeb = uriDetailWeb + new String("&beldenixGbn="); 
	    	if(this.selectParam != null) {
	    		uriDetailWeb = uriDetailWeb + new String("&selectParam=" + this.selectParam);
	    	}
	        uriDetailWeb = uriDetailWeb + "&profCd=" + BaseActivity.encode(this.professorCode);
	        uriDetailWeb = uriDetailWeb + "&hakgwa=" + BaseActivity.encode(this.department);
	        
	        webView.loadUrl(uriDetailWeb);
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	@Override
	public final void refreshTitle() {
		final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
		
		if(this.upperName != null && !"".equals(this.upperName)) {
            // A non-empty upperName becomes the title at size 16.0F; otherwise the "title_core"
            // text is used.
            headerView.setTitleWithSize(this.upperName, true, false, 16.0F);
        }
        else {
            headerView.setTitle(AppConfig.actionHandler.getText("title_core"), true, false);
        }
		
		// Only exactly "Y" makes the home button visible.
		if(this.homeButtonYn != null && "Y".equals(this.homeButtonYn)) {
            headerView.prepareHomeButton(0).setVisibility(View.VISIBLE);
        }
	}
	
	/**
	 * Left empty, so data-load notifications have no effect on this screen.
	 */
	@Override
	public final void onDataLoaded() {
	}
}
