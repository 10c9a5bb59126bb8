/*
 * Robolectric tests of AccoBook, the account-book list opened from the main screen's 功能 page. The
 * first test adds a book, with an empty name refused and then with a picture from the picker. It
 * selects the book, which makes it type 1 and every other book type 0 and writes its id and name
 * to ACache. It then renames it, keeping the image, and deletes the default book. The second test
 * checks that a picked file that cannot be decoded leaves the existing image bytes in place.
 * books() renders the table as "name type" strings so one list comparison checks both names and
 * which book is current.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccoBookTest {
    /** The books in the database as "name type". */
    private static List<String> books() {
        List<String> out = new ArrayList<>();
        // loadAll returns books in stored order, so the expected lists below follow insertion
        // order.
        for (AccountBook book : APP.mSession.getAccountBookDao().loadAll()) out.add(book.getAccountName() + " " + book.getType());
        return out;
    }

    private static AccountBook book(String name) {
        for (AccountBook book : APP.mSession.getAccountBookDao().loadAll()) if (name.equals(book.getAccountName())) return book;
        // The missing name becomes the failure message.
        throw new AssertionError(name);
    }

    private static void tap(View root, String text) throws Exception {
        TestSupport.withText(root, text).performClick();
        // settle applies the dialogs and toasts the click posts before the caller looks for them.
        TestSupport.settle();
    }

    /** Long-presses a book's row and picks "修改" (0) or "删除" (1). */
    private static void menu(View root, String name, int item) throws Exception {
        ((View) TestSupport.withText(root, name).getParent()).performLongClick();
        // The long click opens a framework AlertDialog item list, where item 0 is 修改 and item 1 is
        // 删除.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        TestSupport.settle();
    }

    /** Starts the app and opens the account books from the functions page, once the list shows. */
    private static AccoBook open() throws Exception {
        MainActivity main = TestSupport.launch();
        tap(main.findViewById(R.id.main_tab), "功能");
        main.findViewById(R.id.apply_accobook).performClick();
        AccoBook screen = Robolectric.buildActivity(AccoBook.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list loads after start, so the screen is returned only once the default book row
        // shows.
        TestSupport.waitFor(() -> TestSupport.withText(screen.getWindow().getDecorView(), "默认账本") != null);
        return screen;
    }

    @Test
    public void booksAreCreatedWithAnImageChosenChangedAndDeleted() throws Exception {
        AccoBook screen = open();
        View root = screen.getWindow().getDecorView();

        tap(root, "添加");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View add = dialog.getWindow().getDecorView();
        assertTrue(TestSupport.texts(add).contains("添加账本"));
        // Confirming with no name gives a toast, keeps the dialog open and stores nothing.
        tap(add, "确定");
        assertEquals("请输入账本名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("默认账本 1"), books());

        // The image comes from the picker: a red picture in the Pictures folder.
        TestSupport.putPicture("red.png", Color.RED);
        ((EditText) add.findViewById(R.id.accbook_diao_name)).setText("旅行");
        add.findViewById(R.id.accbook_item_add).performClick();
        // Item 0 of the dialog opened by the image button picks red.png from Pictures.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        tap(add, "确定");
        TestSupport.waitFor(() -> TestSupport.withText(root, "旅行") != null);
        // A new book is stored with type 0, so adding does not change which book is current.
        assertEquals(Arrays.asList("默认账本 1", "旅行 0"), books());
        byte[] img = book("旅行").getBook_img();
        // The stored bytes decode to a red picture, so they hold the picked image, not the
        // default.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(img, 0, img.length).getPixel(1, 1));

        // Tapping a book makes it the current one, which saving a bill reads from ACache.
        ((View) TestSupport.withText(root, "旅行").getParent()).performClick();
        ACache cache = ACache.get(screen);
        TestSupport.waitFor(() -> "旅行".equals(cache.getAsString("account_book_name")));
        // Selecting swaps the types: the tapped book becomes 1 and the old current one 0.
        assertEquals(Arrays.asList("默认账本 0", "旅行 1"), books());
        assertEquals("" + book("旅行").getId(), cache.getAsString("account_book_id"));
        assertEquals("旅行", cache.getAsString("account_book_name"));

        menu(root, "旅行", 0);
        View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The change dialog opens filled with the current name.
        assertEquals("旅行", ((EditText) change.findViewById(R.id.accbook_diao_name)).getText().toString());
        ((EditText) change.findViewById(R.id.accbook_diao_name)).setText("出差");
        tap(change, "确定");
        TestSupport.waitFor(() -> TestSupport.withText(root, "出差") != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("默认账本 0", "出差 1"), books());
        // A rename without picking an image keeps the same image bytes.
        assertTrue(Arrays.equals(img, book("出差").getBook_img()));
        // Renaming the current book also updates its name in ACache.
        assertEquals("出差", cache.getAsString("account_book_name"));

        // Deleting 默认账本 takes effect with no confirm step, leaving 出差 as the only and current
        // book.
        menu(root, "默认账本", 1);
        TestSupport.waitFor(() -> TestSupport.withText(root, "默认账本") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("出差 1"), books());
    }

    // A picked file that is no picture keeps the default image (add) or the old one (change), not blank bytes.
    @Test
    public void aFileThatIsNoPictureLeavesTheBookImage() throws Exception {
        AccoBook screen = open();
        View root = screen.getWindow().getDecorView();
        // The picture is created first and then overwritten with text under the same name, so the
        // picker still offers it but decoding it fails.
        TestSupport.putPicture("bad.png", Color.RED); // then made text, which no image decoder reads
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bad.png").toPath(),
                "not a picture".getBytes(StandardCharsets.UTF_8));
        // The default book's bytes serve as the image a new book gets when no picture is taken.
        byte[] def = book("默认账本").getBook_img();

        tap(root, "添加");
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.accbook_diao_name)).setText("旅行");
        add.findViewById(R.id.accbook_item_add).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        tap(add, "确定");
        TestSupport.waitFor(() -> TestSupport.withText(root, "旅行") != null);
        // Adding with the undecodable file stores the same bytes as the default book.
        assertArrayEquals(def, book("旅行").getBook_img());

        menu(root, "默认账本", 0);
        View change = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        change.findViewById(R.id.accbook_item_add).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        tap(change, "确定");
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Changing with the undecodable file keeps the book's old bytes.
        assertArrayEquals(def, book("默认账本").getBook_img());
    }
}
