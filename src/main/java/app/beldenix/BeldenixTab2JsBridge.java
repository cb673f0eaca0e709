/*
 * Routes calls from the Tab2 web page to native code: the page calls onSwitCall with an event code
 * as text and a message, and the code picks a dialog or a screen on the activity held from
 * construction.
 */
package app.beldenix;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.background.ActionDispatcher;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab2Web;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

/**
 * 수강신청 Tab2 웹뷰 JavaScript 브릿지 핸들러.
 *
 * <p>웹뷰가 {@code @JavascriptInterface} 를 통해 네이티브 기능을 호출할 때
 * 이 클래스의 메서드가 실행된다.</p>
 */
public class BeldenixTab2JsBridge {

    public final BeldenixActivityTab2Web activity;

    public BeldenixTab2JsBridge(BeldenixActivityTab2Web activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onSwitCall(String evnt, String msg) {
        // The event text becomes an int through AppUtil.toInt. 999 shows the message and attaches
        // an ActionDispatcher, 118 opens BeldenixMacro, and any other code only shows the message.
        switch (AppUtil.toInt(evnt)) {
            case 999: {
                AlertDialogBuilder alertDialog = AlertDialogBuilder.create(activity, msg);
                alertDialog.show();
                alertDialog.callback = new ActionDispatcher(7, this);
                break;
            }
            case 118:
                // The intent is built on activity.activity, but startActivityForResult is called
                // on the Tab2 web activity with request code 1.
                activity.startActivityForResult(new Intent(activity.activity, BeldenixMacro.class), 1);
                break;
            default:
                AlertDialogBuilder.create(activity, msg).show();
                break;
        }
    }
}
