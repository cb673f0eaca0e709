/*
 * One callback class serving as dialog result callback, section listener, cancel listener,
 * activity-result callback and menu presenter callback, with behavior chosen by kind. Each entry
 * point casts target to the class that the creating code pairs with that kind. A kind built with a
 * different target type fails with ClassCastException. For dialog results, result 1 triggers the
 * branch's action: opening login, retrying a request or finishing. Result 3 closes the screen for
 * kinds 6 and 13, and kind 3 finishes for any result.
 */
package app.beldenix;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.I_2;

import java.util.ArrayList;
import java.util.Map;

import app.basket.ReadyCallback;
import app.basket.ResultHandler;
import app.dialog.DialogCallback;
import app.dialog.SectionListener;
import app.menu.SubDialogListener;
import app.widget.PopupPresenter;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab2;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Sub;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;
import kr.co.rennovel.common.activity.beldenix.BeldenixMacro;

public final class ResultDispatcher implements DialogCallback, SectionListener, CancellationSignal.OnCancelListener, androidx.activity.result.b, MenuPresenter.Callback {
    /**
     * Selects the branch inside each callback; any value without its own case falls to that
     * callback's default branch.
     */
    public final int kind;

    /**
     * The receiver of the action; its required type depends on kind and on which callback is
     * invoked.
     */
    public final Object target;

    public ResultDispatcher(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public void onCloseMenu(MenuBuilder dialogInterface, boolean z) {
        // When a submenu closes, its root menu is closed first. The close is then forwarded to the
        // presenter's own callback, if one is set.
        if (dialogInterface instanceof SubDialogListener) {
            ((SubDialogListener) dialogInterface).parent.getRoot().close(false);
        }
        MenuPresenter.Callback ally = ((PopupPresenter) this.target).callback;
        if (ally != null) {
            ally.onCloseMenu(dialogInterface, z);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder dialogInterface) {
        PopupPresenter s = (PopupPresenter) this.target;
        // Opening the presenter's own top menu is not forwarded and returns false. Any other menu
        // is treated as a submenu and forwarded, with false returned when no callback is set.
        if (dialogInterface == s.menu) {
            return false;
        }
        ((SubDialogListener) dialogInterface).item.getClass();
        MenuPresenter.Callback ally = s.callback;
        return ally != null ? ally.onOpenSubMenu(dialogInterface) : false;
    }

    @Override
    public void onSectionSelected(int type) {
        switch (kind) {
            case 5:
                {
                    BeldenixActivityTab3 s = (BeldenixActivityTab3) this.target;
                    // A negative position means the section has no row, so the current list
                    // selection is left unchanged.
                    int position = s.adapter.getPositionForSection(type);
                    if (position >= 0) {
                        s.listView.setSelection(position);
                        break;
                    }
                    break;
                }
            default:
                {
                    BeldenixActivityTab3Sub s = (BeldenixActivityTab3Sub) this.target;
                    int position = s.adapter.getPositionForSection(type);
                    if (position >= 0) {
                        s.listView.setSelection(position);
                        break;
                    }
                    break;
                }
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {
            // Kind 16 stops the target view's animation; every other kind expects an I_2 target.
            case 16:
                ((View) this.target).clearAnimation();
                break;
            default:
                ((I_2) this.target).d.a();
                break;
        }
    }

    @Override
    public void g(Object obj) {
        // Converts the permission-to-granted map into the array form of
        // onRequestPermissionsResult: true becomes 0 and false becomes -1. Example: {A=true,
        // B=false} gives permissions [A, B] and grantResults [0, -1], with keys and values read
        // from the same map.
        Map<String, Boolean> result = (Map) obj;
        String[] permissions = (String[]) result.keySet().toArray(new String[0]);
        ArrayList<Boolean> resultValues = new ArrayList(result.values());
        int[] grantResults = new int[resultValues.size()];
        for (int i = 0; i < resultValues.size(); i++) {
            grantResults[i] = resultValues.get(i).booleanValue() ? 0 : -1;
        }
        androidx.fragment.app.y_2 fm = (androidx.fragment.app.y_2) this.target;
        androidx.fragment.app.x_2 pendingRequest = (androidx.fragment.app.x_2) fm.w.pollFirst();
        // A null from pollFirst means no request is pending, so the result is dropped with only a
        // warning.
        if (pendingRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        androidx.fragment.app.FragmentStore fragmentStore = fm.c;
        String who = pendingRequest.a;
        androidx.fragment.app.l_2 fragment = fragmentStore.findByWho(who);
        // If no fragment matches the stored who string, the result is dropped with a warning and
        // nothing is delivered.
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onRequestPermissionsResult(pendingRequest.b, permissions, grantResults);
    }

    @Override
    public void onDialogResult(int type) {
        switch (kind) {
            case 8:
                if (1 == type) {
                    Intent loginIntent = new Intent(((Tab3DetailJsBridge) this.target).activity, LoginActivity.class);
                    loginIntent.addFlags(603979776);
                    ((Tab3DetailJsBridge) this.target).activity.startActivity(loginIntent);
                    ((Tab3DetailJsBridge) this.target).activity.finish();
                    break;
                }
                break;
            case 10:
                if (1 == type) {
                    Intent loginIntent = new Intent(((Tab4Callback) this.target).tab, LoginActivity.class);
                    loginIntent.addFlags(603979776);
                    ((Tab4Callback) this.target).tab.startActivity(loginIntent);
                    ((Tab4Callback) this.target).tab.finish();
                    break;
                }
                break;
            case 11:
                if (1 == type) {
                    Intent loginIntent = new Intent((BeldenixActivityTab4) ((ResultHandler) this.target).holder, LoginActivity.class);
                    loginIntent.addFlags(603979776);
                    ((BeldenixActivityTab4) ((ResultHandler) this.target).holder).startActivity(loginIntent);
                    ((BeldenixActivityTab4) ((ResultHandler) this.target).holder).finish();
                    break;
                }
                break;
            case 13:
                if (1 == type) {
                    // Result 1 reloads the list; result 3 closes the screen through finish
                    // instead.
                    BeldenixFragment.loadList(((Tab4ListCallback) this.target).host);
                    break;
                } else if (3 == type) {
                    ((Tab4ListCallback) this.target).host.e().finish();
                    break;
                }
                break;
            case 0:
                if (1 == type) {
                    ((ReBeldenixWebBridge) this.target).activity.finish();
                    break;
                }
                break;
            case 12:
                if (1 == type) {
                    ((Tab4ModifyJsBridge) this.target).activity.setResult(2);
                    ((Tab4ModifyJsBridge) this.target).activity.finish();
                    break;
                }
                break;
            case 14:
                if (1 == type) {
                    BeldenixLoginCallback beldenixLoginCallback = (BeldenixLoginCallback) this.target;
                    // Result 1 retries the detail load using the lecture code, bunban and extra
                    // parameter stored on the callback.
                    BeldenixFragment.loadDetail(beldenixLoginCallback.fragment, beldenixLoginCallback.lectCode, beldenixLoginCallback.bunban, beldenixLoginCallback.extraParam);
                    break;
                }
                break;
            case 1:
                if (1 == type) {
                    Tab1RequestCallback tab1RequestCallback = (Tab1RequestCallback) this.target;
                    Intent loginIntent = new Intent(tab1RequestCallback.tab, LoginActivity.class);
                    loginIntent.addFlags(603979776);
                    tab1RequestCallback.tab.startActivity(loginIntent);
                    tab1RequestCallback.tab.finish();
                    break;
                }
                break;
            case 2:
                if (1 == type) {
                    Tab1ResponseHandler tab1ResponseHandler = (Tab1ResponseHandler) this.target;
                    Intent loginIntent = new Intent((BeldenixActivityTab1) tab1ResponseHandler.owner, LoginActivity.class);
                    loginIntent.addFlags(603979776);
                    ((BeldenixActivityTab1) tab1ResponseHandler.owner).startActivity(loginIntent);
                    ((BeldenixActivityTab1) tab1ResponseHandler.owner).finish();
                    break;
                }
                break;
            default:
                // Reached by kind 15 from the macro check once the fail limit is hit. Besides
                // opening login, it toggles the soft keyboard before finishing the macro screen.
                if (1 == type) {
                    MacroClickHandler macroClickHandler = ((MacroClickHandler) this.target);
                    Intent loginIntent = new Intent(((BeldenixMacro) macroClickHandler.host).self, LoginActivity.class);
                    loginIntent.addFlags(603979776);
                    ((BeldenixMacro) macroClickHandler.host).startActivity(loginIntent);
                    ((InputMethodManager) ((BeldenixMacro) macroClickHandler.host).getSystemService("input_method")).toggleSoftInput(1, 0);
                    ((BeldenixMacro) macroClickHandler.host).finish();
                    break;
                }
                break;
            case 3:
                ((BeldenixActivityTab2) this.target).finish();
                break;
            case 4:
                // Paired with code 301 in Tab2RequestCallback. On result 1 the lecture request is
                // sent again with the same keyword and extra, plus the extraInfo parsed from that
                // response.
                if (1 == type) {
                    Tab2RequestCallback tab2RequestCallback = (Tab2RequestCallback) this.target;
                    BeldenixActivityTab2 beldenixActivityTab2 = tab2RequestCallback.tab;
                    BeldenixActivityTab2.requestLecture(beldenixActivityTab2, tab2RequestCallback.keyword, tab2RequestCallback.extra, beldenixActivityTab2.extraInfo);
                    break;
                }
                break;
            case 6:
                // Result 1 requests the list again; result 3 finishes the detail screen.
                if (1 == type) {
                    BeldenixActivityTab3Detail.requestList(((Tab3DetailCallback) this.target).detail);
                    break;
                } else if (3 == type) {
                    ((Tab3DetailCallback) this.target).detail.finish();
                    break;
                }
                break;
            case 7:
                // Result 1 resubmits the detail request with the key, value and extra held by the
                // submit callback.
                if (1 == type) {
                    Tab3DetailSubmitCallback submitCallback = (Tab3DetailSubmitCallback) this.target;
                    BeldenixActivityTab3Detail.requestDetail(submitCallback.detail, submitCallback.pendingKey, submitCallback.pendingValue, submitCallback.pendingExtra);
                    break;
                }
                break;
        }
    }
}
