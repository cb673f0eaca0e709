package kr.co.rennovel.common.activity.notice;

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
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.notice.NoticeBridge;
import app.util.AppUtil;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

/**
 * 공지사항 (메인 메뉴 1) 웹 페이지
 */
public class NoticeActivity extends BaseActivity {
    public NoticeActivity activity;
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.kr_act_web);
        super.onCreate(savedInstanceState);
        this.activity = this;

        this.webView = (WebView) findViewById(R.id.webView);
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
        this.webView.addJavascriptInterface(new NoticeBridge(this), "swit");
        SemesterInfoResponse info = AppSession.getInstance().getSemesterInfo();
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() + " " + info.univ);
        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this));
        try {
            ServerConfig server = AppUtil.toServerConfig(AppSession.getInstance().getServerList());
            this.webView.loadUrl(ThemeSettings.buildUrl(server, ThemeSettings.profNoticeUrl));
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
        ((HeaderView) findViewById(R.id.header)).setTitle(AppConfig.actionHandler.getText("title_notice"), true, false);
    }
}
