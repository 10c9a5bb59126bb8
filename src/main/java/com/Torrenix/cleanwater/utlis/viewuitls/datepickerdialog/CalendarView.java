/*
 * Builds a one-month calendar from nested LinearLayouts: a title row with previous and next
 * arrows, a weekday row starting on Sunday, then rows of seven day cells. build rebuilds all of it
 * from scratch whenever the shown month or the month limit changes. The arrows shift month and
 * rebuild, and a day cell passes its number to pick, which reports a fresh calendar for that day
 * to the listener.
 */
package com.Torrenix.cleanwater.utlis.viewuitls.datepickerdialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A month calendar: title with previous / next month, and the days in 7 columns. Tapping a day
 * reports it through onDayNotMarkClick (no day is marked), at 00:00 of that day.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarClickListener {
        /** A marked day was tapped. */
        void onDayClick(Calendar calendar);

        /** A day without a mark was tapped. */
        void onDayNotMarkClick(Calendar calendar);
    }

    /**
     * Shown month, kept on day 1 so DAY_OF_WEEK gives the month's first weekday and adding months
     * never clamps the day.
     */
    private final Calendar month = Calendar.getInstance();
    private boolean limitMonth;
    private OnCalendarClickListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int p = dp(12);
        setPadding(p, p, p, p);
        month.set(Calendar.DAY_OF_MONTH, 1);
        build();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    /** When true, months after the current one cannot be shown. */
    public void setLimitMonth(boolean limitMonth) {
        this.limitMonth = limitMonth;
        build();
    }

    private void build() {
        removeAllViews();
        Calendar now = Calendar.getInstance();
        // Months are compared as year * 12 + month, so any month of an earlier year counts as
        // earlier; true when the shown month is the current one or later.
        boolean last = month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH)
                >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        LinearLayout title = row();
        title.addView(cell("<", Color.DKGRAY, v -> move(-1)));
        title.addView(cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", Color.BLACK, null));
        title.addView(cell(">", limitMonth && last ? Color.LTGRAY : Color.DKGRAY,
                limitMonth && last ? null : v -> move(1)));
        LinearLayout week = row();
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"})
            week.addView(cell(w, Color.GRAY, null));
        // first is the number of blank cells before day 1, since DAY_OF_WEEK counts Sunday as 1: a
        // month starting on a Wednesday gives 3.
        int first = month.get(Calendar.DAY_OF_WEEK) - 1, days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout line = null;
        // The loop runs past the last day until the row is full: with first 3 and 30 days, cells 0
        // to 34 make five rows, with 0 to 2 and 33 to 34 blank.
        for (int i = 0; i < first + days || i % 7 != 0; i++) {
            if (i % 7 == 0) line = row();
            int day = i - first + 1;
            boolean today = day == now.get(Calendar.DAY_OF_MONTH) && month.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                    && month.get(Calendar.YEAR) == now.get(Calendar.YEAR);
            line.addView(day < 1 || day > days ? cell("", Color.TRANSPARENT, null)
                    : cell("" + day, today ? 0xFF2095F1 : Color.BLACK, v -> pick(day)));
        }
    }

    private void move(int step) {
        month.add(Calendar.MONTH, step);
        build();
    }

    private void pick(int day) {
        Calendar c = Calendar.getInstance();
        // clear drops the time fields, so the reported calendar is at 00:00 of the picked day.
        c.clear();
        c.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day);
        if (listener != null) listener.onDayNotMarkClick(c);
    }

    private LinearLayout row() {
        LinearLayout r = new LinearLayout(getContext());
        addView(r, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        return r;
    }

    private TextView cell(String text, int color, OnClickListener click) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(15);
        t.setGravity(Gravity.CENTER);
        // setOnClickListener marks a view clickable even for a null listener, so clickability is
        // set after it to leave blank and label cells inert.
        t.setOnClickListener(click);
        t.setClickable(click != null);
        // Only the title text is longer than 2 characters, so it takes weight 5 against 1 for each
        // arrow, while weekday and day cells share their rows equally.
        t.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, text.length() > 2 ? 5 : 1));
        return t;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
