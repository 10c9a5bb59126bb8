/*
 * Checks the per-label shares that SelectBarChartDataPresenterImpl computes for one type in the
 * current month or year. Bills stamped close to now are inserted with the shared bill helper. Each
 * call to presenter() resets slices, and the callback fills it. The expected lists put the largest
 * share first and give each label its own colour.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.bean.BarChartBean;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.Torrenix.cleanwater.presenter.SelectDataPresenterImplTest.bill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectBarChartDataPresenterImplTest {
    private List<BarChartBean> slices;

    private SelectBarChartDataPresenterImpl presenter(MainActivity main) {
        slices = null;
        return new SelectBarChartDataPresenterImpl(main, new SelectBarChartDataPresenter() {
            public void success_BarCharlist(List<BarChartBean> list) { slices = list; }
            public void error(String s) { throw new AssertionError(s); }
        });
    }

    private List<String> shares() {
        List<String> out = new ArrayList<>();
        // Rounds each share to three decimals so float error cannot break the string comparison.
        for (BarChartBean bean : slices) out.add(bean.name + " " + Math.round(bean.share * 1000) / 1000f);
        return out;
    }

    @Test
    public void eachLabelsShareOfOneTypeInTheMonthOrYearWithItsOwnColour() throws Exception {
        MainActivity main = TestSupport.launch();
        LocalDateTime now = LocalDateTime.now();
        bill("交通", 7.5f, 0, now.minusSeconds(2));
        bill("餐饮", 12.5f, 0, now.minusSeconds(1));
        bill("餐饮", 30, 0, now);
        bill("工资", 1000, 1, now);
        // Going back 40 days and then to day 1 always lands in an earlier month, so this 500 is
        // left out of the month shares.
        bill("交通", 500, 0, now.minusDays(40).withDayOfMonth(1));
        presenter(main).select_mouth_bar(0);
        TestSupport.waitFor(() -> slices != null);
        // Expenses this month total 12.5 + 30 + 7.5 = 50; the food label has 42.5 / 50 = 0.85 and
        // transport has 7.5 / 50 = 0.15.
        assertEquals(java.util.Arrays.asList("餐饮 0.85", "交通 0.15"), shares());
        assertNotEquals(slices.get(0).color, slices.get(1).color);

        presenter(main).select_year_bar(1);
        TestSupport.waitFor(() -> slices != null);
        // Only the salary has type 1 this year, so it takes the whole share.
        assertEquals(java.util.Arrays.asList("工资 1.0"), shares());

        presenter(main).select_mouth_bar(2);
        TestSupport.waitFor(() -> slices != null);
        // No bill has type 2, so the result is an empty list rather than an error.
        assertTrue(slices.isEmpty());
    }
}
