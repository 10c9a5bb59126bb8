/*
 * Robolectric test of the chart tab. Bills are saved straight through AddBillPresenterImpl before
 * the pages are checked. The pie page is checked for week and year totals per type and label, and
 * for pull-to-refresh picking up a later bill. The bar page is checked for the same period's
 * labels and legend shares, a label row opening InDetail, the search button opening Leading, and a
 * period switch replacing the slices. Helpers find child fragments by class, tap by text while
 * letting the main looper settle, and read private view state by reflection.
 */
package com.Torrenix.cleanwater.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.AddBillPresenter;
import com.Torrenix.cleanwater.presenter.AddBillPresenterImpl;
import com.Torrenix.cleanwater.utlis.viewuitls.ColorListView;
import com.Torrenix.cleanwater.utlis.viewuitls.PieChartView;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.activity.chart.InDetail;
import com.Torrenix.cleanwater.view.activity.function.Leading;
import com.Torrenix.cleanwater.view.fragment.chart.BarChart;
import com.Torrenix.cleanwater.view.fragment.chart.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChartTest {
    /** Saves a bill as the add screens do. */
    static void addBill(MainActivity main, String label, String amount, int type, Date date) {
        // The book id "1" and the name "默认账本" are fixed here instead of read from the cache. The
        // presenter's view callbacks do nothing because the test checks the database instead.
        Map<String, String> map = new HashMap<>();
        map.put("lable_text", label);
        map.put("type", "" + type);
        map.put("is_reimbursed", "0");
        map.put("amount", amount);
        map.put("account_book_id", "1");
        map.put("account_book_name", "默认账本");
        new AddBillPresenterImpl(main, new AddBillPresenter() {
            public void billsuccess(List<TransactionRecord> list) { }
            public void select_home_all(List<AccountBean> list, int type) { }
            public void error(String e) { }
        }).AddBill(map, date, null, null);
    }

    static <T extends Fragment> T page(List<Fragment> fragments, Class<T> cls) {
        // Returns the first fragment of the class. Chart's child fragment manager holds the pie
        // and bar pages.
        for (Fragment f : fragments) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls + " not found");
    }

    static void tap(View root, String text) throws Exception {
        TestSupport.withText(root, text).performClick();
        TestSupport.settle();
    }

    /** The texts of the bar page's colour legend. */
    @SuppressWarnings("unchecked")
    static List<String> legend(View bar) throws Exception {
        // ColorListView keeps its legend entries in a private field, so they are read by
        // reflection.
        Field items = ColorListView.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (ColorListView.ColorListItem item : (List<ColorListView.ColorListItem>) items.get(bar.findViewById(R.id.colorListView))) {
            out.add(item.getText());
        }
        return out;
    }

    /** A finger drags the list down by 1000 px and lets go. */
    static void pullDown(View layout) throws Exception {
        // All events share one down time. Each move comes 16 ms later and 50 px lower, so the
        // finger ends 1000 px below its start at y 300.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 500, 300 + i * 50, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 500, 1300, 0));
        // Three seconds of looper time let the refresh run and its animation end before the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.settle();
    }

    @Test
    public void chartShowsTotalsPerPeriodTypeAndLabelAndOpensALabelsBills() throws Exception {
        MainActivity main = TestSupport.launch();
        // One bill this year but outside this week: last Sunday, or next Monday early in January.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // For example, if this Monday is 1 January, the Sunday before falls in the previous year,
        // so the bill goes to 8 January instead.
        LocalDate other = monday.minusDays(1).getYear() == monday.getYear() ? monday.minusDays(1) : monday.plusDays(7);
        addBill(main, "餐饮", "30", 0, Date.from(other.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()));
        addBill(main, "餐饮", "12.5", 0, new Date());
        addBill(main, "交通", "7.5", 0, new Date());
        addBill(main, "工资", "1000", 1, new Date());
        TestSupport.waitFor(() -> APP.mSession.getTransactionRecordDao().count() == 4);
        tap(main.findViewById(R.id.main_tab), "图表");
        Chart chart = page(main.getSupportFragmentManager().getFragments(), Chart.class);
        View pie = page(chart.getChildFragmentManager().getFragments(), PieChart.class).getView();
        List<String> texts = TestSupport.texts(pie);
        // This week's expenses are 12.5 + 7.5 = 20.0, since the 30 bill falls outside the week.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本周", "支出20.0", "餐饮", "¥12.5", "交通", "¥7.5")));
        assertTrue(texts.toString(), texts.contains("20.00")); // today's bar

        // "年" switches the period to the year, and "收入构成" switches the pie to income. After that
        // only 工资 shows and the expense labels are gone.
        tap(chart.getView().findViewById(R.id.tl_5), "年");
        tap(pie, "收入构成");
        texts = TestSupport.texts(pie);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本年", "收入1000.0", "工资", "¥1000.0")));
        assertTrue(texts.toString(), !texts.contains("餐饮"));

        // Pull to refresh picks up a bill saved meanwhile.
        addBill(main, "奖金", "200", 1, new Date());
        // The bill is known to be stored before the pull, so the refresh alone must bring the
        // total to 1000 + 200 = 1200.
        TestSupport.waitFor(() -> APP.mSession.getTransactionRecordDao().count() == 5);
        pullDown(pie.findViewById(R.id.refreshLayout));
        assertTrue(TestSupport.texts(pie).toString(), TestSupport.texts(pie).containsAll(Arrays.asList("收入1200.0", "奖金", "¥200.0")));

        // The bar page follows the period switch and shows the expense shares' labels.
        tap(chart.getView().findViewById(R.id.tl_8), "饼形图");
        View bar = page(chart.getChildFragmentManager().getFragments(), BarChart.class).getView();
        texts = TestSupport.texts(bar);
        // Year expenses are 30 + 12.5 + 7.5 = 50.0, of which 餐饮 is 30 + 12.5 = 42.5.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("本年", "支出50.0", "餐饮", "¥42.5")));
        // The legend shares come from 42.5 / 50 = 85% and 7.5 / 50 = 15%.
        assertTrue(legend(bar).toString(), legend(bar).containsAll(Arrays.asList("餐饮85%", "交通15%")));

        // A label opens its bills for the tab and period shown.
        View row = TestSupport.withText(bar, "餐饮");
        ((View) row.getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InDetail.class.getName(), intent.getComponent().getClassName());
        // With the year period shown, the intent carries 3 under "time".
        assertEquals(3, intent.getIntExtra("time", 0));
        InDetail detail = Robolectric.buildActivity(InDetail.class, intent).setup().get();
        // Waits for the detail list to load. Its six texts include both of the year's 餐饮 bills,
        // 12.5 and 30.
        TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.recyclerview)).size() == 6);
        texts = TestSupport.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("餐饮", "¥12.5", "¥30.0")));

        chart.getView().findViewById(R.id.chart_serch_query).performClick();
        assertEquals(Leading.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Another period's shares replace the pie's slices rather than piling onto them.
        tap(chart.getView().findViewById(R.id.tl_5), "月");
        Field slices = PieChartView.class.getDeclaredField("mSlices");
        slices.setAccessible(true);
        // After the switch to the month, the bar page's PieChartView holds two slices, one for
        // each expense label, instead of adding them to the year's slices.
        assertEquals(2, ((List<?>) slices.get(bar.findViewById(R.id.PieChartView))).size());
    }
}
