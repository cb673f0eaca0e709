package kr.co.rennovel.common.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.security.AppConfig;
import app.security.AppSession;
import kr.co.rennovel.SwitTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void goodLoginOpensTheMainMenu() {
        LoginActivity login = SwitTestSupport.startToLogin();
        int[] at = new int[2];
        login.loginButton.getLocationInWindow(at);
        View screen = login.getWindow().getDecorView();
        assertTrue(at[1] > 0 && at[1] + login.loginButton.getHeight() <= screen.getHeight()
                && login.loginButton.getWidth() <= screen.getWidth());
        Intent next = SwitTestSupport.login(login, "20260001", "pass1234");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("김한영", AppSession.getInstance().getSemesterInfo().name);
    }

    @Test
    public void loginLoadsTheUniversitysDownloadedTables() {
        LoginActivity login = SwitTestSupport.startToLogin();
        login.univText.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent next = SwitTestSupport.login(login, "r2026001", "rndu1234");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("렌노벨 수강신청", AppConfig.actionHandler.getText("title_beldenix"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Intent next = SwitTestSupport.login(SwitTestSupport.startToLogin(), "20260001", "wrong");

        assertNull(next);
        assertEquals("아이디 또는 비밀번호가 올바르지 않습니다.", SwitTestSupport.dialogText());
    }

    @Test
    public void emptyIdIsRefused() {
        LoginActivity login = SwitTestSupport.startToLogin();
        login.loginButton.performClick();

        assertEquals(AppConfig.actionHandler.getText("alert_msg_24"), SwitTestSupport.dialogText());
    }
}
