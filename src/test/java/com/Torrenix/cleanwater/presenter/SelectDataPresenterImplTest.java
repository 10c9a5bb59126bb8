/*
 * Checks the chart rows that SelectDataPresenterImpl builds for a week, month or year: one type's
 * bills summed per day or per month, each row with a bar height scaled to 100 for the largest.
 * Each test inserts bills at the exact first and last instants of the period plus one just outside
 * each end, so the assertions show that the bounds are inclusive. The static bill helper is also
 * used by the other presenter tests.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.bean.ChartRecycleBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SelectDataPresenterImplTest {
    private List<ChartRecycleBean> rows;

    /** Stores a bill as AddBill stores it. */
    public static TransactionRecord bill(String label, float amount, int type, LocalDateTime at) {
        TransactionRecord record = new TransactionRecord();
        record.setLabel_id(label);
        record.setAmount(amount);
        record.setType(type);
        // Converted in the default zone; Date keeps milliseconds, so LocalTime.MAX becomes the
        // last millisecond of the day.
        record.setTransaction_time(Date.from(at.atZone(ZoneId.systemDefault()).toInstant()));
        APP.mSession.getTransactionRecordDao().insert(record);
        return record;
    }

    private SelectDataPresenterImpl presenter(MainActivity main) {
        rows = null;
        return new SelectDataPresenterImpl(main, new SelectDataPresenter() {
            public void week(List<ChartRecycleBean> list) { rows = list; }
            public void month(List<ChartRecycleBean> list) { rows = list; }
            public void year(List<ChartRecycleBean> list) { rows = list; }
            public void error(String error) { throw new AssertionError(error); }
        });
    }

    /**
     * Row label, summed amount and scaled bar height, separated by spaces.
     */
    private static String row(ChartRecycleBean bean) {
        return bean.getTime() + " " + bean.getMoney() + " " + bean.getAuto_money();
    }

    @Test
    public void weekBarsSumOneTypePerDayFromMondayToSundayScaledToTheLargestDay() throws Exception {
        MainActivity main = TestSupport.launch();
        // Monday of the current week; bills follow at its first instant, on Sunday's last
        // millisecond, and one moment outside each end.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        bill("餐饮", 30, 0, monday.atStartOfDay());
        bill("交通", 10, 0, monday.atTime(9, 0));
        bill("餐饮", 20, 0, monday.plusDays(6).atTime(LocalTime.MAX));
        bill("工资", 999, 1, monday.plusDays(2).atTime(12, 0));
        bill("餐饮", 500, 0, monday.minusDays(1).atTime(LocalTime.MAX));
        bill("餐饮", 500, 0, monday.plusDays(7).atStartOfDay());
        presenter(main).select_week(0);
        TestSupport.waitFor(() -> rows != null);
        assertEquals(7, rows.size());
        // Monday sums 30 + 10 = 40, the largest day, so it scales to 100; Sunday's 20 is half of
        // that, giving 50.
        assertEquals("周一 40.0 100", row(rows.get(0)));
        assertEquals("周日 20.0 50", row(rows.get(6)));
        // Days with no expense bills are flagged as not loaded.
        for (int i = 1; i < 6; i++) assertFalse(rows.get(i).isIsload());
        assertEquals("周三", rows.get(2).getTime());

        presenter(main).select_week(1);
        TestSupport.waitFor(() -> rows != null);
        // Type 1 selects only the salary on Wednesday; as the only and largest day it scales to
        // 100.
        assertEquals("周三 999.0 100", row(rows.get(2)));
        assertFalse(rows.get(0).isIsload());
    }

    @Test
    public void monthHasOneBarPerDayAndYearOneBarPerMonthWithinTheirBounds() throws Exception {
        MainActivity main = TestSupport.launch();
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        bill("餐饮", 12.5f, 0, first.atStartOfDay());
        bill("餐饮", 7.5f, 0, first.atTime(20, 0));
        bill("交通", 40, 0, last.atTime(LocalTime.MAX));
        bill("交通", 500, 0, first.minusDays(1).atTime(LocalTime.MAX));
        bill("交通", 500, 0, last.plusDays(1).atStartOfDay());
        presenter(main).select_month(0);
        TestSupport.waitFor(() -> rows != null);
        assertEquals(first.lengthOfMonth(), rows.size());
        // Day 1 sums 12.5 + 7.5 = 20, half of the last day's 40, so its height is 50.
        assertEquals("1日 20.0 50", row(rows.get(0)));
        assertEquals(last.getDayOfMonth() + "日 40.0 100", row(rows.get(rows.size() - 1)));
        for (int i = 1; i < rows.size() - 1; i++) assertFalse(rows.get(i).isIsload());

        // Clears the month bills so the year totals come only from the bills below.
        APP.mSession.getTransactionRecordDao().deleteAll();
        LocalDate january = LocalDate.now().withDayOfYear(1);
        bill("餐饮", 10, 0, january.atStartOfDay());
        // The first of January plus 11 months and 30 days is the last day of December, at its
        // final millisecond.
        bill("餐饮", 30, 0, january.plusMonths(11).plusDays(30).atTime(LocalTime.MAX));
        bill("餐饮", 500, 0, january.minusDays(1).atTime(LocalTime.MAX));
        bill("餐饮", 500, 0, january.plusYears(1).atStartOfDay());
        presenter(main).select_year(0);
        TestSupport.waitFor(() -> rows != null);
        assertEquals(12, rows.size());
        // 10 of the largest 30 gives 33, so the height is truncated from 33.3.
        assertEquals("01月 10.0 33", row(rows.get(0)));
        assertEquals("12月 30.0 100", row(rows.get(11)));
    }
}
