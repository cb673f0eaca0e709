/*
 * Handles the queue-gate and server outcomes of a lecture request from the second tab. It keeps
 * the keyword and extra that started the request so the request can be sent again. onPass and
 * onError call requestLecture with a null last argument, and onBlocked shows the block alert.
 * onResult clears the progress and ticket, then branches on the response code to show messages,
 * open the re-registration web page or the macro check, or ask for confirmation.
 */
package app.beldenix;

import android.content.Intent;

import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;
import app.basket.CallbackHolder;
import app.callback.ActionHandler;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab2;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class Tab2RequestCallback implements NetFunnelListener, Callback {
    public final BeldenixActivityTab2 tab;
    /**
     * keyword and extra are passed unchanged to every resend, including the kind 4 confirmation
     * path in ResultDispatcher.
     */
    public final String keyword;
    public final String extra;

    public Tab2RequestCallback(BeldenixActivityTab2 BeldenixActivityTab2, String keyword, String extra) {
        this.tab = BeldenixActivityTab2;
        this.keyword = keyword;
        this.extra = extra;
    }

    @Override
    public void onBlocked() {
        BeldenixActivityTab2 beldenixActivityTab2 = this.tab.activity;
        ActionHandler actionHandler = AppConfig.actionHandler;
        AppUtil.showAlert(actionHandler, beldenixActivityTab2, actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem result) {
        this.tab.hideProgress();
        this.tab.ticket = null;
        // A null result means no response arrived; the reconnect/cancel dialog gets an
        // ActionDispatcher kind 6 callback.
        if (result == null) {
            final ActionHandler actionHandler = AppConfig.actionHandler;
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(this.tab, actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ActionDispatcher(6, this);
            alertDialogBuilder.show();
        } else if(result.code == 999) {
            AlertDialogBuilder alertDialogBuilder3 = AlertDialogBuilder.create(this.tab, result.getText());
            alertDialogBuilder3.show();
            alertDialogBuilder3.callback = new ActionDispatcher2(6, this);
        } else {
            String lectCart = "";
            // On success both input fields are emptied. CallbackHolder kind 6 is shared with the
            // code 300 message dialog and with unlisted codes.
            if (result.code == 200) {
                AlertDialogBuilder alertDialogBuilder3 = AlertDialogBuilder.create(this.tab, result.getText());
                alertDialogBuilder3.show();
                this.tab.lectCdInput.setText("");
                this.tab.bunbanInput.setText("");
                alertDialogBuilder3.callback = new CallbackHolder(this, result, 6);
            } else if (result.code == 300) {
                // Same "message@rest" split as the first tab. "@A" gives an empty lectCart and
                // extraInfo "A", which opens the re-registration web page with keyword and extra.
                String[] messages = result.getText().split("@");
                if (messages.length > 0) {
                    lectCart = messages[0];
                    this.tab.extraInfo = result.getText().replace(lectCart+"@","");
                }
                if("".equals(lectCart)) {
                    this.tab.startReBeldenixWeb(this.keyword, this.extra);
                } else {
                    AlertDialogBuilder alertDialogBuilder3 = AlertDialogBuilder.create(this.tab, lectCart);
                    alertDialogBuilder3.show();
                    alertDialogBuilder3.callback = new CallbackHolder(this, result, 6);
                }
            } else if (result.code == 301) {
                // Code 301 stores the remainder in extraInfo; the confirmation's ResultDispatcher
                // kind 4 resends the request with it on result 1.
                String[] messages = result.getText().split("@");
                if (messages.length > 0) {
                    lectCart = messages[0];
                    this.tab.extraInfo = result.getText().replace(lectCart+"@","");
                }
                AlertDialogBuilder alertDialogBuilder3 = AlertDialogBuilder.create(this.tab, lectCart);
                final ActionHandler actionHandler2 = AppConfig.actionHandler;
                alertDialogBuilder3.setPositiveText(actionHandler2.getText("text_ok"));
                alertDialogBuilder3.setNegativeText(actionHandler2.getText("text_cancel"));
                alertDialogBuilder3.callback = new ResultDispatcher(4, this);
                alertDialogBuilder3.show();
            } else if (result.code == 118) {
                // Code 118 keeps the response text as the pending ticket, then opens the macro
                // check with request code 1.
                this.tab.pendingTicket = result.getText();
                this.tab.startActivityForResult(new Intent(this.tab.activity, BeldenixMacro.class), 1);
            } else {
                AlertDialogBuilder alertDialogBuilder3 = AlertDialogBuilder.create(this.tab, result.getText());
                alertDialogBuilder3.show();
                alertDialogBuilder3.callback = new CallbackHolder(this, result, 6);
            }
        }
    }

    @Override
    public void onError() {
        // The null last argument means a retry sends no extraInfo, unlike the kind 4 confirmation
        // path.
        BeldenixActivityTab2.requestLecture(this.tab, this.keyword, this.extra, null);
    }

    @Override
    public void onPass() {
        BeldenixActivityTab2.requestLecture(this.tab, this.keyword, this.extra, null);
    }
}
