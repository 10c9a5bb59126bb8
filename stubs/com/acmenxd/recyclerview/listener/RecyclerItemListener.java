// Stand-in for the acmenxd RecyclerView helpers (not served): swipe a row left or right to delete.
// One ItemTouchHelper per RecyclerView; a later listener's callback replaces the earlier one.
package com.acmenxd.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Map;
import java.util.WeakHashMap;

public class RecyclerItemListener {
    private static final Map<RecyclerView, Swipe> HELPERS = new WeakHashMap<>();
    private final Swipe swipe;

    public RecyclerItemListener(RecyclerView recyclerView) {
        Swipe s = HELPERS.get(recyclerView);
        if (s == null) {
            s = new Swipe(recyclerView);
            new ItemTouchHelper(s).attachToRecyclerView(recyclerView);
            HELPERS.put(recyclerView, s);
        }
        swipe = s;
    }

    public void setItemSwipeCallback(ItemSwipeCallback callback) { swipe.callback = callback; }

    private static class Swipe extends ItemTouchHelper.SimpleCallback {
        final RecyclerView rv;
        ItemSwipeCallback callback;

        Swipe(RecyclerView rv) {
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            this.rv = rv;
        }

        @Override
        public int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder vh) {
            return callback == null ? 0 : super.getSwipeDirs(rv, vh);
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) { return false; }

        @Override
        public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
            int p = vh.getAdapterPosition();
            RecyclerView.Adapter a = rv.getAdapter();
            if (p == RecyclerView.NO_POSITION || callback == null || a == null) return;
            if (callback.onDeleteData(vh, p, direction)) a.notifyItemRemoved(p);
            else a.notifyItemChanged(p);
        }
    }
}
