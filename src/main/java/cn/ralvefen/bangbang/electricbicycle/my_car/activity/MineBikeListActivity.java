/*
 * Shows the user's vehicles in a paged, pull-to-refresh list and opens a vehicle's detail screen
 * unless the vehicle is still pending. Refresh and load-more both go through getData, which reads
 * the shared page counter to decide whether to replace or append the adapter data, and rolls the
 * counter back when a page fails or comes back empty. An optional newsId from the launching intent
 * is passed with every list request. The list also reloads when an EventBus event with code 5
 * arrives, or after the bind button opens the binding screen and that screen posts the event.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.adapter.MineBikeListAdapter;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MineCarListBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的车辆列表
 */
@BindEventBus
public class MineBikeListActivity extends BaseActivity {

    private MineBikeListAdapter mAdapter;
    /**
     * One-based page number shared by both refresh callbacks and the response handler; page 1
     * means the data replaces the list.
     */
    private int page = 1;
    /**
     * Taken from the "news_id" extra; may be null when the screen is opened without it, and it is
     * sent with every page request.
     */
    private String newsId;

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    public static void start(Context context, String newsId) {
        Intent starter = new Intent(context, MineBikeListActivity.class);
        starter.putExtra("news_id", newsId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        newsId = getIntent().getStringExtra("news_id");

        initView();
        initRv();
    }

    private void initRv() {
        mAdapter = new MineBikeListAdapter();

        // Rows whose status is 0 are only toasted and cannot be opened; every other status opens
        // the detail screen for that row's macno.
        mAdapter.setOnItemClickListener((group, holder, position) -> {
            MineCarListBean.DataBean itemData = mAdapter.getItem(position);

            if (itemData.status == 0) {  // 0: 申请中
                showOneToast("申请中，不可以查看明细");
                return;
            }

            BikeDetailActivity.start(MineBikeListActivity.this, itemData.macno);
        });

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setAdapter(mAdapter);

        // Ties the empty placeholder view to the list so it shows while the adapter holds no
        // items.
        EmptyRecyclerView.bind(rv, emptyView);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is increased before the request; if that page fails or comes back
                // empty, the response handler steps it back.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 tells the response handler to replace the adapter's data instead
                // of appending to it.
                page = 1;

                getData();

                // Only when the screen was opened with a newsId are observers notified, using
                // fixed arguments.
                if (!TextUtils.isEmpty(newsId)) {
                    TestObServernotice.getInstance().notifyObserver(113, 1, "6666", null);
                    LgqLogutil.e("刷新。。。。");
                }

            }
        });

        // Triggers onRefresh, so the first page loads as soon as the list is set up.
        refresh.autoRefresh();
    }

    /**
     * 获取列表
     */
    private void getData() {

        // The request runs on the io scheduler, its result is delivered on the main thread, and it
        // is dropped when the activity is destroyed.
        Http.get().getMineCarList(page, newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MineCarListBean>() {

                    @Override
                    public void onSuccess(MineCarListBean mineCarListBean) {

                        // The page value checked here is the one in effect when the response
                        // arrives, not necessarily the one the request was sent with.
                        if (mineCarListBean.data != null) {
                            if (page == 1) {
                                refresh.finishRefresh();

                                mAdapter.setNewData(mineCarListBean.data);
                            } else {
                                refresh.finishLoadMore();

                                mAdapter.appendData(mineCarListBean.data);
                            }
                        } else {
                            // A null data list is treated as the end of the list: with page 3
                            // requested, page goes back to 2, so the next load-more asks for 3
                            // again.
                            if (page > 1) {
                                page -= 1;
                            }

                            refresh.finishRefresh();
                            refresh.finishLoadMore();
                            // Both refresh states are closed first, and then load-more is marked
                            // as having no more data.
                            refresh.finishLoadMoreWithNoMoreData();
                        }

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);

                        // The same rollback as for empty data applies here; page 1 is never
                        // decreased, so it stays at least 1.
                        if (page > 1) {
                            page -= 1;
                        }

                        refresh.finishRefresh();

                        // Passing false marks the load-more as failed instead of successful.
                        refresh.finishLoadMore(false);
                    }

                });

    }

    private void initView() {

        title.setLeftOnClickListener(view -> finish());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_car_list;
    }

    @OnClick(R.id.btBindMac)
    public void onViewClicked() {

        //绑定车子
        BindBikeActivity.start(this);

    }

    /**
     * 收到事件码 5 时重新刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(EventBusUtils.Event event) {
        // Any other event code is ignored; code 5 reloads the list from page 1 through the refresh
        // listener.
        if (event.getCode() == 5) {
            refresh.autoRefresh();
        }
    }


}
