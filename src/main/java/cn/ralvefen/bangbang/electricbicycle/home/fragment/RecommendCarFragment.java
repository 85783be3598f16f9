/*
 * Shows a two-column grid of goods for one type id, with a tab bar of sort options loaded from the
 * server. Loading starts in lazyFetchData, which fetches the tabs; on success the first tab's sort
 * is chosen and an automatic refresh runs onRefresh, which loads page 1 through setData. Selecting
 * a tab replaces sort and refreshes again, while load-more asks for the page held in page. The
 * fields page, sort and navbarbeans are shared between these callbacks, and all of them run on the
 * main thread.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoByCarActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.GoodsAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.IndexBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NavBarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.TabEntity;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendCarFragment extends BaseRecommendCarFragment {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.tabLayout1)
    CommonTabLayout mTabLayout1;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.tv_view)
    TextView mTvView;
    /**
     * Next page to request on load-more. It is 1 until a refresh succeeds, then 2, and it grows by
     * one after each successful load-more.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 10;
    private GoodsAdapter goodsAdapter;
    /**
     * Type id from the arguments, sent as a string with each list request.
     */
    private int mTypeId;

    /**
     * Stores typeId in the arguments under "typeId", the key onViewCreated reads back, so the
     * value survives when the system recreates the fragment.
     */
    public static RecommendCarFragment newInstance(int typeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        RecommendCarFragment fragment = new RecommendCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_car;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        mTypeId = getArguments().getInt("typeId");
        initRecy();
        // The position indexes navbarbeans directly, because the tabs were built from that list in
        // the same order.
        mTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                sort = navbarbeans.get(position).getSort();
                // autoRefresh ends in onRefresh, so the list restarts at page 1 with the new sort.
                mRefresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Retry shows the loading state and fetches the tabs again; success switches to content
        // and failure returns to the error state.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getNavBar();
        });
    }

    private void initRecy() {
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        goodsAdapter = new GoodsAdapter(mActivity);
        goodsAdapter.setOnItemClickListener((adapter, holder, position) -> {
            // Opens the detail screen with the id of the tapped item.
            GoodsInfoByCarActivity.start(mActivity, goodsAdapter.getItem(position).getId());
        });
        mRecycler.setAdapter(goodsAdapter);
        // The empty view starts hidden.
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more passes an empty key, so the search key is always blank in this
                // fragment.
                setData(false, "");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // setData asks for page 1 on a refresh; page only changes once that page arrives.
                setData(true, "");
            }
        });
    }

    /**
     * Tab entries, in the same order as the tabs; null until the first successful tab fetch.
     */
    private List<NavBarBean.DataBean.ListBean> navbarbeans;
    /**
     * Sort value of the selected tab, sent with every list request; 0 until the tabs load.
     */
    private int sort;

    private void getNavBar() {
        // Runs the request on the io scheduler, delivers on the main thread and is disposed at
        // DESTROY_VIEW, so no callback touches views after they are released.
        Http.get().getNavBar(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<NavBarBean>() {
                    @Override
                    public void onSuccess(NavBarBean data) {
                        navbarbeans = data.getData().getList();
                        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();

                        for (NavBarBean.DataBean.ListBean b : data.getData().getList()) {
                            customTabEntities.add(new TabEntity(b.getDesc(), 0, 0));
                        }

                        mTabLayout1.setTabData(customTabEntities);
                        // With an empty tab list, sort keeps its previous value.
                        if (!navbarbeans.isEmpty()) {
                            sort = navbarbeans.get(0).getSort();
                        }
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // Starts the first list load through onRefresh.
                        mRefresh.autoRefresh();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // The error state holds the retry button wired in onViewCreated.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });//导航栏
    }

    private void setData(boolean isRefresh, String key) {
        // A refresh always asks for page 1. A load-more asks for page, and type and sort are sent
        // as strings.
        Http.get().index(isRefresh ? 1 : page, pageSize, key, String.valueOf(mTypeId), String.valueOf(sort))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // tv_view is shown while a request is in flight; doFinally hides it on
                    // success, failure or disposal.
                    mTvView.setVisibility(View.VISIBLE);
                })
                .doFinally(() -> {
                    mTvView.setVisibility(View.GONE);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new OkObserver<IndexBean>() {
            @Override
            public void onSuccess(IndexBean data) {
                // A null or empty page means the end of the list.
                boolean hasMore = data.getData() != null && !data.getData().isEmpty();
                if (isRefresh) {
                    // Example: a refresh loads page 1 and sets page to 2, so the next load-more
                    // requests 2 and then moves page to 3.
                    page = 2;
                    goodsAdapter.setNewData(data.getData());
                    mRefresh.finishRefresh();
                } else {
                    page++;
                    goodsAdapter.appendData(data.getData());
                    mRefresh.finishLoadMore();
                }

                // Runs after the refresh or load-more has finished, so even an empty refresh stops
                // further load-more.
                if (!hasMore) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (isRefresh) {
                    mRefresh.finishRefresh();
                } else {
                    // page is unchanged on failure, so the next load-more requests the same page
                    // again.
                    mRefresh.finishLoadMore(false);
                }
                showOneToast(msg);
            }
        });
    }


    @Override
    protected void lazyFetchData() {
        getNavBar();
    }

    @Override
    public void setKey(String key) {

    }

    /**
     * tv_view clicks are bound to this method, which does nothing.
     */
    @OnClick(R.id.tv_view)
    public void onClick() {
    }
}
