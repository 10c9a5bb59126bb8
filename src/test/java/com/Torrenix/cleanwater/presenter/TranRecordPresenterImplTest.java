package com.Torrenix.cleanwater.presenter;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.settle;
import static com.Torrenix.cleanwater.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The balance rules of a saved change to a bill, with the map the detail screen sends. */
@RunWith(RobolectricTestRunner.class)
public class TranRecordPresenterImplTest {
    private MainActivity main;

    private long account(float balance) {
        Account a = new Account();
        a.setBankName("卡" + balance);
        a.setAccountType(1);
        a.setBalance(balance);
        return APP.mSession.getAccountDao().insert(a);
    }

    private long bill(int type, float amount, Long account) {
        TransactionRecord r = new TransactionRecord();
        r.setType(type);
        r.setAmount(amount);
        r.setLabel_id("餐饮");
        r.setAccount_book_id("1");
        r.setAccount_book_name("默认账本");
        r.setTransaction_time(new Date());
        if (account != null) r.setAccount_id("" + account);
        return APP.mSession.getTransactionRecordDao().insert(r);
    }

    /** Saves the bill with a new amount and account, as QueryToID.data_update does. */
    private void save(long bill, int type, float amount, long account) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("tranrecord_id", bill);
        map.put("lable_text", "餐饮");
        map.put("account_book_id", "1");
        map.put("account_book_name", "默认账本");
        map.put("time_date", new Date());
        map.put("query_money_f", amount);
        map.put("account_id", "" + account);
        map.put("account_name", "卡");
        map.put("query_note", "");
        map.put("Switchs", 0);
        map.put("type", type);
        int[] result = {-1};
        new TranRecordPresenterImpl(main, new TranRecordPresenter() {
            public void update_success(int what) {
                result[0] = what;
            }

            public void error(String message) {
                result[0] = 1;
            }
        }).Update_data(map);
        waitFor(() -> result[0] != -1);
        assertEquals(0, result[0]);
        assertEquals(amount, APP.mSession.getTransactionRecordDao().load(bill).getAmount(), 0.001);
    }

    /** The balances once the background balance work is done. */
    private void assertBalances(long a, float expectA, long b, float expectB) throws Exception {
        for (int i = 0; i < 50 && (balance(a) != expectA || balance(b) != expectB); i++) settle();
        assertEquals(expectA, balance(a), 0.001);
        assertEquals(expectB, balance(b), 0.001);
    }

    private static float balance(long id) {
        APP.mSession.getAccountDao().detachAll();
        return APP.mSession.getAccountDao().load(id).getBalance();
    }

    @Test
    public void anExpenseCharges() throws Exception {
        main = launch();
        long a = account(80), b = account(50);
        long meal = bill(0, 20, a);
        save(meal, 0, 50, a);              // same account, more: the difference is charged
        assertBalances(a, 50, b, 50);
        save(meal, 0, 10, a);              // same account, less: the difference comes back
        assertBalances(a, 90, b, 50);
        save(meal, 0, 30, b);              // other account: the old one gets back the old 10
        assertBalances(a, 100, b, 20);
        long taxi = bill(0, 5, null);
        save(taxi, 0, 7, a);               // a first account is charged the new amount
        assertBalances(a, 93, b, 20);
    }

    @Test
    public void anIncomeCredits() throws Exception {
        main = launch();
        long a = account(300), b = account(50);
        long salary = bill(1, 200, a);
        save(salary, 1, 250, a);           // same account: the balance follows the amount
        assertBalances(a, 350, b, 50);
        save(salary, 1, 30, b);            // other account: the old one loses the old 250
        assertBalances(a, 100, b, 80);
        long bonus = bill(1, 100, null);
        save(bonus, 1, 120, a);            // a first account gains the new amount
        assertBalances(a, 220, b, 80);
    }
}
