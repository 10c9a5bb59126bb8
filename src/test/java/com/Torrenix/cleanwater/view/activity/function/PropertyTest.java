/*
 * Robolectric tests for the budget screen opened from the functions page. A saved amount is stored
 * under "budget" in ACache exactly as typed. The home page counts a current-month expense against
 * that budget and shows both what is left and what was spent. Empty, zero and negative amounts
 * show the same refusal and keep the old budget. A reopened screen shows the saved budget as the
 * field's hint.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.presenter.AddBillPresenter;
import com.Torrenix.cleanwater.presenter.AddBillPresenterImpl;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.waitFor;
import static com.Torrenix.cleanwater.TestSupport.withText;
import static org.junit.Assert.assertEquals;

/** The budget (function.Property), opened from the functions page, and what the home page makes of it. */
@RunWith(RobolectricTestRunner.class)
public class PropertyTest {

    private static void save(Property screen, String amount) {
        ((EditText) screen.findViewById(R.id.proper_budget)).setText(amount);
        // The save button is found by its text and tapped after the amount is typed.
        withText(screen.getWindow().getDecorView(), "保存").performClick();
    }

    @Test
    public void aSavedBudgetIsWhatTheHomePageCountsSpendingAgainst() throws Exception {
        MainActivity main = launch();
        Property screen = FunctionScreens.open(main, R.id.apply_Property, Property.class);
        save(screen, "1000");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The budget is stored as the typed text, not as a number.
        assertEquals("1000", ACache.get(screen).getAsString("budget"));
        screen.finish();

        // An expense of 250.5 saved this month, as the expense screen saves it (the home page reloads).
        AddBillPresenter home = null;
        // The home fragment is the presenter's view callback, so saving through it makes the home
        // page reload.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.Torrenix.cleanwater.view.fragment.Account) home = (AddBillPresenter) f;
        Map<String, String> bill = new HashMap<>();
        // These are the fields the expense screen sends: type "0" for an expense, not reimbursed,
        // amount as text.
        bill.put("type", "0");
        bill.put("is_reimbursed", "0");
        bill.put("amount", "250.5");
        // The current date puts the expense in this month, the period the budget applies to.
        new AddBillPresenterImpl(main, home).AddBill(bill, new Date(), null, null);
        TextView left = main.findViewById(R.id.account_home_pay);
        // 1000 minus 250.5 leaves 749.5; waitFor polls because the home page may update after
        // AddBill returns.
        waitFor(() -> left.getText().toString().equals("¥ 749.5"));
        assertEquals("-¥ 250.5", ((TextView) main.findViewById(R.id.account_home_money)).getText().toString());
    }

    @Test
    public void zeroNegativeAndEmptyAmountsAreRefusedAndKeepTheOldBudget() throws Exception {
        MainActivity main = launch();
        Property screen = FunctionScreens.open(main, R.id.apply_Property, Property.class);
        save(screen, "12.50");
        // "12.50" keeps its trailing zero, so later checks compare text exactly.
        assertEquals("12.50", ACache.get(screen).getAsString("budget"));
        for (String wrong : new String[]{"", "0", "-5"}) {
            save(screen, wrong);
            // The wrong value is the assertion message, so a failure names which input was
            // accepted.
            assertEquals(wrong, "预算金额必须大于0", ShadowToast.getTextOfLatestToast());
            assertEquals(wrong, "12.50", ACache.get(screen).getAsString("budget"));
        }
        screen.finish();
        Property again = FunctionScreens.open(main, R.id.apply_Property, Property.class);
        // A reopened screen shows the saved budget as the field's hint, not as its text.
        assertEquals("12.50", ((EditText) again.findViewById(R.id.proper_budget)).getHint().toString());
    }
}
