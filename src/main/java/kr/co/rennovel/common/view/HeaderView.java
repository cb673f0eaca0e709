/*
 * Builds an app header bar that inflates its own layout, colors it from AppConfig.settings using a
 * theme flag saved in SharedPreferences, and attaches HeaderClickListener instances to the back,
 * setting, timetable and home buttons. Callers then choose between an image icon and a text title
 * with setHeaderIcon or setTitle/setTitleWithSize. They toggle the icon, back and setting buttons
 * through setHeaderVisibility, and reach single views through prepareHomeButton and the getters.
 * The view references are found once in the constructor, and every later call reuses them.
 */
package kr.co.rennovel.common.view;

import app.security.AppConfig;

import app.basket.ResultHandler;


import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderView extends RelativeLayout {
  public View layoutView;

  public final ImageView headerBack;
  public final ImageView headerSetting;
  public final ImageView headerIcon;
  public final TextView headerIconText;
  public final ImageView headerTimetable;
  public final ImageView headerHome;

  /**
   * Plain value holder, set and read only through setBeldenixGbn and getBeldenixGbn; no other code
   * in this class reads it.
   */
  public String beldenixGbn;
  public final Context context;

  /**
   * Filled from the saved "theme" preference in the constructor, and stays false unless that
   * preference is true.
   */
  public boolean darkTheme = false;
  public HeaderView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutView = inflater.inflate(2131361831, this, true);

    RelativeLayout layout = (RelativeLayout) layoutView.findViewById(2131165306);

    // The theme choice is read from the "SaveUserInfo" preferences here, so changing it later only
    // affects headers built afterwards.
    SharedPreferences prefs = context.getSharedPreferences("SaveUserInfo", Context.MODE_PRIVATE);
    if (prefs != null) {
      darkTheme = prefs.getBoolean("theme", false);
    }

    // The light colors are read first and replaced by the _dk keys when darkTheme is set. A
    // missing or malformed color string makes Color.parseColor throw, and the header cannot be
    // constructed.
    String bgcolor = AppConfig.settings.getText("bgcolor_header");
    String fgcolor = AppConfig.settings.getText("fgcolor_header");
    if (darkTheme) {
      bgcolor = AppConfig.settings.getText("bgcolor_header_dk");
      fgcolor = AppConfig.settings.getText("fgcolor_header_dk");
    }
    layout.setBackgroundColor(Color.parseColor(bgcolor));

    headerIcon = (ImageView) layoutView.findViewById(2131165304);
    headerIconText = (TextView) layoutView.findViewById(2131165305);
    headerIconText.setTextColor(Color.parseColor(fgcolor));
    headerBack = (ImageView) layoutView.findViewById(2131165302);
    headerSetting = (ImageView) layoutView.findViewById(2131165307);
    headerTimetable = (ImageView) layoutView.findViewById(2131165308);
    headerHome = (ImageView) layoutView.findViewById(2131165303);

    // Images for four of the buttons are applied through ResultHandler with one key per button;
    // headerIcon is left for setHeaderIcon.
    ResultHandler.applyToView(context, headerBack, "btn_bak");
    ResultHandler.applyToView(context, headerSetting, "btn_set");
    ResultHandler.applyToView(context, headerTimetable, "btn_timetable");
    ResultHandler.applyToView(context, headerHome, "btn_home");

    headerBack.setOnClickListener(new HeaderClickListener(this, 0));
    headerSetting.setOnClickListener(new HeaderClickListener(this, 1));
    headerTimetable.setOnClickListener(new HeaderClickListener(this, 2));
    headerSetting.setOnClickListener(new HeaderClickListener(this, 3));
    headerHome.setOnClickListener(new HeaderClickListener(this, 4));
  }

  public void setBeldenixGbn(String beldenixGbn) {
    this.beldenixGbn = beldenixGbn;
  }

  public String getBeldenixGbn() {
    return this.beldenixGbn;
  }

  /**
   * Inflates another layout into this view next to the existing children. layoutView is replaced,
   * but the final button fields still point at the views found in the constructor.
   */
  @Deprecated
  public void  setChangeLayout(int layout) {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutView = inflater.inflate(layout, this, true);
  }

  /**
   * Switches the header to image mode: the icon is shown and the title text is removed from the
   * layout.
   */
  public void setHeaderIcon(int image) {
    headerIcon.setImageResource(image);
    headerIcon.setVisibility(View.VISIBLE);
    headerIconText.setVisibility(View.GONE);
  }

  public final void setTitle(String iconText, boolean showBack, boolean showSetting) {
    setTitleWithSize(iconText, showBack, showSetting, 18.0f);
  }

  /**
   * Text-mode counterpart of setHeaderIcon: the title is shown and the icon hidden through
   * setHeaderVisibility(false, ...). TextView.setTextSize treats size as scaled pixels, and a null
   * size fails on unboxing. setTitle passes 18.
   */
  public final void setTitleWithSize(String iconText, boolean showBack, boolean showSetting, Float size) {
    headerIconText.setVisibility(View.VISIBLE);
    headerIconText.setText(iconText);
    headerIconText.setTextSize(size);

    setHeaderVisibility(false, showBack, showSetting);
  }

  /**
   * Each flag maps to VISIBLE or GONE, so a hidden button gives up its space in the
   * RelativeLayout. The title text is not touched here.
   */
  public final void setHeaderVisibility(boolean showIcon, boolean showBack, boolean showSetting) {
    if(showIcon) {
      headerIcon.setVisibility(View.VISIBLE);
    } else {
      headerIcon.setVisibility(View.GONE);
    }
    if(showBack) {
      headerBack.setVisibility(View.VISIBLE);
    } else {
      headerBack.setVisibility(View.GONE);
    }
    if(showSetting) {
      headerSetting.setVisibility(View.VISIBLE);
    } else {
      headerSetting.setVisibility(View.GONE);
    }
  }

  /**
   * Stores num as the home button's tag, e.g. num 5 leaves Integer 5 in headerHome.getTag(). If
   * the timetable button is VISIBLE it becomes INVISIBLE and keeps its space; a GONE timetable
   * stays GONE. The home button is returned for the caller to configure further.
   */
  public final ImageView prepareHomeButton(int num) {
    headerHome.setTag(Integer.valueOf(num));
    if (headerTimetable.getVisibility() == View.VISIBLE) headerTimetable.setVisibility(View.INVISIBLE);
    return headerHome;
  }

  public ImageView getHeaderBack() {
    return headerBack;
  }

  public ImageView getHeaderIcon() {
    return headerIcon;
  }

  public TextView getHeaderIconText() {
    return headerIconText;
  }

  public ImageView getHeaderSetting() {
    return headerSetting;
  }

  public ImageView getHeaderTimetable() {
    return headerTimetable;
  }

}
