/*
 * Shows a paged, pull-to-refresh list of electric vehicle orders for the newsId passed in the
 * launching intent, and lets the user confirm pickup of an order. onCreate wires the list, item
 * clicks and refresh listeners, then autoRefresh starts the first request. Refresh and load-more
 * both set page and call initDate, whose callback either replaces or appends adapter data and
 * closes the matching spinner. The page, hasNextPage and adapter state is shared by these
 * listeners, the request callbacks and the EventBus handler sureCar.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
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
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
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
public class ElectricVehicleActivitytwo extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    
    /**
     * 1-based index of the next page to request; onRefresh resets it, onLoadMore advances it and a
     * failed request steps it back.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * True when the last loaded page had at least one item, so load-more stops only after a page
     * comes back empty; pageSize is never compared.
     */
    boolean hasNextPage;
    private ElectricVehicleAdapter electricVehicleAdapter = new ElectricVehicleAdapter();

    private String newsId;

    /**
     * Launches the screen; newsId travels as the "news_id" extra that onCreate reads back.
     */
    public static void start(Context context, String newsId) {
        Intent intent = new Intent(context, ElectricVehicleActivitytwo.class);
        intent.putExtra("news_id", newsId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electric_vehicle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId = getIntent().getStringExtra("news_id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a spacing of 22 pt, converted to pixels, between list items.
        RecyclerViewUtil.addSpace(recyclerView, layoutManager, AdaptScreenEx.pt2Px(22));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(electricVehicleAdapter);

        electricVehicleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                PlatformOrderBean d = electricVehicleAdapter.getItem(position);
                // Opens the order detail screen for the clicked item's order_no.
                PlatformOrderDetailActivity.start(ElectricVehicleActivitytwo.this, d.order_no);
            }
        });
        EmptyRecyclerView.bind(recyclerView, emptyView);

        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initDate();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 2 returns 20 items hasNextPage stays true, so this requests
                // page 3; if page 3 returns none, the next pull lands in the else branch.
                if (hasNextPage) {
                    page++;
                    initDate();
                } else {
                    showOneToast("暂无更多数据了");
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // Starting a refresh runs onRefresh, which performs the first load with page 1.
        refreshLayout.autoRefresh();
    }

    private void initDate() {

        // Runs the request on the io scheduler, delivers results on the main thread and drops them
        // once the activity is destroyed, so callbacks never touch views after onDestroy.
        PersonalHttpManager.get().loadElectricOrderList(page, pageSize, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<PlatformOrderBean>>() {
                    @Override
                    public void onSuccess(List<PlatformOrderBean> data) {
                        super.onSuccess(data);
                        TestObServernotice.getInstance().notifyObserver(113, 1, "6666", null);
                        // Null or empty data clears hasNextPage, which makes the next load-more
                        // show the no-more-data state.
                        hasNextPage = data != null && data.size() > 0;
                        // Page 1 comes from a refresh, so it replaces the list and ends the
                        // refresh spinner; later pages append and end the load-more spinner.
                        if (page == 1) {
                            electricVehicleAdapter.setNewData(data);
                            refreshLayout.finishRefresh();
                        } else {
                            electricVehicleAdapter.appendData(data);
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String code, Throwable e) {
                        super.onFailure(code, e);
                        // Both spinners are closed because the failing request may have come from
                        // either gesture.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undoes the increment from onLoadMore so the same page is requested
                        // again; e.g. a failed page 3 leaves page at 2.
                        if (page > 1) { page--; }
                        TestObServernotice.getInstance().notifyObserver(113, 1, "6666", null);
                    }
                });
    }

    /**
     * Handles EventBus events on the main thread; for code 4 the event data is the adapter
     * position of the order to confirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sureCar(final EventBusUtils.Event<Integer> event){
        if(event.getCode() == 4){
            final PlatformOrderBean bean = electricVehicleAdapter.getItem(event.getData());
            PersonalHttpManager.get().sureGitCar(bean.order_no)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...",false){
                        @Override
                        public void onSuccess(Object result) {
                            super.onSuccess(result);
                            showOneToast("操作成功~");
                            // Updates the cached bean in place and redraws only that row instead
                            // of reloading the list.
                            bean.status = 4;
                            bean.status_name="已提车";
                            electricVehicleAdapter.notifyItemChanged(event.getData());
                        }
                    });
        } else if (event.getCode() == 16) {
            // Reloads starting again from page 1.
            page = 1;
            ElectricVehicleActivitytwo.this.initDate();
        }
    }

}
