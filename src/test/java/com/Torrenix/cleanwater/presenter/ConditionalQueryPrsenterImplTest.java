/*
 * Checks the filtered bill search of ConditionalQueryPrsenterImpl against the local database.
 * Bills are inserted around a three-day window with the shared bill helper. query() then builds
 * the same string map each time, changing only label, note and amount bounds, and reads back the
 * name, amount, type and note of each result. An empty result produces a toast instead of a
 * success callback, so query returns null in that case.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.Torrenix.cleanwater.presenter.SelectDataPresenterImplTest.bill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConditionalQueryPrsenterImplTest {
    /**
     * Start day of the window; every query covers this day through two days later.
     */
    private static final LocalDate START = LocalDate.of(2026, 3, 10);
    private List<SelectNameBean> rows;

    /** Runs a query with the map Leading builds: every filter key, empty when not filled. */
    private List<String> query(MainActivity main, String label, String notes, String min, String max) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("type", label);
        map.put("notes", notes);
        map.put("min_money", min);
        map.put("max_money", max);
        // Both ends are passed as Date.toString() text. The end is 9:30 two days later, yet the
        // bill at the last instant of that day is still returned, so the presenter widens the end
        // to the whole day.
        map.put("first_tim", "" + Date.from(START.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        map.put("last_time", "" + Date.from(START.plusDays(2).atTime(9, 30).atZone(ZoneId.systemDefault()).toInstant()));
        // Reset so the wait below cannot pass on rows from the previous query.
        rows = null;
        new ConditionalQueryPrsenterImpl(main, new ConditionalQueryPrsenter() {
            public void error(String e) { throw new AssertionError(e); }
            public void success(List<SelectNameBean> result) { rows = result; }
        }).Query_condition(map);
        // Waits for either outcome; this toast text is the presenter's message when no bill
        // matches.
        TestSupport.waitFor(() -> rows != null || "暂时并未查询到账单信息".equals(ShadowToast.getTextOfLatestToast()));
        if (rows == null) return null;
        List<String> out = new ArrayList<>();
        for (SelectNameBean bean : rows) out.add(bean.getName() + " " + bean.getMoeny() + " " + bean.getType() + " " + bean.getNotes());
        return out;
    }

    @Test
    public void billsBetweenTwoWholeDaysFilteredByLabelAmountAndNoteAndAToastWhenNoneMatch() throws Exception {
        MainActivity main = TestSupport.launch();
        TransactionRecord lunch = bill("餐饮", 12.5f, 0, START.atStartOfDay());
        lunch.setNote("午饭");
        APP.mSession.getTransactionRecordDao().update(lunch);
        bill("工资", 1000, 1, START.plusDays(1).atTime(12, 0));
        bill("交通", 7.5f, 0, START.plusDays(2).atTime(LocalTime.MAX));
        // One bill sits just before the window and one just after it; neither appears in any
        // result.
        bill("餐饮", 40, 0, START.minusDays(1).atTime(LocalTime.MAX));
        bill("餐饮", 40, 0, START.plusDays(3).atStartOfDay());
        // Results come newest first: the bill from two days later, then the one from the next day,
        // then the one from the start day.
        assertEquals(Arrays.asList("交通 7.5 0 ", "工资 1000.0 1 ", "餐饮 12.5 0 午饭"), query(main, "", "", "", ""));
        assertEquals(Arrays.asList("餐饮 12.5 0 午饭"), query(main, "餐饮", "", "", ""));
        // A maximum of 12.5 keeps the 12.5 bill and drops 1000, so the upper bound is inclusive.
        assertEquals(Arrays.asList("交通 7.5 0 ", "餐饮 12.5 0 午饭"), query(main, "", "", "", "12.5"));
        // A minimum of 12.5 keeps the 12.5 bill, so the lower bound is inclusive too.
        assertEquals(Arrays.asList("餐饮 12.5 0 午饭"), query(main, "", "", "12.5", "999"));
        assertEquals(Arrays.asList("餐饮 12.5 0 午饭"), query(main, "", "午饭", "", ""));
        // The note "午" is part of "午饭" but matches nothing, so the note must match in full; no
        // rows come back and the toast appears.
        assertNull(query(main, "", "午", "", ""));
        assertEquals("暂时并未查询到账单信息", ShadowToast.getTextOfLatestToast());
    }
}
