package kr.co.rennovel.common.activity.beldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.security.AppConfig;
import app.util.AppUtil;

import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.LoginActivity;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.stub.Courses;
import kr.co.rennovel.stub.StandInServer;

/** Registration: main menu row -> tab host -> basket list, quick apply, my registrations; the anti-macro check. */
@RunWith(RobolectricTestRunner.class)
public class BeldenixTest {

    private static final String USER = "20260001";
    private final StandInServer server = SwitTestSupport.server();
    private MainActivity main;
    private BeldenixActivity host;

    @Before
    public void noRegistrations() throws Exception {
        server.state.remove("beldenix:" + USER);
        server.state.remove("basket:" + USER);
        registration().put("ticketEvery", 0);
    }

    @After
    public void stopSessionTimer() {
        if (main != null && main.timerThread != null) {
            main.timerThread.interrupt();
        }
    }

    private JSONObject registration() throws Exception {
        return server.data.getJSONObject("registration");
    }

    private String message(String key) throws Exception {
        return registration().getJSONObject("messages").getString(key);
    }

    @SuppressWarnings("unchecked")
    private List<String> registered() {
        return (List<String>) server.state.get("beldenix:" + USER);
    }

    /** Login -> main menu -> the registration row -> the tab host (once), showing tab index. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openTab(int index) {
        if (host == null) {
            main = (MainActivity) SwitTestSupport.loginToMain(USER, "pass1234");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.listView.performItemClick(main.listView.getAdapter().getView(3, null, main.listView), 3, 3);
            host = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        }
        host.tabHost.setCurrentTab(index);
        return (T) host.getLocalActivityManager().getCurrentActivity();
    }

    /** Waits for an alert with this message and presses its positive button. */
    private static void confirm(String message) {
        assertTrue("no alert " + message, SwitTestSupport.waitFor(() -> message.equals(SwitTestSupport.dialogText())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BeldenixActivityTab2 quickApply(BeldenixActivityTab2 tab, String code, String bunban) {
        tab.lectCdInput.setText(code);
        tab.bunbanInput.setText(bunban);
        tab.quickButton.performClick();
        return tab;
    }

    @Test
    public void applyFromTheBasketListThenMyRegistrationsShowItWithTheCreditTotal() throws Exception {
        server.state.put("basket:" + USER, new ArrayList<>(Arrays.asList("CSE1020-01")));
        BeldenixActivityTab1 basket = openTab(0);
        assertTrue(SwitTestSupport.waitFor(() -> basket.adapter.getCount() == 1));
        View apply = basket.adapter.getView(0, null, basket.listView).findViewById(R.id.btn_first);
        apply.performClick();
        confirm(message("ok"));
        assertEquals("3", apply.getTag(R.string.tag_button_type)); // disabled
        assertEquals(Arrays.asList("CSE1020-01"), registered());

        BeldenixActivityTab4 mine = openTab(3);
        assertTrue(SwitTestSupport.waitFor(() -> mine.adapter.getCount() == 1));
        assertEquals("수강신청 (3학점 / 1과목)", mine.title);
    }

    @Test
    public void quickApplyByCodeClearsTheInputsAndAFullSectionGetsTheServersMessage() throws Exception {
        BeldenixActivityTab2 quick = quickApply(openTab(1), "BUS1010", "01");
        confirm(message("ok"));
        assertEquals("", quick.lectCdInput.getText().toString());

        quickApply(quick, "CSE2030", "01");
        confirm(message("full"));
        assertEquals("CSE2030", quick.lectCdInput.getText().toString());
        assertEquals(Arrays.asList("BUS1010-01"), registered());
    }

    /** Asks for the anti-macro check on the next apply, sends one from tab 2 and opens the check it starts. */
    private BeldenixMacro checkOnApply(String code) throws Exception {
        registration().put("ticketEvery", 1);
        BeldenixActivityTab2 quick = quickApply(openTab(1), code, "01");
        Intent check = SwitTestSupport.nextStarted(quick);
        assertEquals(BeldenixMacro.class.getName(), check.getComponent().getClassName());
        return SwitTestSupport.open(check);
    }

    @Test
    public void aPassedAntiMacroCheckSendsTheApplyAgainWithTheTicket() throws Exception {
        BeldenixMacro macro = checkOnApply("KOR1010");
        BeldenixActivityTab2 quick = (BeldenixActivityTab2) host.getLocalActivityManager().getCurrentActivity();
        String ticket = (String) server.state.get("beldenix:ticket:" + USER);
        macro.inputField.setText(((TextView) macro.dialogView.findViewById(R.id.passwdTxt)).getText());
        macro.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(macro.isFinishing());
        shadowOf(quick).receiveResult(macro.getIntent(), shadowOf(macro).getResultCode(), shadowOf(macro).getResultIntent());
        confirm(message("ok"));
        assertEquals(ticket, server.lastRequest.get("/m/d/b/add").param("ticket"));
        assertEquals(Arrays.asList("KOR1010-01"), registered());
    }

    @Test
    public void tooManyFailedAntiMacroChecksLogOut() throws Exception {
        BeldenixMacro macro = checkOnApply("GEN1010");
        String logout = AppConfig.actionHandler.getText("macro_alert_input_logout");
        for (int i = AppUtil.toInt(AppConfig.actionHandler.getText("macro_init_fail_cnt")); i > 0; i--) {
            macro.inputField.setText("11111");
            macro.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        confirm(logout);
        assertEquals(LoginActivity.class.getName(), SwitTestSupport.nextStarted(macro).getComponent().getClassName());
        assertTrue(registered() == null || registered().isEmpty());
    }

    @Test
    public void cancellingInMyRegistrationsRemovesTheRow() throws Exception {
        JSONObject section = Courses.get().section("BUS2020", "01");
        section.put("seats", section.getInt("seats") - 1); // registered before: it holds a seat
        server.state.put("beldenix:" + USER, new ArrayList<>(Arrays.asList("BUS2020-01")));
        BeldenixActivityTab4 mine = openTab(3);
        assertTrue(SwitTestSupport.waitFor(() -> mine.adapter.getCount() == 1));
        mine.adapter.getView(0, null, mine.listView).findViewById(R.id.btn_first).performClick();
        confirm(message("confirmCancel"));
        confirm(message("cancelled"));
        assertEquals(0, mine.adapter.getCount());
        assertEquals("수강신청", mine.title);
        assertTrue(registered().isEmpty());
    }

    @Test
    public void theSearchTabStillFiltersAfterItsWebViewIsGone() {
        openTab(0);
        Courses.get().writeDb(new File(main.getFilesDir(), "sqlite.db"));
        BeldenixActivityTab3 search = openTab(2);
        assertTrue(SwitTestSupport.waitFor(() -> search.adapter.getCount() > 2));
        search.webView = null;
        search.searchView.searchEditText.setText("경영");
        assertTrue(SwitTestSupport.waitFor(() -> search.adapter.getCount() == 2));
    }

    @Test
    public void noSectionForALectureWithSeveralOpensTheFollowUpPage() throws Exception {
        BeldenixActivityTab2 quick = quickApply(openTab(1), "CSE2010", "");
        confirm(message("choose"));
        Intent next = SwitTestSupport.nextStarted(quick);
        assertEquals(BeldenixActivityReBeldenixWeb.class.getName(), next.getComponent().getClassName());
        BeldenixActivityReBeldenixWeb page = SwitTestSupport.open(next);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/m/p/b/reBeldenix?") && url.contains("&lectCd=CSE2010") && url.contains("&extra=sections"));

        // the page's script answers on the web view's bridge thread, not the main thread
        app.beldenix.ReBeldenixWebBridge bridge = (app.beldenix.ReBeldenixWebBridge) shadowOf(page.webView).getJavascriptInterface("swit");
        Thread script = new Thread(() -> bridge.onSwitCall("200", "신청 완료"));
        script.start();
        script.join();
        confirm("신청 완료");
        assertTrue(page.isFinishing());
    }
}
