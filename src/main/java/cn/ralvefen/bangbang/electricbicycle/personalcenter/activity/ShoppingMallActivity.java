/*
 * Order list screen: a horizontal strip of five status tabs above an expandable list of orders
 * whose groups are kept expanded. Choosing a tab or pulling down resets page to 1 and calls load,
 * which fetches one page for the selected status. Page 1 replaces the adapter data and later pages
 * are appended. isClick ignores tab taps while a request runs, and hasNextPage decides whether
 * load-more fetches again. EventBus code 3 confirms receipt of one order, and code 15 reloads the
 * list.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ShoppingMallAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ShoppingMallTitlebarAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.TitlebarBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ShoppingOrderBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商城订单
@BindEventBus
public class ShoppingMallActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.expandableList)
    ExpandableListView expandableList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    /**
     * page is the 1-based page last requested. pageSize 20 is sent with every request.
     */
    int page = 1, pageSize = 20;
    /**
     * True when the last response had at least one order. Only an empty page stops paging, so a
     * full last page is followed by one empty request.
     */
    boolean hasNextPage;
    /**
     * True from subscription until doFinally, which runs on both success and failure.
     */
    private boolean isClick;
    private ArrayList<TitlebarBean> titlebarBeans = new ArrayList<>();
    private ShoppingMallTitlebarAdapter titlebarAdapter = new ShoppingMallTitlebarAdapter();
    private ShoppingMallAdapter shoppingMallAdapter = new ShoppingMallAdapter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(titlebarAdapter);

        titlebarAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                //防止多点Item检测刷新
                if (isClick) {
                    return;
                }
                // Only one tab stays selected: all are cleared and the tapped one is set.
                // autoRefresh then reloads page 1, and getStatus reads the new selection.
                for (int i = 0; i < titlebarAdapter.getData().size(); i++) {
                    titlebarAdapter.getData().get(i).setTitlebarSelect(false);
                }
                titlebarAdapter.getData().get(position).setTitlebarSelect(true);
                titlebarAdapter.notifyDataSetChanged();

                refreshLayout.autoRefresh();
            }
        });

        //禁止点击
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so groups cannot be collapsed and stay open
                // after openAll.
                return true;
            }
        });
        //禁止点击
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });

        // Shows the empty view whenever the adapter reports a change with a null or empty order
        // list.
        shoppingMallAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (shoppingMallAdapter.getShoppingMallBeans() != null && shoppingMallAdapter.getShoppingMallBeans().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        initDate();
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDate() {
        // The last argument is the status getStatus sends to the server. Only the first tab starts
        // selected, so the first load uses status 0.
        titlebarBeans.add(new TitlebarBean("全部", true, 0));
        titlebarBeans.add(new TitlebarBean("待付款", false, 1));
        titlebarBeans.add(new TitlebarBean("待发货", false, 2));
        titlebarBeans.add(new TitlebarBean("待收货", false, 3));
        titlebarBeans.add(new TitlebarBean("已完成", false, 4));
        expandableList.setAdapter(shoppingMallAdapter);
        titlebarAdapter.setNewData(titlebarBeans);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1, so its response replaces the list.
                page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: page 2 returned orders, so load-more asks for page 3. If page 3 is
                // empty, the next load-more only shows the toast and disables further loading.
                if (hasNextPage) {
                    page = page + 1;
                    load();
                } else {
                    showOneToast("暂无更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Fires onRefresh above, which performs the first load.
        refreshLayout.autoRefresh();
    }

    private void load() {

        PersonalHttpManager.get().loadShoppingOrderList(page, pageSize,getStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isClick = true)
                .doFinally(() -> isClick = false)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<ShoppingOrderBean>>() {
                    @Override
                    public void onSuccess(List<ShoppingOrderBean> data) {
                        super.onSuccess(data);
                        // A null response counts as empty and also stops paging.
                        hasNextPage = data != null && data.size() > 0;
                        if (page == 1) {
                            shoppingMallAdapter.setData(data);
                            refreshLayout.finishRefresh();
                        } else {
                            shoppingMallAdapter.appendData(data);
                            refreshLayout.finishLoadMore();
                        }
                        // Re-expands groups after every load, since newly added groups in an
                        // ExpandableListView start collapsed.
                        openAll();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page. Page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;
                        }
                        // Both are finished because the failed call may have come from either a
                        // refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Returns the status of the first selected tab, or 0 if none is selected.
     */
    private int getStatus(){
        for (TitlebarBean titlebarBean : titlebarAdapter.getData()) {
            if (titlebarBean.getTitlebarSelect()){
                return  titlebarBean.status;
            }
        }
        return 0;
    }


    private void openAll() {
        int count = expandableList.getCount();
        for (int i = 0; i < count; i++) {
            expandableList.expandGroup(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sureCar(EventBusUtils.Event<Integer> event) {
        // Code 3 carries a group position in the adapter. After the server confirms, that order is
        // updated locally instead of reloading the list.
        if (event.getCode() == 3) {
            ShoppingOrderBean bean = shoppingMallAdapter.getGroup(event.getData());
            PersonalHttpManager.get().sureGitShoppingCar(bean.order_no)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            showOneToast("操作成功~");
                            // Status 4 matches the value of the last tab, so the order now fits
                            // that filter without a reload.
                            bean.status = 4;
                            bean.status_name = "已完成";
                            shoppingMallAdapter.notifyDataSetChanged();
                        }
                    });
        }else if (event.getCode() == 15){
            // Reloads from page 1 using the currently selected tab.
            refreshLayout.autoRefresh();
        }
    }
}
