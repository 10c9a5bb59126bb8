/*
 * Robolectric tests of the home page fragment. Bills saved through AddBillPresenterImpl must
 * appear as day groups with this month's expense, income and remaining-budget totals. The eye
 * button must mask and restore those totals, and tapping a bill must open QueryToID for its
 * record. The default time zone is set to Asia/Shanghai before each test and put back afterwards.
 */
package com.Torrenix.cleanwater.view.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.entity.AccountSql.db.TransactionRecordDao;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.AddBillPresenterImpl;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.utlis.ImageUtil;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.activity.QueryToID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AccountTest {
    private final TimeZone zone = TimeZone.getDefault();

    /** The home page counts the month in China time, so the device is put there. */
    @Before
    public void inChina() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Saves a bill as the add screens do: AddBillPresenterImpl.AddBill with their map. */
    private static void addBill(MainActivity main, Account home, int type, String amount, String category, String note, Date date) {
        // These are the keys AddBill reads, with "lable_text" spelt as the presenter expects. The
        // book id and name come from ACache, so the bill lands in the book the home page shows.
        // The last argument is left null.
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("amount", amount);
        map.put("lable_text", category);
        map.put("note", note);
        map.put("is_reimbursed", "0");
        map.put("account_book_id", ACache.get(main).getAsString("account_book_id"));
        map.put("account_book_name", ACache.get(main).getAsString("account_book_name"));
        new AddBillPresenterImpl(main, home).AddBill(map, date,
                ImageUtil.convertXmlImageToByteArray(main, R.drawable.ic_write_rest_eat), null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsThisMonthsBillsByDayWithTotalsMasksThemAndOpensABill() throws Exception {
        // The budget is cached before launch so the first load reads 500. The wait holds until
        // that load has drawn it.
        ACache.get(RuntimeEnvironment.getApplication()).put("budget", "500");
        MainActivity main = TestSupport.launch();
        Account home = (Account) main.getSupportFragmentManager().getFragments().get(0);
        View root = home.getView();
        TestSupport.waitFor(() -> text(root, R.id.account_home_pay).equals("¥ 500.0"));
        assertEquals("-¥ 0", text(root, R.id.account_home_money));
        assertEquals("+¥ 0", text(root, R.id.account_home_put));

        Calendar other = Calendar.getInstance();
        // This picks another day of this month at noon: the 1st, or the 2nd when today is the 1st.
        // On the 15th, for example, the bill lands on the 1st at 12:00 and is grouped apart from
        // today's.
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        other.set(Calendar.HOUR_OF_DAY, 12);
        addBill(main, home, 0, "12.5", "餐饮", "", new Date());
        addBill(main, home, 1, "100", "工资", "", new Date());
        addBill(main, home, 0, "30", "交通", "打车", other.getTime());
        RecyclerView days = root.findViewById(R.id.recyclerview);
        // There are two adapter items because the three bills fall on two days.
        TestSupport.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 2);
        TestSupport.settle();
        // Expenses are 12.5 + 30 = 42.5 and income is 100, which leaves 500 - 42.5 = 457.5 of the
        // budget.
        assertEquals("-¥ 42.5", text(root, R.id.account_home_money));
        assertEquals("+¥ 100.0", text(root, R.id.account_home_put));
        assertEquals("¥ 457.5", text(root, R.id.account_home_pay));
        List<String> shown = TestSupport.texts(days);
        int today = shown.indexOf("今天");
        // These are the six texts starting two places after the "今天" header: the day's sums, then
        // each bill's category and signed amount, with the income bill first.
        assertEquals(Arrays.asList("支:12.5", "收:100.0", "工资", "+¥100.0", "餐饮", "-¥12.5"), shown.subList(today + 2, today + 8));
        int day = shown.indexOf("支:30.0");
        // In the other day's group, an empty income shows as "0" rather than "0.0", and the note
        // "打车" stands where the category would be.
        assertEquals(Arrays.asList("支:30.0", "收:0", "打车", "-¥30.0"), shown.subList(day, day + 4));

        View eye = root.findViewById(R.id.account_home_isgone);
        eye.performClick();
        // Masked, the totals become runs of seven, eight and seven asterisks.
        assertEquals(Arrays.asList("*******", "********", "*******"), Arrays.asList(text(root, R.id.account_home_money),
                text(root, R.id.account_home_put), text(root, R.id.account_home_pay)));
        eye.performClick();
        assertEquals(Arrays.asList("-¥ 42.5", "+¥ 100.0", "¥ 457.5"), Arrays.asList(text(root, R.id.account_home_money),
                text(root, R.id.account_home_put), text(root, R.id.account_home_pay)));

        ((View) TestSupport.withText(days, "餐饮").getParent()).performClick();
        // The row holding "餐饮" was clicked just above, so the started intent must carry that
        // bill's record id, as a string, under "query_id".
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryToID.class.getName(), open.getComponent().getClassName());
        // unique() holds here because only one bill was saved with the label "餐饮".
        TransactionRecord meal = APP.mSession.getTransactionRecordDao().queryBuilder()
                .where(TransactionRecordDao.Properties.Label_id.eq("餐饮")).unique();
        assertEquals("" + meal.getRecordId(), open.getStringExtra("query_id"));
        assertEquals(12.5f, meal.getAmount(), 0f);
        assertEquals(0, meal.getType());
    }

    @Test
    public void withoutABudgetTheEyeLeavesTheBudgetBlank() throws Exception {
        View root = TestSupport.launch().getSupportFragmentManager().getFragments().get(0).getView();
        TestSupport.waitFor(() -> text(root, R.id.account_home_money).equals("-¥ 0"));
        // Two clicks mask and then unmask the totals. With no budget cached, the budget text comes
        // back empty.
        root.findViewById(R.id.account_home_isgone).performClick();
        root.findViewById(R.id.account_home_isgone).performClick();
        assertEquals("-¥ 0|+¥ 0|", text(root, R.id.account_home_money) + "|" + text(root, R.id.account_home_put)
                + "|" + text(root, R.id.account_home_pay));
    }
}
