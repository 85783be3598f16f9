// Small replacement for the SmartRefreshLayout library's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh / pull-up-to-load-more container, as seen by the app and by its listeners.
 * Setters return the layout itself so calls can be chained.
 */
public interface RefreshLayout {

    /** Sets the listener told when a refresh starts (pull-down or {@link #autoRefresh()}). */
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Sets the listener told when a load-more starts (pull-up at the end of the content). */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Sets one listener for both refresh and load-more. */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /**
     * Starts a refresh as a pull would: posted to the main thread, it puts the layout in the
     * refreshing state and calls the refresh listener.
     *
     * @return false if the layout is already refreshing or loading, or a refresh is pending
     */
    boolean autoRefresh();

    /** Ends the current refresh; a refresh that ends also clears the no-more-data state. */
    RefreshLayout finishRefresh();

    /** Ends the current refresh; {@code success} only tells whether the page arrived. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends the current load-more. */
    RefreshLayout finishLoadMore();

    /** Ends the current load-more; {@code success} only tells whether the page arrived. */
    RefreshLayout finishLoadMore(boolean success);

    /** Ends the current load-more and stops further load-mores until the next refresh ends. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
