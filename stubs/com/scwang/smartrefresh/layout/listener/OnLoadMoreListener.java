// Small replacement for the SmartRefreshLayout library's OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a load-more starts; call {@link RefreshLayout#finishLoadMore()} when it is done. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
