/*
 * Shows a two-column grid of goods for one type id, filtered by sort tabs fetched from the server
 * and by a search key that callers pass to setKey. lazyFetchData fetches the tabs. On success the
 * first tab's sort is picked and an automatic refresh loads page 1 through setData. Tab selection,
 * a changed key and pull-to-refresh all restart from page 1, while load-more uses the page field.
 * The fields page, sort, key and navbarbeans are shared by these main-thread callbacks.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.GoodsAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NavBarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.PlatformIndexBean;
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

public class RecommendGoodsFragment extends BaseRecommendGoodsFragment {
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
     * Page for the next load-more. It is set to 2 by a successful refresh and raised by one per
     * successful load-more.
     */
    private int page = 1;
    /**
     * Fixed page size for every list request.
     */
    private int pageSize = 10;
    private GoodsAdapter goodsAdapter;
    /**
     * Current search key, sent with every list request. It starts empty and is changed only
     * through setKey.
     */
    private String key = "";
    /**
     * Type id read from the arguments and passed to platformIndex as an int.
     */
    private int mTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_goods;
    }

    /**
     * Saves typeId under the key "typeId" that onViewCreated reads; fragment arguments are kept
     * when the system recreates the fragment.
     */
    public static RecommendGoodsFragment newInstance(int typeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", typeId);
        RecommendGoodsFragment fragment = new RecommendGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecy();
        // This lookup has no null check, so the fragment must come from newInstance.
        mTypeId = getArguments().getInt("typeId");
        // Tabs were built from navbarbeans in the same order, so the position selects that entry's
        // sort.
        mTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                sort = navbarbeans.get(position).getSort();
                // Triggers onRefresh, which reloads page 1 with the new sort.
                mRefresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows loading, then repeats the tab request; the result sets the content or error state
        // again.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getNavBar();
        });
    }

    /**
     * Tab entries in tab order; null until the tab request first succeeds.
     */
    private List<NavBarBean.DataBean.ListBean> navbarbeans;
    /**
     * Sort of the current tab, sent with each list request; 0 before the tabs arrive.
     */
    private int sort;

    private void getNavBar() {
        // Work runs on io and results come back on the main thread. The subscription is disposed
        // when the view is destroyed, so no callback reaches released views.
        Http.get().getNavBar(2).subscribeOn(Schedulers.io())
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
                        // With no tabs, sort is left as it was.
                        if (!navbarbeans.isEmpty()) {
                            sort = navbarbeans.get(0).getSort();
                        }
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // Starts the first list load.
                        mRefresh.autoRefresh();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Shows the error layout containing the retry button.
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });//导航栏
    }

    private void initRecy() {
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        goodsAdapter = new GoodsAdapter(mActivity);
        goodsAdapter.setOnItemClickListener((adapter, holder, position) ->
                GoodsInfoActivity.start(mActivity, goodsAdapter.getItem(position).getId()));
        mRecycler.setAdapter(goodsAdapter);

        // The empty view is hidden at the start.
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                setData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setData(true);
            }
        });

    }

    private void setData(boolean isRefresh) {
        // Refresh requests page 1, and load-more requests page. The Rx operator order does not
        // change this, because subscribeOn applies to the source wherever it appears.
        Http.get().platformIndex(isRefresh ? 1 : page, pageSize, key, mTypeId, sort)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // tv_view stays visible during the request; doFinally hides it after success,
                    // failure or disposal.
                    mTvView.setVisibility(View.VISIBLE);
                })
                .doFinally(() -> {
                    mTvView.setVisibility(View.GONE);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new OkObserver<PlatformIndexBean>() {
                    @Override
                    public void onSuccess(PlatformIndexBean data) {
                        // A null or empty result counts as the last page.
                        boolean hasMore = data.getData() != null && !data.getData().isEmpty();
                        if (isRefresh) {
                            // Example: after a refresh returns page 1, page becomes 2, and a
                            // load-more then asks for 2 and moves page to 3.
                            page = 2;
                            goodsAdapter.setNewData(data.getData());
                            mRefresh.finishRefresh();
                        } else {
                            page++;
                            goodsAdapter.appendData(data.getData());
                            mRefresh.finishLoadMore();
                        }

                        // This is checked after finishing, so an empty refresh also disables
                        // load-more.
                        if (!hasMore) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (isRefresh) {
                            mRefresh.finishRefresh();
                        } else {
                            // On failure page stays the same, so retrying load-more asks for the
                            // same page.
                            mRefresh.finishLoadMore(false);
                        }
                        // Shows the failure message as a toast.
                        showOneToast(msg);
                    }
                });
    }

    @Override
    public void setKey(String key) {
        // TextUtils.equals also compares nulls, so setting the same key twice reloads only once.
        // It uses mRefresh, so it must be called after the view is bound.
        if (!TextUtils.equals(key, this.key)) {
            this.key = key;
            mRefresh.autoRefresh();
        }
    }

    @Override
    protected void lazyFetchData() {
        getNavBar();
    }

    /**
     * tv_view clicks reach this method, which has no effect.
     */
    @OnClick(R.id.tv_view)
    public void onClick() {
    }
}
