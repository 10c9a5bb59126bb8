/*
 * Robolectric tests of the payment-account screen Account, opened from the functions page in
 * @Before. The helpers drive the add flow: 添加, then a kind, then the bank picker with its search
 * box for card kinds, then the form dialog and 保存. Results are compared as row texts through
 * FunctionScreens.rows and as stored Account entities read through the DAO. Tests cover debit,
 * credit and wallet kinds, and a balance is required for the savings form. They also cover blank
 * credit amounts, a 19-digit card number, swipe deletion and a row rebound after scrolling.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.settle;
import static com.Torrenix.cleanwater.TestSupport.withText;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Payment accounts (function.Account, AppAccountImpl), opened from the functions page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Account screen;
    private RecyclerView list;

    @Before
    public void openAccounts() throws Exception {
        screen = FunctionScreens.open(launch(), R.id.apply_account, Account.class);
        list = screen.findViewById(R.id.recyclerview);
        // settle lets the list finish its first binding before any test reads it.
        settle();
    }

    /** Taps the row showing this text in the dialog on top. */
    private static void pick(String text) throws Exception {
        ((View) withText(FunctionScreens.dialog(), text).getParent()).performClick();
        settle();
    }

    /** Taps 添加 and picks the kind of account. */
    private void addKind(String kind) throws Exception {
        withText(screen.getWindow().getDecorView(), "添加").performClick();
        settle();
        pick(kind);
    }

    /**
     * Writes into a field of whichever dialog is on top, so the form must already be open.
     */
    private static void type(int id, String text) {
        ((EditText) FunctionScreens.dialog().findViewById(id)).setText(text);
    }

    /**
     * On invalid input the form stays open after saving, which the second test relies on.
     */
    private static void saveForm() throws Exception {
        withText(FunctionScreens.dialog(), "保存").performClick();
        settle();
    }

    private static List<com.Torrenix.cleanwater.entity.sql.sqlbean.Account> stored() {
        return APP.mSession.getAccountDao().loadAll();
    }

    @Test
    public void addsASavingsCardACreditCardAndAWalletAndASwipeDeletesOne() throws Exception {
        addKind("借记卡");
        type(R.id.app_account_serch, "招商");
        settle();
        // The search filters banks as typed; the dialog lists cancel, its title, the typed text
        // and then the one match.
        assertEquals(asList("取消", "选择银行", "招商", "招商银行"), TestSupport.texts(FunctionScreens.dialog()));
        pick("招商银行");
        type(R.id.app_account_create_diao_card_number, "6222");
        // 1234.5 is shown as ¥ 1,234.50, with grouping and two decimals.
        type(R.id.app_account_create_diao_card_ye, "1234.5");
        saveForm();

        addKind("信用卡");
        pick("中国工商银行");
        type(R.id.app_account_create_diao_card_limit, "5000");
        type(R.id.app_account_create_diao_card_arrears, "300");
        saveForm();

        addKind("微信");
        type(R.id.app_account_create_diao_card_ye, "88");
        saveForm();

        // A debit row shows card number, bank and balance; a credit row shows name/信用卡 twice, then
        // limit and arrears; a wallet row shows its name twice and its balance.
        assertEquals(asList("6222", "招商银行", "¥ 1,234.50",
                "中国工商银行/信用卡", "中国工商银行/信用卡", "总额度: ¥ 5,000.00", "欠款: ¥ 300.00",
                "微信", "微信", "¥ 88.00"), FunctionScreens.rows(list));
        List<com.Torrenix.cleanwater.entity.sql.sqlbean.Account> accounts = stored();
        assertEquals(3, accounts.size());
        assertEquals("招商银行", accounts.get(0).getBankName());
        assertEquals(6222, accounts.get(0).getCardnumber());
        assertEquals(1234.5f, accounts.get(0).getBalance(), 0);
        assertEquals(1, accounts.get(0).getAccountType());
        // Debit and wallet kinds store account type 1 and the credit card 2.
        assertEquals(2, accounts.get(1).getAccountType());
        assertEquals(5000f, accounts.get(1).getCard_asse(), 0);
        assertEquals(300f, accounts.get(1).getCard_arre(), 0);
        // A wallet is stored with non-empty image bytes.
        assertTrue(accounts.get(2).getAccount_img().length > 0);

        // Swiping row 1 removes the credit card and leaves the other two in their old order.
        FunctionScreens.swipe(list, 1);
        assertEquals("删除卡片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("6222", "招商银行", "¥ 1,234.50", "微信", "微信", "¥ 88.00"), FunctionScreens.rows(list));
        assertEquals(asList("招商银行", "微信"), asList(stored().get(0).getBankName(), stored().get(1).getBankName()));
    }

    @Test
    public void savingsFormNeedsABalanceAndCreditKindsTakeBlankAmountsAsZero() throws Exception {
        addKind("支付宝");
        assertEquals(View.VISIBLE, FunctionScreens.dialog().findViewById(R.id.app_account_create_diao_card_ye).getVisibility());
        type(R.id.app_account_create_diao_card_number, "7");
        type(R.id.app_account_create_diao_card_bz, "零钱");
        // Without a balance the save is refused with 您必须填写余额 and nothing is stored.
        saveForm();
        assertEquals("您必须填写余额", ShadowToast.getTextOfLatestToast());
        assertNotNull("the form stays open", FunctionScreens.dialog());
        assertEquals(0, stored().size());
        type(R.id.app_account_create_diao_card_ye, "12.5");
        ((android.widget.Switch) FunctionScreens.dialog().findViewById(R.id.app_account_create_diao_card_ir)).setChecked(true);
        saveForm();
        assertNull(FunctionScreens.dialog());
        com.Torrenix.cleanwater.entity.sql.sqlbean.Account wallet = stored().get(0);
        assertEquals("a one-digit card number is left out", 0, wallet.getCardnumber());
        assertEquals(0, wallet.getIncluded());
        assertEquals(1, wallet.getAccountType());

        // 花呗 opens the credit form at once (no bank picker); blank limit and arrears count as 0.
        addKind("花呗");
        // The credit form hides the balance block and shows the limit and arrears block.
        assertEquals(View.GONE, FunctionScreens.dialog().findViewById(R.id.app_account_create_diao_catd_ye_relat).getVisibility());
        assertEquals(View.VISIBLE, FunctionScreens.dialog().findViewById(R.id.app_account_create_diao_card_liner).getVisibility());
        saveForm();
        com.Torrenix.cleanwater.entity.sql.sqlbean.Account credit = stored().get(1);
        assertEquals(2, credit.getAccountType());
        assertEquals(0f, credit.getCard_asse(), 0);
        assertEquals(1, credit.getIncluded());
        // A wallet with a note shows as kind and note joined by a dash, here 支付宝-零钱.
        assertEquals(asList("支付宝-零钱", "支付宝", "¥ 12.50",
                "花呗/信用卡", "花呗/信用卡", "总额度: ¥ 0.00", "欠款: ¥ 0.00"), FunctionScreens.rows(list));

        // A search that matches no bank shows none; clearing it brings them all back.
        addKind("借记卡");
        type(R.id.app_account_serch, "no such bank");
        settle();
        // A search with no match leaves only cancel, the title and the typed text.
        assertEquals(asList("取消", "选择银行", "no such bank"), TestSupport.texts(FunctionScreens.dialog()));
        type(R.id.app_account_serch, "");
        settle();
        assertNotNull(withText(FunctionScreens.dialog(), "中国工商银行"));
    }

    // A whole 19-digit card number is kept (parsed as an int it threw, and nothing was saved).
    @Test
    public void aSavingsCardKeepsANineteenDigitCardNumber() throws Exception {
        addKind("借记卡");
        pick("中国工商银行");
        // Nineteen digits exceed an int but fit a long, so the number is stored and shown in full.
        type(R.id.app_account_create_diao_card_number, "6222021234567890123");
        type(R.id.app_account_create_diao_card_ye, "10");
        saveForm();
        assertEquals(asList("6222021234567890123", "中国工商银行", "¥ 10.00"), FunctionScreens.rows(list));
        assertEquals(6222021234567890123L, stored().get(0).getCardnumber());
    }

    // A credit card's row scrolled off and re-bound for a wallet shows the wallet's balance, not a limit.
    @Test
    public void aRowRecycledFromACreditCardShowsAWalletsBalance() throws Exception {
        // One credit card followed by 12 wallets with balances 1…12 gives 13 rows, enough for the
        // list to scroll.
        addKind("信用卡");
        pick("中国工商银行");
        saveForm();
        for (int i = 1; i <= 12; i++) {
            addKind("微信");
            type(R.id.app_account_create_diao_card_ye, "" + i);
            saveForm();
        }
        // A finger drags the list up; once the credit card's row is off screen, no row shows a limit.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y > -1500; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            String shown = TestSupport.texts(list).toString();
            if (list.findViewHolderForAdapterPosition(0) == null) assertFalse(shown, shown.contains("总额度"));
        }
        // By the end of the drag the credit card's row must be off screen, otherwise the loop
        // checked nothing.
        assertNull(list.findViewHolderForAdapterPosition(0));
    }
}
