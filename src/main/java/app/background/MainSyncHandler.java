/*
 * Acts both as the callback for a database sync check and as a dialog callback whose result 1
 * shuts the app down. onResult compares the stored dbuniv and dbdate preferences, the presence of
 * sqlite.db and the session's forceReload flag with the current semester info and result text.
 * When any of them differs, it downloads the database into the files directory and records the new
 * pair. A null result or a failed download offers reconnect or cancel, and code 509 shows the
 * server text.
 */
package app.background;

import android.content.SharedPreferences;

import java.io.File;

import kr.co.rennovel.common.activity.main.MainActivity;

import app.model.BaseItem;
import app.model.ServerConfig;
import app.handler.Callback;
import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;
import app.util.AppUtil;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;

// DB 동기화 결과 처리 및 종료 다이얼로그 콜백
public final class MainSyncHandler implements DialogCallback, Callback {
    public final MainActivity activity;

    public MainSyncHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseItem result) {
        if (result == null) {
            AlertDialogBuilder dialog2 = AlertDialogBuilder.create(this.activity, AppConfig.actionHandler.getText("alert_msg_07"));
            dialog2.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            dialog2.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            dialog2.callback = new ClickDispatcher(28, this);
            dialog2.show();
        } else if (result.code == 200) {
            SharedPreferences mPref = this.activity.getSharedPreferences("SaveSqliteInfo", 0);
            String univ = "";
            String date = "";
            if (mPref != null) {
                univ = mPref.getString("dbuniv", "");
                date = mPref.getString("dbdate", "");
            }
            String dbuniv = AppSession.getInstance().getSemesterInfo().univ;
            AppSession mSession = AppSession.getInstance();
            ServerConfig server = mSession.getServerList().findServer(dbuniv);
            String targetFolder = this.activity.getFilesDir().getAbsolutePath();
            String dbfile = this.activity.getFilesDir().getAbsolutePath() + "/sqlite.db";
            File f = new File(dbfile);
            String token = AppSession.getInstance().getSemesterInfo().key;
            if (token != null && !"".equals(token)) {
            }
            boolean forceReload = AppSession.getInstance().getSemesterInfo().forceReload;
            String dbpath = mSession.getSemesterInfo().sqliteUrl;
            // Any single mismatch triggers the download. For example, a stored dbdate that differs
            // from the result text, or a missing sqlite.db, reloads even when the university is
            // unchanged.
            if (!dbuniv.equals(univ) || !result.getText().equals(date) || !f.exists() || forceReload) {
                try {
                    String url = ThemeSettings.buildUrl(server, dbpath);
                    AppUtil.downloadTo(url, targetFolder);
                    // The preferences are written and forceReload is cleared only after downloadTo
                    // returns, so a failed download keeps the old values and the next check still
                    // sees the mismatch.
                    if (mPref != null) {
                        SharedPreferences.Editor editor = mPref.edit();
                        editor.putString("dbuniv", dbuniv);
                        editor.putString("dbdate", result.getText());
                        editor.commit();
                    }

                    AppSession.getInstance().getSemesterInfo().forceReload = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure falls back to the null-result path, which shows the reconnect
                    // dialog.
                    onResult(null);
                }
            }
        } else if (result.code == 509) {
            AlertDialogBuilder dialog2 = AlertDialogBuilder.create(this.activity, result.getText());
            dialog2.show();
            dialog2.callback = new ActionHandler(26, this);
        }
    }

    public void onDialogResult(int result) {
        if (1 == result) {
            // active is cleared before finishAndRemoveTask and System.exit(0) end the task and the
            // process; other results do nothing.
            AppSession.getInstance().getSemesterInfo().active = false;
            this.activity.finishAndRemoveTask();
            System.exit(0);
        }

    }
}
