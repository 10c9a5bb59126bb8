/*
 * Saves an income through WriteNote's income tab using the calculator keys, a category tile, the
 * reimbursement toggle, a note and a card from the picker dialog. It then checks the stored
 * record, the card balances and the home page totals.
 */
package com.Torrenix.cleanwater.view.fragment.write;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.activity.accountview.WriteNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.Torrenix.cleanwater.TestSupport.*;
import static com.Torrenix.cleanwater.view.fragment.write.WriteSteps.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountIncomeTest {

    @Test
    public void anIncomeIsSavedOnTheIncomeTabAndRaisesTheBalance() throws Exception {
        MainActivity main = launch();
        addAccount(main, "A", "100");
        addAccount(main, "B", "50");
        WriteNote note = openWriteNote(main);
        withText(note.findViewById(R.id.write_tablayout), "收入").performClick();
        View income = null;
        for (Fragment f : note.getSupportFragmentManager().getFragments()) {
            // The income tab's fragment is found by type among WriteNote's fragments, and its view
            // holds the income grid and keys.
            if (f instanceof AccountIncome) income = f.getView();
        }
        View root = income;
        // 工资 showing and 餐饮 missing shows that the income categories replaced the expense ones.
        waitFor(() -> withText(root, "工资") != null);
        assertNull(withText(root, "餐饮"));

        keys(root, R.id.pay_1, R.id.pay_d, R.id.pay_d, R.id.pay_ok); // two points are refused, not a crash
        assertEquals("输入不合法", ShadowToast.getTextOfLatestToast());
        // Three deletes clear whatever the refused entry left before 150+50 is typed.
        keys(root, R.id.pay_x, R.id.pay_x, R.id.pay_x);
        keys(root, R.id.pay_1, R.id.pay_5, R.id.pay_0, R.id.pay_jf, R.id.pay_5, R.id.pay_0);
        root.findViewById(R.id.pay_ok).performClick();
        // The done key evaluates 150 + 50 to 200.0.
        assertEquals("200.0", ((TextView) root.findViewById(R.id.account_pay_money)).getText().toString());
        scrollGrid(root, 10000); // a tile picked, then scrolled off the screen: the next tap crashed
        tapCategory(root, "兼职");
        scrollGrid(root, -10000);
        assertNull(withText(root, "兼职"));
        tapCategory(root, "奖金");
        // Two taps turn reimbursement on and then off again, so the saved bill keeps 0.
        root.findViewById(R.id.ic_account_expense).performClick();
        root.findViewById(R.id.ic_account_expense).performClick();
        assertEquals("取消报销账单", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.account_pay_note)).setText("年终");
        root.findViewById(R.id.ic_account_block).performClick();
        // Waits for card B, whose balance is 50, to appear in the picker. Its row, not its text,
        // takes the click.
        waitFor(() -> withText(dialog(), "¥ 50.00") != null);
        View cards = dialog();
        ((View) withText(cards, "¥ 50.00").getParent()).performClick();
        withText(cards, "确定").performClick();

        root.findViewById(R.id.pay_ok).performClick();
        waitFor(() -> APP.mSession.getTransactionRecordDao().count() == 1);
        TransactionRecord bill = APP.mSession.getTransactionRecordDao().loadAll().get(0);
        assertEquals(1, bill.getType());
        assertEquals(200f, bill.getAmount(), 0.001);
        assertEquals("奖金", bill.getLabel_id());
        assertEquals("年终", bill.getNote());
        assertEquals(0, bill.getIs_reimbursed());
        // "2" is card B, the second account added.
        assertEquals("2", bill.getAccount_id());
        // The balance update is awaited: B goes from 50 to 50 + 200 = 250, while A stays at 100.
        waitFor(() -> APP.mSession.getAccountDao().load(2L).getBalance() == 250f);
        assertEquals(100f, APP.mSession.getAccountDao().load(1L).getBalance(), 0.001);
        waitFor(() -> texts(main.findViewById(R.id.recyclerview)).contains("+¥200.0"));
        assertEquals("+¥ 200.0", ((TextView) main.findViewById(R.id.account_home_put)).getText().toString());
    }
}
