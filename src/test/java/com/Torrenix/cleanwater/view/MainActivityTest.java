package com.Torrenix.cleanwater.view;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.entity.sql.sqlbean.AccountBook;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("明细", "图表", "功能")));
        List<AccountBook> books = APP.mSession.getAccountBookDao().loadAll();
        assertEquals(1, books.size());
        assertEquals("默认账本", books.get(0).getAccountName());
        assertEquals(1, books.get(0).getType());
    }

    @Test
    public void aSecondLaunchStartsFromAFreshDatabase() throws Exception {
        TestSupport.launch();
        assertEquals(1, APP.mSession.getAccountBookDao().loadAll().size());
    }
}
