/*
 * Handles the login screen's clicks, with one behavior per mode. The modes cover the save-ID and
 * save-password checkboxes, login validation with an optional language choice, opening
 * BeldenixFindWeb for the selected university, picking a language and logging in, hiding the
 * keyboard, and showing the university picker, whose clicks go to DialogClickListener mode 0.
 * State is read from and written to the LoginActivity and the shared AppConfig.language.
 */
package app.background;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

import app.security.AppConfig;
import app.security.ThemeSettings;
import app.dialog.AlertDialogBuilder;
import app.model.ServerConfig;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.BeldenixFindWeb;

// 로그인/선택 클릭 리스너 (주요 클릭 이벤트 핸들링)
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int mode;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity around = this.activity;
        String varName;
        CharSequence[] charSequenceArray;
        int i;
        Intent serverWindow;
        SharedPreferences sharedPref;
        switch (this.mode) {
            case 0:
                // When the clicked checkbox becomes checked, saveIdCheck is checked too;
                // unchecking changes nothing else.
                if (((CheckBox)view).isChecked()) {
                    around.saveIdCheck.setChecked(true);
                    return;
                }

                return;
            case 1:
                // While the language chooser is visible this button does nothing, and the
                // chooser's own clicks (mode 3) complete the login.
                if (around.languageLayout.getVisibility() != View.VISIBLE) {
                    varName = around.idEdit.getText().toString();
                    // The checks run in order: first no university selected, then a blank or
                    // whitespace-only ID. Each failure shows its own alert and stops.
                    if (around.selectedUniv == null) {
                        AlertDialogBuilder.create(around, AppConfig.actionHandler.getText("alert_msg_23")).show();
                    } else if (varName.trim().length() == 0) {
                        AlertDialogBuilder.create(around, AppConfig.actionHandler.getText("alert_msg_24")).show();
                    } else {
                        sharedPref = around.getSharedPreferences("SaveUserInfo", 0);
                        // Logs in at once only when a saved choiceLanguage exists and the typed ID
                        // equals decryptedId. Otherwise, a university whose memo is "Y" opens the
                        // language chooser, and any other university forces Korean before logging
                        // in.
                        if ((sharedPref != null ? sharedPref.getString("choiceLanguage", null) : null) != null && around.decryptedId != null && varName.equals(around.decryptedId)) {
                            around.login();
                        } else if (around.selectedUniv.memo.equals("Y")) {
                            around.languageLayout.setVisibility(View.VISIBLE);
                        } else {
                            AppConfig.language = "ko";
                            around.login();
                        }
                    }
                }

                return;
            case 2:
                // With no university selected, both extras are empty strings rather than null.
                varName = around.selectedUniv != null ? around.selectedUniv.key : "";
                String _group = around.selectedUniv != null ? around.selectedUniv.group : "";
                serverWindow = new Intent(around, BeldenixFindWeb.class);
                serverWindow.putExtra("univ", varName);
                serverWindow.putExtra("filler", _group);
                around.startActivity(serverWindow);
                return;
            case 3:
                // The languageArrow view selects English and every other view in this mode selects
                // Korean. Login is called before the chooser is hidden.
                if (view == around.languageArrow) {
                    AppConfig.language = "en";
                } else {
                    AppConfig.language = "ko";
                }

                around.login();
                around.languageLayout.setVisibility(View.GONE);
                return;
            case 4:
                ((InputMethodManager)around.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(around.pwdEdit.getWindowToken(), 0);
                return;
            case 5:
                if (around.languageLayout.getVisibility() != View.VISIBLE) {
                    // 빈 검색어로 거르므로 모든 항목이 목록에 들어감
                    ArrayList _univlist = new ArrayList<>();
                    for (ServerConfig server : (ArrayList<ServerConfig>) around.serverList.servers) {
                        if (server.univName.indexOf("") <= -1 && server.label2.toLowerCase().indexOf("".toLowerCase()) <= -1) {
                            continue;
                        }
                        _univlist.add(server);
                    }
                    around.univList = _univlist;
                    // An empty list shows a toast instead of a dialog.
                    if (_univlist.size() > 0) {
                        charSequenceArray = new Spanned[around.univList.size()];

                        for(i = 0; i < around.univList.size(); ++i) {
                            // Each item shows univName above label2 in smaller text. Item
                            // positions equal univList indexes, which is how DialogClickListener
                            // finds the chosen entry.
                            charSequenceArray[i] = Html.fromHtml("<small>" + ((ServerConfig)around.univList.get(i)).univName + "</small><br/><small><small>" + ((ServerConfig)around.univList.get(i)).label2 + "</small></small>");
                        }

                        // Passing this listener as the data object gives the dialog handler its
                        // route back to the activity.
                        around.dialogBuilder = new AlertDialog.Builder(around, ThemeSettings.dialogTheme).setItems(charSequenceArray, new DialogClickListener(0, this));
                        around.dialogBuilder.create();
                        around.dialogBuilder.show().getWindow().setGravity(17);
                    } else {
                        Toast.makeText(around.self, AppConfig.actionHandler.getText("alert_msg_22"), 0).show();
                    }
                }
                return;
            default:
                // When the clicked checkbox is cleared, savePwdCheck is cleared too; checking it
                // changes nothing else.
                if (!((CheckBox)view).isChecked()) {
                    around.savePwdCheck.setChecked(false);
                    return;
                }
                return;
        }
    }
}
