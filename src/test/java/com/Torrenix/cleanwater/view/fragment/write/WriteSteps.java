/*
 * Test steps shared by the expense and income tests. They save a card through AppAccountImpl, open
 * WriteNote from the home page, reach the latest dialog, tap category tiles, scroll the grid and
 * press calculator keys. Steps that post work idle the main looper or wait on the database before
 * returning.
 */
package com.Torrenix.cleanwater.view.fragment.write;

import android.view.View;
import android.view.ViewGroup;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.presenter.AppAccount;
import com.Torrenix.cleanwater.presenter.AppAccountImpl;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.activity.accountview.WriteNote;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.Torrenix.cleanwater.TestSupport.waitFor;
import static com.Torrenix.cleanwater.TestSupport.withText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the expense and income tests. */
final class WriteSteps {
    private WriteSteps() {
    }

    /** A savings card added as the function.Account screen adds it. */
    static void addAccount(MainActivity main, String name, String balance) throws Exception {
        // The count taken before saving tells the wait below when this card is stored. The tests
        // then load the cards as ids 1, 2 and so on, in the order they were added.
        long n = APP.mSession.getAccountDao().count();
        Map<String, String> m = new HashMap<>();
        m.put("accountName", name);
        m.put("balance", balance);
        m.put("cardnumber", "0");
        m.put("notes", "");
        m.put("card_jr", "0");
        new AppAccountImpl(main, new AppAccount() {
            public void app_account_success(List<Account> list) {
            }

            public void error(String msg) {
            }
        }).account_add(1, m, null);
        // The step returns only once the count has risen by one, so the card is stored before the
        // caller goes on.
        waitFor(() -> APP.mSession.getAccountDao().count() == n + 1);
    }

    /** Taps "记一笔" on the home page and waits for the expense grid. */
    static WriteNote openWriteNote(MainActivity main) throws Exception {
        main.findViewById(R.id.account_note).performClick();
        // The tap only queues an intent, so the activity is built from it by hand and set up
        // through its lifecycle.
        WriteNote note = Robolectric.buildActivity(WriteNote.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The 餐饮 tile appearing marks the expense grid as loaded.
        waitFor(() -> withText(note.getWindow().getDecorView(), "餐饮") != null);
        return note;
    }

    static View dialog() {
        // This assumes some dialog has already been shown in the test.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the round icon above a category's name. */
    static void tapCategory(View root, String name) {
        View text = withText(root, name);
        assertNotNull(name, text);
        ((ViewGroup) text.getParent()).getChildAt(0).performClick();
        // Idling runs the work the click posted, such as opening a sub-category dialog.
        shadowOf(getMainLooper()).idle();
    }

    /** Swipes the category grid under root by dy pixels. */
    static void scrollGrid(View root, int dy) {
        root.findViewById(R.id.account_pay_reycle).scrollBy(0, dy);
        shadowOf(getMainLooper()).idle();
    }

    static void keys(View root, int... ids) {
        // Keys are pressed in the given order, with no idling between them.
        for (int id : ids) root.findViewById(id).performClick();
    }
}
