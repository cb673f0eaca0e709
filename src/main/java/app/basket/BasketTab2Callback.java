/*
 * Handles the reply to a basket tab-2 request and the NetFunnelListener calls for the same tab.
 * onResult first hides the progress view, then picks a dialog by the reply: a reconnect/cancel
 * prompt for null, a SettingsHandler dialog for 999, an OK/cancel prompt for 301, and for 300 and
 * any other code the message with a CallbackHolder. onPass and onError both call addLecture again
 * with the stored tabId and extra, so an error retries exactly like a pass, while onBlocked only
 * shows an alert.
 */
package app.basket;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.security.AppConfig;
import app.util.AppUtil;
import app.callback2.NetFunnelListener;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import kr.co.rennovel.common.activity.basket.BasketActivityTab2;

/**
 * 장바구니 탭2 Callback
 */
public final class BasketTab2Callback implements NetFunnelListener, Callback {

  public final BasketActivityTab2 tab; // 대상 액티비티
  public final String tabId; // 탭 아이템 구분자
  public final String extra; // 추가 파라미터

  public BasketTab2Callback(BasketActivityTab2 _tab, String _tabId, String _extra) {
    tab = _tab;
    tabId = _tabId;
    extra = _extra;
  }

  @Override
  public void onResult(BaseItem result) {
    BasketActivityTab2 t = tab;

    // 로딩 팝업 종료
    t.hideProgress();
    if (result == null) {
      AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_07"));
      dialog.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
      dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
      dialog.callback = new ActionHandler(7, this);
      dialog.show();
    } else if (result.code == 999) {
      AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, result.getText());
      dialog.show();
      dialog.callback = new SettingsHandler(9, this);
    } else if (result.code == 300) {
      AlertDialogBuilder dialog = null;
      // The text before the first "@" becomes the message, and every "msg@" is cut from the full
      // text to leave the rest in the activity's extra. For example, "Full@A=1" gives message
      // "Full" and extra "A=1", while text with no "@" puts the whole text in both.
      String[] msgArr = result.getText().split("@");
      String msg = "";

      if (msgArr.length > 0) {
        msg = msgArr[0];
        t.extra = result.getText().replace(msg + "@", "");
      }

      // An empty message, as for text starting with "@", skips the dialog and opens the web view.
      // It passes this callback's own extra field, not the value just written to the activity.
      if (!"".equals(msg)) {
        dialog = AlertDialogBuilder.create(tab, msg);
        dialog.show();
      } else {
        t.openReBeldenixWeb(tabId, extra);
      }

      if (dialog != null) {
        dialog.callback = new CallbackHolder(this, result, 1);
      }
    } else if (result.code == 301) {
      String[] msgArr = result.getText().split("@");
      String msg = "";

      if (msgArr.length > 0) {
        msg = msgArr[0];
        t.extra = result.getText().replace(msg + "@", "");
      }
      AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, msg);
      dialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
      dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
      dialog.callback = new ClickDispatcher(10, this);
      dialog.show();
    } else {
      AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, result.getText());
      dialog.show();
      dialog.callback = new CallbackHolder(this, result, 1);
    }
  }

  @Override
  public void onBlocked() {
    BasketActivityTab2 t = tab;

    AppUtil.showAlert(AppConfig.actionHandler, t.self, AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
  }

  @Override
  public void onPass() {
    BasketActivityTab2.addLecture(tab, tabId, extra, null);
  }

  @Override
  public void onError() {
    BasketActivityTab2.addLecture(tab, tabId, extra, null);
  }
}
