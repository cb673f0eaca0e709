/*
 * Runnable that, on each run, casts its two stored objects as the current mode requires and
 * performs one small action: retrying the time check, a conditional removal, a field assignment,
 * unregistering lifecycle callbacks, a reflective stop call, passing a typeface on, or a default
 * forwarding call.
 */
package app.background;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import androidx.fragment.app.I_2;

import java.lang.reflect.Method;

import k.O;

import kr.co.rennovel.common.activity.main.MainActivity;

/**
 * Runnable that performs one of several small tasks, chosen by {@code mode}.
 */
public final class ActivityTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * The order is swapped here: the first parameter becomes argument and the second becomes
     * target.
     */
    public ActivityTask(Object obj, Object obj2, int i) {
        mode = i;
        target = obj2;
        argument = obj;
    }

    /**
     * The boolean only selects this overload and is not stored; the first parameter becomes target
     * and the second becomes argument.
     */
    public ActivityTask(Object obj, Object obj2, int i, boolean z) {
        mode = i;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 expects SharedPreferences in target and a MainActivity in argument. It
                // reloads the time check only when timeRetry is set, and that flag defaults to
                // false.
                if (((SharedPreferences) target).getBoolean("timeRetry", false)) {
                    MainActivity mainActivity = MainActivity.instance;
                    ((MainActivity) argument).loadTimeCheck();
                    return;
                }
                return;
            case 1:
                I_2 entry = (I_2) target;
                if (!entry.d.b()) {
                    ((androidx.fragment.app.h_2) argument).c.remove(entry.c);
                    return;
                }
                return;
            case 2:
                ((p.c_2) target).a = argument;
                return;
            case 3:
                ((Application) target).unregisterActivityLifecycleCallbacks((p.c_2) argument);
                return;
            case 4:
                try {
                    Object obj = target;
                    Object obj2 = argument;
                    // The three-argument method, which also passes a reason string, is preferred;
                    // the two-argument variant is used only when the first was not resolved.
                    Method method = p.d_2.d;
                    if (method != null) {
                        method.invoke(obj, obj2, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        p.d_2.e.invoke(obj, obj2, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e) {
                    // Only a RuntimeException of exactly that class whose message starts with
                    // "Unable to stop" is rethrown. Subclasses and other messages are swallowed,
                    // and any other throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable e2) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e2);
                    return;
                }
            case 5:
                ((O) argument).c((Typeface) target);
                return;
            default:
                ((w.b) ((androidx.fragment.app.c_2) argument).d).a(target);
                return;
        }
    }
}
