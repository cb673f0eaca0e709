/*
 * Receives the result of a server request started from MainActivity. It hides the progress
 * indicator, then either opens the next screen or shows an alert. All four modes share one branch
 * shape: a null result offers reconnect or cancel, code 999 shows the result text with a callback,
 * 200 opens a screen, 201 shows an OK dialog with a callback, and any other code shows the text
 * alone. The modes differ in the screen opened and in which callback objects are wired to each
 * dialog, each built with this handler.
 */
package app.background;

import android.content.Intent;

import kr.co.rennovel.common.activity.basket.BasketActivity;
import kr.co.rennovel.common.activity.core.CoreActivity;
import kr.co.rennovel.common.activity.core.SpareActivity;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivity;

import app.model.BaseItem;
import app.handler.Callback;
import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.security.AppConfig;
import app.dialog.AlertDialogBuilder;

public final class MainResultHandler implements Callback {
    public final int code;
    public final MainActivity activity;
    public final int mode;

    public MainResultHandler(MainActivity activity, int code, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResult(BaseItem result) {
        switch (this.mode) {
            case 0:
                // Progress is hidden first on every path, including a null result, so no branch
                // leaves the indicator up.
                activity.hideProgress();
                // A null result gets a reconnect/cancel dialog with the alert_msg_07 text, and its
                // callback decides what to do next.
                if (result == null) {
                    AlertDialogBuilder dialog2 = AlertDialogBuilder.create(this.activity, AppConfig.actionHandler.getText("alert_msg_07"));
                    dialog2.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
                    dialog2.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                    dialog2.callback = new SettingsHandler(24, this);
                    dialog2.show();
                } else if (result.code == 999) {
                    AlertDialogBuilder dialog2 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog2.show();
                    dialog2.callback = new ClickDispatcher(27, this);
                } else if (result.code == 200) {
                    // Mode 0 opens SpareActivity without calling loadMainData, unlike the other
                    // three modes.
                    Intent intent = new Intent(this.activity, SpareActivity.class);
                    activity.startActivity(intent);
                } else if (result.code == 201) {
                    AlertDialogBuilder dialog2 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog2.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                    dialog2.callback = new ActionHandler(25, this);
                    dialog2.show();
                } else {
                    AlertDialogBuilder dialog2 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog2.show();
                }
                break;
            case 1:
                activity.hideProgress();
                if (result == null) {
                    AlertDialogBuilder dialog21 = AlertDialogBuilder.create(this.activity, AppConfig.actionHandler.getText("alert_msg_07"));
                    dialog21.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
                    dialog21.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                    dialog21.callback = new ClickDispatcher(29, this);
                    dialog21.show();
                } else if (result.code == 999) {
                    AlertDialogBuilder dialog21 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog21.show();
                    dialog21.callback = new ActionHandler(27, this);
                } else if (result.code == 200) {
                    // Mode 1 calls loadMainData before starting CoreActivity; mode 2 does the same
                    // for BasketActivity and the default mode for BeldenixActivity.
                    activity.loadMainData();
                    Intent intent = new Intent(this.activity, CoreActivity.class);
                    activity.startActivity(intent);
                } else if (result.code == 201) {
                    AlertDialogBuilder dialog21 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog21.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                    // Each handler's first argument differs by mode and branch. For example, 201
                    // uses ActionHandler 25 in mode 0 but SettingsHandler 25, 26 and 27 in mode 1,
                    // mode 2 and the default mode. No pairing of handler class and number repeats
                    // in this method.
                    dialog21.callback = new SettingsHandler(25, this);
                    dialog21.show();
                } else {
                    AlertDialogBuilder dialog21 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog21.show();
                }
                break;
            case 2:
                activity.hideProgress();
                if (result == null) {
                    AlertDialogBuilder dialog22 = AlertDialogBuilder.create(this.activity, AppConfig.actionHandler.getText("alert_msg_07"));
                    dialog22.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
                    dialog22.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                    // Modes 2 and default route reconnect through ActionDispatcher with 0 and 1.
                    // Mode 0 uses SettingsHandler 24 and mode 1 uses ClickDispatcher 29.
                    dialog22.callback = new ActionDispatcher(0, this);
                    dialog22.show();
                } else if (result.code == 999) {
                    AlertDialogBuilder dialog22 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog22.show();
                    dialog22.callback = new ActionHandler(28, this);
                } else if (result.code == 200) {
                    activity.loadMainData();
                    Intent intent = new Intent(this.activity, BasketActivity.class);
                    activity.startActivity(intent);
                } else if (result.code == 201) {
                    AlertDialogBuilder dialog22 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog22.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                    dialog22.callback = new SettingsHandler(26, this);
                    dialog22.show();
                } else {
                    AlertDialogBuilder dialog22 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog22.show();
                }
                break;
            default:
                activity.hideProgress();
                if (result == null) {
                    AlertDialogBuilder dialog3 = AlertDialogBuilder.create(this.activity, AppConfig.actionHandler.getText("alert_msg_07"));
                    dialog3.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
                    dialog3.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
                    dialog3.callback = new ActionDispatcher(1, this);
                    dialog3.show();
                } else if (result.code == 999) {
                    AlertDialogBuilder dialog3 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog3.show();
                    dialog3.callback = new ActionHandler(29, this);
                } else if (result.code == 200) {
                    activity.loadMainData();
                    Intent intent = new Intent(this.activity, BeldenixActivity.class);
                    activity.startActivity(intent);
                } else if (result.code == 201) {
                    AlertDialogBuilder dialog3 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog3.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
                    dialog3.callback = new SettingsHandler(27, this);
                    dialog3.show();
                } else {
                    AlertDialogBuilder dialog3 = AlertDialogBuilder.create(this.activity, result.getText());
                    dialog3.show();
                }
        }

    }
}
