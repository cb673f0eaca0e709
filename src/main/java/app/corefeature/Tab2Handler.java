package app.corefeature;

import java.text.DecimalFormat;

import app.callback2.NetFunnelListener;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.CartItem;
import app.model.ResultList;
import app.security.AppConfig;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.CoreActivityTab2;

/**
 * CoreActivityTab2 목록 요청 (NetFunnel 통과 후 요청, 결과 표시, 학점/과목수 제목) — Tab3Handler 와 같은 동작.
 * mode 1 = "재접속" 알림의 버튼, mode 2 = 세션 만료(999) 알림의 버튼.
 */
public final class Tab2Handler implements NetFunnelListener, Callback, DialogCallback {
    public final CoreActivityTab2 tab;
    public final int mode;

    public Tab2Handler(CoreActivityTab2 owner) {
        this(owner, 0);
    }

    public Tab2Handler(CoreActivityTab2 owner, int mode) {
        this.tab = owner;
        this.mode = mode;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, tab.self, AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem resultItem) {
        if (resultItem == null) {
            tab.loadingView.showStep(3);
            AlertDialogBuilder alert = AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_07"));
            alert.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alert.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alert.callback = new Tab2Handler(tab, 1);
            alert.show();
            return;
        }
        if (resultItem.code == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(tab, resultItem.getText());
            alert.show();
            alert.callback = new Tab2Handler(tab, 2);
            return;
        }
        if (!(resultItem instanceof ResultList)) {
            tab.loadingView.showStep(2);
            return;
        }
        tab.model = (ResultList) resultItem;
        if (tab.model.getSize() > 0) {
            for (int i = 0; i < tab.model.getSize(); i++)
                tab.adapter.add(tab.model.getItem(i));
            tab.adapter.notifyDataSetChanged();
            tab.loadingView.showStep(0);
        } else {
            tab.loadingView.showStep(2);
        }

        // 모든 강좌에 학점/과목수가 있으면 제목에 합계를 보여준다.
        float credit = 0;
        int cnt = 0;
        boolean ok = false;
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            CartItem item = (CartItem) tab.adapter.getItem(i);
            if (item.credit == null || item.unitCnt == null) {
                ok = false;
                break;
            }
            try {
                cnt += Integer.parseInt(item.unitCnt.trim());
            } catch (Exception ex) {
            }
            try {
                credit += Float.parseFloat(item.credit);
            } catch (Exception ex) {
            }
            ok = true;
        }
        if (ok)
            tab.titleText = AppConfig.actionHandler.getText("title_beldenix_credit_unit")
                    .replace("[CREDIT]", new DecimalFormat("#.##").format(credit)).replace("[UNIT_CNT]", "" + cnt);
        tab.refreshTitle();
    }

    @Override
    public void onPass() {
        CoreActivityTab2.loadList(tab);
    }

    @Override
    public void onError() {
        CoreActivityTab2.loadList(tab);
    }

    @Override
    public void onDialogResult(int which) {
        if (which != 1) return;
        if (mode == 1) CoreActivityTab2.loadList(tab);
        else if (mode == 2) CoreWebBridge.openLogin(tab);
    }
}
