/*
 * Robolectric tests of WriteNote's expense tab. The first test fills in every part of a bill, then
 * checks the saved record, the card balance and the home page. The second walks through each check
 * made when the done key is pressed. The others cover picking from a long card list and the photo
 * button without storage permission. Steps shared with the income test come from WriteSteps.
 */
package com.Torrenix.cleanwater.view.fragment.write;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Label;
import com.Torrenix.cleanwater.entity.sql.sqlbean.TransactionRecord;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.activity.accountview.WriteNote;
import com.Torrenix.cleanwater.view.diaolog.AccPayDiao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static com.Torrenix.cleanwater.TestSupport.*;
import static com.Torrenix.cleanwater.view.fragment.write.WriteSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountPayTest {

    private static String shown(WriteNote note, int id) {
        return ((TextView) note.findViewById(id)).getText().toString();
    }

    @Test
    public void anExpenseIsSavedWithAllItsPartsAndTheHomePageReloads() throws Exception {
        MainActivity main = launch();
        setStatic(AccPayDiao.class, "instance", null); // it keeps the session it was made with
        Label label = new Label();
        label.setLabelName("出差");
        // A custom label is saved before the screen opens, so the label picker lists it.
        APP.mSession.getLabelDao().insert(label);
        addAccount(main, "工商银行", "100");
        putPicture("receipt.png", Color.TRANSPARENT);
        WriteNote note = openWriteNote(main);
        View root = note.getWindow().getDecorView();

        // pay_jf types "+" and pay_j types "-", so these keys build the expression 12+3-1.
        keys(root, R.id.pay_1, R.id.pay_2, R.id.pay_jf, R.id.pay_3, R.id.pay_j, R.id.pay_1);
        assertEquals("12+3-1", shown(note, R.id.account_pay_money));
        // While an expression is pending the done key reads "=". Pressing it evaluates 12 + 3 - 1
        // = 14.0 and turns the key back to "完成".
        assertEquals("=", shown(note, R.id.pay_ok));
        root.findViewById(R.id.pay_ok).performClick();
        assertEquals("14.0", shown(note, R.id.account_pay_money));
        assertEquals("完成", shown(note, R.id.pay_ok));

        scrollGrid(root, 10000); // a tile picked, then scrolled off the screen: the next tap crashed
        tapCategory(root, "彩票");
        scrollGrid(root, -10000);
        assertNull(withText(root, "彩票"));
        // 餐饮 opens a dialog of sub-categories. The chosen 三餐 replaces it on the screen and is what
        // the bill stores as its label id.
        tapCategory(root, "餐饮");
        View sub = dialog();
        tapCategory(sub, "三餐");
        withText(sub, "确定").performClick();
        settle();
        assertNotNull(withText(root, "三餐"));

        root.findViewById(R.id.account_pay_timeimg).performClick();
        // Day 1 picked in the date dialog is checked below through the saved transaction time.
        withText(dialog(), "1").performClick();

        root.findViewById(R.id.ic_account_block).performClick();
        waitFor(() -> withText(dialog(), "¥ 100.00") != null);
        View cards = dialog();
        // The first card's row is clicked by id. It is 工商银行, the only card added.
        cards.findViewById(R.id.app_account_all_liner_noe).performClick();
        withText(cards, "确定").performClick();

        root.findViewById(R.id.account_pay_label).performClick();
        waitFor(() -> withText(dialog(), "出差") != null);
        View labels = dialog();
        // The picked label is appended to the note after a comma, which gives "聚餐,出差".
        withText(labels, "出差").performClick();
        withText(labels, "确定").performClick();

        root.findViewById(R.id.ic_account_expense).performClick();
        // A single tap turns reimbursement on, so the bill stores 1.
        assertEquals("添加为报销账单", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.account_pay_note)).setText("聚餐");
        root.findViewById(R.id.ic_account_img).performClick();
        // Item 0 of the photo choice dialog is picked, and the saved bill must then carry an
        // image.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        root.findViewById(R.id.pay_ok).performClick();
        waitFor(() -> APP.mSession.getTransactionRecordDao().count() == 1);
        TransactionRecord bill = APP.mSession.getTransactionRecordDao().loadAll().get(0);
        assertEquals(14f, bill.getAmount(), 0.001);
        assertEquals(0, bill.getType());
        assertEquals("三餐", bill.getLabel_id());
        assertEquals("聚餐,出差", bill.getNote());
        assertEquals(1, bill.getIs_reimbursed());
        assertEquals("1", bill.getAccount_id());
        assertEquals("工商银行", bill.getAccount_name());
        assertEquals("默认账本", bill.getAccount_book_name());
        Calendar day = Calendar.getInstance();
        day.setTime(bill.getTransaction_time());
        assertEquals(1, day.get(Calendar.DAY_OF_MONTH));
        assertNotNull(bill.getImage());
        assertNotNull(bill.getLable_img());
        // The card goes from 100 to 100 - 14 = 86. WriteNote then finishes, and the home list
        // shows the note.
        waitFor(() -> APP.mSession.getAccountDao().load(1L).getBalance() == 86f);
        waitFor(note::isFinishing);
        waitFor(() -> texts(main.findViewById(R.id.recyclerview)).contains("聚餐,出差"));
        assertEquals("-¥ 14.0", ((TextView) main.findViewById(R.id.account_home_money)).getText().toString());
    }

    @Test
    public void theChecksRefuseABillWithoutAmountCategoryOrBook() throws Exception {
        MainActivity main = launch();
        WriteNote note = openWriteNote(main);
        View root = note.getWindow().getDecorView();
        View ok = root.findViewById(R.id.pay_ok);

        // The checks run in this order: empty amount, bad expression, negative result, no
        // category, no book.
        ok.performClick();
        assertEquals("您必须输入金额", ShadowToast.getTextOfLatestToast());
        // "1" followed by a delete leaves the display empty, which is refused as invalid input.
        keys(root, R.id.pay_1, R.id.pay_x); // an emptied display is refused, not a crash
        ok.performClick();
        assertEquals("输入不合法", ShadowToast.getTextOfLatestToast());

        // A trailing operator is refused, and the display keeps "1+".
        keys(root, R.id.pay_1, R.id.pay_jf);
        ok.performClick();
        assertEquals("输入不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("1+", shown(note, R.id.account_pay_money));
        // The delete removes "+", then "-5" makes 1-5, which evaluates to -4.0. A second press
        // then refuses the negative amount.
        keys(root, R.id.pay_x, R.id.pay_j, R.id.pay_5);
        ok.performClick();
        assertEquals("-4.0", shown(note, R.id.account_pay_money));
        ok.performClick();
        assertEquals("金额不能小于0", ShadowToast.getTextOfLatestToast());

        // Four deletes clear the four characters of "-4.0" before 8 is typed.
        keys(root, R.id.pay_x, R.id.pay_x, R.id.pay_x, R.id.pay_x, R.id.pay_8);
        assertEquals("8", shown(note, R.id.account_pay_money));
        ok.performClick();
        assertEquals("类型未选择", ShadowToast.getTextOfLatestToast());

        tapCategory(root, "购物");
        // Removing the book id from the cache makes the last check fail, even though the amount
        // and category are valid.
        ACache.get(main).remove("account_book_id");
        ok.performClick();
        assertEquals("账本为空！", ShadowToast.getTextOfLatestToast());
        settle();
        // After all five refusals nothing is saved, and the screen stays open.
        assertEquals(0, APP.mSession.getTransactionRecordDao().count());
        assertFalse(note.isFinishing());
    }

    // With more cards than the picker shows, tapping one does not crash on the rows off the screen.
    @Test
    public void aCardIsPickedFromALongList() throws Exception {
        MainActivity main = launch();
        // Twenty cards are added with balances 1 to 20, so the last ones start outside the
        // picker's visible rows.
        for (int i = 1; i <= 20; i++) addAccount(main, "卡" + i, "" + i);
        WriteNote note = openWriteNote(main);
        note.findViewById(R.id.ic_account_block).performClick();
        waitFor(() -> withText(dialog(), "¥ 1.00") != null);
        View cards = dialog();
        assertNull(withText(cards, "¥ 20.00")); // off the screen
        ((View) withText(cards, "¥ 1.00").getParent()).performClick();
        withText(cards, "确定").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // it closes only once a card is chosen
    }

    // Without the storage permission the photo button asks for it and does not open the picker.
    @Test
    public void thePhotoButtonAsksForThePermissionFirst() throws Exception {
        MainActivity main = launch();
        putPicture("receipt.png", Color.RED);
        // Both the older storage permission and the newer image permission are denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        WriteNote note = openWriteNote(main);
        Dialog before = ShadowDialog.getLatestDialog();
        note.findViewById(R.id.ic_account_img).performClick();
        waitFor(() -> shadowOf(note).getLastRequestedPermission() != null);
        assertTrue(Arrays.asList(shadowOf(note).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_MEDIA_IMAGES));
        // The latest dialog is still the one from before the tap, so no picker opened.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
