/*
 * Receives onSwitCall from the Tab4 web page and acts on the event code. It shows the message with
 * an ActionDispatcher attached for 999, opens BeldenixMacro with request code 1 for 118, or only
 * shows the message for any other code.
 */
package app.beldenix;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.background.ActionDispatcher;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4Web;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public class Tab4WebJsBridge {
    public final BeldenixActivityTab4Web activity;

    
        public Tab4WebJsBridge(BeldenixActivityTab4Web activity) {
            this.activity = activity;
        }

    
        @JavascriptInterface
        public void onSwitCall(final String evnt, String msg) {
            switch (AppUtil.toInt(evnt)) {
                case 999: {
                    AlertDialogBuilder alertDialog = AlertDialogBuilder.create(activity, msg);
                    alertDialog.show();
                    alertDialog.callback = new ActionDispatcher(13, this);
                    break;
                }
                case 118:
                    // The intent is built on activity.self, while startActivityForResult is called
                    // on the Tab4 web activity itself.
                    activity.startActivityForResult(
                            new Intent(activity.self, BeldenixMacro.class), 1);
                    break;
                // Every code other than 999 and 118, including ones AppUtil.toInt returns for
                // unexpected text, ends here with a plain dialog.
                default:
                    AlertDialogBuilder.create(activity, msg).show();
            }
        }
    
}
