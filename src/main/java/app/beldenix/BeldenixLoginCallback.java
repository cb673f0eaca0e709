package app.beldenix;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.background.ActionDispatcher;
import app.background.ActionDispatcher2;
import app.basket.CallbackHolder;
import app.security.AppConfig;
import app.security.BaseActivity;
import app.ui.ApiCompat;
import app.dialog.AlertDialogBuilder;
import app.handler.Callback;
import app.model.BaseItem;
import app.callback2.NetFunnelListener;
import app.permission.PermissionRequestValidator;
import app.permission.PermissionResultCallback;
import app.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class BeldenixLoginCallback implements NetFunnelListener, Callback {
    public final BeldenixFragment fragment;
    public final String lectCode;
    public final String bunban;
    public final String extraParam;

    public BeldenixLoginCallback(BeldenixFragment fragment, String lectCode, String bunban, String extraParam) {
        this.fragment = fragment;
        this.lectCode = lectCode;
        this.bunban = bunban;
        this.extraParam = extraParam;
    }

    @Override
    public void onBlocked() {
        AppUtil.showAlert(AppConfig.actionHandler, this.fragment.activity,
                AppConfig.actionHandler.getText("alert_title_netfunnel_block"));
    }

    @Override
    public void onResult(BaseItem item) {
        AlertDialogBuilder builder = null;
        ((BaseActivity) this.fragment.activity).hideProgress();
        this.fragment.ticket = null;
        if (item == null) {
            AlertDialogBuilder retryDialog = AlertDialogBuilder.create(this.fragment.activity,
                    AppConfig.actionHandler.getText("alert_msg_07"));
            retryDialog.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            retryDialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            retryDialog.callback = new ResultDispatcher(14, this);
            retryDialog.show();
        } else if (item.code == 999) {
            AlertDialogBuilder blockDialog = AlertDialogBuilder.create(this.fragment.activity, item.getText());
            blockDialog.show();
            blockDialog.callback = new ActionDispatcher(15, this);
        } else if (item.code == 300) {
            String[] answers = item.getText().split("@");
            String title;
            if (answers.length > 0) {
                title = answers[0];
                this.fragment.nextUrl = item.getText().replace(title + "@", "");
            } else {
                title = "";
            }
            if ("".equals(title)) {
                this.fragment.openReBeldenixWeb(this.lectCode, this.bunban);
            } else {
                builder = AlertDialogBuilder.create(this.fragment.activity, title);
                builder.show();
            }
        } else if (item.code == 301) {
            String[] answers = item.getText().split("@");
            String title = "";
            if (answers.length > 0) {
                title = answers[0];
                this.fragment.nextUrl = item.getText().replace(title + "@", "");
            }
            AlertDialogBuilder confirmDialog = AlertDialogBuilder.create(this.fragment.activity, title);
            confirmDialog.setPositiveText(AppConfig.actionHandler.getText("text_ok"));
            confirmDialog.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            confirmDialog.callback = new ActionDispatcher2(13, this);
            confirmDialog.show();
        } else if (item.code == 118) {
            this.fragment.pendingTicket = item.getText();
            Intent intent = new Intent(this.fragment.activity, BeldenixMacro.class);
            if (this.fragment.t == null) {
                String message = "Fragment " + this.fragment + " not attached to Activity";
                throw new IllegalStateException(message);
            }
            // Starts the macro check screen for a result (request code 1) through the fragment manager's launcher
            androidx.fragment.app.y_2 fragmentManager = this.fragment.g();
            if (fragmentManager.t == null) {
                fragmentManager.n.getClass();
                throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
            }
            String who = this.fragment.f;
            androidx.fragment.app.x_2 launchInfo = new androidx.fragment.app.x_2();
            launchInfo.a = who;
            launchInfo.b = 1;
            fragmentManager.w.addLast(launchInfo);
            androidx.activity.result.c_2 launcher = fragmentManager.t;
            androidx.activity.c_2 registry = launcher.d;
            Activity hostActivity = registry.f;
            androidx.activity.result.contract.ActivityResultContract contract = launcher.b;
            ActionDispatcher immediateResult = contract.getImmediateResult(hostActivity, intent);
            int requestCode = launcher.a;
            if (immediateResult != null) {
                new Handler(Looper.getMainLooper()).post(new androidx.activity.b(registry, requestCode, immediateResult, 0));
            } else {
                Intent launchIntent = contract.createIntent(intent);
                Bundle options;
                if (launchIntent.hasExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")) {
                    options = launchIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    launchIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                } else {
                    options = null;
                }
                if ("androidx.activity.result.contract.action.REQUEST_PERMISSIONS".equals(launchIntent.getAction())) {
                    String[] permissions = launchIntent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    if (permissions != null) {
                        ArrayList<String> missing = new ArrayList<>();
                        for (String permission : permissions) {
                            int myPid = android.os.Process.myPid();
                            int myUid = android.os.Process.myUid();
                            if (registry.f.checkPermission(permission, myPid, myUid) != 0) {
                                missing.add(permission);
                            }
                        }
                        if (!missing.isEmpty()) {
                            String[] requested = missing.toArray(new String[0]);
                            for (int i = 0; i < requested.length; i++) {
                                if (TextUtils.isEmpty(requested[i])) {
                                    String message = "Permission request for permissions " + Arrays.toString(requested)
                                            + " must not contain null or empty values";
                                    throw new IllegalArgumentException(message);
                                }
                            }
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (hostActivity instanceof PermissionRequestValidator) {
                                    ((PermissionRequestValidator) hostActivity).getClass();
                                }
                                ApiCompat.requestPermissions(requestCode, hostActivity, requested);
                            } else if (hostActivity instanceof PermissionResultCallback) {
                                new Handler(Looper.getMainLooper()).post(new androidx.activity.b(requestCode, hostActivity, requested));
                            }
                        }
                    }
                } else if ("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
                        .equals(launchIntent.getAction())) {
                    androidx.activity.result.f_2 senderRequest = (androidx.activity.result.f_2) launchIntent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST");
                    try {
                        hostActivity.startIntentSenderForResult(senderRequest.a, requestCode, senderRequest.b,
                                senderRequest.c, senderRequest.d, 0, options);
                    } catch (IntentSender.SendIntentException e) {
                        new Handler(Looper.getMainLooper()).post(new androidx.activity.b(registry, requestCode, e, 1));
                    }
                } else {
                    hostActivity.startActivityForResult(launchIntent, requestCode, options);
                }
            }
        } else {
            builder = AlertDialogBuilder.create(this.fragment.activity, item.getText());
            builder.show();
        }
        if (builder != null) {
            builder.callback = new CallbackHolder(this, item, 8);
        }
    }

    @Override
    public void onError() {
        BeldenixFragment.loadDetail(this.fragment, this.lectCode, this.bunban, this.extraParam);
    }

    @Override
    public void onPass() {
        BeldenixFragment.loadDetail(this.fragment, this.lectCode, this.bunban, this.extraParam);
    }
}
