/*
 * Receives the queue-gate and server outcomes for loading the first tab's list. onPass and onError
 * both call BeldenixActivityTab1.loadLectures, and onBlocked shows the block alert. onResult
 * handles the response: null offers a reconnect dialog. Code 999 shows the server message, and its
 * ResultDispatcher kind 1 opens login on result 1. Any other result is treated as a list whose
 * items are appended to the adapter.
 */
package app.beldenix;

import app.background.ActionDispatcher2;
import app.callback.ActionHandler;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;

public final class Tab1RequestCallback implements NetFunnelListener, Callback {
    public final BeldenixActivityTab1 tab;

    public Tab1RequestCallback(BeldenixActivityTab1 BeldenixActivityTab1) {
        this.tab = BeldenixActivityTab1;
    }

    @Override
    public void onBlocked() {
        BeldenixActivityTab1 beldenixActivityTab1 = this.tab.activity;
        ActionHandler actionHandler = AppConfig.actionHandler;
        AppUtil.showAlert(actionHandler, beldenixActivityTab1, actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem result) {
        // Null means no response arrived: the loading view switches to step 3 and a
        // reconnect/cancel dialog is shown with an ActionDispatcher2 kind 3 callback.
        if (result == null) {
            this.tab.loadingView.showStep(3);
            final ActionHandler actionHandler = AppConfig.actionHandler;
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(this.tab, actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ActionDispatcher2(3, this);
            alertDialogBuilder.show();
        } else if (result.code == 999) {
            AlertDialogBuilder alertDialogBuilder2 = AlertDialogBuilder.create(this.tab, result.getText());
            alertDialogBuilder2.show();
            alertDialogBuilder2.callback = new ResultDispatcher(1, this);
        } else {
            // Any non-null result that is not 999 is cast to ResultList. Its items are added after
            // any rows already in the adapter, not in place of them.
            this.tab.requestState = (ResultList) result;
            if (this.tab.requestState.getSize() > 0) {
                for (int i = 0; i < this.tab.requestState.getSize(); i++) {
                    this.tab.adapter.add(this.tab.requestState.getItem(i));
                }
                this.tab.adapter.notifyDataSetChanged();
                // Step 0 is shown when rows were added; step 2 is shown for an empty list.
                this.tab.loadingView.showStep(0);
            } else {
                this.tab.loadingView.showStep(2);
            }
            // The title is refreshed for both an empty and a non-empty list.
            this.tab.refreshTitle();
        }
    }

    @Override
    public void onError() {
        BeldenixActivityTab1.loadLectures(this.tab);
    }

    @Override
    public void onPass() {
        BeldenixActivityTab1.loadLectures(this.tab);
    }
}
