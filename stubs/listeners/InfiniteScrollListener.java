// Stand-in for SuperRecyclerView's swipe-to-dismiss callbacks (the served library is built on the old support library).
package listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for dismissing rows. SuperRecyclerView registers none, so they are never called.
 */
public interface InfiniteScrollListener {

    boolean canDismiss(int position);

    void onDismiss(RecyclerView recyclerView, int[] reverseSortedPositions);
}
