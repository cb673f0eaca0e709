/*
 * Exposes onSwitCall to JavaScript in the basket tab's web view. The code is converted with
 * AppUtil.toInt, and the result decides which dialog or screen to open.
 */
package app.basket;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class JsBridge {
    public final BasketActivityTab1 tab;

    public JsBridge(BasketActivityTab1 basketActivityTab1) {
        this.tab = basketActivityTab1;
    }

    /**
     * 999 and 200 show the message with different click handlers, each holding this bridge. 118
     * starts BeldenixMacro for a result with request code 1. Any other code, including one that
     * does not convert, just shows the message.
     */
    @JavascriptInterface
    public void onSwitCall(String code, String message) {
        int parseCode = AppUtil.toInt(code);
        BasketActivityTab1 basketActivityTab1 = this.tab;
        if (parseCode == 999) {
            AlertDialogBuilder dialog = AlertDialogBuilder.create(basketActivityTab1, message);
            dialog.show();
            dialog.callback = new SettingsHandler(4, this);
        } else if (parseCode == 118) {
            basketActivityTab1.startActivityForResult(new Intent(basketActivityTab1.self, BeldenixMacro.class), 1);
        } else if (parseCode == 200) {
            AlertDialogBuilder dialog = AlertDialogBuilder.create(basketActivityTab1, message);
            dialog.show();
            dialog.callback = new ClickDispatcher(5, this);
        } else {
            AlertDialogBuilder.create(basketActivityTab1, message).show();
        }
    }
}
