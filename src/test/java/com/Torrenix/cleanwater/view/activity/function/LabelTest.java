/*
 * Robolectric tests for the label screen, opened from the main activity's functions page. Each
 * test adds labels through the add dialog and deletes them by swiping rows. Every step is checked
 * twice: in the rows the list shows (each name prefixed with "# ") and in the labels the DAO
 * holds. Empty and duplicate names are refused while the dialog stays open, and a deleted name can
 * be used again. The last test builds the screen directly and does not settle, so an add happens
 * while the first load of the list is still queued.
 */
package com.Torrenix.cleanwater.view.activity.function;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.Torrenix.cleanwater.APP;
import com.Torrenix.cleanwater.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.Torrenix.cleanwater.TestSupport.launch;
import static com.Torrenix.cleanwater.TestSupport.settle;
import static com.Torrenix.cleanwater.TestSupport.withText;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Labels (function.Label, LabelPresenterImpl), opened from the functions page. */
@RunWith(RobolectricTestRunner.class)
public class LabelTest {
    private Label screen;
    private RecyclerView list;

    @Before
    public void openLabels() throws Exception {
        // Opening through the functions row also checks that the row starts this screen.
        screen = FunctionScreens.open(launch(), R.id.apply_lable, Label.class);
        list = screen.findViewById(R.id.recyclerview);
        // Settling here lets the queued first load of the list finish before a test adds anything.
        settle();
    }

    /** Taps 添加, types the name and taps 确定. */
    private void add(String name) throws Exception {
        withText(screen.getWindow().getDecorView(), "添加").performClick();
        ((EditText) FunctionScreens.dialog().findViewById(R.id.label_edtext)).setText(name);
        // The add dialog closes only on a valid name; callers check for this through dialog().
        withText(FunctionScreens.dialog(), "确定").performClick();
        settle();
    }

    private static List<String> stored() {
        // Names come back in the DAO's loadAll order, which the tests expect to match the order of
        // adding.
        List<String> names = new ArrayList<>();
        for (com.Torrenix.cleanwater.entity.sql.sqlbean.Label l : APP.mSession.getLabelDao().loadAll()) names.add(l.getLabelName());
        return names;
    }

    @Test
    public void addsLabelsAndASwipeDeletesOne() throws Exception {
        // Before any label exists, the screen shows only its title and the add button.
        assertEquals(asList("标签管理", "添加"), com.Torrenix.cleanwater.TestSupport.texts(screen.getWindow().getDecorView()));
        add("旅行");
        add("餐饮");
        add("房租");
        assertEquals(asList("# 旅行", "# 餐饮", "# 房租"), FunctionScreens.rows(list));
        assertEquals(asList("旅行", "餐饮", "房租"), stored());

        // Position 1 is the second row, the second label added; the swipe deletes it from both the
        // list and the database.
        FunctionScreens.swipe(list, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("# 旅行", "# 房租"), FunctionScreens.rows(list));
        assertEquals(asList("旅行", "房租"), stored());
    }

    @Test
    public void emptyAndDuplicateNamesAreRefusedAndADeletedNameIsFreeAgain() throws Exception {
        add("旅行");
        // A valid name closes the dialog.
        assertNull(FunctionScreens.dialog());

        add("");
        assertEquals("不能输入空标签", ShadowToast.getTextOfLatestToast());
        assertNotNull("the dialog stays open for a correction", FunctionScreens.dialog());
        // Cancelling closes the kept-open dialog so the next add starts from a fresh one.
        withText(FunctionScreens.dialog(), "取消").performClick();

        add("旅行");
        assertEquals("该标签已经存在", ShadowToast.getTextOfLatestToast());
        assertNotNull(FunctionScreens.dialog());
        withText(FunctionScreens.dialog(), "取消").performClick();
        // Neither refused attempt stored anything.
        assertEquals(asList("旅行"), stored());

        FunctionScreens.swipe(list, 0);
        assertEquals(asList(), stored());
        // Once the only label is deleted its name is accepted again, so the duplicate check looks
        // at the labels stored now.
        add("旅行");
        assertNull(FunctionScreens.dialog());
        assertEquals(asList("旅行"), stored());
        assertEquals(asList("# 旅行"), FunctionScreens.rows(list));
    }

    // Adding a label while the list's load is still queued on the main looper (list not loaded yet) must not crash.
    @Test
    public void aLabelAddedBeforeTheListHasLoadedIsKept() throws Exception {
        // The screen is built directly and never settled, so the load queued during creation has
        // not run when add() is called.
        screen = Robolectric.buildActivity(Label.class).create().start().resume().get();
        list = screen.findViewById(R.id.recyclerview);
        add("旅行");
        assertEquals(asList("# 旅行"), FunctionScreens.rows(list));
        assertEquals(asList("旅行"), stored());
    }
}
