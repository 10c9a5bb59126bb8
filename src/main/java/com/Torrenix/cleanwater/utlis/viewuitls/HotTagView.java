/*
 * Lays out a list of texts as tappable tag views that flow left to right and wrap to a new line
 * when the next one would pass the available width. setTags rebuilds every child and empties the
 * chosen list, and each child's click handler toggles its text in that shared list and restyles
 * the child. onMeasure and onLayout run the same wrapping walk with an 8dp gap: the first sizes
 * the group, the second places the children at their measured sizes.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows texts as tags that wrap onto new lines. A tap chooses or unchooses a tag; getClickData
 * returns the chosen texts in the order they were chosen.
 */
public class HotTagView extends ViewGroup {
    /**
     * A text is appended when chosen and removed when unchosen, so the list order is the tap
     * order.
     */
    private final List<String> chosen = new ArrayList<>();

    public HotTagView(Context context) {
        this(context, null);
    }

    public HotTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        chosen.clear();
        for (String tag : tags) {
            TextView t = new TextView(getContext());
            t.setText(tag);
            t.setTextSize(14);
            t.setPadding(dp(12), dp(5), dp(12), dp(5));
            style(t, false);
            t.setOnClickListener(v -> {
                // remove returns true when the text was already chosen, which makes on false;
                // otherwise nothing was removed and the text is appended.
                boolean on = !chosen.remove(tag);
                if (on) chosen.add(tag);
                style(t, on);
            });
            addView(t);
        }
    }

    public List<String> getClickData() {
        // A new list is returned, so callers cannot change the chosen texts through it.
        return new ArrayList<>(chosen);
    }

    private void style(TextView t, boolean on) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setColor(on ? 0xFF2095F1 : 0xFFF2F2F2);
        t.setBackground(bg);
        t.setTextColor(on ? Color.WHITE : 0xFF333333);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every tag stays on the first line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) max = Integer.MAX_VALUE;
        int gap = dp(8), x = 0, y = 0, lineH = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 lets the first tag of a line be placed even when it alone is wider than max,
            // instead of leaving an empty line above it.
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += lineH + gap;
                lineH = 0;
            }
            x += c.getMeasuredWidth() + gap;
            // x carries a trailing gap after each tag, so the row width subtracts it: tags of 100
            // and 60 px with an 8 px gap give x = 176 and width 168.
            width = Math.max(width, x - gap);
            lineH = Math.max(lineH, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight(), gap = dp(8);
        int x = getPaddingLeft(), y = getPaddingTop(), lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > max) {
                x = getPaddingLeft();
                y += lineH + gap;
                lineH = 0;
            }
            c.layout(x, y, x + w, y + h);
            x += w + gap;
            lineH = Math.max(lineH, h);
        }
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 5dp at density 2.75 is 13.75, plus 0.5 truncates to 14.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
