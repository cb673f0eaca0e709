package app.basket;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;
import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * 장바구니 웹 화면의 자바스크립트 인터페이스("swit") 공통부: 페이지가 swit.onSwitCall(code, message) 를 부른다.
 * 999 = 세션 만료(알림 후 로그인 화면), 118 = 매크로 확인 화면, doneCode = 알림 후 화면 닫기
 * (resultCode >= 0 이면 setResult), 그 밖 = 알림만.
 */
public abstract class SwitJsBridge implements DialogCallback {

    public final Activity activity;
    public final int doneCode;
    public final int resultCode;
    public int pending;

    protected SwitJsBridge(Activity activity, int doneCode, int resultCode) {
        this.activity = activity;
        this.doneCode = doneCode;
        this.resultCode = resultCode;
    }

    @JavascriptInterface
    public void onSwitCall(String code, final String message) {
        int parsed;
        try {
            parsed = Integer.parseInt(code.trim());
        } catch (Exception e) {
            parsed = 0;
        }
        final int value = parsed;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value == 118) {
                    activity.startActivityForResult(new Intent(activity, BeldenixMacro.class), 1);
                    return;
                }
                pending = value;
                AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, message);
                dialog.show();
                dialog.callback = SwitJsBridge.this;
            }
        });
    }

    @Override
    public void onDialogResult(int which) {
        if (pending == 999) {
            LoginActivity.open(activity);
        } else if (pending == doneCode) {
            if (resultCode >= 0) {
                activity.setResult(resultCode);
            }
            activity.finish();
        }
    }
}
