/*
 * Handles the outcome of a detail load for a basket detail screen, serving both as a NetFunnel
 * listener and as a result callback. A blocked call shows an alert. A pass or an error calls
 * BasketActivityTab1Detail.loadDetail again. A result either fills the screen's adapter from a
 * ResultList or shows a loading step or a dialog, depending on what came back.
 */
package app.basket;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.callback2.NetFunnelListener;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;

import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail;

public final class DetailCallback implements NetFunnelListener, Callback {
    public final BasketActivityTab1Detail detail;

    public DetailCallback(BasketActivityTab1Detail basketActivityTab1Detail) {
        this.detail = basketActivityTab1Detail;
    }

    @Override
    public void onBlocked() {
        BasketActivityTab1Detail basketActivityTab1Detail = this.detail;
        ActionHandler actionHandler = AppConfig.actionHandler;
        AppUtil.showAlert(actionHandler, basketActivityTab1Detail.self, actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem baseItem) {
        BasketActivityTab1Detail basketActivityTab1Detail = this.detail;
        // A null result means nothing came back, so step 3 is shown with a dialog offering
        // reconnect or cancel, answered through SettingsHandler 5 with this object.
        if (baseItem == null) {
            basketActivityTab1Detail.loadingView.showStep(3);
            ActionHandler actionHandler = AppConfig.actionHandler;
            AlertDialogBuilder dialog = AlertDialogBuilder.create(basketActivityTab1Detail, actionHandler.getText("alert_msg_07"));
            dialog.setPositiveText(actionHandler.getText("text_reconnect"));
            dialog.setNegativeText(actionHandler.getText("text_cancel"));
            dialog.callback = new SettingsHandler(5, this);
            dialog.show();
        } else if (baseItem.code == 999) {
            AlertDialogBuilder dialog = AlertDialogBuilder.create(basketActivityTab1Detail, baseItem.getText());
            dialog.show();
            dialog.callback = new ClickDispatcher(6, this);
        } else if ((basketActivityTab1Detail.dataSource = (ResultList) baseItem).getSize() > 0) {
            for (int i = 0; i < basketActivityTab1Detail.dataSource.getSize(); i++) {
                basketActivityTab1Detail.adapter.add(basketActivityTab1Detail.dataSource.getItem(i));
            }
            basketActivityTab1Detail.adapter.notifyDataSetChanged();
            basketActivityTab1Detail.loadingView.showStep(0);
        } else {
            basketActivityTab1Detail.loadingView.showStep(2);
        }
    }

    @Override
    public void onError() {
        BasketActivityTab1Detail.loadDetail(this.detail);
    }

    @Override
    public void onPass() {
        BasketActivityTab1Detail.loadDetail(this.detail);
    }
}
