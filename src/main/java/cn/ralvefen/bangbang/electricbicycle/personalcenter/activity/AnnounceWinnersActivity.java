/*
 * Shows one draw's prizes and a paged list of its winners, fetched with getZhongjuserlist using
 * the id from the intent. Pull-to-refresh sets page back to 1 and loads. Load-more adds one to
 * page only while hasNextPage holds; otherwise it ends loading for good. The response callback
 * reads page when the answer arrives: on page 1 it sets up the prize strip and replaces the list,
 * and on later pages it appends. page and hasNextPage are shared by the two listeners and the
 * callback, and a failed later page rolls page back.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.ZhongjmdZzAdapter;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ZhongjMingdBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.AnnounceWinnersAdapter;
import cn.ralvefen.bangbang.electricbicycle.util.views.HorizontalListView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 中奖名单：一轮抽奖的奖品和全部中奖用户（getPrizeUser，分页）。
 * <p>
 * Started from MyPrizeActivity's "look all winners" with the prize round's goods id under "id",
 * sent as adv_type_id.
 */
public class AnnounceWinnersActivity extends BaseActivity {
    /**
     * Set by the view binding's constructor from the layout, and set back to null by its unbind.
     */
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.layoutPrize)
    LinearLayout layoutPrize;
    @BindView(R.id.myhoriz)
    HorizontalListView myhoriz;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Pages start at 1. hasNextPage is true when the last page returned any winners.
     */
    int page = 1, pageSize = 20;
    /**
     * Starts false, so a load-more before the first answer only shows the toast. A short page
     * still sets it true: a page of 5 winners keeps paging on, and only the next page, if it comes
     * back empty, turns it false.
     */
    boolean hasNextPage;
    /**
     * Value of the "id" extra, null if it is missing, passed unchanged to getZhongjuserlist for
     * every page.
     */
    private String adid;
    private AnnounceWinnersAdapter announceWinnersAdapter = new AnnounceWinnersAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announce_winners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.leftExit(this);
        adid = getIntent().getStringExtra("id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(announceWinnersAdapter);
        // No empty state before the first answer arrives.
        EmptyRecyclerView.bind(recyclerView, emptyView).hindEmptyView();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset must come before load, because the callback checks page == 1 to decide
                // whether to replace the list and redraw the prizes or to append.
                page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasNextPage) {
                    // Raised before the request is sent; onFailure lowers it again if this page
                    // fails.
                    page++;
                    load();
                } else {
                    showOneToast("暂无更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Triggers onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取中奖名单
     */
    private void load() {
        // The request runs on the io scheduler and the callback on the main thread, where the
        // views are changed. Binding to DESTROY disposes the subscription, so no callback runs
        // after the activity is destroyed.
        Http.get().getZhongjuserlist(adid, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<ZhongjMingdBean>() {
                    @Override
                    public void onSuccess(ZhongjMingdBean bean) {
                        super.onSuccess(bean);
                        // A null bean is handled like null data: on page 1 the prize strip hides
                        // and the list gets null, and hasNextPage becomes false.
                        ZhongjMingdBean.DataBean data = bean == null ? null : bean.data;
                        // The prizes are the same on every page, so only page 1 sets them.
                        if (page == 1) {
                            if (data != null && data.prize != null && !data.prize.isEmpty()) {
                                layoutPrize.setVisibility(View.VISIBLE);
                                // Each page-1 answer, including every refresh, builds a fresh
                                // adapter over data.prize.
                                myhoriz.setAdapter(new ZhongjmdZzAdapter(AnnounceWinnersActivity.this, data.prize));
                            } else {
                                layoutPrize.setVisibility(View.GONE);
                            }
                        }
                        hasNextPage = data != null && data.list != null && data.list.size() > 0;
                        // Page 1 replaces the list; later pages are appended to it.
                        if (page == 1) {
                            // A refresh also lands here, so its answer drops anything appended by
                            // earlier load-mores.
                            announceWinnersAdapter.setNewData(data == null ? null : data.list);
                            refreshLayout.finishRefresh();
                        } else {
                            if (hasNextPage) {
                                // data is non-null here, because hasNextPage was only set true
                                // when data.list was present.
                                announceWinnersAdapter.appendData(data.list);
                            }
                            // An empty later page is not appended and only ends this pull; the
                            // next pull sees hasNextPage false and stops paging.
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        // A failed load-more gives its page back so the next pull asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        // Either a refresh or a load-more may have failed, so both are finished.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
