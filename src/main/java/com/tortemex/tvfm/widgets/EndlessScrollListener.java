/*
 * On each scroll event it compares the adapter position of the last laid-out child with the item
 * count, and sets loading before it calls onLoadMore.
 */
package com.tortemex.tvfm.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page once the last item comes near, unless a page is loading or there is no
 * more: the owner calls setLoading(false) when the page has come and setHasMore(false) at the end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** how many items before the last one the next page is asked for */
    private static final int THRESHOLD = 3;
    private boolean loading;
    private boolean hasMore = true;

    public abstract void onLoadMore(RecyclerView recyclerView);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Nothing is checked while a page is loading, after the end, or when there is no layout
        // manager or no child yet.
        if (loading || !hasMore || layoutManager == null || layoutManager.getChildCount() == 0) return;
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        // With 20 items, THRESHOLD 3 fires once the last child's position reaches 16.
        if (layoutManager.getPosition(last) >= layoutManager.getItemCount() - 1 - THRESHOLD) {
            // Set before the callback, so further scroll events cannot ask for the same page
            // twice.
            loading = true;
            onLoadMore(recyclerView);
        }
    }
}
