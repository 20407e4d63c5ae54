/*
 * Infinite-scroll list. The view listens to its own scrolling, and the caller sets canLoadMore,
 * supplies the listener and calls loadMoreComplete when the rows arrive.
 */
package com.norrolor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadMoreListener for more rows once the last row comes into view,
 * while canLoadMore is set and no load is running. isLoading stays set until loadMoreComplete().
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public boolean canLoadMore;

    public boolean isLoading;

    private OnLoadMoreListener onLoadMoreListener;

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Another setOnScrollListener call would replace this one and stop loading more.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 10 is the first visible row, 5 rows are visible and the total is 15, so 15 >=
        // 15 and it fires; totalItemCount > 0 keeps an empty list from firing.
        if (onLoadMoreListener != null && canLoadMore && !isLoading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before the listener runs, so scroll callbacks during the load do not request the
            // same page again.
            isLoading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
