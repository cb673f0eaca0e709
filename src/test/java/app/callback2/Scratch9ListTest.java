package app.callback2;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import app.model.ServerConfig;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.activity.main.*;
import kr.co.rennovel.common.activity.basket.*;
import kr.co.rennovel.stub.*;

@RunWith(RobolectricTestRunner.class)
public class Scratch9ListTest {
    @Test
    public void list() throws Exception {
        StandInServer server = SwitTestSupport.server();
        server.state.put("basket:q2026001", java.util.Collections.synchronizedList(new java.util.ArrayList<>(java.util.List.of("CSE1010-01"))));
        LoginActivity login = SwitTestSupport.startToLogin();
        login.univText.performClick();
        for (int i = 0; i < login.univList.size(); i++)
            if ("NFQU".equals(((ServerConfig) login.univList.get(i)).key)) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        login.idEdit.setText("q2026001");
        login.pwdEdit.setText("queue1234");
        login.loginButton.performClick();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = SwitTestSupport.open(SwitTestSupport.nextStarted(login));
        System.out.println("initialized " + NetFunnelClient.initialized + " host " + NetFunnelClient.defaultHost);
        MainActivity.onConfirmed(main, 3);
        BasketActivity basket = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        basket.tabHost.setCurrentTab(2);
        BasketActivityTab3 list = (BasketActivityTab3) basket.getLocalActivityManager().getCurrentActivity();
        boolean ok = SwitTestSupport.waitFor(() -> list.adapter.getCount() > 0);
        System.out.println("LIST ok " + ok + " count " + list.adapter.getCount() + " enabled " + list.exitGuard.enabled + " last " + server.lastRequest.get("/ts.wseq").params + " dialog " + SwitTestSupport.dialogText());
    }
}
