/*
 * JavaScript bridge for the first tab's web page. onSwitCall parses the code string: 999 shows
 * str2 with an ActionDispatcher2 kind 5 callback, and 118 opens the macro check screen with
 * request code 1. Every other code, 200 included, only shows str2 as a message, since this bridge
 * has no separate success branch.
 */
package app.beldenix;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.background.ActionDispatcher2;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1Web;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class Tab1WebBridge {
    public final BeldenixActivityTab1Web activity;

    public Tab1WebBridge(BeldenixActivityTab1Web BeldenixActivityTab1Web) {
        activity = BeldenixActivityTab1Web;
    }

    @JavascriptInterface
    public void onSwitCall(String str, String str2) {
        int code = AppUtil.toInt(str);
        BeldenixActivityTab1Web beldenixActivityTab1Web = this.activity;
        if(code == 999) {
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(beldenixActivityTab1Web, str2);
            alertDialogBuilder.show();
            alertDialogBuilder.callback = new ActionDispatcher2(5, this);
        } else if(code == 118) {
            beldenixActivityTab1Web.startActivityForResult(new Intent(beldenixActivityTab1Web.activity, BeldenixMacro.class), 1);
        } else {
            AlertDialogBuilder.create(beldenixActivityTab1Web, str2).show();
        }
    }

}
