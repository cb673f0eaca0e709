/*
 * Static wrappers that call Android framework methods directly on the objects passed in: the
 * AppOpsManager service lookup, permission requests, StaticLayout.Builder line and direction
 * settings, scroll indicators and popup transitions.
 */
package app.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class ApiCompat {
    public static Object getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /**
     * The request code comes first here but is passed last to Activity.requestPermissions.
     */
    public static void requestPermissions(int i, Activity activity, String[] strArr) {
        activity.requestPermissions(strArr, i);
    }

    public static void applyMaxLines(StaticLayout.Builder builder, int i) {
        builder.setMaxLines(i);
    }

    public static void applyTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }

    public static void applyScrollIndicators(ViewGroup viewGroup, int i) {
        // The mask 3 covers the top (1) and bottom (2) indicator bits, so only those two are set
        // from i.
        viewGroup.setScrollIndicators(i, 3);
    }

    /**
     * Passing null removes the popup's enter transition.
     */
    public static void clearEnterTransition(PopupWindow popupWindow) {
        popupWindow.setEnterTransition(null);
    }

    public static void clearExitTransition(PopupWindow popupWindow) {
        popupWindow.setExitTransition(null);
    }
}
