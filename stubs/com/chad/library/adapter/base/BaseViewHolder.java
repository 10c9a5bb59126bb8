// Stand-in for BaseRecyclerViewAdapterHelper (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) { super(view); }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) { v = itemView.findViewById(viewId); views.put(viewId, v); }
        return (V) v;
    }

    public View getConvertView() { return itemView; }

    public BaseViewHolder setText(int viewId, CharSequence text) { ((TextView) getView(viewId)).setText(text); return this; }
    public BaseViewHolder setTextColor(int viewId, int color) { ((TextView) getView(viewId)).setTextColor(color); return this; }
    public BaseViewHolder setImageResource(int viewId, int resId) { ((ImageView) getView(viewId)).setImageResource(resId); return this; }
    public BaseViewHolder setImageDrawable(int viewId, Drawable d) { ((ImageView) getView(viewId)).setImageDrawable(d); return this; }
    public BaseViewHolder setBackgroundRes(int viewId, int resId) { getView(viewId).setBackgroundResource(resId); return this; }

    /** true: VISIBLE, false: INVISIBLE (keeps its space); setGone collapses it. */
    public BaseViewHolder setVisible(int viewId, boolean visible) { getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE); return this; }
    public BaseViewHolder setGone(int viewId, boolean visible) { getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE); return this; }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener l) { getView(viewId).setOnClickListener(l); return this; }

    /** A click on each child goes to the adapter's OnItemChildClickListener with this row's position. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) getView(id).setOnClickListener(v -> {
            int p = getAdapterPosition();
            if (adapter != null && p != RecyclerView.NO_POSITION) adapter.onChildClick(v, p);
        });
        return this;
    }

    /** A long click on each child goes to the adapter's OnItemChildLongClickListener. */
    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int id : viewIds) getView(id).setOnLongClickListener(v -> {
            int p = getAdapterPosition();
            return adapter != null && p != RecyclerView.NO_POSITION && adapter.onChildLongClick(v, p);
        });
        return this;
    }
}
