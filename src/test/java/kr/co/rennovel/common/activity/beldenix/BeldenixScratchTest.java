package kr.co.rennovel.common.activity.beldenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.security.AppSession;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BeldenixScratchTest {
    @Test
    public void scratch() throws Exception {
        MainActivity main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        SwitTestSupport.server().state.put("basket:20260001", new ArrayList<>(Arrays.asList("CSE1020-01", "GEN1010")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.listView.performItemClick(main.listView.getAdapter().getView(3, null, main.listView), 3, 3);
        BeldenixActivity host = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        BeldenixActivityTab1 t1 = (BeldenixActivityTab1) host.getLocalActivityManager().getCurrentActivity();
        SwitTestSupport.waitFor(() -> t1.adapter.getCount() > 0);
        System.out.println("S rows " + t1.adapter.getCount());
        t1.adapter.getView(0, null, t1.listView).findViewById(R.id.btn_second).performClick();
        System.out.println("S confirm " + SwitTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SwitTestSupport.waitFor(() -> "장바구니에서 삭제되었습니다.".equals(SwitTestSupport.dialogText()));
        System.out.println("S done " + SwitTestSupport.dialogText() + " rows " + t1.adapter.getCount() + " basket " + SwitTestSupport.server().state.get("basket:20260001"));
        SwitTestSupport.server().state.remove("session:" + AppSession.getInstance().getSemesterInfo().key);
        t1.adapter.getView(0, null, t1.listView).findViewById(R.id.btn_first).performClick();
        SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null && SwitTestSupport.dialogText().contains("로그인"));
        System.out.println("S 999 " + SwitTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("S next " + SwitTestSupport.nextStarted(t1));
        main.timerThread.interrupt();
    }
}
