/*
 * Handles the Tab4 list response and the NetFunnel outcome that comes before it. A pass or an
 * error both call loadBeldenixList again, and a block shows an alert on tab.self. onResult either
 * shows a retry or message dialog, or fills the adapter from the ResultList and refreshes the
 * credit summary.
 */
package app.beldenix;

import app.background.ActionDispatcher2;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;

/**
 * 수강신청 Tab4 목록 조회 콜백.
 *
 * <p>조회 결과를 어댑터에 추가한 뒤 {@code updateCreditSummary()} 를 호출한다.
 * NetFunnel 통과 또는 오류 시 {@code loadBeldenixList()} 로 다시 조회한다.</p>
 */
public class Tab4Callback implements NetFunnelListener, Callback {

    public final BeldenixActivityTab4 tab;

    public Tab4Callback(BeldenixActivityTab4 tab) {
        this.tab = tab;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, tab.self,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem result) {
        // With no response, the loading view goes to step 3 and a reconnect/cancel dialog is wired
        // to an ActionDispatcher2 on this callback.
        if (result == null) {
            tab.loadingView.showStep(3);
            AlertDialogBuilder alertDialogBuilder =
                    AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_07"));
            alertDialogBuilder.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alertDialogBuilder.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alertDialogBuilder.callback = new ActionDispatcher2(10, this);
            alertDialogBuilder.show();
        } else if (result.code == 999) {
            AlertDialogBuilder alertDialog = AlertDialogBuilder.create(tab, result.getText());
            alertDialog.show();
            alertDialog.callback = new ResultDispatcher(10, this);
        } else {
            // Every non-null result with a code other than 999 is cast to ResultList and kept as
            // dataSource. Another type would throw here, and rows are appended without clearing
            // the adapter.
            tab.dataSource = (ResultList) result;

            if (tab.dataSource.getSize() > 0) {
                for (int i = 0; i < tab.dataSource.getSize(); i++) {
                    tab.adapter.add(tab.dataSource.getItem(i));
                }

                tab.adapter.notifyDataSetChanged();
                tab.loadingView.showStep(0);
            } else {
                tab.loadingView.showStep(2);
            }

            // updateCreditSummary runs for both a filled and an empty list, but not on the null or
            // 999 paths.
            tab.updateCreditSummary();
        }
    }

    @Override
    public void onError() {
        BeldenixActivityTab4.loadBeldenixList(tab);
    }

    @Override
    public void onPass() {
        BeldenixActivityTab4.loadBeldenixList(tab);
    }
}
