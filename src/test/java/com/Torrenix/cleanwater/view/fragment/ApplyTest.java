/*
 * The test opens the functions tab of the main screen and taps each entry on it. For each entry it
 * checks that the expected activity starts, that the new screen shows just a title and one longer
 * body text, and that its back control finishes it.
 */
package com.Torrenix.cleanwater.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    @Test
    public void plainPagesOpenFromTheFunctionsPageAndGoBack() throws Exception {
        MainActivity main = TestSupport.launch();
        TestSupport.withText(main.findViewById(R.id.main_tab), "功能").performClick();
        TestSupport.settle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        View page = main.getSupportFragmentManager().getFragments().get(2).getView();
        // Each row holds the entry's text on the functions page, the activity class under
        // com.Torrenix.cleanwater, and the title that screen must show.
        String[][] rows = {
                {"备注", "view.activity.function.Remarks", "备注"},
                {"自动记账", "view.activity.function.AutoKeep", "自动记账"},
                {"使用帮助", "view.activity.app.Help", "帮助"},
                {"意见反馈", "view.activity.app.Idea", "意见反馈"},
                {"用户协议", "view.activity.app.Agree", "用户协议"},
                {"关于我们", "view.activity.app.About", "关于我们"}};
        for (String[] row : rows) {
            ((View) TestSupport.withText(page, row[0]).getParent()).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent its own tap started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("com.Torrenix.cleanwater." + row[1], next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            List<String> texts = TestSupport.texts(screen.getWindow().getDecorView());
            // There must be exactly two texts: the title first, then a body of more than 20
            // characters.
            assertEquals(row[1], 2, texts.size());
            assertEquals(row[2], texts.get(0));
            assertTrue(texts.get(1).length() > 20);
            View back = screen.findViewById(R.id.toobar_back);
            // Screens without the toolbar back button are closed with the system back instead.
            if (back != null) back.performClick();
            else screen.onBackPressed();
            assertTrue(row[1], screen.isFinishing());
        }
    }
}
