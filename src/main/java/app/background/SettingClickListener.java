/*
 * Handles clicks on the settings screen, where type chooses the behavior. Type 0 applies a light
 * or dark theme choice, and any other type reads an Integer tag from the clicked view to pick an
 * action. Tags 1 to 3 show a confirmation alert whose callback carries this listener onward, and
 * tag 0 compares the installed version with the server's to show either a current-version note or
 * an update prompt.
 */
package app.background;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.basket.CallbackHolder;
import app.callback.ActionHandler;
import app.callback.SettingsHandler;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;
import app.dialog.AlertDialogBuilder;

import kr.co.rennovel.common.activity.main.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public SettingClickListener(final SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int type = this.type;
        boolean b = true;
        switch (type) {
            default: {
                // The tag must be an Integer and is compared against 0, 1, 2 and 3 in turn; any
                // other value does nothing.
                final Integer n = (Integer) view.getTag();
                final SettingActivity activity = this.activity;
                if (n != 0) {
                    if (n != 1) {
                        if (n != 2) {
                            if (n == 3) {
                                final ActionHandler f = AppConfig.actionHandler;
                                final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, f.getText("alert_msg_27"));
                                dialog.setPositiveText(f.getText("text_ok"));
                                dialog.setNegativeText(f.getText("text_cancel"));
                                // A type-4 dispatcher owned by this listener: when the dialog
                                // reports 1, it clears the saved language, resets the session flag
                                // and returns to login.
                                dialog.callback = new ActionDispatcher(4, this);
                                dialog.show();
                            }
                        }
                        else {
                            final ActionHandler f2 = AppConfig.actionHandler;
                            final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, f2.getText("alert_msg_17"));
                            dialog.setPositiveText(f2.getText("text_ok"));
                            dialog.setNegativeText(f2.getText("text_cancel"));
                            dialog.callback = new SettingsHandler(29, this);
                            dialog.show();
                        }
                    }
                    else {
                        final ActionHandler f3 = AppConfig.actionHandler;
                        final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, f3.getText("alert_msg_16"));
                        dialog.setPositiveText(f3.getText("text_ok"));
                        dialog.setNegativeText(f3.getText("text_cancel"));
                        dialog.callback = new ActionDispatcher2(1, this);
                        dialog.show();
                    }
                }
                else {
                    final CallbackHolder clickListener = new CallbackHolder(activity.getApplicationContext());
                    final AppSession session = AppSession.getInstance();
                    final String currentVersion = clickListener.getAppVersion();
                    // The server list's filter field serves as the latest version. Equal strings
                    // show the up-to-date message with the installed version; otherwise the update
                    // dialog names the latest version.
                    final String latestVersion = session.getServerList().filter;
                    if (currentVersion.equals(latestVersion)) {
                        final ActionHandler f4 = AppConfig.actionHandler;
                        final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, f4.format("alert_msg_20_an", currentVersion));
                        dialog.show();
                    }
                    else {
                        final String updateUrl = session.getServerList().name;
                        final ActionHandler f5 = AppConfig.actionHandler;
                        final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, f5.format("alert_msg_19_an", latestVersion));
                        dialog.setPositiveText(f5.getText("text_update"));
                        // The server list's name value is handed to a CallbackHolder built with
                        // this listener and mode 4, to be used when the update button is chosen.
                        dialog.callback = new CallbackHolder(this, updateUrl, 4);
                        dialog.show();
                    }
                }
                return;
            }
            case 0: {
                // Only apply when the selected theme differs from the current one
                themeChange: {
                    // Dark off with Light checked, or dark on with Dark checked, breaks out and
                    // ends the method with no change. Dark off with Dark checked saves theme true,
                    // sets darkMode true and restarts.
                    if (!ThemeSettings.darkMode) {
                        final SettingActivity current = this.activity;
                        if (current.radbtnLight.isChecked()) {
                            break themeChange;
                        }
                    }
                    if (ThemeSettings.darkMode) {
                        if (this.activity.radbtnDark.isChecked()) {
                            break themeChange;
                        }
                    }
                    final SettingActivity activity2 = this.activity;
                    final SharedPreferences sharedPreferences = activity2.getSharedPreferences("SaveUserInfo", 0);
                    if (sharedPreferences != null) {
                        final SharedPreferences.Editor edit = sharedPreferences.edit();
                        // The saved flag and darkMode are both true exactly when Light is
                        // unchecked. darkMode is updated only when the preferences object exists;
                        // without it, only the restart happens.
                        edit.putBoolean("theme", !activity2.radbtnLight.isChecked());
                        if (activity2.radbtnLight.isChecked()) {
                            b = false;
                        }
                        ThemeSettings.darkMode = b;
                        edit.commit();
                    }
                    // Reopens the screen from its own launch intent with one extra flag and
                    // finishes the current instance, so the activity is recreated after the theme
                    // change.
                    final Intent intent = activity2.getIntent();
                    intent.addFlags(65536);
                    activity2.finish();
                    activity2.startActivity(intent);
                    return;
                }
            }
        }
    }
}
