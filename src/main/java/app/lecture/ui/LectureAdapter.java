/*
 * Shows each row map as one TextView made of the styled "code_disp" text, a space, and the styled
 * "name". A row's own foreground or background color value, when present, overrides the theme
 * color. The color keys, defaults and styles are all chosen once in the constructor from the
 * dark-mode flag.
 */
package app.lecture.ui;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Map;

public final class LectureAdapter extends ArrayAdapter {

    final public BaseActivity activity;
    final public int layoutId;
    final public String fgColorKey;
    final public String bgColorKey;
    public String fgColor;
    public String bgColor;
    final public String dispStyle;
    final public String nameStyle;

    public LectureAdapter(BaseActivity context, int layoutId) {
        super(context, layoutId);
        // The theme is read only here, so an adapter built before a theme change keeps the old
        // keys and colors.
        fgColorKey = ThemeSettings.darkMode ? "fgcolor_dk" : "fgcolor";
        bgColorKey = ThemeSettings.darkMode ? "bgcolor_dk" : "bgcolor";
        fgColor = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
        bgColor = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
        dispStyle = ThemeSettings.darkMode ? AppConfig.settings.getText("style_lecture_disp_dk") : AppConfig.settings.getText("style_lecture_disp");
        nameStyle = ThemeSettings.darkMode ? AppConfig.settings.getText("style_lecture_name_dk") : AppConfig.settings.getText("style_lecture_name");

        this.activity = context;
        this.layoutId = layoutId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TextView tv;
        // Local copies keep one row's override from carrying over into later rows.
        String fgColor = this.fgColor;
        String bgColor = this.bgColor;

		tv = (TextView) inflater.inflate(layoutId, parent, false);

		// A row color is used only if it is non-null, not blank and not the literal "null". A
		// missing "#" is added, so "FF0000" becomes "#FF0000".
		if (((Map) getItem(position)).get(fgColorKey) != null && !((String) ((Map) getItem(position)).get(fgColorKey)).trim().equals("null") && !((String) ((Map) getItem(position)).get(fgColorKey)).trim().equals("")) {
            fgColor = (String) ((Map) getItem(position)).get(fgColorKey);
            if (!(fgColor.startsWith("#"))) fgColor = "#" + fgColor;
        }

        if (((Map) getItem(position)).get(bgColorKey) != null && !((String) ((Map) getItem(position)).get(bgColorKey)).trim().equals("null") && !((String) ((Map) getItem(position)).get(bgColorKey)).trim().equals("")) {
            bgColor = (String) ((Map) getItem(position)).get(bgColorKey);
            if (!(bgColor.startsWith("#"))) bgColor = "#" + bgColor;
        }

        // The row map is kept as the tag so other code can read it from the view.
        tv.setTag(getItem(position));

        String code_disp = (String) ((Map) getItem(position)).get("code_disp");
        String name = (String) ((Map) getItem(position)).get("name");

        final SpannableStringBuilder displayOnly = AppUtil.applyStyle(dispStyle, Html.fromHtml(code_disp), null);
        // Only the name gets the foreground color. The display part is styled without one.
        final SpannableStringBuilder subjectOnly = AppUtil.applyStyle(nameStyle, Html.fromHtml(name), fgColor);

		tv.setText((Spanned) TextUtils.concat(displayOnly, " ", subjectOnly));
        // Color.parseColor throws IllegalArgumentException if the chosen background string is not
        // a color it can parse.
        tv.setBackgroundColor(Color.parseColor(bgColor));

        return tv;
    }

}
