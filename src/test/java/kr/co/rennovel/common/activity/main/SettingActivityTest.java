package kr.co.rennovel.common.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;
import kr.co.rennovel.stub.StandInServer;

/** Settings, opened with the main menu's header button: each row. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private MainActivity main;
    private final long timeout = AppConfig.timeout;

    private SettingActivity openSettings() {
        main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        main.header.getHeaderSetting().performClick();
        return SwitTestSupport.open(SwitTestSupport.nextStarted(main));
    }

    @After
    public void restore() {
        if (main != null && main.timerThread != null) {
            main.timerThread.interrupt();
        }
        AppConfig.timeout = timeout;
        ThemeSettings.darkMode = false;
    }

    private static void confirm(String expectedMessageKey) {
        assertEquals(AppConfig.actionHandler.getText(expectedMessageKey), SwitTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String nextScreen(SettingActivity settings) {
        Intent next = SwitTestSupport.nextStarted(settings);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void themeRowSwitchesToDarkAndReopensTheScreen() {
        SettingActivity settings = openSettings();
        settings.radbtnDark.performClick();
        assertTrue(ThemeSettings.darkMode);
        assertTrue(settings.getSharedPreferences("SaveUserInfo", 0).getBoolean("theme", false));
        assertEquals(SettingActivity.class.getName(), nextScreen(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void timeoutSeekBarStopsAtTheConfigMaximumAndStoresMinutes() {
        SettingActivity settings = openSettings();
        SeekBar bar = settings.timeBar;
        assertEquals(Integer.parseInt(AppConfig.settings.getText("max_timeout")), bar.getMax());
        bar.setProgress(0);
        assertEquals(1, bar.getProgress());
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1800, AppConfig.timeout);
        assertEquals("30" + AppConfig.actionHandler.getText("text_min"),
                ((TextView) settings.findViewById(R.id.timeoutView)).getText().toString());
        assertEquals(1800, settings.getSharedPreferences("SaveUserInfo", 0).getLong("timeOut", 0));
    }

    @Test
    public void alarmTimeIsStoredFromThePickersOnceTheSoundIsOn() {
        SettingActivity settings = openSettings();
        assertFalse(settings.hourPicker.isEnabled());
        settings.findViewById(R.id.soundcheckBox).performClick();
        SharedPreferences pref = settings.getSharedPreferences("SaveUserInfo", 0);
        assertTrue(pref.getBoolean("soundName", false));
        assertTrue(settings.hourPicker.isEnabled());

        NumberPicker minute = settings.minutePicker;
        int before = minute.getValue();
        minute.setValue(7);
        shadowOf(minute).getOnValueChangeListener().onValueChange(minute, before, 7);
        String hh = String.format("%02d", settings.hourPicker.getValue());
        String ss = String.format("%02d", settings.secondPicker.getValue());
        assertEquals(hh + ":07:" + ss, pref.getString("soundPlayTime", null));
        assertEquals(hh + " : 07 : " + ss, settings.textViewTime.getText().toString());
    }

    @Test
    public void headerBackClosesSettings() {
        SettingActivity settings = openSettings();
        HeaderView header = (HeaderView) settings.findViewById(R.id.header);
        assertEquals(AppConfig.actionHandler.getText("title_setting"), header.getHeaderIconText().getText().toString());
        header.getHeaderBack().performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void versionRowSaysTheAppIsUpToDate() {
        SettingActivity settings = openSettings();
        settings.mMenus[0].performClick();
        assertEquals(AppConfig.actionHandler.format("alert_msg_20_an", "1.0.0"), SwitTestSupport.dialogText());
    }

    @Test
    public void logoutRowLogsOutOnTheServerAndReturnsToLogin() {
        StandInServer server = SwitTestSupport.server();
        SettingActivity settings = openSettings();
        String key = "session:" + AppSession.getInstance().getSemesterInfo().key;
        assertTrue(server.state.containsKey(key));
        settings.mMenus[1].performClick();
        confirm("alert_msg_16");
        assertEquals(LoginActivity.class.getName(), nextScreen(settings));
        assertFalse(server.state.containsKey(key));
        assertFalse(AppSession.getInstance().getSemesterInfo().success);
    }

    @Test
    public void resetRowClearsTheStoredDataAndLogsOut() {
        SettingActivity settings = openSettings();
        assertTrue(SwitTestSupport.waitFor(() -> settings.getSharedPreferences("SaveSqliteInfo", 0).contains("dbdate")));
        settings.getSharedPreferences("SaveUserInfo", 0).edit().putString("soundPlayTime", "08:00:00").commit();
        settings.mMenus[2].performClick();
        confirm("alert_msg_17");
        assertEquals(LoginActivity.class.getName(), nextScreen(settings));
        assertTrue(settings.getSharedPreferences("SaveSqliteInfo", 0).getAll().isEmpty());
        assertNull(settings.getSharedPreferences("SaveUserInfo", 0).getString("soundPlayTime", null));
    }

    @Test
    public void languageRowForgetsTheChosenLanguageAndReturnsToLogin() {
        SettingActivity settings = openSettings();
        assertTrue(settings.getSharedPreferences("SaveUserInfo", 0).contains("choiceLanguage"));
        settings.mMenus[3].performClick();
        confirm("alert_msg_27");
        assertEquals(LoginActivity.class.getName(), nextScreen(settings));
        assertNull(settings.getSharedPreferences("SaveUserInfo", 0).getString("choiceLanguage", null));
    }
}
