/*
 * Exposes onSwitCall to JavaScript in a MainHybridActivity page, so the page can report a status
 * code and message.
 */
package app.corefeature;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.callback.SettingsHandler;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.MainHybridActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class MainBridge {
    public final MainHybridActivity activity;

    public MainBridge(MainHybridActivity activity) {
        this.activity = activity;
    }

    /**
     * The code is parsed with AppUtil.toInt. 999 shows the message with a SettingsHandler
     * callback, 200 finishes the activity, and 118 starts BeldenixMacro with request code 1. Any
     * other value only shows the message.
     */
    @JavascriptInterface
    public void onSwitCall(String code, String message) {
        if (AppUtil.toInt(code) == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(activity.self, message);
            alert.show();
            alert.callback = new SettingsHandler(21, this);
        } else {
            if (AppUtil.toInt(code) == 200) {
                activity.finish();
            } else if (AppUtil.toInt(code) == 118) {
                Intent intent = new Intent(activity.self, BeldenixMacro.class);
                activity.startActivityForResult(intent, 1);
            } else {
                AlertDialogBuilder.create(activity.self, message).show();
            }
        }
    }
}
