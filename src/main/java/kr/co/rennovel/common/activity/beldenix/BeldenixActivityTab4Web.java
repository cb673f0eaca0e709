/*
 * Shows the Beldenix board list page in a WebView. onCreate sets the header timetable mode,
 * configures JavaScript, zoom and the user agent, exposes a Tab4WebJsBridge under the name "swit",
 * and loads the list URL for the session's server. When a child activity returns result code 1,
 * its "result" string decides which Tab4WebCallbackRunner mode is posted to the WebView. onDestroy
 * clears and destroys the WebView before the base teardown runs.
 */
package kr.co.rennovel.common.activity.beldenix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.WebViewSetup;

import app.model.ServerConfig;

import app.beldenix.Tab4WebCallbackRunner;
import app.beldenix.Tab4WebJsBridge;

import app.ui.KeyboardDismissable;

import kr.co.rennovel.common.view.HeaderView;

public class BeldenixActivityTab4Web extends BaseActivity
        implements KeyboardDismissable
{
    public BeldenixActivityTab4Web self;
    public HeaderView headerView;

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Reuses the modify screen's layout, which supplies both header_view and web_view.
        setContentView(R.layout.activity_beldenix_tab4_modify);
        super.onCreate(savedInstanceState);
        this.self = this;

        this.headerView = ((HeaderView) findViewById(R.id.header_view));

        String beldenixGbn = "X";
        try {
            // Uses the fourth character of TIMETABLE_BELDENIX, as the cart list screen does. A
            // failure keeps "X" and leaves the timetable hidden.
            beldenixGbn = AppConfig.settings.getText("TIMETABLE_BELDENIX").substring(3, 4);
        } catch (Exception e) {
        }

        if (("B".equals(beldenixGbn)) || ("S".equals(beldenixGbn))) {
            this.headerView.getHeaderTimetable().setVisibility(View.VISIBLE);
            this.headerView.setBeldenixGbn(beldenixGbn);
        }
        this.webView = ((WebView)findViewById(R.id.web_view));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        if (ThemeSettings.darkMode) {
            this.webView.setBackgroundColor(-16777216);
        }
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        // The page reaches this bridge under the name "swit", so JavaScript must stay enabled
        // above.
        this.webView.addJavascriptInterface(new Tab4WebJsBridge(this), "swit");
        // A temporary WebView supplies the default user agent, to which a space and the session's
        // univ value are appended.
        WebView helper = new WebView(this.self);
        String baseUa = helper.getSettings().getUserAgentString();
        helper.destroy();
        this.webView.getSettings().setUserAgentString(baseUa + " " + AppSession.getInstance().getSemesterInfo().univ);

        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this.self));
        try
        {
            AppSession settings = AppSession.getInstance();
            ServerConfig server = settings.getServerList().findServer(settings.getSemesterInfo().univ);

            // The list URL gets no extra query parameters, and any exception here is only printed.
            String url = ThemeSettings.buildUrl(server, ThemeSettings.profBoardBeldenixListUrl);
            this.webView.loadUrl(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy()
    {
        if (this.webView != null)
        {
            // The WebView is cleared before destroy, since it cannot be used after it has been
            // destroyed.
            this.webView.clearHistory();
            this.webView.clearCache(true);
            this.webView.clearView();
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void refreshTitle()
    {
        ((HeaderView)findViewById(R.id.header_view)).setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
    }

    @Override
    public final void onDataLoaded()
    {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // When resultCode is 1, data must be non-null. A result that converts to 200 posts runner
        // mode 0; any other value posts mode 1.
        if (resultCode == 1)
        {
            String result = data.getStringExtra("result");
            if (AppUtil.toInt(result) == 200)
                this.webView.post(new Tab4WebCallbackRunner(this, 0));
            else
                this.webView.post(new Tab4WebCallbackRunner(this, 1));
        }
    }
}
