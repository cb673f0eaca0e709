package kr.co.rennovel.hywu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.ServerConfig;
import app.security.AppConfig;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.activity.main.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startReachesLoginWithTheUniversityList() {
        LoginActivity login = SwitTestSupport.startToLogin();

        assertEquals(SwitTestSupport.server().data.optJSONArray("universities").length(), login.serverList.servers.size());
        assertEquals("렌노벨대학교", ((ServerConfig) login.serverList.servers.get(1)).univName);
        assertEquals("한영여자대학교", login.univText.getText().toString());
        assertEquals("로그인", login.loginButton.getText().toString());
    }

    @Test
    public void unreachableListAsksToReconnect() {
        String list = System.getProperty("swit.hostList", SwitTestSupport.server().base());
        System.setProperty("swit.hostList", SwitTestSupport.server().base() + "/swit/gone");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();

            assertTrue(SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null));
            assertEquals(AppConfig.actionHandler.getText("alert_msg_01"), SwitTestSupport.dialogText());
        } finally {
            System.setProperty("swit.hostList", list);
        }
    }
}
