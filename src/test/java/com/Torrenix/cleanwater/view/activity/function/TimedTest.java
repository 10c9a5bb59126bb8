/*
 * Robolectric tests for the reminder screen. Its switch adds or removes the "push" tag through
 * PushAgent's tag manager and stores "open" or "close" under "push_msg" in ACache. Reopening the
 * screen sets the switch from that stored value. A second change within 1.5 s is refused with a
 * toast, the switch is disabled, and the tag and stored value are left as the first change set
 * them.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.widget.Switch;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.utlis.ACache;
import com.Torrenix.cleanwater.view.MainActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reminders (function.Timed): the switch adds or removes the "push" tag through the push SDK. */
@RunWith(RobolectricTestRunner.class)
public class TimedTest {

    /** The tags the push SDK holds for this device. */
    private static List<String> tags(Timed screen) {
        List<String> out = new ArrayList<>();
        // The list is returned right after getTags, so it holds only what the callback has added
        // by then.
        PushAgent.getInstance(screen).getTagManager().getTags((ok, list) -> out.addAll(list));
        return out;
    }

    private static Switch toggle(Timed screen) {
        return screen.findViewById(R.id.timed_switch);
    }

    @Test
    public void theSwitchAddsAndRemovesThePushTagAndIsRemembered() throws Exception {
        MainActivity main = launch();
        Timed screen = FunctionScreens.open(main, R.id.apply_timed, Timed.class);
        // A fresh install starts with the switch off.
        assertFalse(toggle(screen).isChecked());
        toggle(screen).performClick();
        assertEquals("通知开启", ShadowToast.getTextOfLatestToast());
        assertTrue(tags(screen).contains("push"));
        assertEquals("open", ACache.get(screen).getAsString("push_msg"));
        screen.finish();

        Timed again = FunctionScreens.open(main, R.id.apply_timed, Timed.class);
        // A new screen reads "open" from the cache and starts with the switch on.
        assertTrue(toggle(again).isChecked());
        Thread.sleep(1600); // more than the 1.5 s the switch refuses a second change in
        toggle(again).performClick();
        assertEquals("通知关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(tags(again).contains("push"));
        assertEquals("close", ACache.get(again).getAsString("push_msg"));
        again.finish();

        // After switching off, a third opening shows the switch off again.
        assertFalse(toggle(FunctionScreens.open(main, R.id.apply_timed, Timed.class)).isChecked());
    }

    @Test
    public void aSecondChangeWithinOneAndAHalfSecondsIsRefused() throws Exception {
        Timed screen = FunctionScreens.open(launch(), R.id.apply_timed, Timed.class);
        toggle(screen).performClick();
        // The second click comes at once, inside the 1.5 s window.
        toggle(screen).performClick();
        assertEquals("您点击的太快了", ShadowToast.getTextOfLatestToast());
        assertFalse(toggle(screen).isEnabled());
        // The refused change leaves the tag and the stored value from the first click.
        assertTrue("the tag stays", tags(screen).contains("push"));
        assertEquals("open", ACache.get(screen).getAsString("push_msg"));
    }
}
