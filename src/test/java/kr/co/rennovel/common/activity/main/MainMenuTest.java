package kr.co.rennovel.common.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.background.ServerTimeCallback;
import app.model.BaseItem;
import app.security.AppConfig;
import app.security.AppSession;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.core.CoreActivity;
import kr.co.rennovel.stub.StandInServer;

/** The main menu after login: its rows and their access checks, the server clock, the session timer, the DB sync. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private MainActivity main;

    private MainActivity loginToMain() {
        main = (MainActivity) SwitTestSupport.loginToMain("20260001", "pass1234");
        return main;
    }

    @After
    public void stopSessionTimer() {
        if (main != null && main.timerThread != null) {
            main.timerThread.interrupt();
        }
    }

    /** Clicks a menu row a second after the last click (the menu ignores quicker ones). */
    private static void clickRow(MainActivity main, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = main.listView;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void menuShowsHeaderInfoAndRowsAndARowOpensItsScreenAfterTheCheck() {
        loginToMain();
        assertEquals(View.VISIBLE, main.header.getHeaderIcon().getVisibility());
        assertTrue(SwitTestSupport.waitFor(() -> main.header.getHeaderIcon().getDrawable() != null));
        String info = ((TextView) main.findViewById(R.id.info)).getText().toString();
        assertEquals("컴퓨터공학과 3학년 김한영 \n김한영", info);
        ListView list = main.listView;
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.textView)).getText().toString().startsWith("강좌 조회"));

        clickRow(main, 1);
        Intent next = SwitTestSupport.nextStarted(main);
        assertEquals(CoreActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSlowLogoDoesNotHoldUpTheMenu() throws Exception {
        StandInServer server = SwitTestSupport.server();
        String path = "/" + server.data.getJSONArray("universities").getJSONObject(0).getString("logo");
        StandInServer.Route logo = server.routeOf(path);
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean served = new AtomicBoolean();
        server.route(path, r -> {
            release.await(5, TimeUnit.SECONDS);
            served.set(true);
            return logo.handle(r);
        });
        try {
            loginToMain();
            assertFalse(served.get());
            release.countDown();
            assertTrue(SwitTestSupport.waitFor(() -> main.header.getHeaderIcon().getDrawable() != null));
        } finally {
            server.route(path, logo);
        }
    }

    @Test
    public void aCheckAnswered999ShowsTheServerMessageAndOkGoesToLogin() throws Exception {
        StandInServer server = SwitTestSupport.server();
        loginToMain();
        server.state.remove("session:" + AppSession.getInstance().getSemesterInfo().key);

        clickRow(main, 2);
        String expired = server.data.getJSONObject("loginMessages").getString("expired");
        SwitTestSupport.waitFor(() -> expired.equals(SwitTestSupport.dialogText())); // past the progress dialog
        assertEquals(expired, SwitTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), SwitTestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void clockShowsTheServerTimeAndStoresTheGap() throws Exception {
        StandInServer server = SwitTestSupport.server();
        server.state.put("main:clockOffsetMs", 3_600_000L);
        try {
            loginToMain();
            SharedPreferences pref = main.getSharedPreferences("SaveUserInfo", 0);
            assertTrue(SwitTestSupport.waitFor(() -> pref.getBoolean("timeStart", false)));
            long gap = pref.getLong("timeGap", 0);
            assertTrue("gap " + gap, Math.abs(gap + 3_600_000L) < 5_000);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            String text = main.timeView.getText().toString();
            assertTrue(text, text.startsWith("서버 시간 "));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREAN);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            long shown = format.parse(text.substring("서버 시간 ".length())).getTime();
            assertTrue(text, Math.abs(shown - (System.currentTimeMillis() + 3_600_000L)) < 5_000);
        } finally {
            server.state.remove("main:clockOffsetMs");
        }
    }

    @Test
    public void anUnreadableClockAnswerCountsAsAFailedOne() {
        loginToMain();
        BaseItem answer = new BaseItem();
        answer.code = 200;
        answer.text = "not a time";
        new ServerTimeCallback(main, System.currentTimeMillis()).onResult(answer);
        assertTrue(main.getSharedPreferences("SaveUserInfo", 0).getBoolean("timeRetry", false));
    }

    @Test
    public void aTouchRestartsTheSessionTimer() {
        loginToMain();
        main.startTime = 0;
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Math.abs(main.nowmsJNI() - main.startTime) < 5_000);
    }

    @Test
    public void idleSessionIsToldAndSentBackToLogin() {
        long timeout = AppConfig.timeout;
        try {
            loginToMain();
            AppConfig.timeout = 1;
            assertTrue(SwitTestSupport.waitFor(() -> SwitTestSupport.dialogText() != null));
            assertEquals(AppConfig.actionHandler.getText("alert_session_timeout"), SwitTestSupport.dialogText());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(LoginActivity.class.getName(), SwitTestSupport.nextStarted(main).getComponent().getClassName());
        } finally {
            AppConfig.timeout = timeout;
        }
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() {
        loginToMain();
        main.onBackPressed();
        assertEquals(AppConfig.actionHandler.getText("alert_msg_15"), SwitTestSupport.dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());
    }

    @Test
    public void courseDbIsDownloadedOnlyWhenItsVersionChanged() {
        StandInServer server = SwitTestSupport.server();
        loginToMain();
        SharedPreferences info = main.getSharedPreferences("SaveSqliteInfo", 0);
        assertTrue(SwitTestSupport.waitFor(() -> info.contains("dbdate")));
        assertEquals("HYWU", info.getString("dbuniv", null));
        File db = new File(main.getFilesDir(), "sqlite.db");
        SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = sqlite.rawQuery(AppConfig.searchConfig.getText("select_00_S"), new String[] {"컴퓨터"})) {
            assertTrue(c.moveToFirst());
            assertEquals("컴퓨터공학과", c.getString(2));
        } finally {
            sqlite.close();
        }

        StandInServer.Request download = server.lastRequest.get("/m/d/l/sqlite.db");
        StandInServer.Request version = server.lastRequest.get("/m/d/l/dbInfo");
        main.loadMainData();
        assertTrue(SwitTestSupport.waitFor(() -> server.lastRequest.get("/m/d/l/dbInfo") != version));
        long answered = System.currentTimeMillis() + 500; // time for the version's answer to be handled
        SwitTestSupport.waitFor(() -> System.currentTimeMillis() > answered);
        assertSame(download, server.lastRequest.get("/m/d/l/sqlite.db"));

        info.edit().putString("dbdate", "older").commit();
        main.loadMainData();
        assertTrue(SwitTestSupport.waitFor(() -> server.lastRequest.get("/m/d/l/sqlite.db") != download));
        assertTrue(SwitTestSupport.waitFor(() -> !"older".equals(info.getString("dbdate", null))));
        assertNotSame(download, server.lastRequest.get("/m/d/l/sqlite.db"));
    }

    @Test
    public void aFailedCourseDbDownloadOffersToReconnect() {
        StandInServer server = SwitTestSupport.server();
        StandInServer.Route file = server.routeOf("/m/d/l/sqlite.db");
        server.route("/m/d/l/sqlite.db", r -> new StandInServer.Reply(404, "text/plain", new byte[0]));
        try {
            loginToMain();
            assertTrue(SwitTestSupport.waitFor(() -> AppConfig.actionHandler.getText("alert_msg_07").equals(SwitTestSupport.dialogText())));
        } finally {
            server.route("/m/d/l/sqlite.db", file);
        }
    }
}
