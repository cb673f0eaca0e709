/*
 * Exposes onSwitCall to JavaScript in a SpareActivity page, so the page can report a status code
 * and message.
 */
package app.corefeature;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.callback.ClickDispatcher;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.SpareActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class SpareBridge {
    public final SpareActivity activity;

    public SpareBridge(SpareActivity activity) {
        this.activity = activity;
    }

    /**
     * Code 999 shows the message with a ClickDispatcher callback, and 118 starts BeldenixMacro
     * with request code 1. Unlike MainBridge, 200 has no case of its own and, like any other code,
     * only shows the message.
     */
    @JavascriptInterface
    public void onSwitCall(String code, String message) {
        if (AppUtil.toInt(code) == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(activity, message);
            alert.show();
            alert.callback = new ClickDispatcher(24, this);
        } else if (AppUtil.toInt(code) == 118) {
            Intent intent = new Intent(activity.instance, BeldenixMacro.class);
            activity.startActivityForResult(intent, 1);
        } else {
            AlertDialogBuilder.create(activity, message).show();
        }
    }
}
