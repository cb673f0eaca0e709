package app.notice;

import android.webkit.JavascriptInterface;

import app.dialog.AlertDialogBuilder;
import app.callback.DialogManager;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.notice.NoticeActivity;

public final class NoticeBridge {
    public final NoticeActivity activity;

    public NoticeBridge(NoticeActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onSwitCall(String callCode, String message) {
        int code = AppUtil.toInt(callCode);
        if (callCode != null) {
            AlertDialogBuilder builder = AlertDialogBuilder.create(activity, message);
            builder.show();
            builder.callback = new DialogManager(this, code, 2);
        } else {
            AlertDialogBuilder.create(activity, message).show();
        }
    }
}
