package app.basket;

import android.app.Activity;

import app.callback2.NetFunnelListener;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.ResultList;
import app.security.AppConfig;
import app.security.BaseActivity;
import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * 장바구니 fragment 의 요청 콜백: kind 0 = 분반 목록, kind 1 = 담기 (lectCd = 강좌코드, bunban = 분반).
 * 응답 없음 = 재연결 확인, 999 = 로그인 화면, 301 = 확인 후 추가값을 붙여 다시 담기,
 * 300 / 200 / 그 밖 = 알림 후 CallbackHolder(kind 2) 가 처리 (200 화면 닫기, 300 재신청 웹 화면).
 */
public final class RetryCallback implements NetFunnelListener, Callback, DialogCallback {

    public final BasketFragment owner;
    public final String lectCd;
    public final String bunban;
    public final String extra;
    public final int kind;
    public int pending;

    public RetryCallback(BasketFragment owner, String lectCd, String bunban, String extra, int kind) {
        this.owner = owner;
        this.lectCd = lectCd;
        this.bunban = bunban;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onPass() {
        if (kind == 0) {
            BasketFragment.loadList(owner);
        } else {
            BasketFragment.loadDetail(owner, lectCd, bunban, extra);
        }
    }

    @Override
    public void onError() {
        onPass();
    }

    @Override
    public void onBlocked() {
        AlertDialogBuilder.create((Activity) owner.activity, AppConfig.actionHandler.getText("alert_title_netfunnel_block")).show();
    }

    @Override
    public void onResult(BaseItem result) {
        Activity activity = (Activity) owner.activity;
        if (kind == 1) {
            ((BaseActivity) activity).hideProgress();
        }
        if (result == null) {
            if (kind == 0) {
                owner.loadingView.showStep(3);
            }
            pending = 0;
            AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, AppConfig.actionHandler.getText("alert_msg_07"));
            dialog.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            dialog.callback = this;
            dialog.show();
        } else if (result.code == 999) {
            pending = 999;
            AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, result.getText());
            dialog.show();
            dialog.callback = this;
        } else if (kind == 0) {
            ResultList list = (ResultList) result;
            for (int i = 0; i < list.getSize(); i++) {
                owner.adapter.add(list.getItem(i));
            }
            owner.adapter.notifyDataSetChanged();
            owner.loadingView.showStep(list.getSize() > 0 ? 0 : 2);
        } else if (result.code == 301 || result.code == 300) {
            String[] parts = result.getText().split("@");
            String message = "";
            if (parts.length > 0) {
                message = parts[0];
                owner.nextUrl = result.getText().replace(message + "@", "");
            }
            if (result.code == 301) {
                pending = 301;
                AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, message);
                dialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                dialog.callback = this;
                dialog.show();
            } else if ("".equals(message)) {
                owner.reloadWith(lectCd, bunban);
            } else {
                AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, message);
                dialog.show();
                dialog.callback = new CallbackHolder(this, result, 2);
            }
        } else {
            AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, result.getText());
            dialog.show();
            dialog.callback = new CallbackHolder(this, result, 2);
        }
    }

    @Override
    public void onDialogResult(int which) {
        if (which != 1) {
            return;
        }
        if (pending == 999) {
            LoginActivity.open((Activity) owner.activity);
        } else if (pending == 301) {
            BasketFragment.loadDetail(owner, lectCd, bunban, (extra != null ? extra : "") + owner.nextUrl);
        } else {
            onPass();
        }
    }
}
