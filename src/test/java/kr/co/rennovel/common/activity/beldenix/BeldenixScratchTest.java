package kr.co.rennovel.common.activity.beldenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.stub.Courses;

@RunWith(RobolectricTestRunner.class)
public class BeldenixScratchTest {
    @Test
    public void scratch() throws Exception {
        MainActivity main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        Courses.get().writeDb(new File(main.getFilesDir(), "sqlite.db"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.listView.performItemClick(main.listView.getAdapter().getView(3, null, main.listView), 3, 3);
        BeldenixActivity host = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        host.tabHost.setCurrentTab(2);
        BeldenixActivityTab3 t3 = (BeldenixActivityTab3) host.getLocalActivityManager().getCurrentActivity();
        SwitTestSupport.waitFor(() -> t3.listView.getAdapter() != null && t3.listView.getAdapter().getCount() > 0);
        ListView list = t3.listView;
        System.out.println("S rows " + list.getAdapter().getCount() + " dialog " + SwitTestSupport.dialogText());
        Intent next = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            System.out.println("S row " + row);
            if (row instanceof Map && "경영학과".equals(((Map<?, ?>) row).get("name"))) {
                list.performItemClick(null, i, i);
                next = SwitTestSupport.nextStarted(t3);
                break;
            }
        }
        System.out.println("S next " + next);
        Activity frag = SwitTestSupport.open(next);
        System.out.println("S frag " + frag);
        SwitTestSupport.waitFor(() -> false);
        ListView lv = frag.findViewById(R.id.pageListView);
        System.out.println("S lv " + lv + " count " + (lv == null ? -1 : lv.getAdapter().getCount()));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_first).performClick();
        SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null && SwitTestSupport.dialogText().contains("신청"));
        System.out.println("S dialog " + SwitTestSupport.dialogText() + " state " + SwitTestSupport.server().state.get("beldenix:20260001"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("S finishing " + frag.isFinishing());
        main.timerThread.interrupt();
    }
}
