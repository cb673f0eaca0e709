/*
 * Exposes onSwitCall to JavaScript on the re-registration web page and maps a numeric code string
 * to a native reaction. Code 999 shows the message with an ActionDispatcher2 kind 2 callback. Code
 * 118 opens the macro check screen. Code 200 shows the message and finishes the activity on dialog
 * result 1, through ResultDispatcher kind 0. Any other code only shows the message.
 */
package app.beldenix;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.background.ActionDispatcher2;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityReBeldenixWeb;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class ReBeldenixWebBridge {
    public final BeldenixActivityReBeldenixWeb activity;

    public ReBeldenixWebBridge(BeldenixActivityReBeldenixWeb BeldenixActivityReBeldenixWeb) {
        this.activity = BeldenixActivityReBeldenixWeb;
    }

    @JavascriptInterface
    public void onSwitCall(String str, String str2) {
        int code = AppUtil.toInt(str);
        BeldenixActivityReBeldenixWeb beldenixActivityReBeldenixWeb = this.activity;
        if (code == 999) {
            AlertDialogBuilder alertDialogBuilder2 = AlertDialogBuilder.create(beldenixActivityReBeldenixWeb, str2);
            alertDialogBuilder2.show();
            alertDialogBuilder2.callback = new ActionDispatcher2(2, this);
        } else if (code == 118) {
            // Request code 1; the macro screen's result is delivered back to this activity.
            beldenixActivityReBeldenixWeb.startActivityForResult(new Intent(beldenixActivityReBeldenixWeb.activity, BeldenixMacro.class), 1);
        } else if (code == 200) {
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(beldenixActivityReBeldenixWeb, str2);
            alertDialogBuilder.show();
            // ResultDispatcher kind 0 finishes this bridge's activity when the dialog reports
            // result 1.
            alertDialogBuilder.callback = new ResultDispatcher(0, this);
        } else {
            AlertDialogBuilder.create(beldenixActivityReBeldenixWeb, str2).show();
        }
    }
}
