/*
 * Shows a paged list of balance details with pull-to-refresh and load-more. onCreate sets up the
 * list, the back button and the gesture listeners. Each gesture adjusts the shared page counter
 * and calls initDate. Its callback replaces or appends adapter data depending on the page, then
 * stops the matching animation. Every request asks for pageSize items.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.BalanceDetailsAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBalanceDetailBean;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 明细
 */
public class BalanceDetailsActivity extends BaseActivity {
    /**
     * Page number sent to getBalanceDetailList. Refresh resets it to 1, load-more increments it
     * before requesting, and a failed load-more decrements it again.
     */
    int page = 1;
    /**
     * Sent with every request and never changed in this class.
     */
    int pageSize = 20;
    /**
     * Becomes true after a successful load that returned a non-empty list. It decides whether
     * load-more requests another page.
     */
    boolean hasNextPage;

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private BalanceDetailsAdapter balanceDetailsAdapter = new BalanceDetailsAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The row gap of 20 goes through AdaptScreenEx.px2Pt before being passed to addSpace.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.px2Pt(20));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(balanceDetailsAdapter);


        // Issues a page-1 request right away, before the refresh listeners are installed.
        initDate();
        EmptyRecyclerView.bind(recyclerView, emptyView);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so its response replaces the list rather than
                // appending to it.
                page = 1;
                initDate();
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After an empty page, no request is sent and the layout is marked as having no
                // more data.
                if (hasNextPage) {
                    page++;
                    initDate();
                } else {
                    showOneToast("暂无更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Fires the refresh listener above, which resets page to 1 and calls initDate.
        refreshLayout.autoRefresh();


    }

    private void initDate() {


        PersonalHttpManager.get().getBalanceDetailList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<MyBalanceDetailBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<MyBalanceDetailBean>>() {


                    @Override
                    public void onSuccess(List<MyBalanceDetailBean> beanList) {
                        super.onSuccess(beanList);
                        // A non-empty page always allows another load-more, even if it held fewer
                        // than pageSize items. For example, 20 items followed by 0 items stops
                        // load-more only after the second, empty response.
                        hasNextPage = beanList != null && beanList.size() > 0;
                        // Page 1 replaces the adapter data and ends the refresh animation. Later
                        // pages append and end the load-more animation.
                        if (page == 1) {
                            balanceDetailsAdapter.setNewData(beanList);
                            refreshLayout.finishRefresh();
                        } else {
                            balanceDetailsAdapter.appendData(beanList);
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        // Rolls back the increment made before a failed load-more, so a retry asks
                        // for the same page. Page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        // Both animations are finished because the failed request may have come
                        // from either gesture.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });

    }
}
