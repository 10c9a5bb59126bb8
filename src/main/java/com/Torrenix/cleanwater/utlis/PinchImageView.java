/*
 * Keeps one Matrix that maps the drawable onto the view. fit resets it to a centered fit whenever
 * the drawable or the view size changes, and the scale gesture listener multiplies it around the
 * fingers' focus point. scale tracks the zoom relative to that fit, so each step can be clamped to
 * between 1x and 4x.
 */
package com.Torrenix.cleanwater.utlis;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is fitted to the view and can be zoomed (1x to 4x) with two fingers.
 */
public class PinchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector detector;
    /**
     * Zoom relative to the fitted picture; fit resets it to 1.
     */
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The step is the clamped new zoom divided by the current zoom. For example, at
                // scale 3 with factor 2, the clamp gives 4, so f is 4/3 and scale becomes 4.
                float f = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= f;
                matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims every touch, so the detector receives the whole gesture, including
        // moves after the first finger lands.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centers the picture inside the view at 1x. */
    private void fit() {
        Drawable d = getDrawable();
        // Before layout the width is 0 and the target rect would be empty; onSizeChanged calls fit
        // again once the view has a size. Drawables without an intrinsic size are left unfitted.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        scale = 1f;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }
}
