/*
 * Packs several unrelated callback roles into one class, chosen by which constructor ran: kind
 * records the role, and the untyped owner and payload fields hold that role's objects. Each method
 * casts them to the types its role expects, so it works only on a holder built for that role.
 * onDialogResult switches on kind to reach back into the screen callback in owner and uses the
 * BaseItem in payload to finish the screen on 200 or reopen the web flow on 300. onResult decides
 * whether cached login resources are current and either downloads them again or loads them from
 * disk before initNetFunnel. The path constructor with open, queryItems and close forms a
 * read-only SQLite lookup; the remaining constructors hold package info, a fragment callback list,
 * gradient stops or an animation.
 */
package app.basket;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.I_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.background.SettingClickListener;
import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;
import app.security.AppConfig;
import app.security.AppSession;
import app.dialog.AlertDialogBuilder;
import app.dialog.DialogCallback;
import app.handler.Callback;
import app.model.BaseItem;
import app.model.CartItem;
import app.model.SemesterInfoResponse;
import app.model.ServerConfig;
import app.beldenix.BeldenixLoginCallback;
import app.beldenix.Tab1ResponseHandler;
import app.beldenix.Tab2RequestCallback;
import app.beldenix.Tab3DetailSubmitCallback;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;

public final class CallbackHolder implements DialogCallback, Callback, v.a_2 {

    /**
     * Values set here are 9 (database), 10 (package info), 12 (animation), 13 (fragment callbacks)
     * and 15 (gradient). Callers pass dialog codes such as 0 through 7 to the three-argument
     * constructor.
     */
    public final int kind;
    /**
     * Not final, because open() replaces the null left by the path constructor with the opened
     * database.
     */
    public Object payload;
    public final Object owner;

    /**
     * Generic dialog form: BasketCallback, for example, passes (this, result, 0), so owner is the
     * screen callback and payload the server reply.
     */
    public CallbackHolder(Object _owner, Object _context, int kindCode) {
        kind = kindCode;
        owner = _owner;
        payload = _context;
    }

    /**
     * owner becomes the PackageInfo, or null when the lookup throws. payload keeps the context so
     * getPackageName can still answer.
     */
    public CallbackHolder(Context ctx) {
        kind = 10;
        payload = ctx;
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        owner = info;
    }

    /**
     * payload stays null until open() is called.
     */
    public CallbackHolder(String dbPath) {
        kind = 9;
        owner = dbPath;
    }

    @Override
    public void onResult(BaseItem result) {
        // Only valid on a holder whose owner is a LoginActivity and whose payload is a
        // ServerConfig.
        LoginActivity login = (LoginActivity)owner;
        if(result == null) {
            AlertDialogBuilder adb = AlertDialogBuilder.create(login, AppConfig.actionHandler.getText("alert_msg_07"));
            adb.setPositiveText(AppConfig.actionHandler.getText("text_reconnect"));
            adb.setNegativeText(AppConfig.actionHandler.getText("text_cancel"));
            // A missing reply offers reconnect or cancel; the choice is routed through
            // ActionHandler code 24 with this holder.
            adb.callback = new ActionHandler(24, this);
            adb.show();
        } else {
            if(result.code == 200) {

                // The empty defaults make a first run differ from the current values, so it always
                // takes the download branch.
                SharedPreferences sp = login.getSharedPreferences("SaveResourceInfo", Context.MODE_PRIVATE);
                String univCdD = "";
                String dateD = "";
                String keyD = "";
                if(sp != null) {
                    univCdD = sp.getString("resuniv", "");
                    dateD = sp.getString("resdate", "");
                    keyD = sp.getString("typekey", "");
                }

                String currKey = ((ServerConfig)payload).key;
                ServerConfig currentConfig = AppSession.getInstance().getServerList().findServer(currKey);
                String srcPath = login.getFilesDir().getAbsolutePath() + "/resource/images_enc.xml";
                File file = new File(srcPath);

                SemesterInfoResponse sInfo = AppSession.getInstance().getSemesterInfo();
                // With year Y, semester S and term T the key is "Y-S-T". A change in any part
                // forces a refresh.
                String compKey = sInfo.year + "-" + sInfo.semester + "-" + sInfo.term;

                // Resources are refreshed when the server key, the reply text stored as the
                // resource date, or the semester key differs from the saved value, or when the
                // image file is missing. Only when all four match are local files used.
                if(!(currKey.equals(univCdD)) ||
                        !(result.getText().equals(dateD)) ||
                        !(file.exists()) ||
                        !(keyD.equals(compKey))) {

                    // The new keys are saved with a synchronous commit before the download task is
                    // started.
                    if(sp != null) {
                        SharedPreferences.Editor editor = sp.edit();

                        editor.putString("resuniv", currKey);
                        editor.putString("resdate", result.getText());
                        editor.putString("typekey", compKey);

                        editor.commit();
                    }

                    // The task gets the server entry looked up by the current key, not the
                    // ServerConfig in payload itself.
                    DataLoadTask task = new DataLoadTask(login, currentConfig);
                    task.execute(new String[0]);
                } else {
                    if(file.exists()) {
                        // 로컬 리소스 파일 로드
                        AppConfig.dialogManager.mode = 2;
                        String dir = login.getFilesDir().getAbsolutePath() + "/resource/";
                        try {
                            // All four streams are opened before any load runs. A missing file
                            // among them jumps to the catch before any resource is loaded.
                            FileInputStream imageInput = new FileInputStream(new File(dir + "images_enc.xml"));
                            FileInputStream messageInput = new FileInputStream(new File(dir + "messages_enc.xml"));
                            FileInputStream configInput = new FileInputStream(new File(dir + "config_enc.xml"));
                            FileInputStream sqliteInput = new FileInputStream(new File(dir + "sqlite_enc.xml"));

                            AppUtil.loadImages(imageInput, AppConfig.dialogManager, true);
                            AppUtil.loadMessages(messageInput, AppConfig.actionHandler, true);
                            AppUtil.loadConfig(configInput, AppConfig.settings, true);
                            AppUtil.loadSqlite(sqliteInput, AppConfig.searchConfig, true);


                            login.loadConfigFile(false, "config", null);
                            login.loadConfigFile(false, "messages", null);
                            login.loadConfigFile(false, "sqlite", null);

                            login.initNetFunnel();
                        } catch(FileNotFoundException fnfe) {
                            fnfe.printStackTrace();
                            login.initNetFunnel();
                        }
                    } else {
                        login.initNetFunnel();
                    }
                }
            }
        }
    }

    @Override
    public void e() {
        // Cancels every signal that was registered for the removed entry.
        HashSet set = (HashSet) ((androidx.fragment.app.h_2) owner).f.remove((I_2) payload);
        // remove returns null when payload was not registered in the map, and then nothing is
        // signalled.
        if (set != null) {
            for (v.b signal : (HashSet<v.b>) set) {
                signal.a();
            }
        }
    }

    /**
     * Builds or reuses the mode wrapper for dismisser and tells the wrapped ActionMode.Callback
     * that the mode is destroyed. Only then does it clear the host's pending work and fields. It
     * ends by requesting insets on the host's view v.
     */
    public void onActionModeFinished(i.a_2 dismisser) {
        ResultHandler wrapper = (ResultHandler) payload;
        i.e_2 mode = wrapper.findOrCreateWrapper(dismisser);
        ((ActionMode.Callback) wrapper.payload).onDestroyActionMode(mode);
        e.r_2 host = (e.r_2) owner;
        if (host.r != null) {
            host.g.getDecorView().removeCallbacks(host.s_3);
        }
        if (host.q != null) {
            y.t_2 previous = host.t;
            // Any earlier t is stopped with b() before a new one replaces it, so host.t holds at
            // most one.
            if (previous != null) {
                previous.b();
            }
            y.t_2 vpa = y.p_2.a(host.q);
            vpa.a(0.0F);
            host.t = vpa;
            vpa.d(new e.l_2(2, this));
        }
        host.p_3 = null;
        View contentView = host.v;
        contentView.requestApplyInsets();
    }

    /**
     * Insets are requested before the wrapped callback runs. Its boolean answer is returned
     * unchanged.
     */
    public boolean onActionModePrepared(i.a_2 dismisser, j.l_2 listener) {
        View contentView = ((e.r_2) owner).v;
        contentView.requestApplyInsets();
        ResultHandler wrapper = (ResultHandler) payload;
        i.e_2 mode = wrapper.findOrCreateWrapper(dismisser);
        n.k_2 menus = (n.k_2) wrapper.holder;
        // Menus are cached per listener in holder: the first call for a listener builds a j.A_2
        // and stores it, and later calls reuse the same Menu.
        Menu menu = (Menu)menus.getOrDefault(listener, null);
        if (menu == null) {
            menu = new j.A_2((Context) wrapper.context, listener);
            menus.put(listener, menu);
        }
        return ((ActionMode.Callback) wrapper.payload).onPrepareActionMode(mode, menu);
    }

    @Override
	public void onDialogResult(int index) {
        switch(kind) {
            // From BasketCallback. Codes other than 200 and 300 close the dialog with no further
            // action, and index is ignored here as in every case except 4.
            case 0: {
                int resultCode = ((BaseItem)payload).code;
                BasketCallback basketCallback = (BasketCallback)owner;
                if (resultCode == 200) {
                    basketCallback.activity.finish();
                } else if (resultCode == 300) {
                    basketCallback.activity.openReBeldenixWeb(basketCallback.key, basketCallback.value);
                }
                return;
            }
            // Code 200 clears both input fields so a new entry can be typed. Code 300 reopens the
            // web page with the tab's stored id and extra.
            case 1: {
                int resultCode = ((BaseItem)payload).code;
                BasketTab2Callback tab2Cb = (BasketTab2Callback)owner;
                if (resultCode == 200) {
                    tab2Cb.tab.lectureCodeEdit.setText("");
                    tab2Cb.tab.bunbanEdit.setText("");
                } else if(resultCode == 300) {
                    tab2Cb.tab.openReBeldenixWeb(tab2Cb.tabId, tab2Cb.extra);
                }
                return;
            }
            case 2: {
                int resultCode = ((BaseItem)payload).code;
                RetryCallback retryCallback = (RetryCallback)owner;
                if (resultCode == 200) {
                    retryCallback.owner.e().finish();
                } else if (resultCode == 300) {
                    retryCallback.owner.reloadWith(retryCallback.lectCd, retryCallback.bunban);
                }
                return;
            }
            // Only button index 1 acts: payload is a URI string opened with ACTION_VIEW from the
            // listener's activity.
            case 4:
                if(1 == index) {
                    Uri uri = Uri.parse((String)payload);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    SettingClickListener sListener = (SettingClickListener)owner;
                    sListener.activity.startActivity(intent);
                }
                return;
            // Only code 300 acts. The cart item and authority come from the Tab1ResponseHandler in
            // owner.
            case 5:
                if(((BaseItem)payload).code == 300) {
                    Tab1ResponseHandler tab1Handler = (Tab1ResponseHandler)owner;
                    ((BeldenixActivityTab1)tab1Handler.owner).openReBeldenixWeb((CartItem) tab1Handler.certificates, tab1Handler.authority);
                }
                return;
            case 6:
                if(((BaseItem)payload).code == 300) {
                    Tab2RequestCallback tab2RequestCb = (Tab2RequestCallback)owner;
                    tab2RequestCb.tab.startReBeldenixWeb(tab2RequestCb.keyword, tab2RequestCb.extra);
                }
                return;
            case 7: {
                int resultCode = ((BaseItem)payload).code;
                Tab3DetailSubmitCallback tab3DetailCb = (Tab3DetailSubmitCallback)owner;
                if(resultCode == 200) {
                    tab3DetailCb.detail.finish();
                } else if(resultCode == 300) {
                    tab3DetailCb.detail.openReBeldenixWeb(tab3DetailCb.pendingKey, tab3DetailCb.pendingValue);
                }
                return;
            }
            // Reached by any kind without its own case, and it expects owner to be a
            // BeldenixLoginCallback.
            default: {
                int resultCode = ((BaseItem)payload).code;
                BeldenixLoginCallback loginCallback = (BeldenixLoginCallback)owner;
                if (resultCode == 200) {
                    loginCallback.fragment.e().finish();
                } else if (resultCode == 300) {
                    loginCallback.fragment.openReBeldenixWeb(loginCallback.lectCode, loginCallback.bunban);
                }
                return;
            }
        }
	}

    /**
     * payload is null before open(), so close() then only logs.
     */
    public void close() {
        Log.d("[DatabaseHelper]", "close");
        SQLiteClosable database = (SQLiteDatabase) payload;
        if (database != null) {
            database.close();
        }
    }

    /**
     * Must run before queryItems. A second call replaces payload without closing the earlier
     * database.
     */
    public void open() {
        Log.d("[DatabaseHelper]", "open");
        payload = SQLiteDatabase.openDatabase((String) owner, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * SQL and bind names are read from searchConfig under "select_" and "bind_" plus queryName, so
     * queryName "x" uses "select_x" and "bind_x". Bind names are "@"-separated, and an empty entry
     * means no arguments. A null or empty keyword becomes "%", which lets LIKE match every row.
     * Any exception ends the loop and returns the rows collected so far, possibly none.
     */
    public ArrayList queryItems(String keyword, String queryName, String extra) {
        String keywordValue = keyword;
        ArrayList list = new ArrayList<>();
        try {
            SettingsHandler queries = AppConfig.searchConfig;
            String sql = queries.getText("select_" + queryName);
            String bind = queries.getText("bind_" + queryName);
            String[] args = buildBindArgs(sql, "".equals(bind) ? null : bind.split("@"), keyword == null || "".equals(keyword) ? "%" : keywordValue, extra);
            Cursor cursor = ((SQLiteDatabase) payload).rawQuery(sql, args);
            ClickDispatcher config = AppConfig.settings;
            String fgColor = config.getText("fgcolor");
            String bgColor = config.getText("bgcolor");
            String fgColorDark = config.getText("fgcolor_dk");
            String bgColorDark = config.getText("bgcolor_dk");
            // The cursor starts before the first row, so moveToNext at the top of each pass
            // reaches rows 0 to count-1. Each row must have at least nine columns.
            for (int index = 0; cursor.getCount() > index; index++) {
                HashMap map = new HashMap<>();
                cursor.moveToNext();
                map.put("code", cursor.getString(0));
                map.put("code_disp", cursor.getString(1));
                map.put("name", cursor.getString(2));
                // Empty color columns fall back to the configured defaults.
                map.put("fgcolor", "".equals(cursor.getString(3)) ? fgColor : cursor.getString(3));
                map.put("bgcolor", "".equals(cursor.getString(4)) ? bgColor : cursor.getString(4));
                map.put("fgcolor_dk", "".equals(cursor.getString(5)) ? fgColorDark : cursor.getString(5));
                map.put("bgcolor_dk", "".equals(cursor.getString(6)) ? bgColorDark : cursor.getString(6));
                // Columns 7 and 8 are copied as stored, with no fallback.
                map.put("skip_subject", cursor.getString(7));
                map.put("upper_name", cursor.getString(8));
                list.add(map);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return list;
    }

    /**
     * Builds one argument per bind name, matched without regard to case and kept in the same
     * order. For bind names "SBJT_TYPE@LIKE" the result is [sbjtType, keyword]. LIKE, find_cd,
     * HAKGWA_CODE and PROF_CODE take the keyword, and the other named types come from the
     * session's semester info. Any unrecognised name takes extra when it is non-empty and
     * otherwise stays null. A null name array yields an empty array.
     */
    public static String[] buildBindArgs(String sql, String[] bindNames, String keyword, String extra) {
        SemesterInfoResponse info = AppSession.getInstance().getSemesterInfo();
        String subjectType = info.sbjtType;
        String hakgwaType = info.hakgwaType;
        String profType = info.profType;
        String studHakgwa = info.studHakgwa;
        String studProf = info.studProf;
        int index = 0;
        int count;
        if (bindNames == null) {
            count = 0;
        } else {
            count = bindNames.length;
        }
        String[] args = new String[count];
        for (; index < count; index++) {
            if ("SBJT_TYPE".equalsIgnoreCase(bindNames[index])) {
                args[index] = subjectType;
            } else if (!"LIKE".equalsIgnoreCase(bindNames[index]) && !"find_cd".equalsIgnoreCase(bindNames[index])) {
                if ("HAKGWA_CODE".equalsIgnoreCase(bindNames[index])) {
                    args[index] = keyword;
                } else if ("PROF_CODE".equalsIgnoreCase(bindNames[index])) {
                    args[index] = keyword;
                } else if ("STUD_HAKGWA".equalsIgnoreCase(bindNames[index])) {
                    args[index] = studHakgwa;
                } else if ("HAKGWA_TYPE".equalsIgnoreCase(bindNames[index])) {
                    args[index] = hakgwaType;
                } else if ("HAKGWA_CODE".equalsIgnoreCase(bindNames[index])) {
                    args[index] = keyword;
                } else if ("PROF_TYPE".equalsIgnoreCase(bindNames[index])) {
                    args[index] = profType;
                } else if ("STUD_PROF".equalsIgnoreCase(bindNames[index])) {
                    args[index] = studProf;
                } else if (extra != null && !"".equals(extra)) {
                    args[index] = extra;
                }
            } else {
                args[index] = keyword;
            }
        }
        return args;
    }

    /**
     * Falls back to the context's own package name when the lookup in the constructor failed.
     */
    public String getPackageName() {
        PackageInfo info = (PackageInfo) owner;
        if (info == null) {
            return ((Context) payload).getPackageName();
        }
        return info.packageName;
    }

    /**
     * Returns "none" when the package lookup failed.
     */
    public String getAppVersion() {
        PackageInfo info = (PackageInfo) owner;
        if (info == null) {
            return "none";
        }
        return info.versionName;
    }

    /**
     * Children pass true when they forward to a parent. payload is the list created empty by the
     * fragment-manager constructor. A CopyOnWriteArrayList iterator reads a snapshot, so entries
     * added during the dispatch are not seen. With an empty list the method only forwards.
     */
    public void dispatchOnFragmentActivityCreated(boolean onlyRecursive) {
        // Forward to the parent fragment's manager first, then to the registered callbacks.
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentActivityCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forward-then-scan shape as dispatchOnFragmentActivityCreated. The recursion stops where
     * a manager's p is null.
     */
    public void dispatchOnFragmentAttached(boolean onlyRecursive) {
        androidx.fragment.app.y_2 fragmentManager = (androidx.fragment.app.y_2) owner;
        AppCompatActivity context = fragmentManager.n.q;
        androidx.fragment.app.l_2 parent = fragmentManager.p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentAttached(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentCreated(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Forwards to the parent's k holder with true, then scans its own list exactly as the other
     * dispatch methods do.
     */
    public void dispatchOnFragmentDestroyed(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentDestroyed(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentDetached(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentDetached(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentPaused(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentPaused(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Pre-attach follows the same order: parent first, then this manager's list.
     */
    public void dispatchOnFragmentPreAttached(boolean onlyRecursive) {
        androidx.fragment.app.y_2 fragmentManager = (androidx.fragment.app.y_2) owner;
        AppCompatActivity context = fragmentManager.n.q;
        androidx.fragment.app.l_2 parent = fragmentManager.p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentPreAttached(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentPreCreated(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentPreCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentResumed(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentResumed(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * State-save dispatch forwards upward before its own list, like the other lifecycle events.
     */
    public void dispatchOnFragmentSaveInstanceState(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentSaveInstanceState(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentStarted(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentStarted(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentStopped(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentStopped(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchOnFragmentViewCreated(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentViewCreated(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Last of the dispatch methods; it forwards the view-destroyed event to the parent in the same
     * way.
     */
    public void dispatchOnFragmentViewDestroyed(boolean onlyRecursive) {
        androidx.fragment.app.l_2 parent = ((androidx.fragment.app.y_2) owner).p;
        if (parent != null) {
            parent.g().k.dispatchOnFragmentViewDestroyed(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) payload).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (onlyRecursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * owner is the manager whose p field decides whether the dispatch methods forward upward.
     */
    public CallbackHolder(androidx.fragment.app.y_2 fragmentManager) {
        kind = 13;
        payload = new CopyOnWriteArrayList<>();
        owner = fragmentManager;
    }

    /**
     * colors and positions are parallel lists. The array size comes from colors, so positions
     * needs at least that many entries. The elements must be Integer and Float; for example, [c1,
     * c2, c3] with [0f, 0.4f, 1f] gives three stops.
     */
    public CallbackHolder(ArrayList colors, ArrayList positions) {
        kind = 15;
        int size = colors.size();
        payload = new int[size];
        owner = new float[size];
        for (int index = 0; index < size; index++) {
            ((int[]) payload)[index] = (Integer) colors.get(index);
            ((float[]) owner)[index] = (Float) positions.get(index);
        }
    }

    /**
     * Two colors placed at the ends, 0 and 1.
     */
    public CallbackHolder(int startColor, int endColor) {
        kind = 15;
        payload = new int[]{startColor, endColor};
        owner = new float[]{0.0F, 1.0F};
    }

    /**
     * A null animation is rejected with IllegalStateException, so a built kind-12 holder of this
     * form always has a non-null payload.
     */
    public CallbackHolder(Animation animation) {
        kind = 12;
        payload = animation;
        owner = null;
        if (animation == null) {
            throw new IllegalStateException("Animation cannot be null");
        }
    }

    /**
     * Three colors with the center one at the midpoint, 0.5.
     */
    public CallbackHolder(int startColor, int centerColor, int endColor) {
        kind = 15;
        payload = new int[]{startColor, centerColor, endColor};
        owner = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * The Animator goes in owner and payload stays null, the reverse of the Animation form.
     */
    public CallbackHolder(Animator animator) {
        kind = 12;
        payload = null;
        owner = animator;
    }
}
