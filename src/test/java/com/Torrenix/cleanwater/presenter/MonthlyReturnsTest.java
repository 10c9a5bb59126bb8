/*
 * Plain JUnit test of the static AddBillPresenterImpl.MonthlyReturns. The method adds the money
 * strings of one type across every item of every day and returns the total as text.
 */
package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.bean.AccountBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The month totals of the home page: expenses (0) and incomes (1) summed over all days. */
public class MonthlyReturnsTest {
    /**
     * Reads the arguments as alternating type and money pairs; the casts throw if a pair is out of
     * order.
     */
    private static AccountBean day(Object... typeAndMoney) {
        List<AccountBean.Account_item> items = new ArrayList<>();
        for (int i = 0; i < typeAndMoney.length; i += 2) {
            AccountBean.Account_item item = new AccountBean.Account_item();
            item.setMonry_type((Integer) typeAndMoney[i]);
            item.setMoney((String) typeAndMoney[i + 1]);
            items.add(item);
        }
        AccountBean bean = new AccountBean();
        bean.setList(items);
        return bean;
    }

    @Test
    public void sumsEachTypeOverAllDays() {
        List<AccountBean> month = Arrays.asList(day(0, "12.5", 1, "100.0", 0, "0.1"), day(0, "30.0", 0, "0.2"), day(1, "8.25"));
        // 12.5 + 0.1 + 30.0 + 0.2 = 42.8, and the text shows no binary floating-point residue.
        assertEquals("42.8", AddBillPresenterImpl.MonthlyReturns(month, 0));
        assertEquals("108.25", AddBillPresenterImpl.MonthlyReturns(month, 1));
        // No item of the requested type, and no days at all, both give "0" rather than "0.0".
        assertEquals("0", AddBillPresenterImpl.MonthlyReturns(Collections.singletonList(day(0, "5.0")), 1));
        assertEquals("0", AddBillPresenterImpl.MonthlyReturns(Collections.<AccountBean>emptyList(), 0));
    }
}
