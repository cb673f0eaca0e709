/*
 * Opens the stored URL with a VIEW intent when a dialog reports result 1. Mode 0 adds
 * FLAG_ACTIVITY_NEW_TASK and then exits the process whatever the result was. Other modes open the
 * URL only on 1 and leave the app running.
 */
package app.background;

import android.content.Intent;
import android.net.Uri;

import app.dialog.DialogCallback;

import kr.co.rennovel.common.activity.main.LoginActivity;

// 다이얼로그 결과에 따라 URL을 여는 콜백
public final class UrlDialogCallback implements DialogCallback {
    public final LoginActivity activity;
    public final String url;
    public final int mode;

    public UrlDialogCallback(LoginActivity activity, String url, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onDialogResult(int result) {
        switch (this.mode) {
            case 0:
                if (1 == result) {
                    Uri uri = Uri.parse(this.url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                }

                // This runs for every result, so declining the dialog in mode 0 also ends the
                // process.
                System.exit(0);
                break;
            default:
                if (1 == result) {
                    Uri uri = Uri.parse(this.url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    this.activity.startActivity(intent);
                }
        }

    }
}
