/*
 * Shows a plan page in a WebView whose address comes from the launching intent's "PLAN_URL" extra.
 * onCreate sets the layout, then configures the WebView for script-enabled, zoomable,
 * wide-viewport display. It attaches JsDialogChromeClient and PlanWebClient, then loads the URL.
 * onDestroy clears history and cache and destroys the WebView before the base teardown.
 * refreshTitle takes the header text from the action handler's "title_plan" string.
 */
package kr.co.rennovel.common.activity.common;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.security.JsDialogChromeClient;
import app.web.PlanWebClient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class PlanActivity extends BaseActivity {
    // ############################################
    // Instance variables
    // ############################################
    public final String callBrowserName;
    public WebView webView;

    // 생성자
    public PlanActivity() {
        // An empty "hybridCallBrowser" setting falls back to "swit_call_browser"; any other value
        // is used as it is.
        callBrowserName = "".equals(AppConfig.settings.getText("hybridCallBrowser")) ? "swit_call_browser" : AppConfig.settings.getText("hybridCallBrowser");
    }

    // ############################################
    // Lifecycle and Overrides
    // ############################################
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	// The content view is set before super.onCreate, so this layout's views already exist
    	// while the base class's onCreate runs.
    	setContentView(R.layout.swit_activity_plan);
    	
    	super.onCreate(savedInstanceState);
    	
    	Intent intent = getIntent();
    	final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
    	final String planUrl = intent.getStringExtra("PLAN_URL");

    	this.webView = (WebView) findViewById(R.id.wv_plan);
    	this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden by
        // setDisplayZoomControls(false) below.
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDisplayZoomControls(false);        
    	this.webView.setHorizontalScrollBarEnabled(false);
    	this.webView.setVerticalScrollBarEnabled(false);
    	this.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        this.webView.setWebChromeClient(new JsDialogChromeClient(1));
        this.webView.setWebViewClient(new PlanWebClient(this));
        this.webView.loadUrl(planUrl);
    }

    @Override
    public final void onDestroy(){
        // webView stays null if onCreate never reached its assignment, and then the WebView
        // cleanup is skipped.
        if(this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            // destroy comes after the clearing calls because a destroyed WebView must not be used
            // again.
            this.webView.destroy();
        }
        super.onDestroy();
    }

	@Override
	public final void refreshTitle() {
		final HeaderView headerView = (HeaderView)findViewById(R.id.hd_header_main);
		
		headerView.setTitle(AppConfig.actionHandler.getText("title_plan"), true, false);
	}
}
