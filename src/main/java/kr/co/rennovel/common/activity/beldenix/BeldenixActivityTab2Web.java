package kr.co.rennovel.common.activity.beldenix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.WebViewSetup;
import app.beldenix.BeldenixTab2JsBridge;
import app.beldenix.Tab2WebCallback;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import kr.co.rennovel.common.view.HeaderView;

/**
 * 수강신청 탭2 (웹): 강좌코드로 빠른 신청하는 페이지
 */
public class BeldenixActivityTab2Web extends BaseActivity implements KeyboardDismissable {
    public BeldenixActivityTab2Web activity;
    public HeaderView headerView;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beldenix_tab4_modify);
        super.onCreate(savedInstanceState);
        this.activity = this;

        this.headerView = (HeaderView) findViewById(R.id.header_view);
        String beldenixGbn = "X";
        try {
            beldenixGbn = AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(1, 2);
        } catch (Exception e) {
        }
        if ("B".equals(beldenixGbn) || "S".equals(beldenixGbn)) {
            this.headerView.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.headerView.setBeldenixGbn(beldenixGbn);
        }

        this.webView = (WebView) findViewById(R.id.web_view);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        if (ThemeSettings.darkMode) {
            this.webView.setBackgroundColor(Color.BLACK);
        }
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.addJavascriptInterface(new BeldenixTab2JsBridge(this), "swit");
        AppSession session = AppSession.getInstance();
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " " + session.getSemesterInfo().univ);
        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            this.webView.loadUrl(ThemeSettings.buildUrl(server, ThemeSettings.profBoardFastInputUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void refreshTitle() {
        this.headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            this.webView.post(new Tab2WebCallback(this, AppUtil.toInt(data.getStringExtra("result")) == 200 ? 0 : 1));
        }
    }
}
