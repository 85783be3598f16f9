/*
 * Shows a paged battery product list in a one-column grid with pull-to-refresh and load-more, and
 * opens a detail screen for the tapped item. onCreate sets up the title's back action and the
 * list, then requests the first page. Both gestures go through getData, which fetches the current
 * page off the main thread and handles the result on it. A refresh replaces the adapter's data and
 * a load-more appends to it.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.BatteryMallAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiShangcBean;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 电池商城
 */
public class BatteryMallActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    private BatteryMallAdapter goodsAdapter;
    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it and each successful load
     * increments it, so a failed load-more retries the same page.
     */
    private int page=1;
    private int pagesize=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        // The adapter must exist before getData runs, because its callback writes into
        // goodsAdapter.
        initRecy();
        getData(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_mall;
    }


    @OnClick(value = {})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }



    private void initRecy() {
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        goodsAdapter = new BatteryMallAdapter();
        // Passes the tapped product's id and image to the detail screen, reading both from the
        // item as a DianchiShangcBean.Prizelist.
        goodsAdapter.setOnItemClickListener((parent, holder, position) -> {
            startActivity(new Intent(this, BatteryProductDetailsActivity.class).
                    putExtra("id", ((DianchiShangcBean.Prizelist)goodsAdapter.getItem(position)).id).
                    putExtra("image", ((DianchiShangcBean.Prizelist)goodsAdapter.getItem(position)).img));
        });
        mRecycler.setAdapter(goodsAdapter);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes a refresh start over; for example, after pages 1 and 2 have
                // loaded, page is 3 and becomes 1 here.
                page = 1;
                getData(true);
            }
        });



    }

    private void getData(boolean isRefresh) {

        Http.get().getdianchiindex(page,pagesize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new SimpleRxDataCallBack<DianchiShangcBean>("加载中...", false) {
                    @Override
                    public void onSuccess(DianchiShangcBean bean) {
                        super.onSuccess(bean);
                        // Incremented before the branch, so a refresh of page 1 leaves page at 2
                        // for the next load-more.
                        page++;
                        if (isRefresh) {
                            goodsAdapter.setNewData(bean.data);
                            mRefresh.finishRefresh();
                        } else {
                            goodsAdapter.appendData(bean.data);
                            mRefresh.finishLoadMore(true);
                        }
                        // A missing or empty list, on either refresh or load-more, stops any
                        // further load-more.
                        if (bean.data == null || bean.data.isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        // page stays unchanged, so only the pending refresh or load-more indicator
                        // is closed, with load-more marked as failed.
                        if (isRefresh) {
                            mRefresh.finishRefresh();
                        } else {
                            mRefresh.finishLoadMore(false);
                        }
                        dismissWaitingDialog();
                        showOneToast(message);
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
