/*
 * Draws a pie chart from slices whose fractions become sweep angles, optionally covered by a
 * centred circle that turns it into a ring. The view measures itself square, onSizeChanged derives
 * the centre and both radii from the size and paddings, and onDraw lays the slices clockwise from
 * the top in the order they were added.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {
    private static final float DEFAULT_PADDING = 20; // 默认内边距
    /**
     * The inner circle's radius is this fraction of the pie radius, minus mInnerPadding.
     */
    private static final float SECOND_CIRCLE_SCALE = 0.6f; // 第二个圆的缩放比例

    private List<PieSlice> mSlices = new ArrayList<>();
    private Paint mFirstPaint;
    private Paint mSecondPaint;

    private float mRadius;
    private float mCenterX;
    private float mCenterY;

    private boolean mShowSecondCircle = false;
    private float mSecondCircleRadius;
    private float mPadding = DEFAULT_PADDING; // 内边距
    private float mInnerPadding = DEFAULT_PADDING; // 内部边距

    public PieChartView(Context context) {
        this(context,null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        mFirstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecondPaint.setColor(Color.WHITE);
    }

    /**
     * The percentage is a fraction of the whole: 0.25 sweeps 90°. Slices accumulate until
     * clearSlices.
     */
    public void addSlice(float percentage, int color, String description) {
        mSlices.add(new PieSlice(percentage, color, description));
        invalidate();
    }

    /** Removes all slices, before the slices of a new result are added. */
    public void clearSlices() {
        mSlices.clear();
        invalidate();
    }

    public void setShowSecondCircle(boolean showSecondCircle) {
        mShowSecondCircle = showSecondCircle;
        invalidate();
    }

    public void setSecondCircleColor(int color) {
        mSecondPaint.setColor(color);
        invalidate();
    }

    /**
     * The radii are derived only in onSizeChanged, so a padding set after layout applies from the
     * next size change; this call only redraws.
     */
    public void setPadding(float padding) {
        mPadding = padding;
        invalidate();
    }

    public void setInnerPadding(float innerPadding) {
        mInnerPadding = innerPadding;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the smaller measured side for both, so 600×400 becomes 400×400.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 计算半径
        mRadius = Math.min(w, h) / 2f - mPadding;
        mSecondCircleRadius = mRadius * SECOND_CIRCLE_SCALE - mInnerPadding;

        // 计算中心点
        mCenterX = w / 2f;
        mCenterY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // −90° is 12 o'clock, and positive sweeps run clockwise on an Android canvas.
        float startAngle = -90; // 起始角度为-90°
        for (PieSlice slice : mSlices) {
            mFirstPaint.setColor(slice.getColor());
            // Fractions are not normalised: slices summing under 1 leave part of the circle empty,
            // and over 1 they overlap earlier ones. For example, 0.25 then 0.5 sweep from −90° to
            // 0° and from 0° to 180°.
            float sweepAngle = slice.getPercentage() * 360;
            canvas.drawArc(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius,
                    startAngle, sweepAngle, true, mFirstPaint);

            startAngle += sweepAngle;
        }

        if (mShowSecondCircle) {
            // Drawn after all slices so that it covers their centres.
            canvas.drawCircle(mCenterX, mCenterY, mSecondCircleRadius, mSecondPaint);
        }
    }

    private static class PieSlice {
        private final float mPercentage; // 占比
        private final int mColor; // 颜色
        private final String mDescription; // 描述

        public PieSlice(float percentage, int color, String description) {
            mPercentage = percentage;
            mColor = color;
            mDescription = description;
        }

        public float getPercentage() {
            return mPercentage;
        }

        public int getColor() {
            return mColor;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
