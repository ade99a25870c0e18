// Stand-in for SuperRecyclerView's swipe-to-dismiss callbacks (the served library is built on the old support library).
package com.malinskiy.superrecyclerview.swipe;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeDismissRecyclerViewTouchListener {

    private SwipeDismissRecyclerViewTouchListener() {
    }

    /**
     * Callbacks for dismissing rows. SuperRecyclerView registers none, so they are never called.
     */
    public interface DismissCallbacks {

        boolean canDismiss(int position);

        void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);
    }
}
