/*
 * Robolectric tests of QueryToID, the bill detail screen opened by tapping a bill on the home
 * list. Each test launches MainActivity into the main field and inserts accounts and books
 * straight through the APP.mSession DAOs. It then saves one bill through AddBillPresenterImpl and
 * opens QueryToID from the intent the home row starts. Edits go through the screen's picker
 * dialogs, found with ShadowDialog, and through its save and delete buttons. Results are checked
 * in the stored bill, the account balances, the toasts and the home list. main must be assigned
 * before addBill or openFromHome run, since both read it.
 */
package com.Torrenix.cleanwater.view.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.AccountBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Account;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.presenter.AddBillPresenter;
import com.Torrenix.cleanwater.presenter.AddBillPresenterImpl;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.putPicture;
import static com.Torrenix.cleanwater.TestSupport.settle;
import static com.Torrenix.cleanwater.TestSupport.texts;
import static com.Torrenix.cleanwater.TestSupport.waitFor;
import static com.Torrenix.cleanwater.TestSupport.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryToIDTest {
    /**
     * Assigned by each test before the helpers run; addBill passes it to the presenter and
     * openFromHome clicks its home row.
     */
    private MainActivity main;

    /**
     * Tests read these accounts back by id 1, 2, … in insertion order, so the first account added
     * is balance(1).
     */
    private static void addAccount(String name, float balance) {
        Account a = new Account();
        a.setBankName(name);
        a.setAccountType(1);
        a.setBalance(balance);
        a.setNotes(""); // as function.Account saves it
        APP.mSession.getAccountDao().insert(a);
    }

    /** A bill saved as WriteNote saves it, less the keys in drop; the home page reloads and shows it. */
    private void addBill(String type, String account, String reimbursed, String... drop) throws Exception {
        // The keys mirror the bill form; the amount is fixed at 20 and type "0" gets the label 餐饮,
        // any other type 工资. For example, addBill("1", null, "0", "note") stores a 工资 bill with no
        // account and no note.
        Map<String, String> m = new HashMap<>();
        m.put("type", type);
        m.put("amount", "20");
        m.put("lable_text", type.equals("0") ? "餐饮" : "工资");
        m.put("is_reimbursed", reimbursed);
        m.put("note", "午饭");
        m.put("account_book_id", "1");
        m.put("account_book_name", "默认账本");
        // With a null account both account keys are left out, so the bill is saved with no account
        // attached.
        if (account != null) {
            m.put("account_id", account);
            m.put("account_name", "A");
        }
        // Keys are dropped after every put, so a key named in drop is missing even if set above;
        // "account_book_id", "account_book_name" give a bill with no book.
        for (String key : drop) m.remove(key);
        // The callbacks do nothing; the test sees the outcome only through the DAO and the home
        // page.
        new AddBillPresenterImpl(main, new AddBillPresenter() {
            public void billsuccess(List<TransactionRecord> list) {
            }

            public void select_home_all(List<AccountBean> list, int type) {
            }

            public void error(String e) {
            }
        }).AddBill(m, new Date(), new byte[]{1}, null);
        // It waits for both the stored row and the home list row that shows it, then settle drains
        // remaining main-looper work so openFromHome can click that row.
        waitFor(() -> APP.mSession.getTransactionRecordDao().count() == 1 && main.findViewById(R.id.account_item_liner_w) != null);
        settle();
    }

    private QueryToID openFromHome() throws Exception {
        // Robolectric records the started intent instead of launching it, so QueryToID is built
        // here from that intent.
        main.findViewById(R.id.account_item_liner_w).performClick();
        QueryToID q = Robolectric.buildActivity(QueryToID.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // query_type is filled only once the bill has loaded, so non-empty text marks the screen
        // as ready.
        waitFor(() -> ((TextView) q.findViewById(R.id.query_type)).getText().length() > 0);
        return q;
    }

    private static View dialogRoot() {
        // The newest dialog shown by any screen; its decor view is the root for text lookups.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the row (or category icon) that shows this text. */
    private static void tapRow(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        // For a category label (accountpay_item_txt) the first child of its parent, the icon, is
        // the thing tapped. Then the code climbs to the nearest ancestor with a click listener,
        // because the matched text view may not be clickable itself.
        if (v.getId() == R.id.accountpay_item_txt) v = ((ViewGroup) v.getParent()).getChildAt(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling the main looper runs posted work, so the selection is applied before the caller
        // presses 确定.
        shadowOf(getMainLooper()).idle();
    }

    private static TransactionRecord bill() {
        // Every test stores exactly one bill, so index 0 is that bill.
        return APP.mSession.getTransactionRecordDao().loadAll().get(0);
    }

    private static float balance(long id) {
        return APP.mSession.getAccountDao().load(id).getBalance();
    }

    @Test
    public void aBillIsShownChangedEverywhereAndSaved() throws Exception {
        main = launch();
        addAccount("A", 100);
        addAccount("B", 50);
        // The second book gets id 2, which is why the saved bill later has account_book_id "2".
        APP.mSession.getAccountBookDao().insert(new AccountBook(null, "旅行账本", 0, null));
        addBill("0", "1", "1");
        // Account A starts at 100 and the 20 expense on account 1 leaves 80.
        assertEquals(80f, balance(1), 0.001);
        QueryToID q = openFromHome();
        List<String> shown = texts(q.getWindow().getDecorView());
        // Reimbursed state "1" shows as 是否报销(需要报销), and the amount 20 is shown as 20.0.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("账单详情", "餐饮", "默认账本", "20.0", "A", "午饭", "是否报销(需要报销)")));
        q.findViewById(R.id.query_imgs).performClick();
        assertEquals("暂无图片", ShadowToast.getTextOfLatestToast());

        q.findViewById(R.id.query_type).performClick();
        // The type dialog fills its categories before they can be tapped, so the test waits for 购物
        // to appear.
        waitFor(() -> withText(dialogRoot(), "购物") != null);
        View types = dialogRoot();
        tapRow(types, "购物");
        withText(types, "确定").performClick();
        assertEquals("(支出)购物", ((TextView) q.findViewById(R.id.query_type)).getText().toString());

        q.findViewById(R.id.query_book).performClick();
        waitFor(() -> withText(dialogRoot(), "旅行账本") != null);
        View books = dialogRoot();
        tapRow(books, "旅行账本");
        withText(books, "确定").performClick();

        q.findViewById(R.id.query_time).performClick();
        // Tapping the text "1" in the date dialog picks day 1, which is checked on the saved time
        // below.
        withText(dialogRoot(), "1").performClick();

        q.findViewById(R.id.query_account).performClick();
        // The account picker shows balances, and ¥ 50.00 identifies account B among A and B.
        waitFor(() -> withText(dialogRoot(), "¥ 50.00") != null);
        View accounts = dialogRoot();
        tapRow(accounts, "¥ 50.00");
        withText(accounts, "确定").performClick();

        ((EditText) q.findViewById(R.id.query_money)).setText("30");
        ((EditText) q.findViewById(R.id.query_notes)).setText("晚饭");
        // The file put in Pictures is what item 0 of the dialog opened by query_imgs_update picks
        // up.
        putPicture("receipt.png", Color.TRANSPARENT);
        q.findViewById(R.id.query_imgs_update).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ((Switch) q.findViewById(R.id.query_swithch)).setChecked(true);
        shown = texts(q.getWindow().getDecorView());
        // Before saving, the screen already shows the new book, account B and the new reimbursed
        // state.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("旅行账本", "B", "是否报销(已完成报销)")));

        q.findViewById(R.id.query_save).performClick();
        // Saving finishes the screen, possibly after background work, so the test waits for
        // isFinishing.
        waitFor(q::isFinishing);
        TransactionRecord bill = bill();
        assertEquals("购物", bill.getLabel_id());
        assertEquals("2", bill.getAccount_book_id());
        assertEquals("旅行账本", bill.getAccount_book_name());
        Calendar day = Calendar.getInstance();
        day.setTime(bill.getTransaction_time());
        assertEquals(1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(30f, bill.getAmount(), 0.001);
        assertEquals("2", bill.getAccount_id());
        assertEquals("B", bill.getAccount_name());
        assertEquals("晚饭", bill.getNote());
        assertNotNull(bill.getImage());
        assertEquals(2, bill.getIs_reimbursed());
        assertEquals(0, bill.getType());
        assertEquals(100f, balance(1), 0.001);          // A gets its 20 back
        assertEquals(20f, balance(2), 0.001);           // B pays the new 30
        // The home list reloads and shows the new note with the expense amount as -¥30.0.
        waitFor(() -> texts(main.findViewById(R.id.recyclerview)).containsAll(Arrays.asList("晚饭", "-¥30.0")));
    }

    @Test
    public void aBillIsDeletedOnlyAfterConfirming() throws Exception {
        main = launch();
        // This is an income bill (type "1") with no account, not marked for reimbursement, and
        // with no note key at all.
        addBill("1", null, "0", "note");
        QueryToID q = openFromHome();
        List<String> shown = texts(q.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("工资", "20.0", "是否报销(该账单未选报销)")));
        assertEquals("", ((EditText) q.findViewById(R.id.query_notes)).getText().toString()); // no note, not "null"
        // The reimbursement switch is hidden for a bill stored with state 0.
        assertEquals(View.GONE, q.findViewById(R.id.query_swithch).getVisibility());
        q.findViewById(R.id.query_del).performClick();
        // The confirm dialog is the support-library AlertDialog, so it is cast to that class; its
        // buttons are fetched with the framework BUTTON_ constants.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定删除该账单吗？"));
        // The negative button must leave the bill stored and the screen open.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(1, APP.mSession.getTransactionRecordDao().count());
        assertFalse(q.isFinishing());
        q.findViewById(R.id.query_del).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(q::isFinishing);
        assertEquals(0, APP.mSession.getTransactionRecordDao().count());
        // After deletion the home row for the bill disappears.
        waitFor(() -> main.findViewById(R.id.account_item_liner_w) == null);
    }

    // A cleared or zero amount is refused on save (it crashed, or saved 0).
    @Test
    public void saveRefusesAClearedOrZeroAmount() throws Exception {
        main = launch();
        addBill("0", null, "0");
        QueryToID q = openFromHome();
        // Both an empty field and "0" must raise 金额不能为0, and the stored amount must stay at 20.
        for (String typed : new String[]{"", "0"}) {
            ((EditText) q.findViewById(R.id.query_money)).setText(typed);
            q.findViewById(R.id.query_save).performClick();
            assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        }
        settle();
        assertFalse(q.isFinishing());
        assertEquals(20f, bill().getAmount(), 0.001);
    }

    // A bill stored without an account book is refused on save instead of crashing.
    @Test
    public void saveRefusesABillWithoutBook() throws Exception {
        main = launch();
        // Dropping both book keys stores a bill with no book; saving it must show 数据为空.更新失败 and
        // keep the screen open.
        addBill("0", null, "0", "account_book_id", "account_book_name");
        QueryToID q = openFromHome();
        q.findViewById(R.id.query_save).performClick();
        assertEquals("数据为空.更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
    }

    // With more accounts than the dialog shows, tapping one does not crash on the rows off the screen.
    @Test
    public void anAccountIsPickedFromALongList() throws Exception {
        main = launch();
        // Twenty accounts 卡1…卡20 with balances 1…20 make the rows identifiable as ¥ 1.00 … ¥
        // 20.00.
        for (int i = 1; i <= 20; i++) addAccount("卡" + i, i);
        addBill("0", null, "0");
        QueryToID q = openFromHome();
        q.findViewById(R.id.query_account).performClick();
        waitFor(() -> withText(dialogRoot(), "¥ 1.00") != null);
        View accounts = dialogRoot();
        // Rows beyond the dialog's visible area have no view, so the 20th balance cannot be found.
        assertNull(withText(accounts, "¥ 20.00")); // off the screen
        tapRow(accounts, "¥ 1.00");
        withText(accounts, "确定").performClick();
        // The picked account's name, not its balance, is what the screen shows afterwards.
        assertEquals("卡1", ((TextView) q.findViewById(R.id.query_account)).getText().toString());
    }
}
