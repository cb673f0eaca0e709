package app.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.I_2;

import app.basket.DataLoadTask;
import app.basket.ReadyCallback;
import app.basket.ResultHandler;
import app.dialog.DialogCallback;
import app.model.CartItem;
import kr.co.rennovel.common.view.SubSearchCallback;
import app.beldenix.ReBeldenixWebBridge;
import app.beldenix.BeldenixFragment;
import app.beldenix.BeldenixLoginCallback;
import app.beldenix.Tab1RequestCallback;
import app.beldenix.Tab1ResponseHandler;
import app.beldenix.Tab1WebBridge;
import app.beldenix.Tab2RequestCallback;
import app.beldenix.Tab3DetailSubmitCallback;
import app.beldenix.Tab4Callback;
import app.beldenix.Tab4ModifyJsBridge;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.SettingActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Sub;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;

public final class ActionDispatcher2 implements DialogCallback, SubSearchCallback, androidx.activity.result.b, CancellationSignal.OnCancelListener, ActionMenuView.OnMenuItemClickListener {
    public final int kind;
    public Object target;

    public ActionDispatcher2() {
        this.kind = 14;
    }

    public ActionDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSearch(int index, String query) {
        new DataLoadTask((BeldenixActivityTab3Sub) target, query).execute();
    }

    // 1: Wi-Fi, 2: mobile, 3: WiMAX, 4: lookup failed, 5: no active network
    public int getNetworkType() {
        int type;
        try {
            ConnectivityManager connManager = (ConnectivityManager) ((Context) target)
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager.getActiveNetworkInfo() != null) {
                NetworkInfo wifi = connManager.getActiveNetworkInfo();
                if (wifi.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = 1;
                } else if (wifi.getType() == 0) {
                    type = 2;
                } else if (wifi.getType() == 6) {
                    type = 3;
                } else {
                    type = 5;
                }
            } else {
                type = 5;
            }
        } catch (Exception e) {
            type = 4;
        }
        return type;
    }

    @Override
    public void onCancel() {
        ((I_2) target).d.a();
    }

    @Override
    public void g(Object o) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
        final androidx.fragment.app.y_2 fm = (androidx.fragment.app.y_2) target;
        final androidx.fragment.app.x_2 launchInfo = (androidx.fragment.app.x_2) fm.w.pollFirst();
        if (launchInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        final androidx.fragment.app.FragmentStore store = fm.c;
        final String who = launchInfo.a;
        final androidx.fragment.app.l_2 fragment = store.findByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager",
                    "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        fragment.h(launchInfo.b, result.a, result.b);
    }

    @Override
    public void onDialogResult(final int which) {
        switch (kind) {
            case 0:
                if (1 == which) {
                    SettingActivity settingActivity = (SettingActivity) ((ActionDispatcher) target).owner;
                    Intent intent = new Intent(settingActivity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    settingActivity.startActivity(intent);
                    settingActivity.finish();
                }
                break;
            case 1:
                if (1 == which) {
                    SettingClickListener listener = (SettingClickListener) target;

                    SharedPreferences pref = listener.activity
                            .getSharedPreferences("SaveUserInfo",
                                    Context.MODE_PRIVATE);
                    if (pref != null) {
                        SharedPreferences.Editor preEditor = pref.edit();
                        preEditor.putBoolean("timeRetry",
                                false);
                        preEditor.putBoolean("timeStart",
                                false);
                        preEditor.commit();
                    }
                    SettingActivity.logout(listener.activity);
                }
                break;
            case 2:
                if (1 == which) {
                    ReBeldenixWebBridge window = (ReBeldenixWebBridge) target;

                    Intent intent = new Intent(window.activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    window.activity.startActivity(intent);
                    window.activity.finish();
                }
                break;
            case 3:
                if (1 == which) {
                    BeldenixActivityTab1.loadLectures(((Tab1RequestCallback) target).tab);
                }
                break;
            case 4:
                if (1 == which) {
                    Tab1ResponseHandler handler = (Tab1ResponseHandler) target;
                    BeldenixActivityTab1.submitBasket((BeldenixActivityTab1) handler.owner, (CartItem) handler.certificates,
                            handler.authority, handler.packageName);
                }
                break;
            case 5:
                if (1 == which) {
                    Tab1WebBridge window = (Tab1WebBridge) target;

                    Intent intent = new Intent(window.activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    window.activity.startActivity(intent);
                    window.activity.finish();
                }
                break;
            case 6:
                if (1 == which) {
                    Tab2RequestCallback callback = (Tab2RequestCallback) target;
                    Intent intent = new Intent(callback.tab, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    callback.tab.startActivity(intent);
                    callback.tab.finish();
                }
                break;
            case 7:
                ((BeldenixActivityTab3) target).finish();
                break;
            case 8:
                if (1 == which) {
                    Tab3DetailSubmitCallback callback = (Tab3DetailSubmitCallback) target;

                    String extras = (callback.pendingExtra == null ? "" : callback.pendingExtra)
                            + callback.detail.extra;
                    BeldenixActivityTab3Detail.requestDetail(callback.detail, callback.pendingKey,
                            callback.pendingValue, extras);
                }
                break;
            case 10:
                if (1 == which) {
                    BeldenixActivityTab4.loadBeldenixList(((Tab4Callback) target).tab);
                }
                break;
            case 11:
                if (1 == which) {
                    ResultHandler handler = (ResultHandler) target;
                    BeldenixActivityTab4.deleteLecture((BeldenixActivityTab4) handler.holder,
                            (CartItem) handler.payload, (String) handler.context,
                            (String) handler.extra);
                }
                break;
            case 12:
                if (1 == which) {
                    Tab4ModifyJsBridge window = (Tab4ModifyJsBridge) target;

                    Intent intent = new Intent(window.activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    window.activity.startActivity(intent);
                    window.activity.finish();
                }
                break;
            default:
                if (1 == which) {
                    BeldenixLoginCallback callback = (BeldenixLoginCallback) target;
                    String extras = (callback.extraParam == null ? "" : callback.extraParam)
                            + callback.fragment.nextUrl;
                    BeldenixFragment.loadDetail(callback.fragment, callback.lectCode,
                            callback.bunban, extras);
                }
                break;
        }
    }
}
