package app.basket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import java.util.HashMap;

import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;
import app.beldenix.ResultDispatcher;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.CartItem;
import app.security.AppConfig;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3Modify;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4Modify;
import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * 삭제(장바구니 탭3 kind 0 / 수강신청 탭4 kind 2) 요청의 결과 핸들러.
 * 필드 holder = 화면, payload = 강좌(CartItem), context = 분반, extra = 추가 파라미터.
 * applyToView 는 이미지 테이블(images.xml)의 이미지를 뷰에 붙인다.
 * (R8 이 합친 라이브러리 쪽 역할: ActionMode 콜백 래퍼, 자동 종료 스레드 - findOrCreateWrapper, releaseHandler)
 */
public final class ResultHandler implements Callback, DialogCallback {

    public final int kind;
    public Object holder;
    public Object payload;
    public Object context;
    public Object extra;
    public String serverExtra;
    public int pending;

    public ResultHandler(Object holder, Object payload, Object context, Object extra, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void onResult(BaseItem result) {
        if (kind == 2) {
            BeldenixActivityTab4 tab = (BeldenixActivityTab4) holder;
            tab.hideProgress();
            if (result == null) {
                AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_07"));
                dialog.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
                dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                dialog.callback = new ActionDispatcher2(11, this);
                dialog.show();
            } else if (result.code == 999) {
                AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, result.getText());
                dialog.show();
                dialog.callback = new ResultDispatcher(11, this);
            } else if (result.code == 301) {
                String message = splitExtra(result);
                tab.extra = serverExtra;
                AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, message);
                dialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                dialog.callback = new ActionDispatcher(12, this);
                dialog.show();
            } else {
                showResult(tab, result);
            }
            return;
        }
        BasketActivityTab3 tab = (BasketActivityTab3) holder;
        tab.hideProgress();
        if (result == null) {
            pending = 0;
            AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, AppConfig.actionHandler.getText("alert_msg_07"));
            dialog.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            dialog.callback = this;
            dialog.show();
        } else if (result.code == 999) {
            pending = 999;
            AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, result.getText());
            dialog.show();
            dialog.callback = this;
        } else if (result.code == 301) {
            pending = 301;
            AlertDialogBuilder dialog = AlertDialogBuilder.create(tab, splitExtra(result));
            dialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
            dialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            dialog.callback = this;
            dialog.show();
        } else {
            showResult(tab, result);
        }
    }

    // "메시지@추가값" : 추가값을 보관하고 메시지를 돌려준다
    public String splitExtra(BaseItem result) {
        String[] parts = result.getText().split("@");
        String message = "";
        if (parts.length > 0) {
            message = parts[0];
            serverExtra = result.getText().replace(message + "@", "");
        }
        return message;
    }

    // 200 / 300 / 그 밖의 코드: 메시지를 보이고 닫힐 때 처리한다 (300 에서 메시지가 비면 바로 처리)
    public void showResult(android.app.Activity activity, BaseItem result) {
        pending = result.code;
        String message = result.code == 300 ? splitExtra(result) : result.getText();
        if (result.code == 300 && "".equals(message)) {
            onDialogResult(1);
            return;
        }
        AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, message);
        dialog.show();
        dialog.callback = this;
    }

    @Override
    public void onDialogResult(int which) {
        CartItem item = (CartItem) payload;
        if (kind == 2) {
            BeldenixActivityTab4 tab = (BeldenixActivityTab4) holder;
            if (pending == 200) {
                tab.adapter.remove(item);
                tab.adapter.notifyDataSetChanged();
                if (tab.adapter.getCount() == 0) {
                    tab.loadingView.showStep(2);
                }
                tab.updateCreditSummary();
            } else if (pending == 300) {
                Intent intent = new Intent(tab, BeldenixActivityTab4Modify.class);
                intent.putExtra("lectCd", item.lectCd);
                intent.putExtra("bunban", (String) context);
                intent.putExtra("extra", serverExtra);
                tab.startActivityForResult(intent, 1);
            }
            return;
        }
        BasketActivityTab3 tab = (BasketActivityTab3) holder;
        switch (pending) {
            case 0:
                if (which == 1) {
                    BasketActivityTab3.deleteLecture(tab, item, (String) context, (String) extra);
                }
                break;
            case 999:
                if (which == 1) {
                    LoginActivity.open(tab);
                }
                break;
            case 301:
                if (which == 1) {
                    String prefix = (String) extra;
                    BasketActivityTab3.deleteLecture(tab, item, (String) context,
                            (prefix != null ? prefix : "") + serverExtra);
                }
                break;
            case 200:
                tab.adapter.remove(item);
                tab.adapter.notifyDataSetChanged();
                if (tab.adapter.getCount() == 0) {
                    tab.loadingView.showStep(2);
                }
                tab.updateTitle();
                break;
            case 300: {
                Intent intent = new Intent(tab, BasketActivityTab3Modify.class);
                intent.putExtra("lectCd", item.lectCd);
                intent.putExtra("bunban", (String) context);
                intent.putExtra("extra", serverExtra);
                tab.startActivityForResult(intent, 1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 이미지 테이블(images.xml)의 키에 해당하는 그림을 뷰에 붙인다 (값 = 그림 파일 이름; 없으면 키 자체).
     */
    public static void applyToView(Context ctx, View view, String key) {
        if (view == null || key == null) {
            return;
        }
        String name = AppConfig.dialogManager.get(key);
        AppUtil.setButtonImage(view, name == null || "".equals(name) ? key : name);
    }

    // --- library roles merged by R8 ---

    /** ActionMode callback wrapper: the support wrapper of a framework action mode (created once per mode). */
    public i.e_2 findOrCreateWrapper(i.a_2 mode) {
        if (extra == null) {
            extra = new HashMap<Object, Object>();
        }
        HashMap<Object, Object> wrappers = (HashMap<Object, Object>) extra;
        Object wrapper = wrappers.get(mode);
        if (wrapper == null) {
            wrapper = new i.e_2((Context) context, mode);
            wrappers.put(mode, wrapper);
        }
        return (i.e_2) wrapper;
    }

    /** Self-destructive worker thread: quits the thread unless a task is still queued. */
    public void releaseHandler() {
        synchronized (payload) {
            Handler handler = (Handler) extra;
            if (handler != null && handler.hasMessages(1)) {
                return;
            }
            if (holder instanceof HandlerThread) {
                ((HandlerThread) holder).quit();
            }
            holder = null;
            extra = null;
        }
    }
}
