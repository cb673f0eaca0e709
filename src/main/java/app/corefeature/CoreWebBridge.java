package app.corefeature;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import kr.co.rennovel.common.activity.main.LoginActivity;

/**
 * 조회 화면 웹뷰의 "swit" 자바스크립트 브리지 (WebBridgeTab3 와 같은 동작).
 * 999 = 세션 만료: 알림 후 확인을 누르면 로그인 화면으로, 그 밖의 코드는 메시지만 보여준다.
 */
public class CoreWebBridge implements DialogCallback {
    public final Activity activity;

    public CoreWebBridge(Activity activity) {
        this.activity = activity;
    }

    /** 자바스크립트 스레드에서 불리므로 대화상자는 UI 스레드에서 띄운다. */
    @JavascriptInterface
    public void onSwitCall(String code, final String message) {
        int result;
        try {
            result = Integer.parseInt(code.trim());
        } catch (Exception e) {
            result = 0;
        }
        final boolean expired = result == 999;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogBuilder alert = AlertDialogBuilder.create(activity, message);
                alert.show();
                if (expired) alert.callback = CoreWebBridge.this;
            }
        });
    }

    @Override
    public void onDialogResult(int which) {
        if (which == 1) openLogin(activity);
    }

    /** 로그인 화면으로 돌아간다 (CLEAR_TOP | SINGLE_TOP). */
    public static void openLogin(Activity activity) {
        LoginActivity.open(activity);
    }
}
