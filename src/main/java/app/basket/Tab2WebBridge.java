/*
 * Lets page script in BasketActivityTab2Web raise alerts. onSwitCall turns the code string into an
 * int with AppUtil.toInt; 999 shows the message with an ActionHandler callback, and any other code
 * shows the message alone.
 */
package app.basket;

import android.webkit.JavascriptInterface;

import app.callback.ActionHandler;
import app.util.AppUtil;
import app.dialog.AlertDialogBuilder;
import kr.co.rennovel.common.activity.basket.BasketActivityTab2Web;

public final class Tab2WebBridge {

  public final BasketActivityTab2Web activity;

  public Tab2WebBridge(BasketActivityTab2Web _activity) {
    activity = _activity;
  }

  @JavascriptInterface
  public void onSwitCall(String code, String message) {
    int codeValue = AppUtil.toInt(code);
    BasketActivityTab2Web t = activity;

    if (codeValue == 999) {
      AlertDialogBuilder dialog = AlertDialogBuilder.create(t, message);
      dialog.show();
      dialog.callback = new ActionHandler(8, this);
    } else {
      AlertDialogBuilder.create(t, message).show();
    }
  }
}
