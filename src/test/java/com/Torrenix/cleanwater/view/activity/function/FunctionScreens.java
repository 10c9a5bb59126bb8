package com.Torrenix.cleanwater.view.activity.function;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.Torrenix.cleanwater.TestSupport;
import com.Torrenix.cleanwater.view.MainActivity;
import com.Torrenix.cleanwater.view.fragment.Apply;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the screens opened from the functions page. */
final class FunctionScreens {
    private FunctionScreens() {
    }

    /** Taps the row of the functions page and starts the screen it asks for. */
    static <T extends Activity> T open(MainActivity main, int rowId, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Apply) f.getView().findViewById(rowId).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The window of the dialog shown last, or null when it is closed. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** The texts of the list's rows, after laying it out on a 1080 x 1800 screen. */
    static List<String> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return TestSupport.texts(rv);
    }

    /** A finger drags the row at this position from the right edge to the left one, then lifts. */
    static void swipe(RecyclerView rv, int position) throws Exception {
        rows(rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 1000 - i * 90, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, y, 0));
        for (int i = 0; i < 40; i++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        TestSupport.settle();
    }
}
