// Stand-in for RoundCorners (not served): an ImageView whose content is clipped to rounded corners.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context) { this(context, null); }

    public RoundImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout attributes are not read, so the radius starts at 8dp whatever the XML says, while
        // the real view takes its radii from its attributes.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    /** Corner radius in pixels (default 8dp). */
    public void setRadius(float px) { radius = px; invalidate(); }

    public float getRadius() { return radius; }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
