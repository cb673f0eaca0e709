package app.corefeature;

import app.callback2.NetFunnelListener;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import app.security.AppConfig;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.core.CoreActivityTab1Detail;

/**
 * CoreActivityTab1Detail 강좌 목록 요청 (NetFunnel 통과 후 요청, 결과 표시).
 * mode 1 = "재접속" 알림의 버튼 (재접속 / 취소하면 화면 닫기), mode 2 = 세션 만료(999) 알림의 버튼.
 */
public final class Tab1DetailHandler implements NetFunnelListener, Callback, DialogCallback {
    public final CoreActivityTab1Detail activity;
    public final int mode;

    public Tab1DetailHandler(CoreActivityTab1Detail activity) {
        this(activity, 0);
    }

    public Tab1DetailHandler(CoreActivityTab1Detail activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, activity, AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem item) {
        if (item == null) {
            activity.loadingView.showStep(3);
            AlertDialogBuilder alert = AlertDialogBuilder.create(activity, AppConfig.actionHandler.getText("alert_msg_07"));
            alert.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            alert.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            alert.callback = new Tab1DetailHandler(activity, 1);
            alert.show();
            return;
        }
        if (item.code == 999) {
            AlertDialogBuilder alert = AlertDialogBuilder.create(activity, item.getText());
            alert.show();
            alert.callback = new Tab1DetailHandler(activity, 2);
            return;
        }
        if (!(item instanceof ResultList)) {
            activity.loadingView.showStep(2);
            return;
        }
        activity.listResponse = (ResultList) item;
        if (activity.listResponse.getSize() > 0) {
            for (int i = 0; i < activity.listResponse.getSize(); i++)
                activity.adapter.add(activity.listResponse.getItem(i));
            activity.adapter.notifyDataSetChanged();
            activity.loadingView.showStep(0);
        } else {
            activity.loadingView.showStep(2);
        }
    }

    @Override
    public void onPass() {
        CoreActivityTab1Detail.loadList(activity);
    }

    @Override
    public void onError() {
        CoreActivityTab1Detail.loadList(activity);
    }

    @Override
    public void onDialogResult(int which) {
        if (mode == 1) {
            if (which == 1) CoreActivityTab1Detail.loadList(activity);
            else if (which == 3) activity.finish();
        } else if (mode == 2 && which == 1) {
            CoreWebBridge.openLogin(activity);
        }
    }
}
