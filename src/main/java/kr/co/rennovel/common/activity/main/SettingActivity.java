/*
 * Builds a settings screen with menu rows, icons, a timeout seek bar, light and dark theme radio
 * buttons, and an hour, minute and second picker for a sound play time. onCreate fills the widgets
 * from AppConfig, the session's server config and the SaveUserInfo preferences, and hands
 * interaction to listener objects that each receive this activity. refreshTitle sets every
 * localized label and uses the radio buttons that onCreate assigns, so it depends on onCreate
 * having run first. The static saveSoundTime and logout take the activity as a parameter. They
 * share the picker fields and the soundName and soundPlayTime preferences with the instance
 * methods.
 */
package kr.co.rennovel.common.activity.main;

import app.util.AppUtil;

import app.security.BaseActivity;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;

import app.background.ActionDispatcher;
import app.background.SettingClickListener;
import app.background.TimeoutSeekListener;
import app.background.TwoDigitFormatter;
import app.background.ValueChangeListener;
import app.background.CheckBoxClickListener;

import app.handler.HttpClient2;

import app.callback.ActionHandler;

import app.basket.ResultHandler;
import app.basket.CallbackHolder;

import app.model.ServerConfig;
import app.model.ServerList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class SettingActivity extends BaseActivity
{
    /**
     * Set to this in onCreate and passed where an activity reference is needed.
     */
    public SettingActivity self;

    /**
     * One listener serves all four menu rows; it tells them apart by the integer tag each row
     * receives in onCreate.
     */
    public final SettingClickListener rowClickListener = new SettingClickListener(this, 1);


    /**
     * Shared by both theme radio buttons, which are wired up in refreshTitle.
     */
    public final SettingClickListener themeClickListener = new SettingClickListener(this, 0);


    public TextView textViewTime;
    public RadioButton radbtnLight, radbtnDark;
    public NumberPicker hourPicker;
    public NumberPicker minutePicker;
    public NumberPicker secondPicker;
    public SeekBar timeBar;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Index order is theme, session, version, memo, and each row's tag equals its index.
     */
    public final TableRow[] mMenus = new TableRow[4];

    /**
     * Stores the pickers as a zero-padded HH:mm:ss string under soundPlayTime; for example, 7, 5
     * and 30 give 07:05:30. That is the 8-character form onCreate accepts when it reads the value
     * back. The on-screen text uses the same values with spaced colons, 07 : 05 : 30, and commit
     * writes the preference synchronously.
     */
    public static void saveSoundTime(SettingActivity activity) {


        SharedPreferences pref = activity.getSharedPreferences("SaveUserInfo", 0);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("soundPlayTime", String.format("%02d", activity.hourPicker.getValue()) + ":" + String.format("%02d", activity.minutePicker.getValue()) + ":" + String.format("%02d", activity.secondPicker.getValue()));
            editor.commit();
        }

        activity.textViewTime.setText(String.format("%02d", activity.hourPicker.getValue()) + " : " + String.format("%02d", activity.minutePicker.getValue()) + " : " + String.format("%02d", activity.secondPicker.getValue()));

    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen from ThemeSettings.darkMode and applied before super.onCreate and
        // before the layout is inflated.
        String theme = ThemeSettings.darkMode ? "dark" : "light";
        AppUtil.applyTheme(theme);

        super.onCreate(savedInstanceState);
        // Passing 0, 0 turns off the transition animation; onPause does the same on the way out.
        overridePendingTransition(0, 0);
        setContentView(R.layout.kr_act_setting);
        self = this;

        HeaderView mHeaderView = (HeaderView) findViewById(R.id.header);

        
        ServerList mServerList = AppSession.getInstance().getServerList();
        // This is the server entry for the current semester's univ; its memo flag below decides
        // whether the memo row is shown.
        ServerConfig mServerConfig = mServerList.findServer(AppSession.getInstance().getSemesterInfo().univ);
        
        // The sound section is hidden only when neither timeCheck_useYN nor soundPlayYN is Y. If
        // the lookup throws, the section stays visible.
        try
        {
            if (!"Y".equals(AppConfig.settings.getText("timeCheck_useYN")) && !"Y".equals(AppConfig.settings.getText("soundPlayYN")))
            {

                findViewById(R.id.soundmgr).setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            // nop
        }


        mMenus[0] = ((TableRow) findViewById(R.id.row_theme));
        mMenus[1] = ((TableRow) findViewById(R.id.row_session));
        mMenus[2] = ((TableRow) findViewById(R.id.row_version));
        mMenus[3] = ((TableRow) findViewById(R.id.row_memo));
        // The memo row and its divider are hidden when memo is N. The loop below still gives the
        // hidden row a tag and the listener.
        if (mServerConfig.memo.equals("N")) {
            View v= findViewById(R.id.memoLine);
            mMenus[3].setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }

        for (int i = 0; i < mMenus.length; i++) {
            mMenus[i].setTag(Integer.valueOf(i));
        
            mMenus[i].setOnClickListener(rowClickListener);
        }

        ImageView reset = (ImageView) findViewById(R.id.ic_reset);
        ResultHandler.applyToView(self, reset, "icon_reset");
        ImageView ver = (ImageView) findViewById(R.id.ic_ver);
        ResultHandler.applyToView(self, ver, "icon_ver");
        ImageView icLock = (ImageView) findViewById(R.id.ic_lock);
        ResultHandler.applyToView(self, icLock, "icon_lock");
        ImageView icTime = (ImageView) findViewById(R.id.ic_time);
        ResultHandler.applyToView(self, icTime, "icon_time");
        ImageView icLanguage = (ImageView) findViewById(R.id.ic_language);
        ResultHandler.applyToView(self, icLanguage, "icon_language");
        
        // The bar's maximum comes from max_timeout. Its progress is AppConfig.timeout divided by
        // 60 and cast to int, the same quotient that refreshTitle shows with the text_min suffix;
        // for example, 1800 gives 30.
        int seekbar_max = AppUtil.toInt(AppConfig.settings.getText("max_timeout"));

        timeBar = (SeekBar) findViewById(R.id.seekbar);
        timeBar.setMax(seekbar_max);
        timeBar.setProgress((int) (AppConfig.timeout / 60));
        timeBar.setOnSeekBarChangeListener(new TimeoutSeekListener(this));

        radbtnLight = (RadioButton) findViewById(R.id.light);
        radbtnDark = (RadioButton) findViewById(R.id.dark);
        if (ThemeSettings.darkMode) {
            radbtnDark.setChecked(true);
        } else {
            radbtnLight.setChecked(true);
        }

        // This is the same preferences file, in mode 0, that saveSoundTime and
        // setSoundControlsEnabled write to.
        SharedPreferences saved = getSharedPreferences("SaveUserInfo", 0);

        
        CheckBox chkSound = (CheckBox) findViewById(R.id.soundcheckBox);
        chkSound.setChecked(saved.getBoolean("soundName", false));
        TextView soundview = (TextView) findViewById(R.id.setsoundtitle);
        soundview.setText(AppConfig.actionHandler.getText("set_sound"));

        String timeValue;
        // A saved time is used only when it exists and is exactly 8 characters long, as
        // saveSoundTime writes it. Otherwise the configured soundPlayTime default is used. Either
        // string must split on colons into at least three integer parts, because the text view and
        // the pickers below index and parse them.
        if (saved.getString("soundPlayTime", null) != null && saved.getString("soundPlayTime", null).length() == 8) {
            timeValue = saved.getString("soundPlayTime", null);
        } else {
            timeValue = AppConfig.settings.getText("soundPlayTime");
        }
        String[] soundPlayTime = timeValue.split(":");
        
        textViewTime = (TextView) findViewById(R.id.timerView);
        textViewTime.setText(soundPlayTime[0] + " : "+ soundPlayTime[1] + " : "+ soundPlayTime[2]);
        
        hourPicker = (NumberPicker) findViewById(R.id.hourPicker);
        minutePicker = (NumberPicker) findViewById(R.id.minutePicker);
        secondPicker = (NumberPicker) findViewById(R.id.secondPicker);

        // Each picker's range is set before the initial values further down, since a NumberPicker
        // keeps setValue inside its current range. Hours run 0 to 23, while minutes and seconds
        // run 0 to 59.
        hourPicker.setWrapSelectorWheel(true);
        hourPicker.setDescendantFocusability(hourPicker.FOCUS_AFTER_DESCENDANTS);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(new TwoDigitFormatter(0));

        minutePicker.setWrapSelectorWheel(true);
        minutePicker.setDescendantFocusability(minutePicker.FOCUS_AFTER_DESCENDANTS);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(new TwoDigitFormatter(1));

        secondPicker.setWrapSelectorWheel(true);
        secondPicker.setDescendantFocusability(secondPicker.FOCUS_AFTER_DESCENDANTS);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setFormatter(new TwoDigitFormatter(2));

        // 초기값 설정
        hourPicker.setValue(Integer.parseInt(soundPlayTime[0]));
        minutePicker.setValue(Integer.parseInt(soundPlayTime[1]));
        secondPicker.setValue(Integer.parseInt(soundPlayTime[2]));

        // 값 변경 리스너
        hourPicker.setOnValueChangedListener(new ValueChangeListener(this, 0));
        // Each change listener gets the picker's position: 0 for hour, 1 for minute and 2 for
        // second.
        minutePicker.setOnValueChangedListener(new ValueChangeListener(this, 1));
        secondPicker.setOnValueChangedListener(new ValueChangeListener(this, 2));

        TextView colon1 = (TextView) findViewById(R.id.colon1);
        TextView colon2 = (TextView) findViewById(R.id.colon2);

        colon1.setText(":");
        colon2.setText(":");

        // This runs only after the pickers and the time text exist, because it enables or dims
        // them. It also writes the current checkbox state back to soundName.
        setSoundControlsEnabled(chkSound.isChecked());
        chkSound.setOnClickListener(new CheckBoxClickListener(this, chkSound));
    }

    @Override
    public final void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Every label comes from AppConfig.actionHandler, so this method can be called again to redraw
     * the texts after a language change.
     */
    @Override
    public final void refreshTitle() {
        HeaderView mHeaderView = (HeaderView) findViewById(R.id.header);
        
        ActionHandler text = AppConfig.actionHandler;
        
        mHeaderView.setTitle(text.getText("title_setting"), true, false);
        
        TextView sysmgr = (TextView) findViewById(R.id.systemmgr);
        TextView serviceTerms = (TextView) findViewById(R.id.serviceTerms);
        TextView themeMgr = (TextView) findViewById(R.id.thememgr);
        TextView memoMgr = (TextView) findViewById(R.id.memomgr);
        TextView version = (TextView) findViewById(R.id.version);
        TextView logout = (TextView) findViewById(R.id.logout);
        TextView reset = (TextView) findViewById(R.id.reset);
        TextView language = (TextView) findViewById(R.id.languagemgr);
        
        sysmgr.setText(text.getText("title_system_mgr"));
        serviceTerms.setText(text.getText("title_session_mgr"));
        themeMgr.setText(text.getText("title_theme_mgr"));
        memoMgr.setText(text.getText("title_sound_mgr"));
        

        // This is the same condition onCreate uses to hide the sound section; here it hides the
        // section's label.
        if (!"Y".equals(AppConfig.settings.getText("timeCheck_useYN")) && !"Y".equals(AppConfig.settings.getText("soundPlayYN"))) {
            memoMgr.setVisibility(View.GONE);
        }
        
        // The version label is followed by the app version from CallbackHolder in parentheses.
        version.setText(text.getText("set_version") + "(" + new CallbackHolder(getApplicationContext()).getAppVersion() + ")");
        logout.setText(text.getText("set_logout"));
        reset.setText(text.getText("set_reset"));
        language.setText(text.getText("set_lang"));
        
        TextView timeoutTitle = (TextView) findViewById(R.id.timeouttitle);
        TextView timeoutView = (TextView) findViewById(R.id.timeoutView);
        
        timeoutTitle.setText(text.getText("set_time"));
        timeoutView.setText(AppConfig.timeout / 60 + text.getText("text_min"));
        

        // When the localized text is empty, built-in Korean labels for light and dark mode are
        // used instead.
        radbtnLight.setText("".equals(text.getText("set_theme_n")) ? "라이트 모드" : text.getText("set_theme_n"));
        radbtnDark.setText("".equals(text.getText("set_theme_d")) ? "다크 모드" : text.getText("set_theme_d"));
        radbtnLight.setOnClickListener(themeClickListener);
        radbtnDark.setOnClickListener(themeClickListener);
    }
    /**
     * When the logout setting is Y, this shows loading and requests the logout URL built from the
     * server config, with an ActionDispatcher of code 3 receiving the response; if building or
     * sending throws, the progress indicator is hidden. Otherwise it marks the session's semester
     * info as unsuccessful, returns to LoginActivity with CLEAR_TOP and SINGLE_TOP, and finishes
     * this activity.
     */
    public static void logout(final SettingActivity activity){
        if ("Y".equals(AppConfig.settings.getText("logout"))) {
            activity.showLoading();
            ServerList mServerList = AppSession.getInstance().getServerList();
            ServerConfig mServerConfig = AppUtil.toServerConfig(mServerList);
            try {

                String obj = ThemeSettings.buildUrl(mServerConfig, ThemeSettings.logoutUrl);

                HttpClient2 http2 = new HttpClient2(0);
                http2.request(obj, new ActionDispatcher(3, activity));

            } catch (Exception e) {
                activity.hideProgress();
                e.printStackTrace();
            }
        } else {
            AppSession.getInstance().getSemesterInfo().success = false;
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Stores enabled under soundName first. It then enables the time text and pickers at full
     * alpha, or disables them and dims the text to 0.4. If the preferences are null, it returns
     * before touching any view.
     */
    public final void setSoundControlsEnabled(boolean enabled) {
        SharedPreferences saved = getSharedPreferences("SaveUserInfo", 0);
        if (saved == null) {
            return;
        }
        SharedPreferences.Editor editor = saved.edit();
        editor.putBoolean("soundName", enabled);
        editor.commit();

        if (enabled) {
            textViewTime.setAlpha(1.0f);
            textViewTime.setEnabled(true);

            hourPicker.setEnabled(true);
            minutePicker.setEnabled(true);
            secondPicker.setEnabled(true);
        } else {
            editor.putBoolean("soundName", enabled);
            textViewTime.setAlpha(0.4f);
            textViewTime.setEnabled(false);

            hourPicker.setEnabled(false);
            minutePicker.setEnabled(false);
            secondPicker.setEnabled(false);
        }
    }
}
