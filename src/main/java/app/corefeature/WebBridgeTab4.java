/*
 * Exposes onSwitCall to JavaScript in a CoreActivityTab4Web page, so the page can show a message.
 */
package app.corefeature;

import android.webkit.JavascriptInterface;

import app.callback.ClickDispatcher;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.CoreActivityTab4Web;

public final class WebBridgeTab4 {
    public final CoreActivityTab4Web webView;

    public WebBridgeTab4(CoreActivityTab4Web view) {
        this.webView = view;
    }

    /**
     * Code 999 shows the message and attaches a ClickDispatcher callback to that dialog, and any
     * other code only displays the message.
     */
    @JavascriptInterface
    public void onSwitCall(String code, String message) {
        if (AppUtil.toInt(code) == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(webView, message);
            alert.show();
            alert.callback = new ClickDispatcher(22, this);
        } else {
            AlertDialogBuilder.create(webView, message).show();
        }
    }
}
