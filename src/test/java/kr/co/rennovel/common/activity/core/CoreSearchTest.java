package kr.co.rennovel.common.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static kr.co.rennovel.SwitTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lecture.ui.LectureAdapter;
import app.model.CartItem;
import app.security.AppConfig;
import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.MainActivity;

/** Course search from the main menu: the category search over the synced course DB, its sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class CoreSearchTest {

    /** Logs in; the main menu's DB sync stores the course DB (waited for). */
    static MainActivity loginWithDb(String user, String pwd) {
        Activity main = SwitTestSupport.loginToMain(user, pwd);
        assertTrue(waitFor(() -> !main.getSharedPreferences("SaveSqliteInfo", 0).getString("dbdate", "").isEmpty()));
        return (MainActivity) main;
    }

    /** Opens course search from the menu: its first tab. */
    static CoreActivityTab1 openSearch(MainActivity main) {
        MainActivity.onConfirmed(main, 2);
        CoreActivity core = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        return (CoreActivityTab1) core.getLocalActivityManager().getCurrentActivity();
    }

    /** The names of an indexed list's rows (section headers left out). */
    static List<String> names(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Map) {
                names.add((String) ((Map<?, ?>) adapter.getItem(i)).get("name"));
            }
        }
        return names;
    }

    @Test
    public void categorySearchListsMatchingDepartmentsAndTheEmptyResult() {
        CoreActivityTab1 search = openSearch(loginWithDb("20260001", "pass1234"));
        assertTrue(waitFor(() -> names(search.listAdapter).size() == 4));
        assertEquals(List.of("경영학과", "국어국문학과", "물리학과", "컴퓨터공학과"), names(search.listAdapter));
        assertTrue(search.listView.getHeight() > 0); // the list lies beside the index bar, not under it
        // rows ㄱ, 경영, 국어, ㅁ, 물리, ㅋ, 컴퓨터: ㄴ-ㄹ have no rows, the index's ㅁ (section 4) jumps to its header
        assertEquals("ㅁ", search.listAdapter.getItem(search.listAdapter.getPositionForSection(4)));
        for (int i = 0; i < search.listAdapter.getCount(); i++) {
            assertTrue(search.listAdapter.getItemViewType(i) < search.listAdapter.getViewTypeCount());
        }

        search.webView = null; // a search that ends after the screen let its web view go
        search.searchView.searchEditText.setText("공학");
        assertTrue(waitFor(() -> names(search.listAdapter).equals(List.of("컴퓨터공학과"))));

        search.searchView.searchEditText.setText("의학");
        assertTrue(waitFor(() -> search.listAdapter.getCount() == 0));
        assertEquals(View.VISIBLE, search.loadingView.secondStepLayout.getVisibility());
    }

    @Test
    public void aRowWithoutItsOwnColoursGetsTheThemeColours() {
        CoreActivityTab1 search = openSearch(loginWithDb("20260001", "pass1234"));
        LectureAdapter rows = new LectureAdapter(search, R.layout.simplelistview);
        rows.add(new HashMap<>(Map.of("code_disp", "A", "name", "가", "bgcolor", "#FF0000")));
        rows.add(new HashMap<>(Map.of("code_disp", "B", "name", "나")));
        rows.getView(0, null, search.listView);
        View plain = rows.getView(1, null, search.listView);
        assertEquals(Color.parseColor(AppConfig.settings.getText("bgcolor")), ((ColorDrawable) plain.getBackground()).getColor());
    }

    @Test
    public void anUnreadableTabStyleAndAnEmptySearchSequenceStillOpenTheSearch() {
        MainActivity main = loginWithDb("20260001", "pass1234");
        String tab = AppConfig.settings.getText("tabSearch0");
        String sequence = AppConfig.searchConfig.getText("searchSeq_S");
        AppConfig.settings.put("tabSearch0", "검색@bold@15@#GG");
        AppConfig.searchConfig.put("searchSeq_S", "");
        try {
            MainActivity.onConfirmed(main, 2);
            CoreActivity core = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
            CoreActivityTab1 search = (CoreActivityTab1) core.getLocalActivityManager().getCurrentActivity();
            View indicator = core.tabHost.getTabWidget().getChildTabViewAt(0);
            assertEquals("검색", ((TextView) indicator.findViewById(R.id.tab_title)).getText().toString());
            assertTrue(waitFor(() -> names(search.listAdapter).size() == 4));
        } finally {
            AppConfig.settings.put("tabSearch0", tab);
            AppConfig.searchConfig.put("searchSeq_S", sequence);
        }
    }

    /** Clicks the row of the given name in an indexed list; returns the activity the click starts. */
    static Intent click(Activity screen, ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Map && name.equals(((Map<?, ?>) row).get("name"))) {
                list.performItemClick(null, i, i);
                return SwitTestSupport.nextStarted(screen);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void departmentRowOpensItsSubCategoriesAndALeafItsLectureList() {
        CoreActivityTab1 search = openSearch(loginWithDb("20260001", "pass1234"));
        assertTrue(waitFor(() -> names(search.listAdapter).size() == 4));

        Intent subIntent = click(search, search.listView, "컴퓨터공학과");
        assertEquals(CoreActivityTab1Sub.class.getName(), subIntent.getComponent().getClassName());
        CoreActivityTab1Sub sub = SwitTestSupport.open(subIntent);
        assertTrue(waitFor(() -> names(sub.adapter).equals(List.of("컴퓨터공학과 1학년", "컴퓨터공학과 2학년"))));

        Intent listIntent = click(sub, sub.listView, "컴퓨터공학과 2학년");
        assertEquals(CoreActivityTab1Fragment.class.getName(), listIntent.getComponent().getClassName());
        CoreActivityTab1Fragment screen = SwitTestSupport.open(listIntent);
        ListView lectures = screen.findViewById(R.id.result_listview);
        assertTrue(waitFor(() -> lectures.getAdapter().getCount() == 3));
        assertEquals("CSE2010", ((CartItem) lectures.getAdapter().getItem(0)).lectCd);
        assertEquals(View.GONE, screen.findViewById(R.id.lecture_loading).getVisibility());
    }

    @Test
    public void serverSearchWhereConfigAsksIsCachedAndFilteredOnTheDevice() {
        // (the school answers this student's sbjt_type etc.: a bare "%", the app's default, is sent unescaped by the
        // JVM's HttpURLConnection, which the JDK's HttpServer refuses; Android's escapes it)
        MainActivity main = loginWithDb("20260001", "pass1234");
        AppConfig.searchConfig.put("outer_dbms0_yn_S", "Y");
        CoreActivityTab1 search = openSearch(main);
        assertTrue(waitFor(() -> names(search.listAdapter).size() == 4));
        assertTrue(search.getSharedPreferences("SaveCacheLecture", 0).getString("HYWU_ko_outerDbmsData_00_0", "").contains("물리학과"));

        search.searchView.searchEditText.setText("경영");
        assertTrue(waitFor(() -> names(search.listAdapter).equals(List.of("경영학과"))));
    }

    @Test
    public void withoutTheCourseDbTheSearchAsksForTheDownload() {
        MainActivity main = loginWithDb("20260001", "pass1234");
        new File(main.getFilesDir(), "sqlite.db").delete();
        openSearch(main);
        assertEquals("검색 자료가 없습니다. 설정 화면에서 자료를 내려받아 주세요.", SwitTestSupport.dialogText());
    }
}
