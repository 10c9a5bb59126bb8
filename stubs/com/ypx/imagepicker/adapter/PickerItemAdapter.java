// Stand-in for the YPX image picker (not served): the rows of the chooser dialog, a thumbnail (drawn
// by the presenter) and the file name.
package com.ypx.imagepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;

import java.util.List;

/**
 * A ListView adapter for the dialog, whereas the real library's class of this name is a
 * RecyclerView adapter for its grid.
 */
public class PickerItemAdapter extends BaseAdapter {
    private final List<ImageItem> items;
    private final IPickerPresenter presenter;
    private final int background, text;

    public PickerItemAdapter(List<ImageItem> items, IPickerPresenter presenter, int backgroundColor) {
        this.items = items;
        this.presenter = presenter;
        background = backgroundColor;
        int c = backgroundColor;
        text = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 < 128 ? Color.WHITE : Color.BLACK;
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public ImageItem getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Context c = parent.getContext();
        int size = PViewSizeUtils.dp(c, 56), pad = PViewSizeUtils.dp(c, 8);
        if (row == null) {
            LinearLayout l = new LinearLayout(c);
            l.setGravity(Gravity.CENTER_VERTICAL);
            l.setPadding(pad * 2, pad, pad * 2, pad);
            l.setBackgroundColor(background);
            ImageView iv = new ImageView(c);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            l.addView(iv, new LinearLayout.LayoutParams(size, size));
            TextView tv = new TextView(c);
            tv.setTextColor(text);
            tv.setPadding(pad * 2, 0, 0, 0);
            l.addView(tv);
            row = l;
        }
        ImageItem item = items.get(position);
        ViewGroup g = (ViewGroup) row;
        ((TextView) g.getChildAt(1)).setText(item.displayName);
        if (presenter != null) presenter.displayImage(g.getChildAt(0), item, size, item.isGif());
        return row;
    }
}
