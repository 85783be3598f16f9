/*
 * Lists the user's battery orders in a vertical, paged list, filtered by a horizontal row of
 * status tabs. Tapping a tab or pulling down resets page to 1, and load() then fetches that page
 * using the selected tab's status. Load-more increments page only while the previous page came
 * back non-empty. While a request is in flight, isClick blocks tab switches. Each order's pickup
 * button posts a confirmation and reloads page 1, and a hub notice with key 1122 also reloads page
 * 1.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.DianchiDdAdpter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ShoppingMallTitlebarAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DIanchiDdBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.TitlebarBean;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 电池订单
 */

public class MyBatteryOrderActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * One-based page sent to loadDianchiList; load() treats 1 as a full replace and any higher
     * value as an append.
     */
    int page = 1;
    int pageSize = 20;
    private ArrayList<TitlebarBean> titlebarBeans = new ArrayList<>();
    private ShoppingMallTitlebarAdapter titlebarAdapter = new ShoppingMallTitlebarAdapter();
    private DianchiDdAdpter shoppingMallAdapter = new DianchiDdAdpter(this);
    /**
     * True when the last load returned at least one item; load-more fetches only while it is true,
     * so one empty page ends paging.
     */
    boolean hasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_battery_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order list and its adapter are wired before initDate starts the first refresh that
        // fills them.
        initRecy();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Status tabs sit in a single horizontally scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(titlebarAdapter);
        titlebarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // isClick is set from subscription to termination of load(), so taps during a
                // request are dropped and the status cannot change mid-request.
                if (isClick) {
                    return;
                }
                // Clearing every tab before selecting the tapped one keeps exactly one selected,
                // which getStatus relies on.
                for (int i = 0; i < titlebarAdapter.getData().size(); i++) {
                    titlebarAdapter.getData().get(i).setTitlebarSelect(false);
                }
                titlebarAdapter.getData().get(position).setTitlebarSelect(true);
                titlebarAdapter.notifyDataSetChanged();
                // autoRefresh fires the refresh listener from initDate, which resets page to 1 and
                // loads with the newly selected status.
                refreshLayout.autoRefresh();


            }
        });
        initDate();

        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration is undone in onDestroy with the same observer reference.
        TestObServernotice.getInstance().addObserver(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TestObServernotice.getInstance().removeObserver(observer);
        // removeObserver must run before this, because removal needs the live reference.
        observer = null;
    }

    private void initRecy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(shoppingMallAdapter);
        EmptyRecyclerView.bind(mRecycler, emptyView).hindEmptyView();
        shoppingMallAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Opens the details screen for the tapped order, identified by its order_no.
                Intent intent = BatteryOrderDetailsActivity.getIntent(MyBatteryOrderActivity.this, shoppingMallAdapter.getItem(position).order_no);
                startActivities(new Intent[]{intent});
            }
        });

        shoppingMallAdapter.setOnItemTihuoClickListener(new DianchiDdAdpter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The per-item pickup button always passes type 0, the pickup-confirmation prompt
                // with a title.
                cancel(shoppingMallAdapter.getItem(position).order_no, 0);
            }
        });

    }

    /**
     * Builds a TipDialog2 whose text depends on type: 0 is pickup confirmation, 2 and every other
     * value get content only. On confirm it posts sureDianchi for the order whatever the type, and
     * on success reloads page 1.
     */
    private void cancel(String user_order_id,int type) {
        TipDialog2 dialog = new TipDialog2(this);
       if(type==0){
           dialog.setTvContent("请确认是否已经收到商品");
           dialog.setTitle(true, "提货确认");
       }else if(type==2){
           dialog.setTvContent("是否确认拒绝司机退单？");
       }else{
           dialog.setTvContent("是否确认同意司机退单？");
       }

        dialog.setCallBack(new TipDialog2.CallBack() {
            @Override
            public void confirm() {
                // The request runs on the io scheduler, delivers on the main thread, and is
                // disposed if the activity is destroyed first.
                PersonalHttpManager.get().sureDianchi(user_order_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                            @Override
                            public void onSuccess(Object data) {
                                super.onSuccess(data);
                                showOneToast("操作成功~");
                                // page is reset to 1 so load() replaces the whole list.
                                page = 1;
                                load();
                            }

                            @Override
                            public void onFailure(String errMsg, Throwable error) {
                                // Failure only defers to the base callback, so the list is left
                                // unchanged.
                                super.onFailure(errMsg, error);
                            }
                        });
            }
        });
        dialog.show();
    }


    /**
     * As a field initializer this exists before onCreate registers it.
     */
    Observer observer = new Observer() {
        @Override
        public void update(int key, int status, String tipString, Bitmap bitmap) {
            // Only key 1122 triggers a reload from page 1; every other key is ignored.
            if (key == 1122) {
                page = 1;
                load();
            }
        }
    };

    private void initDate() {
        // Each tab carries the status code getStatus sends to the server; the first, status 0,
        // starts selected.
        titlebarBeans.add(new TitlebarBean("全部", true, 0));
        titlebarBeans.add(new TitlebarBean("配送中", false, 2));
        titlebarBeans.add(new TitlebarBean("待提货", false, 3));
        titlebarBeans.add(new TitlebarBean("已提货", false, 4));
        titlebarBeans.add(new TitlebarBean("已归还", false, 8));
        titlebarBeans.add(new TitlebarBean("已退款", false, -1));
        titlebarAdapter.setNewData(titlebarBeans);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so onSuccess replaces the list instead of
                // appending.
                page = 1;
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: page 2 returns items, so the next pull asks for page 3. If page 3 is
                // empty, hasNextPage turns false and the following pull only toasts and disables
                // load-more.
                if (hasNextPage) {
                    page++;
                    load();
                } else {
                    showOneToast("暂无更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // Listeners must be set before this call, since the triggered refresh is what runs the
        // first load().
        refreshLayout.autoRefresh();

    }

    /**
     * Lock read by the tab click handler; true only while a list request is active.
     */
    private boolean isClick;

    /**
     * Fetches pageSize orders at page for the selected status. The first page replaces the adapter
     * data and later pages append.
     */
    private void load() {


        PersonalHttpManager.get().loadDianchiList(page, pageSize,getStatus()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> {
                    isClick = true;
                })
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, so the tab lock is always
                    // released.
                    isClick = false;
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<DIanchiDdBean>>() {
                    @Override
                    public void onSuccess(List<DIanchiDdBean> data) {
                        super.onSuccess(data);
                        // Any non-empty page counts as having more; a partial page of, say, 7
                        // still allows another request.
                        hasNextPage = data != null && data.size() > 0;
                        if (page == 1) {
                            // On page 1 the old list is replaced and the pull-to-refresh animation
                            // is ended.
                            mRecycler.removeAllViews();
                            shoppingMallAdapter.setNewData(data);
                            refreshLayout.finishRefresh();
                        } else {
                            // Later pages are appended and only the load-more animation is ended.
                            shoppingMallAdapter.appendData(data);
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, Throwable error) {
                        super.onFailure(errMsg, error);
                        // A failed page above 1 is rolled back so the next pull retries it.
                        // Example: page 3 fails, page returns to 2, and the next load-more asks
                        // for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // Both animations are ended because either a refresh or a load-more may
                        // have started this request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });

    }
    /**
     * Returns the first selected tab's status, or 0 when none is selected, which matches the
     * status of the first tab.
     */
    private int getStatus() {

        List<TitlebarBean> data = titlebarAdapter.getData();

        for (TitlebarBean bean : data) {
            if (bean.getTitlebarSelect()) {
              return   bean.status;
            }
        }
        return 0;
    }

}
