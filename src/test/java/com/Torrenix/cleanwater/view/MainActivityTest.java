/*
 * Robolectric tests of MainActivity as started through TestSupport.launch. The first test checks
 * that the tab bar shows the three page titles, that the pager opens on page 0 showing 本月支出, and
 * that tapping 图表 moves it to page 1. It also checks that exactly one 默认账本 book of type 1 ends up
 * in the database. The second test starts a second main screen on the same session and checks that
 * the book count stays at 1.
 */
package com.Torrenix.cleanwater.view;

import android.support.v4.view.ViewPager;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenHostsThreePagesAndCreatesTheDefaultBook() throws Exception {
        MainActivity main = TestSupport.launch();
        List<String> texts = TestSupport.texts(main.findViewById(R.id.main_tab));
        // containsAll is used so extra text inside the tab views does not fail the check; the list
        // itself is the failure message.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("明细", "图表", "功能")));
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(TestSupport.texts(pager).contains("本月支出"));
        // withText finds the view showing 图表 and a click on it must switch the pager, not only
        // highlight the tab.
        TestSupport.withText(main.findViewById(R.id.main_tab), "图表").performClick();
        assertEquals(1, pager.getCurrentItem());
        // APP.mSession is the shared static DAO session, so loadAll reads back exactly what the
        // activity wrote.
        List<AccountBook> books = APP.mSession.getAccountBookDao().loadAll();
        assertEquals(1, books.size());
        assertEquals("默认账本", books.get(0).getAccountName());
        assertEquals(1, books.get(0).getType());
    }

    @Test
    public void aSecondMainScreenOnTheSameDatabaseAddsNoSecondBook() throws Exception {
        MainActivity first = TestSupport.launch();
        assertEquals(1, APP.mSession.getAccountBookDao().loadAll().size());
        // The main screen again on the same database adds no second default book.
        Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        TestSupport.settle();
        assertEquals(1, APP.mSession.getAccountBookDao().loadAll().size());
    }
}
