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
import app.beldenix.Tab3DetailJsBridge;
import app.beldenix.Tab3DetailWebCallbackRunner;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import kr.co.rennovel.common.view.HeaderView;

/**
 * 수강신청 검색 결과 강좌의 상세(분반 신청) 페이지
 */
public class BeldenixActivityTab3DetailWeb extends BaseActivity implements KeyboardDismissable {
    public BeldenixActivityTab3DetailWeb activity;
    public HeaderView headerView;
    public WebView webView;
    public String code, profCode, department;
    public String upperName;
    public String selectParam;
    public String homeButtonYN;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beldenix_tab4_modify);
        super.onCreate(savedInstanceState);
        this.activity = this;

        Bundle extras = getIntent().getExtras();
        this.code = extras.getString("CODE");
        this.profCode = extras.getString("PROF");
        this.department = extras.getString("HAKGWA");
        this.upperName = extras.getString("upperName");
        this.selectParam = extras.getString("selectParam");
        this.homeButtonYN = extras.getString("homeBtnYN");
        if (this.profCode == null) this.profCode = "";
        if (this.department == null) this.department = "";

        this.headerView = (HeaderView) findViewById(R.id.header_view);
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
        this.webView.addJavascriptInterface(new Tab3DetailJsBridge(this), "swit");
        AppSession session = AppSession.getInstance();
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " " + session.getSemesterInfo().univ);
        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));
        try {
            ServerConfig server = AppUtil.toServerConfig(session.getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.profBoardDetailUrl) + "&lectCd=" + BaseActivity.encode(this.code) + "&beldenixGbn=S";
            if (this.selectParam != null) url += "&selectParam=" + this.selectParam;
            url += "&profCd=" + BaseActivity.encode(this.profCode);
            url += "&hakgwa=" + BaseActivity.encode(this.department);
            this.webView.loadUrl(url);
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
        if (this.upperName != null && !"".equals(this.upperName)) {
            this.headerView.setTitleWithSize(this.upperName, true, false, 16F);
        } else {
            this.headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
        }
        if ("Y".equals(this.homeButtonYN)) {
            this.headerView.prepareHomeButton(2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            this.webView.post(new Tab3DetailWebCallbackRunner(this, AppUtil.toInt(data.getStringExtra("result")) == 200 ? 0 : 1));
        }
    }
}
