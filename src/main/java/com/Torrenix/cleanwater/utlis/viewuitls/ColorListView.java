/*
 * Draws a two-column legend where each item is a filled circle followed by its text, two items per
 * row, the left column at the left edge and the right column at the horizontal midpoint. The
 * setters store a value and request both layout and redraw; onMeasure sizes the height from the
 * row count and onDraw steps through the list two items at a time with the same row height, so the
 * two must change together.
 */
package com.Torrenix.cleanwater.utlis.viewuitls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ColorListView extends View {
    private Paint paint;
    /**
     * Held by reference, not copied; later edits to the list show only at the next measure and
     * draw, which setItems triggers.
     */
    private List<ColorListItem> items;
    private float radius = 20;
    private float textMargin = 20;
    private float textSize = 50;

    public ColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public void setItems(List<ColorListItem> items) {
        this.items = items;
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The measured height depends on it too.
        requestLayout();
        invalidate();
    }

    public void setTextMargin(float textMargin) {
        this.textMargin = textMargin;
        // The measured height depends on it too.
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // The measured height depends on it too.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is taken straight from the spec size, whatever its mode.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = 0;

        if (items != null && items.size() > 0) {
            // Row height is radius + textMargin + textSize; with the defaults (90) and five items,
            // ceil(5/2) = 3 rows gives 270 px, and no items gives height 0.
            int rowCount = (int) Math.ceil(items.size() / 2f);
            desiredHeight = (int) ((radius + textMargin + textSize) * rowCount);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (items == null || items.size() == 0) {
            return;
        }

        // 每行两列：第一列从左侧开始，第二列从视图中线开始
        float startX = radius + textMargin;
        float secondX = getWidth() / 2f + radius + textMargin;
        // The first row's circle centre sits radius + textSize/2 from the top (45 with the
        // defaults); text baselines sit textSize/2 below it.
        float centerY = radius + textSize / 2;

        for (int i = 0; i < items.size(); i++) {
            ColorListItem item = items.get(i);

            // The item colour is used directly as a paint colour, so it must be an ARGB value, not
            // a resource ID.
            paint.setColor(item.getColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(startX, centerY, radius, paint);

            if (i + 1 < items.size()) {
                ColorListItem nextItem = items.get(i + 1);

                paint.setColor(nextItem.getColor());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(secondX, centerY, radius, paint);

                paint.setColor(Color.BLACK);
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(item.getText(), startX + radius + textMargin, centerY + textSize / 2, paint);
                canvas.drawText(nextItem.getText(), secondX + radius + textMargin, centerY + textSize / 2, paint);

                // Skips the item just drawn in the right column, so each pass of the loop draws
                // one whole row.
                i++;
            } else {
                // Odd count: the last item stands alone in the left column.
                paint.setColor(Color.BLACK);
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(item.getText(), startX + radius + textMargin, centerY + textSize / 2, paint);
            }

            centerY += radius + textMargin + textSize;
        }
    }

    public static class ColorListItem {
        private int color;
        private String text;

        public ColorListItem(int color, String text) {
            this.color = color;
            this.text = text;
        }

        public int getColor() {
            return color;
        }

        public String getText() {
            return text;
        }
    }
}
