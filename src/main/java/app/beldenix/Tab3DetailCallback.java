/*
 * Handles the list response for the Tab3 detail screen and the NetFunnel outcome that comes before
 * it. A passed or a failed NetFunnel check both call requestList again, and a block shows an
 * alert. onResult turns the response into a retry dialog, a message dialog, or rows added to the
 * detail's adapter, with the loading view set to the matching step.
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
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail;

/**
 * 수강신청 Tab3 상세 화면의 비동기 응답 처리기.
 *
 * <p>{@link kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail} 의
 * 목록 조회 응답과 NetFunnel 결과를 처리한다.</p>
 */
public class Tab3DetailCallback implements NetFunnelListener, Callback {

    public final BeldenixActivityTab3Detail detail;

    public Tab3DetailCallback(BeldenixActivityTab3Detail detail) {
        this.detail = detail;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, detail.activity,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem result) {
        // A null result means no response came back. The loading view goes to step 3, and a
        // reconnect/cancel dialog is shown with a ResultDispatcher built on this callback.
        if (result == null) {
            detail.loadingView.showStep(3);
            AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.create(detail, AppConfig.actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ResultDispatcher(6, this);
            alertDialogBuilder.show();
        } else if (result.code == 999) {
            AlertDialogBuilder alertDialog = AlertDialogBuilder.create(detail, result.getText());
            alertDialog.show();
            alertDialog.callback = new ActionDispatcher(9, this);
        } else {
            // Any non-null result whose code is not 999 is cast to ResultList and kept on the
            // detail as loader, so it must be a ResultList or the cast throws.
            detail.loader = (ResultList) result;

            // Rows are appended to the adapter without clearing it first. An empty list skips the
            // adapter and sets step 2 instead of 0.
            if (detail.loader.getSize() > 0) {
                for (int i = 0; i < detail.loader.getSize(); i++) {
                    detail.adapter.add(detail.loader.getItem(i));
                }
                detail.adapter.notifyDataSetChanged();
                detail.loadingView.showStep(0);
            } else {
                detail.loadingView.showStep(2);
            }
        }
    }

    @Override
    public void onError() {
        BeldenixActivityTab3Detail.requestList(detail);
    }

    @Override
    public void onPass() {
        BeldenixActivityTab3Detail.requestList(detail);
    }
}
