/*
 * Shows the user's electric-vehicle orders in a paged list with pull-to-refresh and load-more, and
 * opens an order's detail screen on tap. The refresh listener sets page to 1 and load-more
 * increments it, both then calling initDate, whose callback replaces the list for page 1 and
 * appends otherwise. page and hasNextPage are shared by the listeners and the callback, so the
 * load-more check depends on the previous response. sureCar handles EventBus events: code 4
 * confirms pickup for one item and updates it in place, and code 16 reloads from the first page.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.ElectricVehicleAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.PlatformOrderBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ElectricVehicleActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page counter; page 1 replaces the list and any later page is appended.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * True when the last response had any items, so the end is found by one extra request: with 25
     * orders, page 1 gives 20, page 2 gives 5, and only the empty page 3 sets it false.
     */
    boolean hasNextPage;

    private ElectricVehicleAdapter electricVehicleAdapter = new ElectricVehicleAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Adds 22 pt of spacing between items, converted to pixels for this screen.
        RecyclerViewUtil.addSpace(recyclerView, manager, AdaptScreenEx.pt2Px(22));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(electricVehicleAdapter);
        electricVehicleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                PlatformOrderDetailActivity.start(ElectricVehicleActivity.this, electricVehicleAdapter.getItem(position).order_no);
            }
        });

        // Lets the empty view show while the adapter has no items.
        EmptyRecyclerView.bind(recyclerView, emptyView);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                page = 1;
                initDate();

            }

        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                if (hasNextPage) {
                    page += 1;
                    initDate();
                } else {
                    showOneToast("暂无更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Triggers onRefresh, which loads page 1, so the first load goes through the same path as
        // a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    private void initDate() {
        PersonalHttpManager.get().loadElectricOrderList(page, pageSize, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<PlatformOrderBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<PlatformOrderBean>>() {
                    @Override
                    public void onSuccess(List<PlatformOrderBean> data) {
                        super.onSuccess(data);
                        // Null is treated like an empty page, which stops further load-more
                        // requests.
                        hasNextPage = data != null && data.size() > 0;
                        if (page == 1) {
                            electricVehicleAdapter.setNewData(data);
                            refreshLayout.finishRefresh();
                        } else {
                            electricVehicleAdapter.appendData(data);

                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        // Steps the page back after a failed load-more so the next attempt asks
                        // for the same page again; page 1 never drops below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        // Both are finished because the failed request may have come from either a
                        // refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_vehicle;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sureCar(final EventBusUtils.Event<Integer> event) {
        // For code 4 the event data is an adapter position. For code 16 the list is reloaded from
        // the first page.
        if (event.getCode() == 4) {
            // The item is looked up by the position carried in the event, so the position must
            // still match the adapter's contents when the event arrives.
            final PlatformOrderBean bean = electricVehicleAdapter.getItem(event.getData());
            PersonalHttpManager.get().sureGitCar(bean.order_no)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            showOneToast("操作成功~");
                            // Updates the item in memory and redraws only that row instead of
                            // reloading the list.
                            bean.status = 4;
                            bean.status_name = "已提车";
                            electricVehicleAdapter.notifyItemChanged(event.getData());
                        }
                    });
        } else if (event.getCode() == 16) {
            // Reloads from the first page, replacing whatever pages were loaded before.
            page = 1;
            initDate();
        }

    }

}
