package app.background;

import android.webkit.JavascriptInterface;

import app.dialog.AlertDialogBuilder;
import app.callback.DialogManager;
import app.util.AppUtil;

import kr.co.rennovel.common.activity.main.BeldenixFindWeb;

public final class BeldenixFindBridge {
    public final BeldenixFindWeb web;

    public BeldenixFindBridge(BeldenixFindWeb web) {
        this.web = web;
    }

    @JavascriptInterface
    public void onSwitCall(String callCode, String message) {
        int code = AppUtil.toInt(callCode);
        if (callCode != null) {
            AlertDialogBuilder builder = AlertDialogBuilder.create(this.web, message);
            builder.show();
            builder.callback = new DialogManager(this, code, 1);
        } else {
            AlertDialogBuilder.create(this.web, message).show();
        }
    }
}
