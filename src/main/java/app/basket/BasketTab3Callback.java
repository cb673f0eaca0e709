/*
 * Fills basket tab 3 from the credit summary reply and handles the NetFunnelListener calls. A null
 * reply switches the loading view to step 3 and offers a reconnect. Code 999 shows the server
 * text, and any other reply is read as a ResultList whose items go into the adapter before the
 * title is refreshed. onPass and onError both call loadLectures again.
 */
package app.basket;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.security.AppConfig;
import app.util.AppUtil;
import app.callback2.NetFunnelListener;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3;

/**
 * 장바구니 탭3 Callback
 */
public final class BasketTab3Callback implements NetFunnelListener, Callback {

  public final BasketActivityTab3 tab; // 대상 액티비티

  public BasketTab3Callback(BasketActivityTab3 _tab) {
    tab = _tab;
  }

  @Override
  public void onResult(BaseItem result) {
    BasketActivityTab3 t = tab;

    if (result == null) {
      t.loadingView.showStep(3);
      AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_07"));
      dialog.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
      dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
      dialog.callback = new ClickDispatcher(11, this);
      dialog.show();
    } else if (result.code == 999) {
      AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, result.getText());
      dialog.show();
      dialog.callback = new ActionHandler(9, this);
    } else {
      // Any non-null reply other than 999 must be a ResultList, or this cast throws.
      t.creditSummary = (ResultList) result;
      int size = t.creditSummary.getSize();

      // Step 0 shows once at least one item is added and step 2 for an empty list. Items are
      // appended, so entries already in the adapter stay.
      if (size > 0) {
        for (int i = 0; i < t.creditSummary.getSize(); i++) {
          t.adapter.add(t.creditSummary.getItem(i));
        }

        t.adapter.notifyDataSetChanged();
        t.loadingView.showStep(0);
      } else {
        t.loadingView.showStep(2);
      }

      t.updateTitle();
    }
  }

  @Override
  public void onBlocked() {
    BasketActivityTab3 t = tab;

    AppUtil.showAlert(AppConfig.actionHandler, t.self, AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
  }

  @Override
  public void onPass() {
    BasketActivityTab3.loadLectures(tab);
  }

  @Override
  public void onError() {
    BasketActivityTab3.loadLectures(tab);
  }
}
