/*
 * Robolectric tests for the bill-query screen. They seed bills, open the conditions dialog, pick a
 * start and end day of the current month from a calendar dialog and tap search. Results are
 * checked as the list's texts, three per row: label, a middle text the tests do not check, and
 * signed amount. A search without a start day is refused. A range includes whole days and excludes
 * bills minutes outside either edge. A label and a number narrow the results further. The second
 * test sets the default time zone to China time and restores it afterwards, so the end day is read
 * in that zone.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static com.Torrenix.cleanwater.presenter.SelectDataPresenterImplTest.bill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeadingTest {
    private static View openConditions(Leading leading) {
        // The conditions button opens a new dialog; its window is returned so its fields can be
        // reached.
        leading.findViewById(R.id.conditionl_query).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps a date field, then a day of the month the calendar shows (the current one). */
    private static void pickDay(View conditions, int field, int day) throws Exception {
        // Tapping a date field opens a calendar dialog showing the current month, and the day is
        // picked by its number text.
        conditions.findViewById(field).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        TestSupport.withText(calendar.getWindow().getDecorView(), "" + day).performClick();
        TestSupport.settle();
    }

    private static void search(View conditions) throws Exception {
        TestSupport.withText(conditions, "查询").performClick();
        TestSupport.settle();
    }

    @Test
    public void billsFoundBetweenTwoChosenDaysThenNarrowedByLabelAndAmount() throws Exception {
        MainActivity main = TestSupport.launch();
        // The tenth of the current month keeps every picked day in the month the calendar shows.
        LocalDate tenth = LocalDate.now().withDayOfMonth(10);
        // Three bills fall on the 10th to the 12th, one at 00:30 of the first day and one at 23:00
        // of the last. Two more sit half an hour outside each edge. The third argument 0 is shown
        // as an expense (-¥) and 1 as income (+¥).
        bill("餐饮", 12.5f, 0, tenth.atTime(0, 30));
        bill("工资", 1000, 1, tenth.plusDays(1).atTime(12, 0));
        bill("餐饮", 40, 0, tenth.plusDays(2).atTime(23, 0));
        bill("交通", 7.5f, 0, tenth.minusDays(1).atTime(23, 30));
        bill("交通", 7.5f, 0, tenth.plusDays(3).atTime(0, 30));
        TestSupport.withText(main.findViewById(R.id.main_tab), "功能").performClick();
        TestSupport.settle();
        main.findViewById(R.id.apply_Leading).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Leading leading = Robolectric.buildActivity(Leading.class, intent).setup().get();
        View list = leading.findViewById(R.id.recyclerview);

        search(openConditions(leading));
        assertEquals("未选择开始时间", ShadowToast.getTextOfLatestToast());
        // Without a start day the search is refused and the list stays empty.
        assertTrue(TestSupport.texts(list).isEmpty());

        View conditions = openConditions(leading);
        pickDay(conditions, R.id.condt_diao_starttime, 10);
        pickDay(conditions, R.id.condt_diao_overtime, 12);
        // The dialog shows each picked day in the form dateText builds.
        assertTrue(TestSupport.texts(conditions).containsAll(Arrays.asList(
                dateText(tenth), dateText(tenth.plusDays(2)))));
        search(conditions);
        // Nine texts are three rows of three, one per bill inside the range; waitFor polls until
        // the list shows them.
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 9);
        List<String> texts = TestSupport.texts(list);
        // Texts 0/2, 3/5 and 6/8 are the label and amount of each row, with the latest bill first.
        assertEquals(Arrays.asList("餐饮", "-¥40.0", "工资", "+¥1000.0", "餐饮", "-¥12.5"),
                Arrays.asList(texts.get(0), texts.get(2), texts.get(3), texts.get(5), texts.get(6), texts.get(8)));

        conditions = openConditions(leading);
        ((EditText) conditions.findViewById(R.id.condt_diao_type)).setText("餐饮");
        ((EditText) conditions.findViewById(R.id.condt_diao_maxtime)).setText("20");
        search(conditions);
        TestSupport.waitFor(() -> TestSupport.texts(list).size() == 3);
        assertTrue(TestSupport.texts(list).toString(), TestSupport.texts(list).contains("-¥12.5"));
    }

    // On a device in China time the end day's text says "CST": it is read as China time, so the next morning stays out.
    @Test
    public void theEndDayStopsAtItsMidnightOnADeviceInChinaTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The old default is saved and restored in the finally block so that other tests run in
        // their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            MainActivity main = TestSupport.launch();
            LocalDate tenth = LocalDate.now().withDayOfMonth(10);
            bill("餐饮", 12.5f, 0, tenth.atTime(12, 0));
            // With start and end both on the 10th, noon on the 10th is inside and 9:00 the next
            // morning must be left out.
            bill("交通", 7.5f, 0, tenth.plusDays(1).atTime(9, 0));
            Leading leading = FunctionScreens.open(main, R.id.apply_Leading, Leading.class);
            View conditions = openConditions(leading);
            pickDay(conditions, R.id.condt_diao_starttime, 10);
            pickDay(conditions, R.id.condt_diao_overtime, 10);
            search(conditions);
            View list = leading.findViewById(R.id.recyclerview);
            TestSupport.waitFor(() -> !TestSupport.texts(list).isEmpty());
            List<String> texts = TestSupport.texts(list);
            // Exactly one row of three texts means the next morning's bill was left out.
            assertEquals(texts.toString(), 3, texts.size());
            assertEquals(Arrays.asList("餐饮", "-¥12.5"), Arrays.asList(texts.get(0), texts.get(2)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static String dateText(LocalDate date) {
        // The month and day are zero-padded: month 3 and day 10 give 03月 and 10日.
        return String.format("%d年%02d月%02d日", date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }
}
