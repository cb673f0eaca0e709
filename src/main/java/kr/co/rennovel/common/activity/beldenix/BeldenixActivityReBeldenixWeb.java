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
import app.beldenix.ReBeldenixWebBridge;
import app.beldenix.ReBeldenixWebCallback;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;

import kr.co.rennovel.common.view.HeaderView;

/**
 * 신청 응답(300)이 지정한 후속 페이지 (extra 파라미터로 다시 신청)
 */
public class BeldenixActivityReBeldenixWeb extends BaseActivity implements KeyboardDismissable {
    public BeldenixActivityReBeldenixWeb activity;
    public HeaderView headerView;
    public WebView webView;
    public String lectCd, bunban, extra;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beldenix_tab4_modify);
        super.onCreate(savedInstanceState);
        this.activity = this;

        Bundle extras = getIntent().getExtras();
        this.lectCd = extras.getString("lectCd");
        this.bunban = extras.getString("bunban");
        this.extra = extras.getString("extra");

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
        this.webView.addJavascriptInterface(new ReBeldenixWebBridge(this), "swit");
        SemesterInfoResponse info = AppSession.getInstance().getSemesterInfo();
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " " + info.univ);
        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));
        try {
            ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
            String url = ThemeSettings.buildUrl(server, ThemeSettings.profBoardReBeldenixUrl) + "&lectCd=" + BaseActivity.encode(this.lectCd);
            if (this.bunban != null) url += "&bunban=" + AppUtil.encode(this.bunban);
            url += "&extra=" + AppUtil.encode(this.extra);
            url += "&tryCnt=" + info.tryCnt;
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
        this.headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null) {
            this.webView.post(new ReBeldenixWebCallback(this, AppUtil.toInt(data.getStringExtra("result")) == 200 ? 0 : 1));
        }
    }
}
