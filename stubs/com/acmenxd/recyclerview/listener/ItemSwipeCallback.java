// Stand-in for the acmenxd RecyclerView helpers (not served): only the members this app calls.
package com.acmenxd.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

public interface ItemSwipeCallback {
    /**
     * A row was swiped away (direction: ItemTouchHelper.LEFT or RIGHT). Return true when the
     * callback removed the item from the adapter's data (the row is then animated out); false
     * puts the row back (the caller reloads its list itself).
     */
    boolean onDeleteData(RecyclerView.ViewHolder viewHolder, int position, int direction);
}
