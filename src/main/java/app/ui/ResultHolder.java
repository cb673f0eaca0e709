/*
 * Handles the server's answer to a login request made from LoginActivity. A null answer offers a
 * reconnect dialog. Codes 200 and 201 fill the SemesterInfoResponse with the values captured at
 * construction. Any response other than code 999 is stored in AppSession. On success, it writes
 * user, cache and server preferences, then either shows the server's message (201) or continues
 * with selectUniv. The second constructor reuses the same Object fields to hold the pieces of a
 * loading overlay window instead of login values.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.Serializable;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import callback.DialogListener;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.security.AppConfig;
import app.security.AppSession;
import app.dialog.AlertDialogBuilder;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.lib.util.SecretAES;

public final class ResultHolder implements Callback {

    /**
     * Fields are typed Object so both constructors can fill them with unrelated values; onResult
     * casts them back to LoginActivity and String, so it needs an instance built by the
     * seven-argument constructor.
     */
    public final Object activity;
    public final Object univKey;
    public final Object loginId;
    public final Object loginDomain;
    public final Object aesKey;
    public final Object saveIdFlag;
    /**
     * Holds a String from the login constructor or an int[2] from the overlay constructor; both
     * are Serializable.
     */
    public final Serializable savePwdFlag;

    public ResultHolder(LoginActivity activity, String univKey, String loginId,
                 String loginDomain, String aesKey, String saveIdFlag,
                 String savePwdFlag) {
        this.activity = activity;
        this.univKey = univKey;
        this.loginId = loginId;
        this.loginDomain = loginDomain;
        this.aesKey = aesKey;
        this.saveIdFlag = saveIdFlag;
        this.savePwdFlag = savePwdFlag;
    }

    @Override
    public void onResult(BaseItem result) {
        // The progress indicator is hidden before any branch, so it clears whatever the outcome.
        LoginActivity act = (LoginActivity) activity;
        act.hideProgress();
        // A null result is treated as a connection failure; the dialog's clicks go to
        // ActionHandler(23, this), and returning here leaves the session and preferences
        // untouched.
        if (result == null) {
            AlertDialogBuilder dlg = AlertDialogBuilder.create(act,
                    AppConfig.actionHandler.getText("alert_login_connect_error"));
            dlg.setPositiveText(AppConfig.actionHandler
                    .getText("text_reconnect"));
            dlg.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            dlg.callback = new ActionHandler(23, this);
            dlg.show();
            return;
        }
        SemesterInfoResponse response = (SemesterInfoResponse) result;
        // Codes 200 and 201 fill the response the same way and differ only at the end, where 201
        // also shows the server text; 999 shows the text and returns; any other code marks
        // failure.
        switch (response.code) {
            case 200:
                response.success = true;
                response.univ = ((String) univKey);
                response.encryptedId = ((String) loginId);
                response.loginDomain = ((String) loginDomain);
                response.failCount = "0";
                // univChanged is true only for a non-empty loginDomain that differs from
                // act.filler, e.g. null or "" gives false, and a value equal to filler gives
                // false.
                if (response.loginDomain == null
                        || "".equals(response.loginDomain))
                    response.univChanged = false;
                else if (response.loginDomain
                        .equals(act.filler))
                    response.univChanged = false;
                else
                    response.univChanged = true;

                try {
                    // If encrypt throws, the assignment never happens and encryptedPwd keeps its
                    // earlier value.
                    response.encryptedPwd = SecretAES.encrypt(
                            ((String) univKey),
                            ((String) aesKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 201:
                response.success = true;
                response.univ = ((String) univKey);
                response.encryptedId = ((String) loginId);
                response.loginDomain = ((String) loginDomain);
                response.failCount = "0";
                if (response.loginDomain == null
                        || "".equals(response.loginDomain))
                    response.univChanged = false;
                else if (response.loginDomain
                        .equals(act.filler))
                    response.univChanged = false;
                else
                    response.univChanged = true;

                try {
                    response.encryptedPwd = SecretAES.encrypt(
                            ((String) univKey),
                            ((String) aesKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Returns before AppSession is updated, so the previous session stays in place.
            case 999: {
                AlertDialogBuilder dlg = AlertDialogBuilder.create(
                        act, result.getText());
                dlg.show();
                dlg.callback = new DialogListener(23, this);
                return;
            }
            default:
                response.success = false;
                break;
        }
        // Reached for every code except 999, so a failed response also replaces the session.
        AppSession.getInstance().session = response;

        // Reads success back from the session just stored, which is true only for codes 200 and
        // 201.
        if (AppSession.getInstance().getSemesterInfo().success) {
            SharedPreferences pref = act.getSharedPreferences(
                    "SaveUserInfo", Context.MODE_PRIVATE);
            String encryptPwd;
            String decryptPwd;
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();

                // encryptPwd starts as the stored encryptedId and is then passed through
                // SecretAES.encrypt with univ as the first argument; if that throws, it keeps the
                // unencrypted id value.
                encryptPwd = AppSession.getInstance().getSemesterInfo().encryptedId;

                try {
                    encryptPwd = SecretAES.encrypt(
                            AppSession.getInstance().getSemesterInfo().univ,
                            encryptPwd);
                } catch (Exception e1) {
                    String a = AppConfig.language;
                }

                decryptPwd = "";

                try {
                    // decryptPwd receives encryptedPwd as it was set above, with no further
                    // decoding.
                    decryptPwd = AppSession.getInstance().getSemesterInfo().encryptedPwd;

                } catch (Exception e) {
                    String a = AppConfig.language;
                }

                editor.putString("univ", AppSession.getInstance().getSemesterInfo().univ);
                // saveIdFlag and savePwdFlag must be non-null, because equals is called on them;
                // when a flag is not "1", an empty string is stored and the boolean is false.
                editor.putString("id", ((String) saveIdFlag).equals("1") ? encryptPwd : "");
                editor.putBoolean("saveId", ((String) saveIdFlag).equals("1"));
                // When pwdSaveEnabled is false, the pwd and savePwd entries are not written, so
                // earlier saved values remain.
                if (act.pwdSaveEnabled == true) {
                    editor.putString("pwd", ((String) savePwdFlag).equals("1") ? decryptPwd : "");
                    editor.putBoolean("savePwd", ((String) savePwdFlag).equals("1"));
                }

                editor.putString("choiceLanguage", AppConfig.language);
                editor.putString("filler", AppSession.getInstance().getSemesterInfo().loginDomain);
                editor.putString("failCnt", AppSession.getInstance().getSemesterInfo().failCount);
                // commit writes synchronously on the calling thread, before the next preference
                // file is opened.
                editor.commit();
            }
            // Every successful login empties this file, so no cached lecture data survives it.
            pref = act.getSharedPreferences("SaveCacheLecture",
                    Context.MODE_PRIVATE);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();
            }

            // loginServer is dereferenced without a check, so univKey must match a server in
            // act.serverList.
            ServerConfig loginServer = act.serverList
                    .findServer(((String) univKey));
            // This file is opened through act.self rather than act.
            SharedPreferences pref1 = act.self
                    .getSharedPreferences("SaveUnivInfo",
                            Context.MODE_PRIVATE);
            if (pref1 != null) {
                SharedPreferences.Editor editor = pref1.edit();
                editor.putString("univCode",
                        loginServer.key);
                editor.putString("univeNm", loginServer.univName);
                editor.putString("serviceProtocol", loginServer.scheme);
                editor.putString("serviceURL", loginServer.host);
                editor.putString("servicePort", loginServer.port);
                editor.putString("contextRoot", loginServer.path);
                editor.putString("contextRootStatic", loginServer.id);
                editor.putString("logo", loginServer.name);
                editor.putString("univColor", loginServer.type);
                editor.putString("openYN", loginServer.description);
                editor.putString("openMsg", loginServer.status);
                editor.putString("engYN", loginServer.memo);
                editor.putString("univNm_en",
                        loginServer.label2);
                editor.putString("fastYN", loginServer.note);
                editor.putInt("nfCnt", loginServer.timeout);
                editor.putString("nfURL", loginServer.lang);
                editor.putString("nfYN", loginServer.locale);
                editor.putString("nfPage", loginServer.nfPage);
                editor.putString("nfSid", loginServer.nfSid);
                editor.putString("nfAid", loginServer.nfAid);
                editor.putString("appImage", loginServer.option);
                editor.putString("filler",
                        loginServer.group);
                editor.putString("ReleaseUrl", act.serverList.name);
                editor.putString("ReleaseVersion", act.serverList.filter);
                editor.putString("ReleaseAppUpdate", act.serverList.enabled);
                editor.putString("ReleaseUrlLog", act.serverList.userId);
                editor.putString("ReleaseUnivSelectYN",act.serverList.univSelectYn);
                editor.commit();
            }

            // For 201, the server text is shown with an OK button, and ClickDispatcher(26, this)
            // handles the click; otherwise login proceeds straight to selectUniv with the current
            // selection.
            if (response.code == 201) {
                AlertDialogBuilder dlg = AlertDialogBuilder.create(act,
                        result.getText());
                dlg.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                dlg.callback = new ClickDispatcher(26, this);
                dlg.show();

            } else {
                act.selectUniv(act.selectedUniv);
            }
        } else
            AlertDialogBuilder.create(act, result.getText())
                    .show();
    }

    /**
     * Builds a loading overlay. aesKey holds the window LayoutParams, saveIdFlag a Rect,
     * savePwdFlag and activity int[2] arrays, univKey the context, loginId the inflated k_loading
     * view and loginDomain its text view. Width and height -2 mean WRAP_CONTENT, format -3 is
     * PixelFormat.TRANSLUCENT, and flags 24 combine not-focusable (8) and not-touchable (16).
     */
    public ResultHolder(Context ctx) {
        aesKey = new WindowManager.LayoutParams();
        saveIdFlag = new android.graphics.Rect();
        savePwdFlag = new int[2];
        activity = new int[2];
        univKey = ctx;
        loginId = LayoutInflater.from(ctx).inflate(
                R.layout.k_loading, null);
        loginDomain = (TextView) ((View) loginId)
                .findViewById(R.id.text);
        ((WindowManager.LayoutParams) aesKey).setTitle(ResultHolder.class
                .getSimpleName());
        ((WindowManager.LayoutParams) aesKey).packageName = ctx
                .getPackageName();
        ((WindowManager.LayoutParams) aesKey).type = 1002;
        ((WindowManager.LayoutParams) aesKey).width = -2;
        ((WindowManager.LayoutParams) aesKey).height = -2;
        ((WindowManager.LayoutParams) aesKey).format = -3;
        ((WindowManager.LayoutParams) aesKey).windowAnimations = 2131623940;
        ((WindowManager.LayoutParams) aesKey).flags = 24;
    }
}
