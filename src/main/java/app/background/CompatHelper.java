/*
 * Static one-line wrappers that forward to framework setters on Configuration, MenuItem and
 * TextView, and that register an AppBroadcastReceiver on a MainActivity. Each passes its arguments
 * straight through and adds no checks of its own, so null handling and platform-level availability
 * are those of the called framework method.
 */
package app.background;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.widget.TextView;

import kr.co.rennovel.common.activity.main.MainActivity;

// 메뉴/텍스트뷰/설정/리시버 등록 API 호출 래퍼
public abstract class CompatHelper {
    /**
     * The value is written into the configuration as given, with no masking of its bits.
     */
    public static void setConfigColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setMenuNumericShortcut(MenuItem item, char key, int meta) {
        item.setNumericShortcut(key, meta);
    }

    public static void setMenuContentDescription(MenuItem item, CharSequence contentDescription) {
        item.setContentDescription(contentDescription);
    }

    public static void setMenuIconTintList(MenuItem item, ColorStateList iconTintList) {
        item.setIconTintList(iconTintList);
    }

    public static void setMenuIconTintMode(MenuItem item, PorterDuff.Mode iconTintMode) {
        item.setIconTintMode(iconTintMode);
    }

    public static void setMenuTooltip(MenuItem item, CharSequence tooltipText) {
        item.setTooltipText(tooltipText);
    }

    public static void setMenuAlphabeticShortcut(MenuItem item, char key, int meta) {
        item.setAlphabeticShortcut(key, meta);
    }

    public static void setTextAutoSizePresets(TextView textView, int[] presetSizes) {
        // The unit argument is fixed at 0 here and in setTextAutoSizeUniform, so callers cannot
        // choose the unit their sizes are read in.
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }

    public static void setTextAutoSizeUniform(TextView textView, int minSize, int maxSize, int granularity) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, granularity, 0);
    }

    public static void setTextFontVariation(TextView textView, String fontVariationSettings) {
        textView.setFontVariationSettings(fontVariationSettings);
    }

    public static void registerReceiverCompat(MainActivity ctx, AppBroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver,
        // so only the app itself and the system can trigger it.
        ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
