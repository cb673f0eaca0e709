/*
 * Handles the list response for BeldenixFragment and the NetFunnel outcome that comes before it.
 * Pass and error both call BeldenixFragment.loadList again, and a block shows an alert. onResult
 * shows a retry dialog or a message dialog, or appends the rows to the host's adapter, with every
 * dialog built on host.activity.
 */
package app.beldenix;

import app.background.ActionDispatcher;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import app.util.AppUtil;

/**
 * {@link BeldenixFragment} 의 목록 조회 콜백.
 *
 * <p>조회 결과를 어댑터에 추가하고, NetFunnel 통과 또는 오류 시
 * {@code BeldenixFragment.loadList()} 로 다시 조회한다.</p>
 */

public class Tab4ListCallback implements NetFunnelListener, Callback {

    public final BeldenixFragment host;

    public Tab4ListCallback(BeldenixFragment host) {
        this.host = host;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, host.activity,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem result) {
        // With no response, the loading view goes to step 3 and a reconnect/cancel dialog gets a
        // ResultDispatcher on this callback.
        if (result == null) {
            host.loadingView.showStep(3);
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(host.activity,
                    AppConfig.actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ResultDispatcher(13, this);
            alertDialogBuilder.show();
        } else if (result.code == 999) {
            AlertDialogBuilder alertDialog = AlertDialogBuilder.create(host.activity, result.getText());
            alertDialog.show();
            alertDialog.callback = new ActionDispatcher(14, this);
        } else {
            // Non-null, non-999 results are cast to ResultList and kept on the host as
            // responseData. Rows are appended without clearing the adapter, and an empty list
            // shows step 2.
            host.responseData = (ResultList) result;

            if (host.responseData.getSize() > 0) {
                for (int i = 0; i < host.responseData.getSize(); i++) {
                    host.adapter.add(host.responseData.getItem(i));
                }

                host.adapter.notifyDataSetChanged();
                host.loadingView.showStep(0);
            } else {
                host.loadingView.showStep(2);
            }
        }
    }

    /**
     * An error retries with the same loadList call as a pass.
     */
    @Override
    public void onError() {
        BeldenixFragment.loadList(host);
    }

    @Override
    public void onPass() {
        BeldenixFragment.loadList(host);
    }
}
