// Stand-in for FlycoTabLayout (not served on the support library): the row of text tabs shared by
// SlidingTabLayout, SegmentTabLayout and CommonTabLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabLayout extends LinearLayout {
    private static final int ACCENT = 0xFF2E8BFF, PLAIN = 0xFF888888;
    protected final List<TextView> tabs = new ArrayList<>();
    protected int current;
    protected OnTabSelectListener listener;
    protected ViewPager pager;
    private final boolean segment;
    private final Paint paint = new Paint();
    protected final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) { setCurrentTab(position); }
    };

    BaseTabLayout(Context context, AttributeSet attrs, boolean segment) {
        super(context, attrs);
        this.segment = segment;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(ACCENT);
        if (segment) setBackground(round(false));
    }

    private int dp(float v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }

    private GradientDrawable round(boolean filled) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(4));
        d.setStroke(dp(1), ACCENT);
        if (filled) d.setColor(ACCENT);
        return d;
    }

    protected void setTitles(CharSequence[] titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            TextView t = new TextView(getContext());
            t.setText(titles[i]);
            t.setGravity(Gravity.CENTER);
            t.setSingleLine();
            t.setPadding(dp(8), dp(4), dp(8), dp(4));
            final int p = i;
            t.setOnClickListener(v -> onTabClick(p));
            addView(t, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(t);
        }
        if (current >= tabs.size()) current = 0;
        update();
    }

    private void onTabClick(int position) {
        if (position == current) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        if (listener != null) listener.onTabSelect(position);
    }

    /** Selects a tab (and the pager's page, if any) without calling the listener. */
    public void setCurrentTab(int position) {
        current = position;
        if (pager != null && pager.getCurrentItem() != position) pager.setCurrentItem(position);
        update();
    }

    public int getCurrentTab() { return current; }

    public int getTabCount() { return tabs.size(); }

    public TextView getTitleView(int position) { return tabs.get(position); }

    public void setOnTabSelectListener(OnTabSelectListener l) { listener = l; }

    private void update() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView t = tabs.get(i);
            boolean s = i == current;
            t.setTypeface(null, s ? Typeface.BOLD : Typeface.NORMAL);
            t.setTextColor(s ? (segment ? Color.WHITE : ACCENT) : (segment ? ACCENT : PLAIN));
            if (segment) t.setBackground(s ? round(true) : null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segment || current >= tabs.size()) return;
        TextView t = tabs.get(current);
        int w = t.getWidth() / 4;
        canvas.drawRect(t.getLeft() + w, getHeight() - dp(3), t.getRight() - w, getHeight(), paint);
    }
}
