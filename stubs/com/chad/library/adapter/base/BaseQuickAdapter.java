// Stand-in for BaseRecyclerViewAdapterHelper (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }
    public interface OnItemLongClickListener { boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position); }
    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }
    public interface OnItemChildLongClickListener { boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position); }

    protected final int mLayoutResId;
    protected List<T> mData;
    private RecyclerView mRecyclerView;
    private OnItemClickListener itemClick;
    private OnItemLongClickListener itemLongClick;
    private OnItemChildClickListener childClick;
    private OnItemChildLongClickListener childLongClick;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    /** Adapters whose holder is a subclass of BaseViewHolder override this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) { return (K) new BaseViewHolder(view); }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K h = createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        h.adapter = this;
        return h;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (itemClick != null) holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION && itemClick != null) itemClick.onItemClick(this, v, p);
        });
        if (itemLongClick != null) holder.itemView.setOnLongClickListener(v -> {
            int p = holder.getAdapterPosition();
            return p != RecyclerView.NO_POSITION && itemLongClick != null && itemLongClick.onItemLongClick(this, v, p);
        });
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() { return mData.size(); }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    void onChildClick(View v, int position) { if (childClick != null) childClick.onItemChildClick(this, v, position); }

    boolean onChildLongClick(View v, int position) { return childLongClick != null && childLongClick.onItemChildLongClick(this, v, position); }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() { return mRecyclerView; }

    /** The view with viewId in the row shown at position, or null when that row is not laid out. */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) return null;
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(position);
        return vh instanceof BaseViewHolder ? ((BaseViewHolder) vh).getView(viewId) : null;
    }

    public View getViewByPosition(int position, int viewId) { return getViewByPosition(mRecyclerView, position, viewId); }

    public void setOnItemClickListener(OnItemClickListener l) { itemClick = l; notifyDataSetChanged(); }
    public void setOnItemLongClickListener(OnItemLongClickListener l) { itemLongClick = l; notifyDataSetChanged(); }
    public void setOnItemChildClickListener(OnItemChildClickListener l) { childClick = l; }
    public void setOnItemChildLongClickListener(OnItemChildLongClickListener l) { childLongClick = l; }
    public OnItemChildClickListener getOnItemChildClickListener() { return childClick; }

    public List<T> getData() { return mData; }
    public T getItem(int position) { return position >= 0 && position < mData.size() ? mData.get(position) : null; }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) { mData.clear(); mData.addAll(data); }
        notifyDataSetChanged();
    }

    public void addData(T item) { mData.add(item); notifyItemInserted(mData.size() - 1); }
    public void addData(int position, T item) { mData.add(position, item); notifyItemInserted(position); }
    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyItemRangeInserted(mData.size() - items.size(), items.size());
    }
    public void setData(int position, T item) { mData.set(position, item); notifyItemChanged(position); }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }
}
