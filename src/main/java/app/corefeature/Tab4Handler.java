/*
 * Handles the NetFunnelClient outcome and the list result for a CoreActivityTab4 screen. onPass
 * and onError both reload through CoreActivityTab4.loadList, and onBlocked only shows an alert. In
 * onResult, null gives loading step 3 and a retry dialog, and code 999 shows the server text. Any
 * other result fills tab.adapter. Credit and unit totals over the whole adapter then fill the
 * title template before the title is refreshed.
 */
package app.corefeature;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback2.NetFunnelListener;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.CartItem;
import app.model.ResultList;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.CoreActivityTab4;

public final class Tab4Handler implements NetFunnelListener, Callback {
    public final CoreActivityTab4 tab;

    public Tab4Handler(CoreActivityTab4 owner) {
        this.tab = owner;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, tab.self,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem resultItem) {
        if (resultItem == null) {
            tab.loadingView.showStep(3);
            AlertDialogBuilder alert = AlertDialogBuilder.create(
                    tab, AppConfig.actionHandler.getText("alert_msg_07"));
            alert.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alert.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alert.callback = new ClickDispatcher(21, this);
            alert.show();
            return;
        }

        if (resultItem.code == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(
                    tab, resultItem.getText());
            alert.show();
            alert.callback = new ActionHandler(21, this);
            return;
        }

        // Results that are neither null nor code 999 are cast to ResultList, and any other type
        // throws here.
        tab.model = (ResultList) resultItem;

        if (tab.model.getSize() > 0) {
            for (int i = 0; i < tab.model.getSize(); i++)
                tab.adapter.add(tab.model.getItem(i));
            tab.adapter.notifyDataSetChanged();
            tab.loadingView.showStep(0);
        } else {
            tab.loadingView.showStep(2);
        }

        // Calculate credit/unit totals for the title bar
        String tmpTitle = AppConfig.actionHandler.getText("title_beldenix_credit_unit");
        float credit = 0;
        int cnt = 0;
        boolean ok = false;

        // Entries left from earlier results are summed too, and every entry must be a CartItem for
        // the casts below.
        int size = tab.adapter.getCount();
        for (int i = 0; i < size; i++) {
            String tmpCredit = ((CartItem) tab.adapter.getItem(i)).credit;
            String tmpUnit = ((CartItem) tab.adapter.getItem(i)).unitCnt;

            if (tmpCredit != null && tmpUnit != null) {
                try {
                    cnt += AppUtil.toInt(tmpUnit);
                } catch (Exception ex) {
                }
                // Unparsable credit or unit text is skipped as zero, yet ok still becomes true for
                // that entry.
                try {
                    credit += Float.parseFloat(tmpCredit);
                } catch (Exception ex) {
                }
                ok = true;
            } else {
                // an incomplete item leaves the title unchanged
                ok = false;
                break;
            }
        }

        // For credits "1.5" and "2" with units "2" and "1", the title gets "3.5" and "3"; whole
        // totals such as 4.0 print as "4".
        NumberFormat formatter = new DecimalFormat("#.##");
        if (ok)
            tab.titleText = tmpTitle.replace("[CREDIT]", formatter.format(credit))
                    .replace("[UNIT_CNT]", "" + cnt);
        // Called whether or not ok was set, so an empty adapter just redisplays the existing
        // titleText.
        tab.refreshTitle();
    }

    @Override
    public void onPass() {
        CoreActivityTab4.loadList(tab);
    }

    @Override
    public void onError() {
        CoreActivityTab4.loadList(tab);
    }
}
