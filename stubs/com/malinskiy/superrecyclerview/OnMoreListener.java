// Stand-in for SuperRecyclerView's load-more callback (the served library is built on the old support library).
package com.malinskiy.superrecyclerview;

/**
 * Told when the list is scrolled near its end.
 */
public interface OnMoreListener {

    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
