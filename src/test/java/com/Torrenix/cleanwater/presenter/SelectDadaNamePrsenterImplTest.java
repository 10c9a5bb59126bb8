/*
 * Checks that SelectDadaNamePrsenterImpl lists the bills of one label and one type within a
 * period, and that it shows a toast when there are none.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.bean.SelectNameBean;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.Torrenix.cleanwater.presenter.SelectDataPresenterImplTest.bill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SelectDadaNamePrsenterImplTest {
    private List<SelectNameBean> rows;

    private SelectDadaNamePrsenterImpl presenter(MainActivity main) {
        rows = null;
        return new SelectDadaNamePrsenterImpl(main, new SelectDadaNamePrsenter() {
            public void success_name(List<SelectNameBean> names) { rows = names; }
            public void error(String s) { throw new AssertionError(s); }
        });
    }

    @Test
    public void aLabelsBillsOfOneTypeInThePeriodAndAToastWhenThereAreNone() throws Exception {
        MainActivity main = TestSupport.launch();
        presenter(main).year(1);
        // On an empty database the income query shows a toast and never calls success_name, so
        // rows stays null.
        TestSupport.waitFor(() -> "暂时并未查询到收入账单信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(rows);

        LocalDate first = LocalDate.now().withDayOfMonth(1);
        bill("餐饮", 12.5f, 0, first.atStartOfDay());
        bill("餐饮", 30, 0, LocalDateTime.now());
        bill("餐饮", 99, 1, LocalDateTime.now());
        bill("交通", 7.5f, 0, LocalDateTime.now());
        // Same label and type but on the last day of the previous month, so it is excluded, like
        // the income bill and the bill with another label.
        bill("餐饮", 500, 0, first.minusDays(1).atTime(12, 0));
        presenter(main).sel_name(0, 2, "餐饮");
        TestSupport.waitFor(() -> rows != null);
        List<String> bills = new ArrayList<>();
        for (SelectNameBean bean : rows) bills.add(bean.getName() + " " + bean.getMoeny());
        // Newest first: the 30 stamped now, then the 12.5 from the first of the month.
        assertEquals(java.util.Arrays.asList("餐饮 30.0", "餐饮 12.5"), bills);
    }
}
