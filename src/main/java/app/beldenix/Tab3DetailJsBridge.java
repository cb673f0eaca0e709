/*
 * Receives onSwitCall from the Tab3 detail web page and reacts to the event code. 999 shows the
 * message with a ResultDispatcher attached, 118 opens BeldenixMacro for a result with request code
 * 1, and anything else only shows the message.
 */
package app.beldenix;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3DetailWeb;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public class Tab3DetailJsBridge {

    public final BeldenixActivityTab3DetailWeb activity;

    public Tab3DetailJsBridge(BeldenixActivityTab3DetailWeb activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onSwitCall(String evnt, String msg) {
        switch (AppUtil.toInt(evnt)) {
            case 999: {
                AlertDialogBuilder alertDialog = AlertDialogBuilder.create(activity, msg);
                alertDialog.show();
                alertDialog.callback = new ResultDispatcher(8, this);
                break;
            }
            case 118:
                activity.startActivityForResult(new Intent(activity.activity, BeldenixMacro.class), 1);
                break;
            // Codes such as 100 or 200, which other bridges handle, fall through to a plain dialog
            // here.
            default:
                AlertDialogBuilder.create(activity, msg).show();
                break;
        }
    }
}
