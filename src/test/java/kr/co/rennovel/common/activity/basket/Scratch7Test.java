package kr.co.rennovel.common.activity.basket;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.stub.Courses;

@RunWith(RobolectricTestRunner.class)
public class Scratch7Test {
    static void ok() { System.out.println("  dialog: " + SwitTestSupport.dialogText()); ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); shadowOf(Looper.getMainLooper()).idle(); }
    @Test
    public void smoke() {
        List<String> b = Collections.synchronizedList(new ArrayList<>(Arrays.asList("CSE2010-01")));
        SwitTestSupport.server().state.put("basket:20260001", b);
        MainActivity main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        Courses.get().writeDb(new File(main.getFilesDir(), "sqlite.db"));
        MainActivity.onConfirmed(main, 3);
        BasketActivity basket = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        basket.tabHost.setCurrentTab(1);
        BasketActivityTab2 t2 = (BasketActivityTab2) basket.getLocalActivityManager().getActivity("tabBasket1");
        t2.lectureCodeEdit.setText("CSE1010"); t2.bunbanEdit.setText("02"); t2.quickButton.performClick();
        SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null && SwitTestSupport.dialogText().contains("여석"));
        ok();
        SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null && SwitTestSupport.dialogText().contains("담았"));
        ok();
        System.out.println("after 301 basket " + b + " field '" + t2.lectureCodeEdit.getText() + "'");
        basket.tabHost.setCurrentTab(2);
        BasketActivityTab3 t3 = (BasketActivityTab3) basket.getLocalActivityManager().getActivity("tabBasket2");
        SwitTestSupport.waitFor(() -> t3.adapter.getCount() == 2);
        System.out.println("t3 " + t3.adapter.getCount() + " " + t3.title);
        t3.header.getHeaderTimetable().performClick();
        Intent tt = SwitTestSupport.nextStarted(t3);
        System.out.println("timetable " + tt + " " + tt.getExtras());
        android.app.Activity ttw = SwitTestSupport.open(tt);
        WebView wv = Scratch7Test.find(ttw.getWindow().getDecorView(), WebView.class);
        System.out.println("tt url " + shadowOf(wv).getLastLoadedUrl());
        // modify: second button of CSE2010 row
        int idx = "CSE2010".equals(((app.model.CartItem) t3.adapter.getItem(0)).lectCd) ? 0 : 1;
        android.view.View second = t3.adapter.getView(idx, null, t3.listView).findViewById(0x7F07004A);
        System.out.println("second vis " + second.getVisibility());
        second.performClick();
        Intent mod = SwitTestSupport.nextStarted(t3);
        System.out.println("modify " + mod + " dialog " + SwitTestSupport.dialogText());
        BasketActivityTab3Modify m = SwitTestSupport.open(mod); System.out.println("mod url " + shadowOf(m.webView).getLastLoadedUrl());
        new app.basket.ModifyJsBridge(m).onSwitCall("100", "changed"); shadowOf(Looper.getMainLooper()).idle(); ok();
        System.out.println("mod finishing " + m.isFinishing() + " result " + shadowOf(m).getResultCode());
    }
    static <T extends android.view.View> T find(android.view.View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { T t = find(g.getChildAt(i), c); if (t != null) return t; } }
        return null;
    }
}
