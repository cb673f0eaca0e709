package kr.co.rennovel.common.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.rennovel.SwitTestSupport;
import kr.co.rennovel.common.activity.basket.BasketActivity;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3;
import kr.co.rennovel.common.activity.main.MainActivity;

/** The basket timetable: main menu -> basket -> its list tab -> the header's timetable button. */
@RunWith(RobolectricTestRunner.class)
public class TimetableActivityWebTest {

    @Test
    public void basketTimetableShowsTheUsersBasketCourses() throws Exception {
        SwitTestSupport.server().state.put("basket:20260001",
                Collections.synchronizedList(new ArrayList<>(List.of("CSE1010-01", "BUS1010-01"))));
        Activity main = SwitTestSupport.loginToMain("20260001", "pass1234");
        MainActivity.onConfirmed((MainActivity) main, 3);
        BasketActivity basket = SwitTestSupport.open(SwitTestSupport.nextStarted(main));
        basket.tabHost.setCurrentTab(2);
        BasketActivityTab3 list = (BasketActivityTab3) basket.getLocalActivityManager().getCurrentActivity();

        list.header.getHeaderTimetable().performClick();
        TimetableActivityWeb timetable = SwitTestSupport.open(SwitTestSupport.nextStarted(list));

        assertEquals("B", timetable.beldenixGbn);
        String url = shadowOf(timetable.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/m/p/s/timetable?") && url.contains("id=20260001") && url.endsWith("&beldenixGbn=B"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Monday periods 1-2 and Wednesday 1: 컴퓨터프로그래밍; Tuesday 1-2 and Thursday 1: 경영학원론
        assertTrue(page, page.contains("<tr><th>1</th><td>컴퓨터프로그래밍</td><td>경영학원론</td><td>컴퓨터프로그래밍</td><td>경영학원론</td><td></td></tr>"));
    }
}
