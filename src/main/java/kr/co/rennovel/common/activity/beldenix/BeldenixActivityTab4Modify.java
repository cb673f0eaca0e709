/*
 * Opens a modify page for one lecture in a WebView. onCreate reads lectCd, bunban and extra from
 * the intent, configures JavaScript, zoom and the user agent, exposes a Tab4ModifyJsBridge under
 * the name "swit", and loads the modify URL for the session's server. When a child activity
 * returns result code 1, its "result" string decides which Tab4ModifyCallbackRunner mode is posted
 * to the WebView. onDestroy clears and destroys the WebView before the base teardown runs.
 */
package kr.co.rennovel.common.activity.beldenix;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.HybridWebViewClient;
import app.security.ThemeSettings;

import app.basket.WebViewSetup;

import app.model.ServerConfig;

import app.beldenix.Tab4ModifyCallbackRunner;
import app.beldenix.Tab4ModifyJsBridge;

import app.ui.KeyboardDismissable;

import kr.co.rennovel.common.view.HeaderView;

public class BeldenixActivityTab4Modify extends BaseActivity
        implements KeyboardDismissable
{
    public BeldenixActivityTab4Modify self;

    public WebView webView;
    public String lectCd;
    public String bunban;
    public String extra;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_beldenix_tab4_modify);
        super.onCreate(savedInstanceState);
        this.self = this;

        Bundle extras = getIntent().getExtras();
        this.lectCd = extras.getString("lectCd");
        this.bunban = extras.getString("bunban");
        this.extra = extras.getString("extra");

        HeaderView header = (HeaderView)findViewById(R.id.header_view);

        this.webView = ((WebView)findViewById(R.id.web_view));
        // JavaScript has to stay enabled for the loaded page to reach the "swit" bridge added
        // below.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // Only in dark mode is the WebView background given a fixed color.
        if (ThemeSettings.darkMode) {
            this.webView.setBackgroundColor(-16777216);
        }
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        this.webView.addJavascriptInterface(new Tab4ModifyJsBridge(this), "swit");
        // A temporary WebView supplies the platform's default user agent and is destroyed straight
        // away. The session's univ value is appended after a space to form this WebView's user
        // agent.
        WebView helper = new WebView(this.self);
        String baseUa = helper.getSettings().getUserAgentString();
        helper.destroy();
        this.webView.getSettings().setUserAgentString(baseUa + " " + AppSession.getInstance().getSemesterInfo().univ);

        WebViewSetup.setChromeClient(this.webView);
        this.webView.setWebViewClient(new HybridWebViewClient(this, this.self));
        try
        {
            AppSession settings = AppSession.getInstance();
            // The server is looked up by the session's university. Any exception while building or
            // loading the URL is only printed.
            ServerConfig server = settings.getServerList().findServer(settings.getSemesterInfo().univ);

            // lectCd is URL-encoded, bunban is appended raw when it is non-null, and extra is
            // appended only when it is non-empty. For example, lectCd "A1" and bunban "02" add
            // "&lectCd=A1&bunban=02".
            String url = ThemeSettings.buildUrl(server, ThemeSettings.profBoardModifyBeldenixUrl) + new String(new StringBuilder().append("&lectCd=").append(BaseActivity.encode(this.lectCd)).toString());
            if (this.bunban != null)
                url = url + new String(new StringBuilder().append("&bunban=").append(this.bunban).toString());
            if ((this.extra != null) && (!"".equals(this.extra))) {
                url = url + new String(this.extra);
            }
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
            // History and cache are cleared before destroy, because the WebView cannot be used
            // once it has been destroyed.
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
        HeaderView header = (HeaderView) findViewById(R.id.header_view);
        header.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
    }

    @Override
    public final void onDataLoaded()
    {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1)
        {
            // data must be non-null whenever resultCode is 1. A result that converts to 200 posts
            // runner mode 0; any other value posts mode 1.
            String result = data.getStringExtra("result");

            if (AppUtil.toInt(result) == 200)
            {
                // Posting to the WebView runs the runner on the UI thread, in order with the
                // view's pending work.
                this.webView.post(new Tab4ModifyCallbackRunner(this, 0));
            }
            else
            {
                this.webView.post(new Tab4ModifyCallbackRunner(this, 1));
            }
        }
    }
}
