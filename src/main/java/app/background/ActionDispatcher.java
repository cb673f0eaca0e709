/*
 * Bundles several unrelated callback roles in one class, and each interface method casts the
 * untyped owner to the object its role expects, so an instance works only through the methods that
 * match what it was built with. The type code is read only by onDialogResult, where it picks the
 * follow-up to run after an alert button. onResult reacts to a settings request by showing alerts
 * or returning to login, and it builds new dispatchers with itself as owner so a later dialog
 * answer can reach back to the activity. loadItems and queryByMode search lectures, the first in a
 * cached JSON document in shared preferences and the second by building a request URL and fetching
 * it.
 */
package app.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import app.basket.ResultHandler;
import app.callback.ActionHandler;
import app.callback.SettingsHandler;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.handler.Callback;
import app.handler.CachedLectureLoader;
import app.model.BaseItem;
import app.model.CartItem;
import app.model.ResultList;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.model.ServerList;
import app.beldenix.BeldenixLoginCallback;
import app.beldenix.Tab1ResponseHandler;
import app.beldenix.Tab2RequestCallback;
import app.beldenix.Tab3DetailCallback;
import app.beldenix.Tab3DetailSubmitCallback;
import app.beldenix.Tab4ListCallback;
import app.beldenix.Tab4WebJsBridge;
import app.beldenix.BeldenixTab2JsBridge;
import app.beldenix.BeldenixTab3JsBridge;
import app.util.AppUtil;

import k.m0;

import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.common.activity.main.SettingActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab2;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Sub;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionDispatcher implements DialogCallback, Callback, androidx.activity.result.b, j.w_2, m0, j.j_2 {
    /**
     * Selects the branch in onDialogResult. Values 0 and 1 run the same path, while 3 and any
     * value above 14 have no case of their own and fall to the default branch.
     */
    public final int type;
    /**
     * Untyped target whose runtime type must match the cast in whichever method is called, or that
     * method throws ClassCastException; for type 2 it is another ActionDispatcher whose own owner
     * is the SettingActivity.
     */
    public final Object owner;

    public ActionDispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Returns the named value, or null when the key is absent or getString throws, so every caller
     * has to null-check before using the result.
     */
    public static String getStringOrNull(final JSONObject jsonObject, final String s) {
        try {
            return jsonObject.getString(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Passes the menu to the owner's m method and ignores the boolean flag.
     */
    @Override
    public void a(j.l_2 menu, boolean b) {
        ((e.r_2) this.owner).m(menu);
    }

    @Override
    public boolean b(j.l_2 menu) {
        // Tells the window callback, when g supplies one, that the menu opened with feature id
        // 108; the method returns true whether or not a callback exists.
        Window.Callback callback = ((e.r_2) this.owner).g.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * Finds the menu's position by identity in the owner's list i, then queues a j.d_2 task
     * carrying the next list entry, or null when the menu is last, together with the item and the
     * menu. With three entries and the menu at index 1, values becomes entry 2; with the menu at
     * index 2, values stays null.
     */
    @Override
    public void c(j.l_2 menu, final j.n_2 item) {
        final j.f_2 popup = (j.f_2) this.owner;
        // A null token clears every pending callback and message on g, including work queued for
        // other menus, before anything new is scheduled.
        popup.g.removeCallbacksAndMessages(null);
        final ArrayList i = popup.i;
        final int size = i.size();
        j.e_2 values = null;
        int n = 0;
        // The labeled block acts as a search with a not-found default: a match breaks out with n
        // set to its index, and finishing the loop without one sets n to -1.
        search:
        {
            for (int index = 0; index < size; ++index) {
                if (menu == ((j.e_2) i.get(index)).b) {
                    n = index;
                    break search;
                }
            }
            n = -1;
        }
        // A menu missing from the list schedules nothing, although the clear above has already
        // run.
        if (n == -1) {
            return;
        }
        final int i2 = n + 1;
        if (i2 < i.size()) {
            values = (j.e_2) i.get(i2);
        }
        final j.d_2 delayed = new j.d_2(this, values, item, menu);
        final long uptimeMillis = SystemClock.uptimeMillis();
        // Posted 200 ms ahead on the uptime clock that postAtTime expects, with the menu as token,
        // so method i can cancel this exact task later.
        popup.g.postAtTime(delayed, menu, uptimeMillis + 200L);
    }

    /**
     * Every outcome first hides the progress indicator. A null item shows an alert with reconnect
     * and cancel buttons whose callback is a type-2 dispatcher owned by this one, so answering 1
     * logs the SettingActivity out.
     */
    @Override
    public void onResult(final BaseItem baseItem) {
        final SettingActivity activity = (SettingActivity) this.owner;
        activity.hideProgress();
        if (baseItem == null) {
            final ActionHandler f = AppConfig.actionHandler;
            final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, f.getText("alert_msg_07"));
            dialog.setPositiveText(f.getText("text_reconnect"));
            dialog.setNegativeText(f.getText("text_cancel"));
            dialog.callback = new ActionDispatcher(2, this);
            dialog.show();
            return;
        }
        // 999 and 201 both show the server text but attach different follow-up callbacks; 200
        // returns to login; any other code shows the text with no callback.
        switch (baseItem.code) {
            case 999: {
                final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, baseItem.getText());
                dialog.show();
                dialog.callback = new ActionDispatcher2(0, this);
                break;
            }
            case 200: {
                // Resets the shared session's semester success flag before navigating, so anything
                // that reads it afterwards sees false.
                AppSession.getInstance().getSemesterInfo().success = false;
                final Intent intent = new Intent(activity, LoginActivity.class);
                // Every return-to-login path in this class adds these same launch flags, and most
                // also finish the current activity so it does not stay beneath the login screen.
                intent.addFlags(603979776);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 201: {
                final AlertDialogBuilder dialog = AlertDialogBuilder.create(activity, baseItem.getText());
                dialog.show();
                dialog.callback = new SettingsHandler(28, this);
                break;
            }
            default: {
                AlertDialogBuilder.create(activity, baseItem.getText()).show();
            }
        }
    }

    /**
     * Does nothing beyond the cast and the getClass call, which still throw when the owner is not
     * an ActionMenuView or is null.
     */
    @Override
    public void e(final j.l_2 menu) {
        ((ActionMenuView) this.owner).getClass();
    }

    @Override
    public boolean f(j.l_2 menu, MenuItem menuItem) {
        // Returns false in every case, so the click is reported as unhandled; when z is set it
        // must be an ActionDispatcher2 whose target is a Toolbar, or the casts throw.
        final ActionMenuView.OnMenuItemClickListener listener = ((ActionMenuView) this.owner).z;
        if (listener != null) {
            final Toolbar toolbar = (Toolbar) ((ActionDispatcher2) listener).target;
            toolbar.getClass();
        }
        return false;
    }

    @Override
    public void g(Object result) {
        // Matches an activity result to the oldest pending request on the owner's queue w. That
        // request's field a is the lookup key passed to c.j, and b goes to the fragment's h
        // together with both parts of the result.
        final androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;
        final androidx.fragment.app.y_2 fragmentManager = (androidx.fragment.app.y_2) this.owner;
        // pollFirst removes the entry, so each result uses up one pending request in first-in
        // order, even when the lookup below finds no fragment.
        result = fragmentManager.w.pollFirst();
        if (result == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        final String who = ((androidx.fragment.app.x_2) result).a;
        final androidx.fragment.app.l_2 fragment = fragmentManager.c.j(who);
        if (fragment != null) {
            fragment.h(((androidx.fragment.app.x_2) result).b, activityResult.a, activityResult.b);
            return;
        }
        // A missing fragment only produces a log line; the result is dropped, not kept for a
        // retry.
        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
    }

    /**
     * Calls G on the owner's s; the owner must be the androidx.fragment.app.o_2 it is cast to.
     */
    public void updateFragments() {
        final androidx.fragment.app.o_2 activity = (androidx.fragment.app.o_2) this.owner;
        activity.s.G();
    }

    /**
     * Runs the follow-up for the dialog button chosen by type. Every branch except 11 acts only
     * when n is 1 and otherwise returns without doing anything.
     */
    @Override
    public void onDialogResult(int n) {
        switch (this.type) {
            case 0: {
                // Types 0 and 1 are identical: both hand the owner's activity and code to
                // MainActivity.onConfirmed.
                if (1 == n) {
                    final MainResultHandler mainResultHandler = (MainResultHandler) this.owner;
                    MainActivity.onConfirmed(mainResultHandler.activity, mainResultHandler.code);
                    return;
                }
                return;
            }
            case 1: {
                if (1 == n) {
                    final MainResultHandler mainResultHandler2 = (MainResultHandler) this.owner;
                    MainActivity.onConfirmed(mainResultHandler2.activity, mainResultHandler2.code);
                    return;
                }
                return;
            }
            case 2: {
                if (1 == n) {
                    // Two-level owner: onResult built this dispatcher with itself as owner, and
                    // that dispatcher's owner is the SettingActivity being logged out.
                    SettingActivity.logout((SettingActivity) ((ActionDispatcher) this.owner).owner);
                    return;
                }
                return;
            }
            case 4: {
                if (1 == n) {
                    final SettingClickListener settingClickListener = (SettingClickListener) this.owner;
                    // Clears the saved language choice; commit writes synchronously, so the value
                    // is gone before the login screen opens below.
                    final SharedPreferences sharedPreferences = settingClickListener.activity.getSharedPreferences("SaveUserInfo", 0);
                    if (sharedPreferences != null) {
                        final SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("choiceLanguage", null);
                        edit.commit();
                    }
                    // Same reset of the session's semester success flag as onResult uses for code
                    // 200.
                    AppSession.getInstance().getSemesterInfo().success = false;
                    final SettingActivity activity = settingClickListener.activity;
                    final Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(603979776);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                return;
            }
            case 5: {
                if (1 == n) {
                    final Tab1ResponseHandler tab1ResponseHandler = (Tab1ResponseHandler) this.owner;
                    final String prefix = tab1ResponseHandler.packageName;
                    // The last argument joins the handler's packageName, treated as empty when
                    // null, with the tab activity's extra; a null packageName and an extra of X
                    // give X.
                    BeldenixActivityTab1.submitBasket((BeldenixActivityTab1) tab1ResponseHandler.owner, (CartItem) tab1ResponseHandler.certificates, tab1ResponseHandler.authority, (prefix != null ? prefix : "") + ((BeldenixActivityTab1) tab1ResponseHandler.owner).extra);
                    return;
                }
                return;
            }
            case 6: {
                if (1 == n) {
                    final Tab2RequestCallback tab2RequestCallback = (Tab2RequestCallback) this.owner;
                    // Repeats the lecture request with the stored tab, keyword and extra, passing
                    // null as the final argument.
                    BeldenixActivityTab2.requestLecture(tab2RequestCallback.tab, tab2RequestCallback.keyword, tab2RequestCallback.extra, null);
                    return;
                }
                return;
            }
            case 7: {
                if (1 == n) {
                    final BeldenixTab2JsBridge beldenixTab2JsBridge = (BeldenixTab2JsBridge) this.owner;
                    // Cases 7 to 10 and 13 share one pattern: open login from the owner's activity
                    // and then finish that activity.
                    final Intent intent2 = new Intent(beldenixTab2JsBridge.activity, LoginActivity.class);
                    intent2.addFlags(603979776);
                    beldenixTab2JsBridge.activity.startActivity(intent2);
                    beldenixTab2JsBridge.activity.finish();
                    return;
                }
                return;
            }
            case 8: {
                if (1 == n) {
                    final BeldenixTab3JsBridge beldenixTab3JsBridge = (BeldenixTab3JsBridge) this.owner;
                    final Intent intent3 = new Intent(beldenixTab3JsBridge.activity, LoginActivity.class);
                    intent3.addFlags(603979776);
                    beldenixTab3JsBridge.activity.startActivity(intent3);
                    beldenixTab3JsBridge.activity.finish();
                    return;
                }
                return;
            }
            case 9: {
                if (1 == n) {
                    final Tab3DetailCallback tab3DetailCallback = (Tab3DetailCallback) this.owner;
                    final Intent intent4 = new Intent(tab3DetailCallback.detail, LoginActivity.class);
                    intent4.addFlags(603979776);
                    tab3DetailCallback.detail.startActivity(intent4);
                    tab3DetailCallback.detail.finish();
                    return;
                }
                return;
            }
            case 10: {
                if (1 == n) {
                    final Tab3DetailSubmitCallback tab3DetailSubmitCallback = (Tab3DetailSubmitCallback) this.owner;
                    final Intent intent5 = new Intent(tab3DetailSubmitCallback.detail, LoginActivity.class);
                    intent5.addFlags(603979776);
                    tab3DetailSubmitCallback.detail.startActivity(intent5);
                    tab3DetailSubmitCallback.detail.finish();
                    return;
                }
                return;
            }
            case 11: {
                ((BeldenixActivityTab3Sub) this.owner).finish();
                return;
            }
            case 12: {
                if (1 == n) {
                    final ResultHandler resultHandler = (ResultHandler) this.owner;
                    final String prefix = (String) resultHandler.extra;
                    // Same prefix rule as type 5: a null extra on the handler becomes empty before
                    // the tab-4 activity's extra is appended.
                    BeldenixActivityTab4.deleteLecture((BeldenixActivityTab4) resultHandler.holder, (CartItem) resultHandler.payload, (String) resultHandler.context, (prefix != null ? prefix : "") + ((BeldenixActivityTab4) resultHandler.holder).extra);
                    return;
                }
                return;
            }
            case 13: {
                if (1 == n) {
                    final Tab4WebJsBridge tab4WebJsBridge = (Tab4WebJsBridge) this.owner;
                    final Intent intent6 = new Intent(tab4WebJsBridge.activity, LoginActivity.class);
                    intent6.addFlags(603979776);
                    tab4WebJsBridge.activity.startActivity(intent6);
                    tab4WebJsBridge.activity.finish();
                    return;
                }
                return;
            }
            case 14: {
                if (1 == n) {
                    final Tab4ListCallback tab4ListCallback = (Tab4ListCallback) this.owner;
                    final Intent intent7 = new Intent(tab4ListCallback.host.activity, LoginActivity.class);
                    intent7.addFlags(603979776);
                    // Unlike the activity-owned cases, the intent goes through host.q and the
                    // finish goes to whatever host.e() returns.
                    tab4ListCallback.host.q(intent7);
                    tab4ListCallback.host.e().finish();
                    return;
                }
                return;
            }
            default: {
                if (1 == n) {
                    // Reached for type 3 and for any type above 14; the owner must be the login
                    // callback, and its fragment is used the same way as the host in case 14.
                    final BeldenixLoginCallback beldenixLoginCallback = (BeldenixLoginCallback) this.owner;
                    final Intent intent8 = new Intent(beldenixLoginCallback.fragment.activity, LoginActivity.class);
                    intent8.addFlags(603979776);
                    beldenixLoginCallback.fragment.q(intent8);
                    beldenixLoginCallback.fragment.e().finish();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Cancels only the work posted with this menu as its token, which is the delayed task that c
     * scheduled for the same menu.
     */
    @Override
    public void i(final j.l_2 menu, j.n_2 item) {
        ((j.f_2) this.owner).g.removeCallbacksAndMessages(menu);
    }

    /**
     * Filters the cached lecture list stored under the key univ_language_outerDbmsData_s_s2, so
     * univ U, language L, s M and s2 P read U_L_outerDbmsData_M_P. A null equals skips the cache
     * and delegates to queryByMode with no selectParam. Any exception, such as unparsable cached
     * JSON, a missing lecture array, or a lecture without lectCd or lectName, makes the whole call
     * return null.
     */
    public ArrayList loadItems(final String equals, final String s, final String s2) {
        if (equals == null) {
            return this.queryByMode(equals, s, s2, null);
        }
        final ServerList serverList = AppSession.getInstance().getServerList();
        final SemesterInfoResponse semesterInfo = AppSession.getInstance().getSemesterInfo();
        serverList.findServer(semesterInfo.univ);
        final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        final ResultList list2 = new ResultList();
        try {
            final String string = semesterInfo.univ + "_" + AppConfig.language + "_" + "outerDbmsData" + "_" + s + "_" + s2;
            final SharedPreferences sharedPreferences = ((Context) this.owner).getSharedPreferences("SaveCacheLecture", 0);
            final JSONObject jsonObject = new JSONObject(sharedPreferences.getString(string, ""));
            getStringOrNull(jsonObject, "bunban");
            int value;
            try {
                // If AppUtil.toInt throws NumberFormatException, the count becomes 0 rather than
                // ending the load.
                value = AppUtil.toInt(getStringOrNull(jsonObject, "displayCount"));
            } catch (NumberFormatException ex) {
                value = 0;
            }
            list2.count = value;
            list2.text = getStringOrNull(jsonObject, "message");
            try {
                value = AppUtil.toInt(getStringOrNull(jsonObject, "code"));
            } catch (NumberFormatException ex2) {
                value = 0;
            }
            list2.code = value;
            getStringOrNull(jsonObject, "description");
            final JSONArray jsonArray = jsonObject.getJSONArray("lecture");
            // Both sides are uppercased, so the match ignores case: equals "math" matches a
            // lecture named "Applied Math".
            final String upperCase = equals.toUpperCase();
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                // Match only the part of the lecture code before any '&' or '@' suffix
                String s3 = getStringOrNull(jsonObject2, "lectCd");
                // For example, "ABC101&2@X" is cut at the '&' to "ABC101", and a code holding only
                // '@' is cut there instead.
                if (s3.indexOf("&") > -1) {
                    s3 = s3.substring(0, s3.indexOf("&"));
                }
                if (s3.indexOf("@") > -1) {
                    s3 = s3.substring(0, s3.indexOf("@"));
                }
                final String upperCase2 = getStringOrNull(jsonObject2, "lectName").toUpperCase();
                if (s3.toUpperCase().contains(upperCase) || upperCase2.contains(upperCase)) {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    // The stored code keeps the full lectCd with any suffix; only the match uses
                    // the trimmed form.
                    hashMap.put("code", getStringOrNull(jsonObject2, "lectCd"));
                    hashMap.put("code_disp", getStringOrNull(jsonObject2, "lectCd_disp"));
                    hashMap.put("name", getStringOrNull(jsonObject2, "lectName"));
                    hashMap.put("fgcolor", getStringOrNull(jsonObject2, "fgColor"));
                    hashMap.put("bgcolor", getStringOrNull(jsonObject2, "bgColor"));
                    String s4;
                    // skip_subject is normalized so the map never holds null for it, while the
                    // other values can still be null.
                    if ((s4 = getStringOrNull(jsonObject2, "skip_subject")) == null || "".equals(s4)) {
                        s4 = "";
                    }
                    hashMap.put("skip_subject", s4);
                    hashMap.put("fgcolor_dk", getStringOrNull(jsonObject2, "fgColor_dk"));
                    hashMap.put("bgcolor_dk", getStringOrNull(jsonObject2, "bgColor_dk"));
                    hashMap.put("upper_name", getStringOrNull(jsonObject2, "upper_name"));
                    list.add(hashMap);
                }
            }
            return list;
        } catch (Exception ex3) {
            return null;
        }
    }

    /**
     * Builds a search URL from the server matched to the session's university, a cached key and
     * the session's student fields, fetches it with CachedLectureLoader, and flattens the items
     * into maps with the same keys loadItems uses. Any exception is printed, and the list is
     * returned as far as it was built.
     */
    public ArrayList queryByMode(String s, String s2, String string, final String s3) {
        final String s4 = "";
        // A null search term becomes an empty string, so the equals parameter is still sent.
        if (s == null) {
            s = s4;
        }
        final ServerList serverList = AppSession.getInstance().getServerList();
        final SemesterInfoResponse semesterInfo = AppSession.getInstance().getSemesterInfo();
        final ServerConfig server = serverList.findServer(semesterInfo.univ);
        // The key comes from a separate cache entry named with outerDbmsKey instead of loadItems'
        // outerDbmsData, using the same university, language and argument layout; it keeps the
        // default when nothing is stored.
        final String string2 = semesterInfo.univ + "_" + AppConfig.language + "_" + "outerDbmsKey" + "_" + s2 + "_" + string;
        String string3 = s4;
        final SharedPreferences sharedPreferences = ((Context) this.owner).getSharedPreferences("SaveCacheLecture", 0);
        if (sharedPreferences != null) {
            string3 = sharedPreferences.getString(string2, "");
        }
        final String studHakgwa = semesterInfo.studHakgwa;
        final String studProf = semesterInfo.studProf;
        final String sbjtType = semesterInfo.sbjtType;
        final String hakgwaType = semesterInfo.hakgwaType;
        final String profType = semesterInfo.profType;
        final ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        try {
            // The parameter string first holds the page value and is then overwritten by the
            // growing URL. Parameters are added in a fixed order, page, mode, key, equals, then
            // the student and type fields, with selectParam only when s3 is non-null; only equals
            // goes through AppUtil.encode.
            string = ThemeSettings.buildUrl(server, ThemeSettings.deptCourseOuterUrl) + "&page=" + string;
            final StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append("&mode=");
            sb.append(s2);
            string = sb.toString();
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(string);
            sb2.append("&key=");
            sb2.append(string3);
            string = sb2.toString();
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(string);
            sb3.append("&equals=");
            sb3.append(AppUtil.encode(s));
            string = sb3.toString();
            final StringBuilder sb4 = new StringBuilder();
            sb4.append(string);
            sb4.append("&stud_hakgwa=");
            sb4.append(studHakgwa);
            string = sb4.toString();
            final StringBuilder sb5 = new StringBuilder();
            sb5.append(string);
            sb5.append("&stud_prof=");
            sb5.append(studProf);
            string = sb5.toString();
            final StringBuilder sb6 = new StringBuilder();
            sb6.append(string);
            sb6.append("&sbjt_type=");
            sb6.append(sbjtType);
            string = sb6.toString();
            final StringBuilder sb7 = new StringBuilder();
            sb7.append(string);
            sb7.append("&hakgwa_type=");
            sb7.append(hakgwaType);
            string = sb7.toString();
            final StringBuilder sb8 = new StringBuilder();
            sb8.append(string);
            sb8.append("&prof_type=");
            sb8.append(profType);
            string = sb8.toString();
            if (s3 != null) {
                final StringBuilder sb9 = new StringBuilder();
                sb9.append(string);
                sb9.append("&selectParam=");
                sb9.append(s3);
                string = sb9.toString();
            }
            s = string;
            final CachedLectureLoader loader2 = new CachedLectureLoader();
            loader2.context = (Context) this.owner;
            // The fetched object is cast to ResultList; any other type throws and ends in the
            // catch below.
            final ResultList list2 = (ResultList) loader2.fetch(s);
            final int displayCount = list2.count;
            // Code 999 short-circuits: the caller gets a one-element list holding errCode and
            // errMsg instead of lectures, so callers have to check for errCode.
            if (list2 != null && list2.code == 999) {
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("errCode", list2.code);
                hashMap.put("errMsg", list2.getText());
                list.add(hashMap);
                return list;
            }
            // Each item becomes one map, in the order getItem returns them, with the same key
            // names loadItems writes.
            if (list2.getSize() > 0) {
                for (int i = 0; i < list2.getSize(); ++i) {
                    final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                    hashMap2.put("code", list2.getItem(i).lectCd);
                    hashMap2.put("code_disp", list2.getItem(i).lectCdDisp);
                    hashMap2.put("name", list2.getItem(i).lectName);
                    hashMap2.put("fgcolor", list2.getItem(i).fgColor);
                    hashMap2.put("bgcolor", list2.getItem(i).bgColor);
                    hashMap2.put("skip_subject", list2.getItem(i).skipSubject);
                    hashMap2.put("fgcolor_dk", list2.getItem(i).fgColorDark);
                    hashMap2.put("bgcolor_dk", list2.getItem(i).bgColorDark);
                    hashMap2.put("upper_name", list2.getItem(i).upperName);
                    list.add(hashMap2);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
}
