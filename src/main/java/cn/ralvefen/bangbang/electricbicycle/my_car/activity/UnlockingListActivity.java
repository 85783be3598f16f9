/*
 * Shows a paged list of unlock records for the id passed to start, grouped by day, with each day
 * drawn as a nested list. onCreate reads the id, wires the back button and sets up the list, and
 * autoRefresh then starts the first load through the refresh listener. getData runs the request
 * for the current page off the main thread and handles the result on the main thread. Page 1
 * replaces the list. Later pages first fold any day already on screen into that shown group, then
 * append the remaining days. The fields page and hasNextPage carry paging state between the
 * refresh, load-more and result callbacks.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.adapter.UnlockingAdapter;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.UnlockingBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 开锁信息
 */
public class UnlockingListActivity extends BaseActivity {

    /**
     * These four fields are filled by UnlockingListActivity_ViewBinding from the layout views with
     * the same IDs.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.title)
    TitleView title;
    /**
     * The 1-based page to request. Refresh resets it to 1, load-more increments it before the
     * request, and a failed load-more steps it back.
     */
    private int page = 1;
    private UnlockingAdapter mAdapter;
    /**
     * True when the last response held at least one day. Load-more asks for another page only
     * while this is true; it starts false until the first result arrives.
     */
    private boolean hasNextPage;
    /**
     * The id sent with every list request, taken from the "id" extra set by start.
     */
    private String id;

    /**
     * Launches the list, passing the id under the "id" key that onCreate reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, UnlockingListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read before initRv, whose autoRefresh leads to a request that sends this id.
        id = getIntent().getStringExtra("id");
        initView();
        initRv();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new UnlockingAdapter(this);
        rv.setAdapter(mAdapter);

        EmptyRecyclerView.bind(rv, emptyView);

        // A pull resets to page 1, which getData treats as "replace the list" rather than "merge
        // and append".
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getData();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (hasNextPage) {
                page++;
                getData();
            } else {
                showOneToast("暂无更多数据了");
                refreshlayout.finishLoadMoreWithNoMoreData();
            }
        });

        // This fires the refresh listener, so the first load takes the same page-1 path as a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        title.setOnBackClick(view -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlocking_list;
    }

    private void getData() {
        // The request runs on the io scheduler and results arrive on the main thread, because they
        // touch the adapter and the layout. bindUntilEvent(DESTROY) ends the subscription when the
        // activity is destroyed.
        PersonalHttpManager.get().getUnlockList(page, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<UnlockingBean>() {
                    @Override
                    public void onSuccess(UnlockingBean unlockingBean) {
                        super.onSuccess(unlockingBean);
                        // This is measured before the merge loop, because that loop removes merged
                        // days from the response list.
                        boolean pageHadDays = unlockingBean.getData() != null && unlockingBean.getData().size() > 0;
                        if (page == 1) {
                            mAdapter.setNewData(unlockingBean.getData());
                            refreshLayout.finishRefresh();
                        } else {
                            //相同日期的合并，因为可能出现翻页到中间出现相同日期数据情况
                            for (int i = unlockingBean.getData().size() - 1; i >= 0; i--) {
                                for (UnlockingBean.DataBean shownDay : mAdapter.getData()) {
                                    if (unlockingBean.getData().get(i).getDate().equals(shownDay.getDate())) {
                                        List<UnlockingBean.DataBean.ListBean> list = unlockingBean.getData().get(i).getList();
                                        shownDay.getList().addAll(list);
                                        unlockingBean.getData().remove(i);
                                        break;
                                    }
                                }
                            }

                            mAdapter.appendData(unlockingBean.getData());
                            refreshLayout.finishLoadMore();
                        }

                        // Judged on the page before merging, so a page whose days all joined
                        // existing groups still lets the next page load.
                        hasNextPage = pageHadDays;
                    }

                    @Override
                    public void onFailure(String errorMsg, Throwable t) {
                        super.onFailure(errorMsg, t);
                        // Rolling back a failed load-more makes the next load-more ask for the
                        // same page again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Both finish calls run because the failure may come from either a refresh
                        // or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
