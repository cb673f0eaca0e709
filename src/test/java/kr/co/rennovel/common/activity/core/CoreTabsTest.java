package kr.co.rennovel.common.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kr.co.rennovel.SwitTestSupport.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.corefeature.WebBridgeTab3;
import app.security.AppConfig;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.common.view.RequestLoadingView;

/** Course search's lecture list when the server is gone, and its other tabs (native and web). */
@RunWith(RobolectricTestRunner.class)
public class CoreTabsTest {

    /** Logs in (DB synced), opens course search from the menu; searchJsp: the school's config value, or null. */
    static CoreActivity openCore(String searchJsp) {
        MainActivity main = CoreSearchTest.loginWithDb("20260001", "pass1234");
        if (searchJsp != null) {
            AppConfig.settings.put("searchJSP", searchJsp);
        }
        MainActivity.onConfirmed(main, 2);
        return SwitTestSupport.open(SwitTestSupport.nextStarted(main));
    }

    @Test
    public void lectureListShowsTheFailedStateWhenTheServerDoesNotAnswer() {
        SwitTestSupport.loginToMain("20260001", "pass1234");
        String server = AppConfig.cachedUrl;
        AppConfig.cachedUrl = "http://127.0.0.1:1"; // the school's server, as the app keeps it, now refuses connections
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreActivityTab1Fragment.class)
                    .putExtra("CODE", "D20").putExtra("upperName", "경영학과").putExtra("selectParam", "D20");
            CoreActivityTab1Fragment screen = SwitTestSupport.open(intent);
            assertTrue(waitFor(() -> "서버와 통신할 수 없습니다. 다시 연결하시겠습니까?".equals(SwitTestSupport.dialogText())));
            RequestLoadingView loading = screen.findViewById(R.id.lecture_loading);
            assertEquals(View.VISIBLE, loading.thirdStepLayout.getVisibility());
            assertEquals(0, ((ListView) screen.findViewById(R.id.result_listview)).getAdapter().getCount());
        } finally {
            AppConfig.cachedUrl = server;
        }
    }

    @Test
    public void savedLecturesTabTotalsTheirCreditsInTheTitle() {
        SwitTestSupport.server().state.put("temp:20260001", new ArrayList<>(List.of("CSE2010@01", "BUS2020@01")));
        CoreActivity core = openCore(null);
        core.tabHost.setCurrentTab(1);
        CoreActivityTab2 tab = (CoreActivityTab2) core.getLocalActivityManager().getCurrentActivity();
        assertTrue(waitFor(() -> tab.adapter.getCount() == 2));
        assertEquals("수강신청 (5학점 / 2과목)", tab.headerView.headerIconText.getText().toString());
    }

    @Test
    public void webTabLoadsItsPageAndSendsAnExpiredSessionToLogin() {
        CoreActivity core = openCore("NNYN");
        core.tabHost.setCurrentTab(2);
        CoreActivityTab3Web tab = (CoreActivityTab3Web) core.getLocalActivityManager().getCurrentActivity();
        assertTrue(shadowOf(tab.webView).getLastLoadedUrl().contains("/m/p/c/basketList?"));

        new WebBridgeTab3(tab).onSwitCall("999", "세션이 만료되었습니다.");
        assertEquals("세션이 만료되었습니다.", SwitTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), SwitTestSupport.nextStarted(tab).getComponent().getClassName());
    }
}
