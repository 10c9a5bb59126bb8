/*
 * Robolectric tests that drive the unlock-gesture screen through its dialog: setting a security
 * answer and then a gesture drawn twice, removing the gesture by drawing it again, clearing a
 * forgotten gesture with the answer, and the lock after five wrong drawings. Each test starts the
 * main activity, then opens the screen from the functions page or seeds the cache first. The tests
 * check the toasts, the dialog title and the ACache keys the screen reads and writes. The draw
 * helper turns a string of cell digits into one touch gesture on the grid of whichever dialog is
 * showing.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.utlis.ACache;
import com.awen.gesturelib.view.GesturePasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.settle;
import static com.Torrenix.cleanwater.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The unlock gesture password (function.Deblocking), opened from the functions page. */
@RunWith(RobolectricTestRunner.class)
public class DeblockingTest {
    private com.Torrenix.cleanwater.view.MainActivity main;
    private ACache cache;

    @Before
    public void start() throws Exception {
        // Every test starts from a freshly launched main activity, so no state carries over from
        // an earlier test.
        main = launch();
        // The cache is used both to seed a password before the screen opens and to check what the
        // screen stored.
        cache = ACache.get(main);
    }

    /** A finger goes down on the first point of the 3x3 grid, moves over the others and lifts. */
    private static void draw(String points) throws Exception {
        // The dialog is settled first because the grid must have a size before cell centres can be
        // computed, which the next assertion checks.
        settle();
        GesturePasswordView grid = FunctionScreens.dialog().findViewById(R.id.gestureContainer);
        assertTrue(grid.getWidth() > 0);
        // The grid is treated as the largest square it can hold, split into three by three cells
        // and centred. For example, a 900 x 1200 grid gives cell 300, left 0 and top 150.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        float left = (grid.getWidth() - 3 * cell) / 2, top = (grid.getHeight() - 3 * cell) / 2;
        long down = SystemClock.uptimeMillis();
        for (int k = 0; k < points.length(); k++) {
            // Each character is a cell index from 0 to 8, read row by row: column i % 3 and row i
            // / 3. With the numbers above, '5' is column 2, row 1, which is x = 750 and y = 600.
            int i = points.charAt(k) - '0';
            float x = left + (i % 3 + 0.5f) * cell, y = top + (i / 3 + 0.5f) * cell;
            // All events share the same down time and are 20 ms apart, so the view sees one
            // continuous gesture. The first point is the finger going down and each later point is
            // a move.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The lift comes 10 ms after the last point and ends the gesture; without it the
            // drawing never completes. A one-digit string gives just a down and an up.
            if (k == points.length() - 1) grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * k + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The settle lets the screen's response to the finished gesture, such as a toast or a
        // closed dialog, take effect before the caller asserts.
        settle();
    }

    private static String title() {
        // This fails with a null pointer when no dialog is showing, so call it only while a dialog
        // is expected to be open.
        return ((TextView) FunctionScreens.dialog().findViewById(R.id.deblock_title)).getText().toString();
    }

    private static String toast() {
        // Only the latest toast is read, so each check sees the message of the last action.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A password and security answer as an earlier set-up left them. */
    private Deblocking openWithPassword() {
        // The answer "blue" and gesture "0124" are stored before opening, so the screen starts
        // with a password already set.
        cache.put("deblock_remake_pass", "blue");
        cache.put("is_pass_word", "0124");
        return FunctionScreens.open(main, R.id.apply_Deblocking, Deblocking.class);
    }

    @Test
    public void setsAGestureTwiceAfterTheSecurityAnswerAndVerifyingRemovesIt() throws Exception {
        Deblocking screen = FunctionScreens.open(main, R.id.apply_Deblocking, Deblocking.class);
        Switch toggle = screen.findViewById(R.id.deblock_switch);
        // With no password stored, the reset row is not shown at all.
        assertNull(withText(screen.getWindow().getDecorView(), "重置密码"));
        toggle.performClick();
        // Turning the switch on with no password asks for the security answer before any gesture.
        assertEquals("设置密保", title());
        ((EditText) FunctionScreens.dialog().findViewById(R.id.deblock_remake_pass)).setText("blue");
        withText(FunctionScreens.dialog(), "确定").performClick();
        // The answer is stored as soon as it is confirmed, before any gesture has been drawn.
        assertEquals("blue", cache.getAsString("deblock_remake_pass"));

        assertEquals("设置新密码", title());
        draw("0124");
        // The first drawing only asks for the gesture to be confirmed; nothing is stored yet.
        assertEquals("请验证输入手势", toast());
        draw("0125");
        assertEquals("二次验证失败，请重新设置密码", toast());
        // A mismatched second drawing stores nothing and restarts the flow, so the next two
        // drawings count as a new first and second.
        assertNull(cache.getAsString("is_pass_word"));
        draw("0124");
        draw("0124");
        assertEquals("您已完成密码设置", toast());
        assertEquals("0124", cache.getAsString("is_pass_word"));
        // On success the dialog closes and the switch stays on.
        assertNull(FunctionScreens.dialog());
        assertTrue(toggle.isChecked());

        toggle.performClick();
        // With a password set, the same switch asks for the gesture instead of setting one.
        assertEquals("验证密码", title());
        draw("0124");
        assertEquals("密码已移除", toast());
        assertNull(cache.getAsString("is_pass_word"));
        // Verifying removes both the gesture and the security answer.
        assertNull(cache.getAsString("deblock_remake_pass"));
        assertNull(FunctionScreens.dialog());
    }

    @Test
    public void theSecurityAnswerClearsAForgottenPassword() throws Exception {
        Deblocking screen = openWithPassword();
        screen.findViewById(R.id.deblock_switch).performClick();
        // This link turns the verify dialog into an answer check.
        withText(FunctionScreens.dialog(), "忘记密码？用密保找回").performClick();
        assertEquals("验证密保", title());
        EditText answer = FunctionScreens.dialog().findViewById(R.id.deblock_remake_pass);
        answer.setText("red");
        withText(FunctionScreens.dialog(), "确定").performClick();
        assertEquals("验证失败", toast());
        // A wrong answer leaves the stored gesture untouched.
        assertEquals("0124", cache.getAsString("is_pass_word"));
        answer.setText("blue");
        withText(FunctionScreens.dialog(), "确定").performClick();
        assertEquals("成功.密码已清除", toast());
        assertNull(cache.getAsString("is_pass_word"));
        // The right answer clears both keys and closes the dialog.
        assertNull(cache.getAsString("deblock_remake_pass"));
        assertNull(FunctionScreens.dialog());
        // With no password left there is nothing to reset: the 重置密码 row is gone.
        assertNull(withText(screen.getWindow().getDecorView(), "重置密码"));
    }

    @Test
    public void fiveFailuresLockForFifteenMinutesThenTheCountStartsAgain() throws Exception {
        Deblocking screen = openWithPassword();
        ((View) withText(screen.getWindow().getDecorView(), "重置密码").getParent()).performClick();
        assertEquals("验证密码", title());
        // "678" is the bottom row and never matches "0124". Four misses count the remaining
        // chances down from 4 to 1.
        for (int left = 4; left >= 1; left--) {
            draw("678");
            assertEquals("密码验证失败，还有 " + left + " 次机会", toast());
        }
        // The time is read before the fifth miss, so the stored end minus it is at least fifteen
        // minutes. The 5 s margin allows for the time the test itself takes.
        long before = System.currentTimeMillis();
        draw("678");
        assertEquals("密码输入错误次数过多，请等待15分钟后再试", toast());
        // The stored value is the lock's end as epoch milliseconds in text.
        String lockedUntil = cache.getAsString("wait_time");
        long wait = Long.parseLong(lockedUntil) - before;
        assertTrue("" + wait, wait >= 15 * 60_000 && wait < 15 * 60_000 + 5_000);

        // Locked: another wrong drawing neither lengthens the lock nor counts; it closes the dialog.
        draw("678");
        // Only seconds have passed since the lock began, so the remaining time must be 890 to 899
        // of the 900 seconds.
        assertTrue(toast(), toast().matches("密码输入错误次数过多，还需要等待 89\\d 秒再试"));
        // The lock's end is unchanged: a drawing during the lock does not extend it.
        assertEquals(lockedUntil, cache.getAsString("wait_time"));
        assertNull(FunctionScreens.dialog());

        // Locked: even the right drawing is refused.
        screen.findViewById(R.id.deblock_switch).performClick();
        assertEquals("验证密码", title());
        draw("0124");
        assertTrue(toast(), toast().startsWith("密码输入错误次数过多，还需要等待"));
        // A refused drawing, even the right one, leaves the stored gesture in place.
        assertEquals("0124", cache.getAsString("is_pass_word"));

        // Fifteen minutes later (the lock's end is now past): five fresh chances, and the right drawing works.
        cache.put("wait_time", String.valueOf(System.currentTimeMillis() - 1000));
        draw("678");
        // Four chances after one miss shows that the failure count restarted once the lock had
        // expired, and the expired end time is removed.
        assertEquals("密码验证失败，还有 4 次机会", toast());
        assertNull(cache.getAsString("wait_time"));
        draw("0124");
        assertEquals("密码已移除", toast());
        assertNull(cache.getAsString("is_pass_word"));
        // A successful removal also clears the failure count.
        assertNull(cache.getAsString("error_count"));
    }
}
