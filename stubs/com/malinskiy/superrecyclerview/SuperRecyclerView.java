// Stand-in for SuperRecyclerView (the served one is built on the old support library, not androidx).
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout around a RecyclerView that asks a listener for more items when the
 * list is scrolled near its end.
 */
public class SuperRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private OnMoreListener onMoreListener;
    private int itemsLeftToLoadMore;
    /**
     * The item count when more was last asked for, lowered when items go; more is asked for again
     * only once the count has grown past it.
     */
    private int askedAtCount = -1;
    /**
     * Only full changes and removals are watched, so inserts or item changes never re-arm the
     * request; the library instead clears its loading-more flag on every adapter change.
     */
    private final RecyclerView.AdapterDataObserver shrinkObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            askedAtCount = Math.min(askedAtCount, recyclerView.getAdapter().getItemCount());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                askForMoreNearEnd();
            }
        });
    }

    private void askForMoreNearEnd() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager can ask for more; the
        // library also reads positions from a StaggeredGridLayoutManager.
        if (onMoreListener == null || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible != RecyclerView.NO_POSITION && count - lastVisible <= itemsLeftToLoadMore
                && count > askedAtCount) {
            askedAtCount = count;
            onMoreListener.onMoreAsked(count, itemsLeftToLoadMore, lastVisible);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().unregisterAdapterDataObserver(shrinkObserver);
        }
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(shrinkObserver);
        askedAtCount = -1;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        swipeToRefresh.setColorSchemeResources(colorResIds);
    }

    /**
     * The listener is asked for more once the last visible item is within {@code max} items of
     * the end.
     */
    public void setupMoreListener(OnMoreListener listener, int max) {
        onMoreListener = listener;
        itemsLeftToLoadMore = max;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Shows the list; it has no other view to switch from.
     */
    public void showRecycler() {
        recyclerView.setVisibility(VISIBLE);
    }
}
