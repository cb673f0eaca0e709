package kr.co.rennovel.common.activity.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.stub.BasketRoutes;
import kr.co.rennovel.stub.Courses;

/** The basket from the main menu's row: browse and add, quick add, the basket list with its credit total, delete, re-apply. */
@RunWith(RobolectricTestRunner.class)
public class BasketTest {

    private static final String USER = "20260001";
    /** The row's first button (CartItemAdapter's literal id). */
    private static final int FIRST_BUTTON = 0x7F070049;

    private List<String> serverBasket;
    private MainActivity main;

    @After
    public void stopSessionTimer() {
        if (main != null && main.timerThread != null) {
            main.timerThread.interrupt();
        }
    }

    /** The user's basket on the stand-in holds the entries; log in, sync the search DB, open the menu's basket row (row 2). */
    private BasketActivity openBasket(String... entries) {
        serverBasket = Collections.synchronizedList(new ArrayList<>(Arrays.asList(entries)));
        SwitTestSupport.server().state.put("basket:" + USER, serverBasket);
        main = (MainActivity) SwitTestSupport.loginToMain(USER, "pass1234");
        Courses.get().writeDb(new File(main.getFilesDir(), "sqlite.db"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu ignores a click within a second
        ListView menu = main.listView;
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        return SwitTestSupport.open(SwitTestSupport.nextStarted(main));
    }

    private static <T> T tab(BasketActivity basket, int index) {
        basket.tabHost.setCurrentTab(index);
        @SuppressWarnings("unchecked")
        T tab = (T) basket.getLocalActivityManager().getActivity("tabBasket" + index);
        return tab;
    }

    /** Waits for the dialog with this message and presses its positive button. */
    private static void confirm(String message) {
        assertTrue("dialog " + message + ", showing " + SwitTestSupport.dialogText(),
                SwitTestSupport.waitFor(() -> message.equals(SwitTestSupport.dialogText())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void quickAdd(BasketActivityTab2 tab2, String code, String bunban) {
        tab2.lectureCodeEdit.setText(code);
        tab2.bunbanEdit.setText(bunban);
        tab2.quickButton.performClick();
    }

    @Test
    public void browseToACourseAndAddItThenTab3ShowsItWithTheCreditTotal() {
        BasketActivity basket = openBasket();
        BasketActivityTab1 tab1 = tab(basket, 0);
        assertTrue(SwitTestSupport.waitFor(() -> tab1.adapter.getCount() > 2));
        tab1.webView = null; // a search that ends after the screen let its web view go
        tab1.searchView.searchEditText.setText("경영");
        assertTrue(SwitTestSupport.waitFor(() -> tab1.adapter.getCount() == 2));
        int row = 0;
        while (!(tab1.adapter.getItem(row) instanceof Map) || !"D20".equals(((Map<?, ?>) tab1.adapter.getItem(row)).get("code"))) {
            row++;
        }
        tab1.listView.performItemClick(null, row, row);
        BasketActivityTab1Fragment detail = SwitTestSupport.open(SwitTestSupport.nextStarted(tab1));
        ListView sections = detail.findViewById(R.id.pageListView);
        assertTrue(SwitTestSupport.waitFor(() -> sections.getAdapter().getCount() == 2));

        sections.getAdapter().getView(0, null, sections).findViewById(FIRST_BUTTON).performClick();
        confirm(BasketRoutes.ADDED);
        assertTrue(detail.isFinishing());

        BasketActivityTab3 tab3 = tab(basket, 2);
        assertTrue(SwitTestSupport.waitFor(() -> tab3.adapter.getCount() == 1));
        assertEquals("BUS1010", ((app.model.CartItem) tab3.adapter.getItem(0)).lectCd);
        assertEquals("장바구니 (3학점 / 1과목)", tab3.title);
    }

    @Test
    public void quickAddByCodeClearsTheInputs() {
        BasketActivityTab2 tab2 = tab(openBasket(), 1);
        quickAdd(tab2, "CSE1020", "");
        confirm(BasketRoutes.ADDED);
        assertEquals(Arrays.asList("CSE1020-01"), serverBasket);
        assertEquals("", tab2.lectureCodeEdit.getText().toString());
    }

    @Test
    public void quickAddOfAnUnknownCodeShowsTheServersMessage() {
        BasketActivityTab2 tab2 = tab(openBasket(), 1);
        quickAdd(tab2, "XYZ9999", "01");
        confirm(BasketRoutes.UNKNOWN);
        assertTrue(serverBasket.isEmpty());
        assertEquals("XYZ9999", tab2.lectureCodeEdit.getText().toString());
    }

    @Test
    public void answer301AsksAndResendsWithTheServersExtra() {
        BasketActivityTab2 tab2 = tab(openBasket(), 1);
        quickAdd(tab2, "CSE1010", "02");
        confirm(BasketRoutes.NO_SEAT);
        confirm(BasketRoutes.ADDED);
        assertEquals(Arrays.asList("CSE1010-02"), serverBasket);
        assertEquals("Y", SwitTestSupport.server().lastRequest.get("/m/d/s/add").param("force"));
    }

    @Test
    public void deleteFromTab3() {
        BasketActivityTab3 tab3 = tab(openBasket("BUS1010-01", "BUS2020-01"), 2);
        assertTrue(SwitTestSupport.waitFor(() -> tab3.adapter.getCount() == 2));
        assertEquals("장바구니 (5학점 / 2과목)", tab3.title);

        tab3.adapter.getView(0, null, tab3.listView).findViewById(FIRST_BUTTON).performClick();
        confirm(BasketRoutes.CONFIRM_DELETE);
        confirm(BasketRoutes.DELETED);
        assertEquals(1, tab3.adapter.getCount());
        assertEquals("장바구니 (2학점 / 1과목)", tab3.title);
        assertEquals(Arrays.asList("BUS2020-01"), serverBasket);
    }

    @Test
    public void answer300OpensTheReapplyPage() {
        BasketActivityTab2 tab2 = tab(openBasket("CSE2010-02"), 1);
        quickAdd(tab2, "CSE2010", "01");
        confirm(BasketRoutes.OTHER_SECTION);
        Intent reapply = SwitTestSupport.nextStarted(tab2);
        assertEquals(BasketActivityReBeldenixWeb.class.getName(), reapply.getComponent().getClassName());
        BasketActivityReBeldenixWeb page = SwitTestSupport.open(reapply);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/m/p/s/reBeldenix?") && url.contains("&lectCd=CSE2010&bunban=01&extra=&oldBunban=02"));
    }
}
