/*
 * Runs the login screen: it restores saved sign-in choices, styles the screen from style values,
 * checks the app version against a server minimum, and sends the login request. onCreate reads the
 * "SaveUserInfo" preferences and decrypts the saved id and password, using the saved server key as
 * the key. It then picks the selected ServerConfig, wires click listeners and may show an update
 * dialog. refreshTitle turns percentage style values into pixels and applies the light or dark
 * colors. selectUniv leads either to an HTTP image request or to initNetFunnel, which fills the
 * static NetFunnelClient fields before starting the wait queue; login builds the request URL from
 * the matching server entry.
 */
package kr.co.rennovel.common.activity.main;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;
import app.security.TouchInterceptListener;

import app.util.AppUtil;

import app.background.ClearIconTextWatcher;
import app.background.ClearIconTouchListener;
import app.background.LayoutListener;
import app.background.LoginClickListener;
import app.background.UrlDialogCallback;

import app.basket.CallbackHolder;
import app.basket.ResultHandler;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;

import app.callback2.NetFunnelClient;

import app.handler.HttpClient2;
import app.handler.LectureLoader;

import app.model.SemesterInfoResponse;
import app.model.ServerConfig;

import app.dialog.AlertDialogBuilder;

import app.ui.ResultHolder;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.util.ArrayList;

import kr.co.rennovel.lib.util.SecretAES;

public class LoginActivity extends BaseActivity {

  public static final int APP_MODE = 0;

  public Button loginButton;
  public TextView copyrightText;
  public RelativeLayout languageLayout;
  public ImageView languageTitle;
  public ImageView languageButton;
  public ImageView languageArrow;
  public TextView noticeText;
  public TextView noticeTitle;
  public View backgroundView;
  public View savedBoxLayout;
  public View noticeBox;
  public View filterView;
  /**
   * Server entry currently chosen: set in onCreate from the saved key (and group) or from the
   * first server, and read by login for its key and group.
   */
  public ServerConfig selectedUniv;
  public ArrayList univList;
  public AlertDialog.Builder dialogBuilder;
  public NetFunnelClient waitQueue;
  /**
   * Set only when the stored id decrypts without an exception; otherwise it keeps its previous
   * value.
   */
  public String decryptedId;
  /**
   * Copied from serverList.stylePath in onCreate; every AppUtil.getStyle lookup in this class
   * reads from this path.
   */
  public String appPath;
  public ViewGroup rootLayout;
  public LoginActivity activity;
  public ImageView logoImage;
  public TextView univText;
  public EditText idEdit;
  public EditText pwdEdit;
  public CheckBox saveIdCheck;
  public CheckBox savePwdCheck;
  /**
   * True only when the style value main/pwdSaveYN is "Y". It controls whether the saved password
   * is decrypted, whether the save-password checkbox is visible, and how refreshTitle lays out the
   * save-id checkbox.
   */
  public boolean pwdSaveEnabled = false;
  /**
   * Replaced in onCreate by the preference "filler", whose default there is null, so after
   * onCreate this can be null rather than empty.
   */
  public String filler = "";
  /**
   * Keeps the global layout listener from being registered twice on the root view's tree observer.
   */
  public boolean layoutListenerAdded = false;
  public final LayoutListener layoutListener = new LayoutListener(0, this);
  /**
   * Mode 2 of LoginClickListener; attached to the notice text only when serverList.noticeUrl is
   * set.
   */
  public final LoginClickListener noticeClickListener = new LoginClickListener(this, 2);
  /**
   * Mode 3 of LoginClickListener, shared by the language button and its arrow so both react the
   * same way.
   */
  public final LoginClickListener languageClickListener = new LoginClickListener(this, 3);

  @Override
  public final void onCreate(Bundle bndl) {
    // The content view is set before super.onCreate, so the views are already inflated when the
    // base class's onCreate runs.
    setContentView(2131361833);
    super.onCreate(bndl);
    this.activity = this;
    this.appPath = this.serverList.stylePath;

    ViewGroup layout = (ViewGroup) this.findViewById(2131165441);
    this.rootLayout = layout;
    if (!this.layoutListenerAdded) {
      layout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
      this.layoutListenerAdded = true;
    }
    this.rootLayout.setOnTouchListener(new TouchInterceptListener(1));

    this.waitQueue = new NetFunnelClient(this);

    String ss_univ = "";
    String ss_id = "";
    String ss_pw = "";
    String ss_filler = "";
    boolean ss_saveId = false;
    boolean ss_savePw = false;
    // Defaults when a key is absent: saveId is true, savePwd is false, and filler is null, so the
    // id is restored unless the user turned that off.
    SharedPreferences preferences = getSharedPreferences("SaveUserInfo", MODE_PRIVATE);
    if (preferences != null) {
      ss_univ = preferences.getString("univ", "");
      ss_id = preferences.getString("id", "");
      ss_pw = preferences.getString("pwd", "");
      ss_saveId = preferences.getBoolean("saveId", true);
      ss_savePw = preferences.getBoolean("savePwd", false);
      ss_filler = preferences.getString("filler", null);
      this.filler = ss_filler;

      // The dark-theme flag lives in the same preferences file and goes into the static
      // ThemeSettings.darkMode, which refreshTitle reads to pick colors.
      ThemeSettings.darkMode = preferences.getBoolean("theme", false);
    }

    this.logoImage = this.findViewById(2131165250);
    this.univText = this.findViewById(2131165498);
    this.idEdit = this.findViewById(2131165479);
    this.pwdEdit = this.findViewById(2131165484);
    this.saveIdCheck = this.findViewById(2131165263);
    this.loginButton = this.findViewById(2131165253);
    this.copyrightText = this.findViewById(2131165272);
    this.noticeTitle = this.findViewById(2131165483);
    this.noticeText = this.findViewById(2131165485);
    if (this.noticeText instanceof TextView) {
      this.noticeText.setMovementMethod(new ScrollingMovementMethod());
    }
    this.noticeText.setOnTouchListener(new TouchInterceptListener(2));
    this.loginButton.setContentDescription("login");

    this.languageLayout = this.findViewById(2131165333);
    this.languageButton = this.languageLayout.findViewById(2131165332);
    this.languageArrow = this.languageLayout.findViewById(2131165331);
    this.languageTitle = this.languageLayout.findViewById(2131165475);
    this.backgroundView = this.findViewById(2131165351);
    this.savedBoxLayout = this.findViewById(2131165392);
    this.noticeBox = this.findViewById(2131165368);
    this.filterView = this.findViewById(2131165249);
    ResultHandler.applyToView(this.activity, this.languageTitle, "title_language_top");
    this.idEdit.addTextChangedListener(new ClearIconTextWatcher(this, 0));
    this.idEdit.setOnTouchListener(new ClearIconTouchListener(this, 0));
    this.pwdEdit.addTextChangedListener(new ClearIconTextWatcher(this, 1));
    this.pwdEdit.setOnTouchListener(new ClearIconTouchListener(this, 1));
    this.languageButton.setOnClickListener(this.languageClickListener);
    this.languageArrow.setOnClickListener(this.languageClickListener);

    this.idEdit.setInputType(524433);
    this.savePwdCheck = findViewById(2131165264);
    // The fourth getStyle argument picks a variant group (null, "light", "dark" or "android");
    // here null is used for a plain yes/no setting.
    String pwdSaveYN = AppUtil.getStyle(appPath, "main", "pwdSaveYN", null);
    if ("Y".equals(pwdSaveYN)) {
      pwdSaveEnabled = true;
    } else {
      // INVISIBLE rather than GONE, so the checkbox keeps its space in the row.
      this.savePwdCheck.setVisibility(View.INVISIBLE);
    }
    if (this.serverList.noticeUrl != null) {
      this.noticeText.setOnClickListener(this.noticeClickListener);
    }

    ServerConfig item = null;
    int cnt = this.serverList.servers == null ? 0 : this.serverList.servers.size();
    // Finds the saved server entry. An entry with no group matches on key alone; an entry with a
    // group must also match the saved filler. Later matches overwrite earlier ones. Example: saved
    // univ "x" and filler "g2" with entries (x, g1) and (x, g2) selects (x, g2).
    for (int i = 0; i < cnt; i++) {
      if (this.serverList.servers.size() > i) {
        item = (ServerConfig) this.serverList.servers.get(i);
      } else {
        item = null;
      }

      String univ = ss_univ;

      if (univ != null && !univ.equals("null") && !univ.equals("")) {
        if (item.key.equals(univ)) {
          if (item.group == null) {
            selectedUniv = item;
            // English shows label2; every other language shows univName. The same rule is repeated
            // wherever univText is set.
            if (AppConfig.language.equals("en")) {
              univText.setText(item.label2);
            } else {
              univText.setText(item.univName);
            }
          } else {
            if (item.group.equals(ss_filler)) {
              selectedUniv = item;
              if (AppConfig.language.equals("en")) {
                univText.setText(item.label2);
              } else {
                univText.setText(item.univName);
              }
            }
          }
        }
      }
    }

    String decryptedPw = "";

    // Decryption runs only when both an id and a server key were saved, because the saved server
    // key is the decryption key. If it fails, ss_id keeps the stored text and decryptedId is not
    // set.
    if (!"".equals(ss_id) && !"".equals(ss_univ)) {
      try {
        ss_id = SecretAES.decrypt(ss_univ, ss_id);
        decryptedId = ss_id;
      } catch (Exception e) {
        // 복호화에 실패하면 저장된 값을 그대로 둔다
      }
      // The saved password is read only when password saving is enabled by style. A decryption
      // failure leaves it empty. It is filled in, and the box checked, only when the savePwd flag
      // was stored as true.
      if (this.pwdSaveEnabled) {
        try {
          decryptedPw = SecretAES.decrypt(ss_univ, ss_pw);
        } catch (Exception e) {
          decryptedPw = "";
        }
        if (ss_savePw) {
          this.pwdEdit.setText(decryptedPw);
          this.savePwdCheck.setChecked(true);
        }
      }
    }

    if (ss_saveId) {
      this.idEdit.setText(ss_id);
      this.saveIdCheck.setChecked(true);
    }

    String useAlias_YN = this.serverList.univSelectYn;
    // With server selection turned on, the picker is shown, and if no saved entry matched (or none
    // was saved) the first server becomes the selection. Example: a saved key that no longer
    // exists in servers leaves selectedUniv null, so entry 0 is used.
    if (null != useAlias_YN && useAlias_YN.equals("Y")) {
      this.univText.setVisibility(View.VISIBLE);
      if (ss_univ == null || ss_univ.equals("null") || ss_univ.equals("") || this.selectedUniv == null) {
        if (this.serverList.servers.size() > 0) {
          item = (ServerConfig) this.serverList.servers.get(0);
        } else {
          item = null;
        }
        selectedUniv = item;
        if (AppConfig.language.equals("en")) {
          univText.setText(item.label2);
        } else {
          univText.setText(item.univName);
        }
      }
    } else {
      this.univText.setVisibility(View.GONE);
    }

    // One LoginClickListener class serves all these views; the mode number (4, 5, 6, 0, 1) is what
    // tells the listener which view it is handling.
    this.backgroundView.setOnClickListener(new LoginClickListener(this, 4));
    this.univText.setOnClickListener(new LoginClickListener(this, 5));
    this.saveIdCheck.setOnClickListener(new LoginClickListener(this, 6));
    this.savePwdCheck.setOnClickListener(new LoginClickListener(this, 0));
    this.loginButton.setOnClickListener(new LoginClickListener(this, 1));

    CallbackHolder version = new CallbackHolder(getApplicationContext());
    AppSession versionCheck = AppSession.getInstance();
    String currVer = version.getAppVersion();
    // The minimum version comes from serverList.filter; the value "none" turns the version check
    // off.
    String minVersion = versionCheck.getServerList().filter;

    // The update dialog appears only when compareVersion(minVersion, currVer) returns exactly 1.
    if (!minVersion.equals("none") && AppUtil.compareVersion(minVersion, currVer) == 1) {
      String curVersion = versionCheck.getServerList().enabled;
      String url = versionCheck.getServerList().name;
      ActionHandler handler = AppConfig.actionHandler;
      AlertDialogBuilder builder = AlertDialogBuilder.create(this, handler.format("alert_msg_19_an", minVersion));
      builder.setPositiveText(handler.getText("text_update"));
      // When serverList.enabled is not "N" and compares as at least the current version, the
      // dialog has only the update button, with callback mode 0. Otherwise a cancel button is
      // added and mode 1 is used.
      if (curVersion != null && !curVersion.equals("N") && AppUtil.compareVersion(curVersion, currVer) >= 0) {
        builder.callback = new UrlDialogCallback(this, url, 0);
      } else {
        builder.setNegativeText(handler.getText("text_cancel"));
        builder.callback = new UrlDialogCallback(this, url, 1);
      }
      builder.show();
    }
  }

  @Override
  public final void refreshTitle() {
    final Resources res = getResources();
    final DisplayMetrics dm = res.getDisplayMetrics();
    // Full display size in pixels; every percentage style value below is scaled against these two
    // numbers.
    final int visibleHeight = dm.heightPixels;
    final int visibleWidth = dm.widthPixels;
    final String appPath = this.appPath;

    //입력창 공통 width 값 (화면 너비 대비 %)
    int width = AppUtil.toInt(AppUtil.getStyle(appPath, "main", "width", null));

    //background 영역 색상과 알파 값
    String focusBgColor = AppUtil.getStyle(appPath, "main", "bgColor", "light");
    String alpha = AppUtil.getStyle(appPath, "main", "alpha", "light");

    String fgColor = AppUtil.getStyle(appPath, "main", "fgColor", "light");
    String phcolor = AppUtil.getStyle(appPath, "main", "phColor", "light");
    AppUtil.getStyle(appPath, "main", "tintColor", "light");

    String holderId = AppUtil.getStyle(appPath, "main", "holderId", null);
    String holderPw = AppUtil.getStyle(appPath, "main", "holderPwd", null);
    String txtSavedId = AppUtil.getStyle(appPath, "main", "txtSavedId", null);
    String txtSavedPwd = AppUtil.getStyle(appPath, "main", "txtSavedPwd", null);
    String txtLogin = AppUtil.getStyle(appPath, "main", "txtLogin", null);
    String txtNotice = AppUtil.getStyle(appPath, "main", "txtNotice", null);
    String noticeContents = AppUtil.getStyle(appPath, "main", "noticeContents", null);
    String txtCopyright = AppUtil.getStyle(appPath, "main", "txtCopyright", null);

    String textBoxColor = AppUtil.getStyle(appPath, "textBox", "color", "light");
    String textBoxAlpha = AppUtil.getStyle(appPath, "textBox", "alpha", "light");
    String textBoxBdWidth = AppUtil.getStyle(appPath, "textBox", "border", "android");
    String textBoxBdRadius = AppUtil.getStyle(appPath, "textBox", "radius", "android");
    String textBoxLeftPdding = AppUtil.getStyle(appPath, "textBox", "leftPadding", "android");

    int logoTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "univIcon", "topMargin", "android"));
    int logoHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "univIcon", "height", "android"));
    int logoWidth = AppUtil.toInt(AppUtil.getStyle(appPath, "univIcon", "width", "android"));
    String logoAlpha = AppUtil.getStyle(appPath, "univIcon", "alpha", "light");

    int univBoxTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "univBox", "topMargin", "android"));
    int univBoxHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "univBox", "height", "android"));
    String univBoxFontSize = AppUtil.getStyle(appPath, "univBox", "fontSize", "android");

    int idboxTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "idBox", "topMargin", "android"));
    int idBoxHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "idBox", "height", "android"));
    String idBoxFontSize = AppUtil.getStyle(appPath, "idBox", "fontSize", "android");

    int pwdboxTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "pwdBox", "topMargin", "android"));
    int pwdBoxHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "pwdBox", "height", "android"));
    String pwdBoxFontSize = AppUtil.getStyle(appPath, "pwdBox", "fontSize", "android");

    int saveIdboxTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "savedBox", "topMargin", "android"));
    int saveIdBoxHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "savedBox", "height", "android"));
    int saveIdFontSize = AppUtil.toInt(AppUtil.getStyle(appPath, "savedBox", "fontSize", "android"));
    String savedBoxTintColor = AppUtil.getStyle(appPath, "savedBox", "tintColor", "light");

    AppUtil.toInt(AppUtil.getStyle(appPath, "savedBox", "topMargin", "android"));
    AppUtil.toInt(AppUtil.getStyle(appPath, "savedBox", "height", "android"));
    // Reads the same savedBox fontSize as saveIdFontSize, so both checkboxes always share one text
    // size.
    int savePwdFontSize = AppUtil.toInt(AppUtil.getStyle(appPath, "savedBox", "fontSize", "android"));

    int loginBtnTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "loginBtn", "topMargin", "android"));
    int loginBtnHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "loginBtn", "height", "android"));
    String loginBtnAlpha = AppUtil.getStyle(appPath, "loginBtn", "alpha", "android");
    String loginBtnTxtSize = AppUtil.getStyle(appPath, "loginBtn", "fontSize", "android");
    String loginBtnRadius = AppUtil.getStyle(appPath, "loginBtn", "radius", "android");
    String loginBtnFgColor = AppUtil.getStyle(appPath, "loginBtn", "fgColor", "light");
    String loginBtnBgColor = AppUtil.getStyle(appPath, "loginBtn", "bgColor", "light");
    String loginBtnClickColor = AppUtil.getStyle(appPath, "loginBtn", "clickColor", "light");
    // The login button text is always bold; no style value overrides it.
    String loginBtnFontBold = "bold";

    int noticeTitleTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "noticeTitle", "topMargin", "android"));
    int noticeTitleHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "noticeTitle", "height", "android"));
    String noticeTitleFontSize = AppUtil.getStyle(appPath, "noticeTitle", "fontSize", "android");
    String noticeTitleTintColor = AppUtil.getStyle(appPath, "noticeTitle", "tintColor", "light");

    int noticeBoxTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "noticeBox", "topMargin", "android"));
    int noticeBoxHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "noticeBox", "height", "android"));
    String noticeBoxRadius = AppUtil.getStyle(appPath, "noticeBox", "radius", "android");
    String noticeBoxFontSize = AppUtil.getStyle(appPath, "noticeBox", "fontSize", "android");
    String noticeBoxBgAlpha = AppUtil.getStyle(appPath, "noticeBox", "bgAlpha", "light");
    String noticeBoxFgColor = AppUtil.getStyle(appPath, "noticeBox", "fgColor", "light");
    String noticeBoxBgColor = AppUtil.getStyle(appPath, "noticeBox", "bgColor", "light");
    String noticeBoxBdColor = AppUtil.getStyle(appPath, "noticeBox", "bdColor", "light");
    String noticeBoxBdAlpha = AppUtil.getStyle(appPath, "noticeBox", "bdAlpha", "light");

    int filterTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "bgImage", "topMargin", "android"));
    int filterHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "bgImage", "height", "android"));
    int filterWidth = AppUtil.toInt(AppUtil.getStyle(appPath, "bgImage", "width", "android"));
    String filterAlpha = AppUtil.getStyle(appPath, "bgImage", "alpha", "light");

    int txaVersionTopMargin = AppUtil.toInt(AppUtil.getStyle(appPath, "copyRight", "topMargin", "android"));
    int txaVersionBoxHeight = AppUtil.toInt(AppUtil.getStyle(appPath, "copyRight", "height", "android"));
    String txaVersionBoxFontSize = AppUtil.getStyle(appPath, "copyRight", "fontSize", "android");
    String txaVersionBoxAlpha = AppUtil.getStyle(appPath, "copyRight", "alpha", "light");
    String txaVersionBoxFgColor = AppUtil.getStyle(appPath, "copyRight", "fgColor", "light");

    // Only colors and alphas have dark variants; margins, heights, widths and font sizes keep
    // their "android" values in both themes.
    if (ThemeSettings.darkMode) {
      //dark theme 인 경우 dark 설정 값을 적용한다.
      focusBgColor = AppUtil.getStyle(appPath, "main", "bgColor", "dark");
      alpha = AppUtil.getStyle(appPath, "main", "alpha", "dark");

      fgColor = AppUtil.getStyle(appPath, "main", "fgColor", "dark");
      phcolor = AppUtil.getStyle(appPath, "main", "phColor", "dark");
      AppUtil.getStyle(appPath, "main", "tintColor", "dark");
      textBoxColor = AppUtil.getStyle(appPath, "textBox", "color", "dark");
      textBoxAlpha = AppUtil.getStyle(appPath, "textBox", "alpha", "dark");

      logoAlpha = AppUtil.getStyle(appPath, "univIcon", "alpha", "dark");

      loginBtnFgColor = AppUtil.getStyle(appPath, "loginBtn", "fgColor", "dark");
      loginBtnBgColor = AppUtil.getStyle(appPath, "loginBtn", "bgColor", "dark");
      loginBtnClickColor = AppUtil.getStyle(appPath, "loginBtn", "clickColor", "dark");

      savedBoxTintColor = AppUtil.getStyle(appPath, "savedBox", "tintColor", "dark");

      noticeTitleTintColor = AppUtil.getStyle(appPath, "noticeTitle", "tintColor", "dark");

      noticeBoxBgAlpha = AppUtil.getStyle(appPath, "noticeBox", "bgAlpha", "dark");
      noticeBoxFgColor = AppUtil.getStyle(appPath, "noticeBox", "fgColor", "dark");
      noticeBoxBgColor = AppUtil.getStyle(appPath, "noticeBox", "bgColor", "dark");

      noticeBoxBdColor = AppUtil.getStyle(appPath, "noticeBox", "bdColor", "dark");
      noticeBoxBdAlpha = AppUtil.getStyle(appPath, "noticeBox", "bdAlpha", "dark");

      filterAlpha = AppUtil.getStyle(appPath, "bgImage", "alpha", "dark");

      txaVersionBoxAlpha = AppUtil.getStyle(appPath, "copyRight", "alpha", "dark");
      txaVersionBoxFgColor = AppUtil.getStyle(appPath, "copyRight", "fgColor", "dark");
    }

    //설정 값은 화면 높이/너비 대비 % 이므로 픽셀로 환산
    double heightUnit = visibleHeight * 0.01;
    // Math.round and then an int cast. Example: heightPixels 2000 gives heightUnit 20, so a
    // topMargin of 12 becomes 240 px; a missing value that toInt turns into 0 stays 0.
    logoTopMargin = (int)Math.round(logoTopMargin * heightUnit);
    univBoxTopMargin = (int)Math.round(univBoxTopMargin * heightUnit);
    idboxTopMargin = (int)Math.round(idboxTopMargin * heightUnit);
    pwdboxTopMargin = (int)Math.round(pwdboxTopMargin * heightUnit);
    loginBtnTopMargin = (int)Math.round(loginBtnTopMargin * heightUnit);
    saveIdboxTopMargin = (int)Math.round(saveIdboxTopMargin * heightUnit);
    noticeTitleTopMargin = (int)Math.round(noticeTitleTopMargin * heightUnit);
    noticeBoxTopMargin = (int)Math.round(noticeBoxTopMargin * heightUnit);
    filterTopMargin = (int)Math.round(filterTopMargin * heightUnit);
    txaVersionTopMargin = (int)Math.round(txaVersionTopMargin * heightUnit);
    double widthUnit = visibleWidth * 0.01;
    // Example: a width of 1080 px gives widthUnit 10.8, so a style width of 85 becomes 918 px. The
    // text boxes, login button, saved box and notice parts all share this width.
    width = (int)Math.round(width * widthUnit);
    logoWidth = (int)Math.round(logoWidth * widthUnit);
    filterWidth = (int)Math.round(widthUnit * filterWidth);
    logoHeight = (int)Math.round(logoHeight * heightUnit);
    univBoxHeight = (int)Math.round(univBoxHeight * heightUnit);
    idBoxHeight = (int)Math.round(idBoxHeight * heightUnit);
    pwdBoxHeight = (int)Math.round(pwdBoxHeight * heightUnit);
    loginBtnHeight = (int)Math.round(loginBtnHeight * heightUnit);
    saveIdBoxHeight = (int)Math.round(saveIdBoxHeight * heightUnit);
    noticeTitleHeight = (int)Math.round(noticeTitleHeight * heightUnit);
    noticeBoxHeight = (int)Math.round(noticeBoxHeight * heightUnit);
    filterHeight = (int)Math.round(filterHeight * heightUnit);
    txaVersionBoxHeight = (int)Math.round(heightUnit * txaVersionBoxHeight);

    //위젯 위치 및 크기 적용 (height, width, top margin 변경)
    AppUtil.applyTextBoxStyle(univText, univBoxTopMargin, width, univBoxHeight, textBoxAlpha, textBoxColor, textBoxBdWidth, textBoxLeftPdding, textBoxBdRadius);
    AppUtil.applyTextBoxStyle(idEdit, idboxTopMargin, width, idBoxHeight, textBoxAlpha, textBoxColor, textBoxBdWidth, textBoxLeftPdding, textBoxBdRadius);
    AppUtil.applyTextBoxStyle(pwdEdit, pwdboxTopMargin, width, pwdBoxHeight, textBoxAlpha, textBoxColor, textBoxBdWidth, textBoxLeftPdding, textBoxBdRadius);

    AppUtil.applyLayout(loginButton, loginBtnTopMargin, width, loginBtnHeight, loginBtnAlpha);
    AppUtil.applyLayout(savedBoxLayout, saveIdboxTopMargin, width, saveIdBoxHeight, null);
    AppUtil.applyLayout(noticeTitle, noticeTitleTopMargin, width, noticeTitleHeight, null);
    AppUtil.applyLayout(noticeBox, noticeBoxTopMargin, width, noticeBoxHeight, null);
    AppUtil.applyLayout(filterView, filterTopMargin, filterWidth, filterHeight, null);

    AppUtil.applyLayout(copyrightText, txaVersionTopMargin, visibleWidth, txaVersionBoxHeight, txaVersionBoxAlpha);

    // Every color style value must be a string Color.parseColor accepts, such as #RRGGBB or
    // #AARRGGBB; otherwise it throws IllegalArgumentException and the screen is not styled past
    // that point.
    backgroundView.setBackgroundColor(Color.parseColor(focusBgColor));
    backgroundView.setAlpha(AppUtil.toFloat(alpha));

    // The logo drawable is picked by name, with a separate name for dark theme.
    ResultHandler.applyToView(this.activity, this.logoImage, ThemeSettings.darkMode ? "bg_title_dk" : "bg_title");
    AppUtil.applyLayout(this.logoImage, logoTopMargin, logoWidth, logoHeight, logoAlpha);

    this.univText.setTextSize(AppUtil.toFloat(univBoxFontSize));
    this.univText.setHintTextColor(Color.parseColor(phcolor));
    this.univText.setTextColor(Color.parseColor(fgColor));

    this.idEdit.setTextSize(AppUtil.toFloat(idBoxFontSize));
    this.idEdit.setTextColor(Color.parseColor(fgColor));
    this.idEdit.setHintTextColor(Color.parseColor(phcolor));
    this.idEdit.setHint(holderId);

    this.pwdEdit.setTextSize(AppUtil.toFloat(pwdBoxFontSize));
    this.pwdEdit.setTextColor(Color.parseColor(fgColor));
    this.pwdEdit.setHintTextColor(Color.parseColor(phcolor));
    this.pwdEdit.setHint(holderPw);

    this.saveIdCheck.setText(txtSavedId);
    // The int font size is widened to float and read as scaled pixels (sp).
    this.saveIdCheck.setTextSize(saveIdFontSize);
    this.saveIdCheck.setTextColor(Color.parseColor(fgColor));

    this.savePwdCheck.setText(txtSavedPwd);
    this.savePwdCheck.setTextSize(savePwdFontSize);
    this.savePwdCheck.setTextColor(Color.parseColor(fgColor));

    // Without password saving, the save-id checkbox takes the full row width and aligns to the
    // start.
    if (!pwdSaveEnabled) {
      LinearLayout.LayoutParams saveIdLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.saveIdCheck.setLayoutParams(saveIdLayoutParam);
      this.saveIdCheck.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    this.saveIdCheck.setButtonTintList(ColorStateList.valueOf(Color.parseColor(savedBoxTintColor)));
    this.savePwdCheck.setButtonTintList(ColorStateList.valueOf(Color.parseColor(savedBoxTintColor)));

    String loginBtnDesign = "";

    // Eight "@"-separated fields with a trailing "@", in this order: text, weight, size, fg color,
    // bg color, pressed color, alpha and radius. applyButtonStyle gets them only by position.
    // Example: "Login@bold@16@#FFFFFF@#0055AA@#003377@1@8@".
    loginBtnDesign = txtLogin + "@"
            + loginBtnFontBold + "@"
            + loginBtnTxtSize + "@"
            + loginBtnFgColor + "@"
            + loginBtnBgColor + "@"
            + loginBtnClickColor + "@"
            + loginBtnAlpha + "@"
            + loginBtnRadius + "@";

    Drawable noticeDraw = getResources().getDrawable(2131427344);
    // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set here to a
    // fixed 60 by 65 px before it is attached.
    noticeDraw.setBounds(0, 0, 60, 65);
    noticeDraw.setTint(Color.parseColor(noticeTitleTintColor));
    this.noticeTitle.setCompoundDrawablesRelative(noticeDraw, null, null, null);
    this.noticeTitle.setText(txtNotice);
    this.noticeTitle.setTextSize(AppUtil.toInt(noticeTitleFontSize));

    AppUtil.applyButtonStyle(this.loginButton, loginBtnDesign);

    // The regex matches a literal backslash followed by n in the style text and turns it into
    // CRLF. Example: the stored characters a\nb become "a", a line break, then "b".
    noticeContents = noticeContents.replaceAll("\\\\n", "\r\n");
    this.noticeText.setText(noticeContents);
    this.noticeText.setTextColor(Color.parseColor(noticeBoxFgColor));
    this.noticeText.setTextSize(AppUtil.toFloat(noticeBoxFontSize));

    GradientDrawable border = new GradientDrawable();
    border.setCornerRadius(AppUtil.toInt(noticeBoxRadius));
    // The notice border reuses the text box border width and never drops below 1 px. Example: "0"
    // gives 1, and "3" gives 3.
    int strokeWidth = AppUtil.toInt(textBoxBdWidth) == 0 ? 1 : AppUtil.toInt(textBoxBdWidth);
    border.setStroke(strokeWidth, Color.parseColor(noticeBoxBdColor));
    // Alpha is stored from 0 to 1 and scaled to the 0–255 range that GradientDrawable expects.
    // Example: 0.5 becomes 127 after truncation.
    border.setAlpha((int)(AppUtil.toFloat(noticeBoxBdAlpha) * 255));
    this.noticeText.setBackground(border);

    this.noticeBox.setBackgroundColor(Color.parseColor(noticeBoxBgColor));
    this.noticeBox.setAlpha(AppUtil.toFloat(noticeBoxBgAlpha));

    this.filterView.setBackgroundResource(2131427345);

    this.filterView.setAlpha(AppUtil.toFloat(filterAlpha));

    this.copyrightText.setText(txtCopyright);
    this.copyrightText.setTextSize(AppUtil.toInt(txaVersionBoxFontSize));
    this.copyrightText.setTextColor(Color.parseColor(txaVersionBoxFgColor));
    this.copyrightText.setAlpha(AppUtil.toFloat(txaVersionBoxAlpha));
  }

  /**
   * Copies files from one asset folder into a directory path. The destination is joined to file
   * names by plain concatenation, so it must end with "/". Files ending in "xml" or "png" are
   * copied. Of the other entries, only one named "image" is handled: its directory is created and
   * copyAssets is called on it. All other entries are skipped.
   */
  public final void copyAssets(String string_loadPathExt, String string_folder) {
    AssetManager assets = getAssets();
    String[] assNames = null;

    try {
      //assets 폴더에서 파일 가져오기
      assNames = assets.list(string_folder);
    } catch (IOException e) {
      e.getMessage();
      assNames = null;
    }

    for (int i = 0; i<assNames.length; i++) {
      InputStream iStream = null;
      OutputStream oStream = null;
      try {
        String loadPath = "";
        // An empty folder name means the asset root, so no "/" prefix is added to the asset path.
        if ("".equals(string_folder)) {
          loadPath = assNames[i];
        } else {
          loadPath = string_folder + "/" + assNames[i];
        }

        // xml, png 로 끝나는 파일만 카피하자
        if (assNames[i].endsWith("xml") || assNames[i].endsWith("png")) {
          iStream = assets.open(loadPath);
          oStream = new FileOutputStream(string_loadPathExt + assNames[i]);

          // Copies in 1 KB chunks until read returns -1; a file of 2500 bytes takes three writes
          // of 1024, 1024 and 452 bytes.
          byte[] buffer = new byte[1024];
          int read = 0;
          while ((read = iStream.read(buffer)) != -1) {
            oStream.write(buffer, 0, read);
          }
        } else {
          String folderNm = assNames[i];
          if ("image".equals(folderNm)) {
            // image 폴더는 하위 폴더를 만들고 재귀 처리
            String loadPathExt = string_loadPathExt + assNames[i] + "/";

            File fd2 = new File(loadPathExt);
            if(!fd2.exists()){
              fd2.mkdir();
            }
            copyAssets(loadPathExt, assNames[i]);
          }
        }
      } catch (Exception e) {
        // A failure on one entry is swallowed so the rest of the folder still gets copied, and the
        // finally block closes whichever streams were opened.
        e.getMessage();
      } finally {
        if (iStream != null) {
          try {
            iStream.close();
          } catch (Exception e) {
            e.toString();
          }
        }
        if (oStream != null) {
          try {
            oStream.close();
          } catch (Exception e) {
            e.toString();
          }
        }
      }
    }
  }

  /**
   * Loads one XML resource from files/resource/ into shared AppConfig state. prefix picks both the
   * loader and which semester-info type value becomes the file suffix. Example: prefix "config"
   * with configType "3" reads "config3.xml" and writes "config3_enc.xml". A prefix other than
   * config, messages or sqlite, or an empty type value, loads nothing.
   */
  public final void loadConfigFile(boolean encFile, String prefix, String key) {
    final String string_xmlPath = this.getFilesDir().getAbsolutePath() + "/resource/";
    final SemesterInfoResponse sem = AppSession.getInstance().getSemesterInfo();
    String string_xml = sem.configType;
    String string_message = sem.messagesType;
    String string_dbase = sem.sqliteType;

    boolean filePrepared = false;
    String deviceNumber = "";

    try {
      if ("config".equals(prefix) && !"".equals(string_xml)) {
        filePrepared = true;
        deviceNumber = string_xml;
      } else if ("messages".equals(prefix) && !"".equals(string_message)) {
        filePrepared = true;
        deviceNumber = string_message;
      } else if ("sqlite".equals(prefix) && !"".equals(string_dbase)) {
        filePrepared = true;
        deviceNumber = string_dbase;
      }

      if (filePrepared == true) {
        String string_ecXml = prefix + deviceNumber + "_enc.xml";
        File ecXmlFile = new File(string_xmlPath + string_ecXml);

        // When encFile is true and the deployed file exists, it is decrypted with key into the
        // _enc file. That file is then parsed, and the deployed file is deleted. When encFile is
        // false, only an existing _enc file is parsed.
        if (encFile) {
          // 배포 xml 파일을 변환한 뒤 로딩
          String string_enXmlPath = prefix + deviceNumber + ".xml";
          File enXmlFile = new File(string_xmlPath + string_enXmlPath);

          if (enXmlFile.exists()) {
            SecretAES.decryptFile(enXmlFile, ecXmlFile, key);

            FileInputStream iStream = new FileInputStream(ecXmlFile);
            // config goes into AppConfig.settings, messages into AppConfig.actionHandler, and
            // sqlite into AppConfig.searchConfig.
            if ("config".equals(prefix)) {
              AppUtil.loadConfig(iStream, AppConfig.settings, true);
            } else if ("messages".equals(prefix)) {
              AppUtil.loadMessages(iStream, AppConfig.actionHandler, true);
            } else if ("sqlite".equals(prefix)) {
              AppUtil.loadSqlite(iStream, AppConfig.searchConfig, true);
            }

            // xml 배포파일 삭제
            enXmlFile.delete();
          }
        } else {
          // 그냥 로딩하는 경우
          if (ecXmlFile.exists()) {
            FileInputStream iStream = new FileInputStream(ecXmlFile);
            if ("config".equals(prefix)) {
              AppUtil.loadConfig(iStream, AppConfig.settings, true);
            } else if ("messages".equals(prefix)) {
              AppUtil.loadMessages(iStream, AppConfig.actionHandler, true);
            } else if ("sqlite".equals(prefix)) {
              AppUtil.loadSqlite(iStream, AppConfig.searchConfig, true);
            }
          }
        }
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch(IOException e) {
      e.getMessage();
    } catch (InvalidKeyException e) {
      e.getMessage();
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    // 상위 클래스의 처리를 하지 않는다
  }

  @Override
  public final void onBackPressed() {
    // While the wait queue is not idle, the back key is ignored completely.
    if (!this.waitQueue.isIdle()) {
      return;
    }
    System.gc();

    // The static MainActivity.instance reference is cleared before that activity is finished, so
    // later code sees null instead of a finishing activity.
    BaseActivity main = MainActivity.instance;
    if (main != null) {
      MainActivity.instance = null;
      main.finish();
    }

    ActionHandler handler = AppConfig.actionHandler;

    // The confirm dialog carries ActionHandler mode 22 as its callback, which handles the button
    // the user picks.
    AlertDialogBuilder builder = AlertDialogBuilder.create(this, handler.getText("alert_msg_15"));
    builder.setPositiveText(handler.getText("text_ok"));
    builder.setNegativeText(handler.getText("text_cancel"));
    builder.callback = new ActionHandler(22, this);
    builder.show();
  }


  /**
   * A server entry whose option is "Y" first requests an image-info URL, with the reply going to
   * CallbackHolder mode 3; if building or sending that request throws, the server error alert is
   * shown. Any other entry sets dialogManager.mode to 1 and goes straight to the wait queue.
   */
  public final void selectUniv(ServerConfig univ) {
    String appImageYn = univ.option;
    if (appImageYn != null && appImageYn.equals("Y")) {
      try {
        String serverUrl = ThemeSettings.buildUrl(univ, AppSession.getInstance().getSemesterInfo().appImageInfo);
        HttpClient2 h = new HttpClient2(0);
        h.request(serverUrl, new CallbackHolder(this, univ, 3));
      } catch (Exception e) {
        e.printStackTrace();
        showServerError();
      }
    } else {
      AppConfig.dialogManager.mode = 1;
      initNetFunnel();
    }
  }

  /** 로그인 화면으로 돌아간다 (CLEAR_TOP | SINGLE_TOP) */
  public static void open(android.app.Activity from) {
    android.content.Intent intent = new android.content.Intent(from, LoginActivity.class);
    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
    from.startActivity(intent);
    // The calling activity is always finished after the intent is sent.
    from.finish();
  }

  public final void showServerError() {
    AlertDialogBuilder.create(this, AppConfig.actionHandler.getText("alert_msg_07")).show();
  }

  /**
   * Starts the login request. It shows the loading indicator, hides the keyboard and clears the
   * cached server URLs, then looks up the server entry for the selected key and group.
   * selectedUniv must be set before this is called.
   */
  public final void login() {
    showLoading();
    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.pwdEdit.getWindowToken(), 0);
    ServerConfig target = null;
    AppConfig.serverUrl = null;
    AppConfig.cachedUrl = null;
    String univKey = this.selectedUniv.key;
    String id = this.idEdit.getText().toString();
    String pwd = this.pwdEdit.getText().toString();
    String saveId = this.saveIdCheck.isChecked() ? "1" : "0";
    String savePwd = this.savePwdCheck.isChecked() ? "1" : "0";
    String group = this.selectedUniv.group;
    for (ServerConfig item : (ArrayList<ServerConfig>) this.serverList.servers) {
      // With a non-empty group, both key and group must match; otherwise the key alone decides.
      // The loop stops at the first match.
      if (group != null && !"".equals(group) ? item.key.equals(univKey) && item.group.equals(group) : item.key.equals(univKey)) {
        target = item;
        break;
      }
    }
    // An entry whose description is "N" is not contacted; its status text is shown in a dialog
    // whose callback is ClickDispatcher mode 25.
    if (target != null && !target.description.equals("N")) {
      try {
        // Only the password is URL-encoded (UTF-8) here; the id is passed to buildUrl as typed.
        String encodedPwd = URLEncoder.encode(pwd, "utf-8");
        String loginUrl = ThemeSettings.buildUrl(target, ThemeSettings.loginCheckUrl, id, encodedPwd);
        CallbackHolder version = new CallbackHolder(getApplicationContext());
        String fillerUrl = loginUrl + "&filler=" + group;
        String versionUrl = fillerUrl + new String("&version=" + version.getAppVersion());
        String deviceId = AppUtil.getDeviceId(this.activity);
        // temp is a timestamp in milliseconds joined to the device id with "@", encrypted with the
        // selected server key. Example plaintext: "1712345678901@abc123".
        String requestUrl = versionUrl + "&temp=" + SecretAES.encrypt(univKey, System.currentTimeMillis() + "@" + deviceId);
        // The raw password and the "1"/"0" save flags go to ResultHolder along with the request,
        // so the result handler decides what gets stored.
        new LectureLoader(1).request(requestUrl, new ResultHolder(this, univKey, id, group, pwd, saveId, savePwd));
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    AlertDialogBuilder builder = AlertDialogBuilder.create(this, target.status);
    builder.callback = new ClickDispatcher(25, this);
    builder.show();
  }

  /**
   * Copies the wait-queue settings into static NetFunnelClient fields and starts this screen's
   * client, with SettingsHandler mode 22 as the callback. The nfYN setting must be present, since
   * equals is called on its value.
   */
  public final void initNetFunnel() {
    final ClickDispatcher settings = AppConfig.settings;
    NetFunnelClient.defaultHost = settings.getText("nfURL");
    NetFunnelClient.maxRetryCount = AppUtil.toInt(settings.getText("nfCnt"));
    NetFunnelClient.initialized = settings.getText("nfYN").equals("Y");
    NetFunnelClient.serviceId = settings.getText("nfSidLogin");
    NetFunnelClient.actionId = settings.getText("nfAidLogin");
    NetFunnelClient.userDataYn = settings.getText("nfBidLogin");
    NetFunnelClient.userDataParam = AppUtil.getUserDataParam();

    String pageLogin = settings.getText("nfPageLogin");
    // The enabled flag is updated only when nfYN is "Y"; otherwise it keeps whatever value it
    // already had. Example: nfPageLogin "N" or "No" gives false, and "Y" or an empty value gives
    // true.
    if (NetFunnelClient.initialized) {
      // nfPageLogin 값이 'N' 으로 시작하는 경우에만 false
      if ((pageLogin != null && pageLogin.length() > 0 && pageLogin.charAt(0) == 'N')) {
        this.waitQueue.enabled = false;
      } else {
        this.waitQueue.enabled = true;
      }
    }
    NetFunnelClient nf = this.waitQueue;
    // The client's language follows AppConfig.language, which is read at each call so a language
    // change takes effect on the next start.
    nf.language = AppConfig.language;
    nf.start2(new SettingsHandler(22, this));
  }
}
