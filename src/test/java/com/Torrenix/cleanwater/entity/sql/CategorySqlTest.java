/*
 * Checks how the category tables are seeded and read back through CategoryPresenterImpl, on the
 * database each launch opens. load runs one query and spins the main looper until its callback
 * arrives, and count tallies stored categories by type straight from the DAO. The tests check the
 * counts, the order and the sub-category lists, and that asking for income first still seeds the
 * expense defaults.
 */
package com.Torrenix.cleanwater.entity.sql;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.bean.WriteImgBean;
import com.Torrenix.cleanwater.entity.sql.sqlbean.Category;
import com.Torrenix.cleanwater.presenter.CategoryPresenter;
import com.Torrenix.cleanwater.presenter.CategoryPresenterImpl;
import com.Torrenix.cleanwater.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CategorySqlTest {
    private MainActivity main;

    private List<WriteImgBean> load(boolean income) throws Exception {
        List<List<WriteImgBean>> got = new ArrayList<>();
        CategoryPresenterImpl impl = new CategoryPresenterImpl(main, new CategoryPresenter() {
            public void error(String e) {
                // A presenter error becomes an assertion failure carrying its message.
                throw new AssertionError(e);
            }

            public void success(List<WriteImgBean> result) {
                got.add(result);
            }
        });
        if (income) impl.select_income();
        else impl.select_all();
        // Only the first callback is returned; any later ones stay in got unused.
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    private static List<String> names(List<WriteImgBean> list) {
        List<String> out = new ArrayList<>();
        for (WriteImgBean b : list) out.add(b.getName());
        return out;
    }

    private static int count(int type) {
        int n = 0;
        for (Category c : APP.mSession.getCategoryDao().loadAll()) if (c.getType() == type) n++;
        return n;
    }

    @Test
    public void defaultsAreSeededOnceAndReadBackWithTheirSubCategories() throws Exception {
        main = launch();
        // The counts below are checked after this first query on the new database.
        List<WriteImgBean> seeded = load(false);
        assertEquals(24, count(0));
        assertEquals(31, APP.mSession.getCategoryItemDao().count());
        assertEquals(12, load(true).size());
        assertEquals(12, count(1));

        List<WriteImgBean> read = load(false);
        // A second read gives the same names in the same order.
        assertEquals(names(seeded), names(read));
        // The list starts with the category's own name and then its sub-categories; the icon list
        // has one entry per name, 5 here.
        assertEquals(Arrays.asList("餐饮", "三餐", "零食", "水果", "蔬菜"), read.get(0).getListname());
        assertEquals(Arrays.asList("交通", "公交", "地铁", "火车", "飞机", "打车"), read.get(9).getListname());
        assertEquals(Arrays.asList("旅行", "度假"), read.get(21).getListname());
        assertEquals(5, read.get(0).getIco_list().size());
        // A category without sub-categories has a null icon list, not an empty one.
        assertNull(read.get(1).getIco_list());

        List<WriteImgBean> income = load(true);
        assertEquals(Arrays.asList("工资", "奖金", "加班", "福利", "公积金", "红包", "兼职", "副业", "退税", "投资", "意外收入", "其他"),
                names(income));
        assertEquals(1, income.get(0).getType());
        assertNull(income.get(0).getIco_list());
        // 36 is 24 expense plus 12 income categories, so the later reads added none.
        assertEquals(36, APP.mSession.getCategoryDao().count());
    }

    // Income requested first on a fresh database: the expense defaults are still seeded, with their sub-categories.
    @Test
    public void expenseDefaultsAreSeededWhenTheIncomeOnesCameFirst() throws Exception {
        main = launch();
        assertEquals(12, load(true).size());
        load(false);
        assertEquals(24, count(0));
        assertEquals(Arrays.asList("餐饮", "三餐", "零食", "水果", "蔬菜"), load(false).get(0).getListname());
    }
}
