/*
 * Exposes onSwitCall to JavaScript in a CoreActivityTab3Web page, so the page can show a message.
 */
package app.corefeature;

import android.webkit.JavascriptInterface;

import app.callback.ActionHandler;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.CoreActivityTab3Web;

public final class WebBridgeTab3 {
    public final CoreActivityTab3Web webView;

    public WebBridgeTab3(CoreActivityTab3Web view) {
        this.webView = view;
    }

    /**
     * Code 999 shows the message with an ActionHandler callback attached to the dialog, and every
     * other code shows the message alone.
     */
    @JavascriptInterface
    public void onSwitCall(String code, String message) {
        if (AppUtil.toInt(code) == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(webView, message);
            alert.show();
            alert.callback = new ActionHandler(20, this);
        } else {
            AlertDialogBuilder.create(webView, message).show();
        }
    }
}
