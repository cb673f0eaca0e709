package app.callback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.model.ServerConfig;
import app.security.AppConfig;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.stub.NetFunnelServer;
import kr.co.rennovel.stub.StandInServer;

/** The NetFunnel queue in front of the login of a school whose config says nfYN=Y (NFQU of the stand-in data). */
@RunWith(RobolectricTestRunner.class)
public class NetFunnelClientTest {

    /** Login screen -> the queue school picked -> id and password typed -> login pressed. */
    private static LoginActivity loginAtQueueSchool() {
        LoginActivity login = SwitTestSupport.startToLogin();
        login.univText.performClick();
        for (int i = 0; i < login.univList.size(); i++) {
            if ("NFQU".equals(((ServerConfig) login.univList.get(i)).key)) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            }
        }
        login.idEdit.setText("q2026001");
        login.pwdEdit.setText("queue1234");
        login.loginButton.performClick();
        return login;
    }

    @Test
    public void loginWaitsItsTurnThenPassesAndCompletes() {
        StandInServer server = SwitTestSupport.server();
        NetFunnelServer queue = NetFunnelServer.of(server);
        // someone else holds the one place the queue lets through
        String entered = queue.enter("service_1");
        assertTrue(entered, entered.startsWith("200:"));
        String other = entered.replaceAll(".*key=([^&]*).*", "$1");
        LoginActivity login = loginAtQueueSchool();

        assertTrue(SwitTestSupport.waitFor(() -> login.waitQueue.overlay.messageView != null
                && login.waitQueue.overlay.messageView.getText().toString().startsWith("대기 : 1(명)")));
        assertNull(shadowOf(login).peekNextStartedActivity());

        queue.complete(other);
        Intent next = SwitTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.waitQueue.overlay.removed);
        // the completion call gives the place back
        assertTrue(SwitTestSupport.waitFor(() -> "5004".equals(server.lastRequest.get(NetFunnelServer.PATH).param("opcode"))));
        assertEquals(login.waitQueue.key, server.lastRequest.get(NetFunnelServer.PATH).param("key"));
    }

    @Test
    public void aWaitAnswerWithoutAPollIntervalStillWaitsAndPasses() {
        NetFunnelServer queue = NetFunnelServer.of(SwitTestSupport.server());
        String other = queue.enter("service_1").replaceAll(".*key=([^&]*).*", "$1");
        int ttl = queue.ttl;
        queue.ttl = 0;
        try {
            LoginActivity login = loginAtQueueSchool();

            assertTrue(SwitTestSupport.waitFor(() -> login.waitQueue.overlay.messageView != null
                    && login.waitQueue.overlay.messageView.getText().toString().startsWith("대기 : 1(명)")));
            queue.complete(other);
            assertEquals(MainActivity.class.getName(), SwitTestSupport.nextStarted(login).getComponent().getClassName());
        } finally {
            queue.ttl = ttl;
        }
    }

    @Test
    public void blockedAnswerIsShownAndStopsTheLogin() {
        NetFunnelServer queue = NetFunnelServer.of(SwitTestSupport.server());
        queue.blocked.add("service_1");
        try {
            LoginActivity login = loginAtQueueSchool();

            assertTrue(SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null));
            assertEquals(AppConfig.actionHandler.getText("alert_title_netfunnel_block"), SwitTestSupport.dialogText());
            assertNull(shadowOf(login).peekNextStartedActivity());
        } finally {
            queue.blocked.remove("service_1");
        }
    }
}
