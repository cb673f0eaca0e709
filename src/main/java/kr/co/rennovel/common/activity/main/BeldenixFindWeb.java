/*
 * Shows a web page in a WebView inside this activity. onCreate reads the univ and filler extras
 * from the launching intent and takes the title and base URL from the session's ServerList notice
 * fields. It then configures the WebView and loads the base URL with those values appended as
 * query parameters. refreshTitle puts the stored title into the header, and onDestroy clears and
 * releases the WebView.
 */
package kr.co.rennovel.common.activity.main;

import app.security.HybridWebViewClient;
import app.security.BaseActivity;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;

import app.basket.WebViewSetup;

import app.background.BeldenixFindBridge;

import app.model.ServerList;

import app.callback.ClickDispatcher;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class BeldenixFindWeb extends BaseActivity {
    public WebView webView;
    public String title,url;
    public String univ,filler;

    public BeldenixFindWeb() {
        ClickDispatcher config = AppConfig.settings;
        if (!"".equals(config.getText("hybridCallBrowser"))) {
            config.getText("hybridCallBrowser");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.kr_act_web);
        super.onCreate(savedInstanceState);
        univ=(getIntent().getExtras()).getString("univ");
        filler=(getIntent().getExtras()).getString("filler");
        ServerList mServerList= AppSession.getInstance().getServerList();
        // The title is kept in a field so that refreshTitle can show it later.
        title=mServerList.noticeTitle;
        url=mServerList.noticeUrl;
        HeaderView mHeaderView = (HeaderView) findViewById(R.id.header);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (ThemeSettings.darkMode) {
            webView.setBackgroundColor(Color.BLACK);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Page JavaScript can reach a BeldenixFindBridge bound to this activity under the global
        // name swit; the call only works because JavaScript is enabled above.
        webView.addJavascriptInterface(new BeldenixFindBridge(this), "swit");
        WebViewSetup.setChromeClient(webView);
        webView.setWebViewClient(new HybridWebViewClient(this, this));

        // Parameters are joined with & rather than ?, so the base URL should already carry a query
        // string; for example, base page?id=1 with univ A and filler B loads
        // page?id=1&univ=A&filler=B&device=android. Values are concatenated without encoding.
        String fullUrl = url + "&univ="+univ+"&filler="+filler+"&device=android";
        try {
            webView.loadUrl(fullUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void refreshTitle() {
        HeaderView mHeaderView = (HeaderView) findViewById(R.id.header);
        mHeaderView.setTitle(title, true, false);

    }

    @Override
    public final void onDestroy() {
        // The WebView's history, cache (including disk files, because of true) and view are
        // cleared before destroy, and super.onDestroy runs last.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
        }

        super.onDestroy();
    }

}
