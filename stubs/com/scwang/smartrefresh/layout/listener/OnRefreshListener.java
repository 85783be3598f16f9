// Small replacement for the SmartRefreshLayout library's OnRefreshListener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when a refresh starts; call {@link RefreshLayout#finishRefresh()} when it is done. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
