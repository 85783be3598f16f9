/*
 * Lists records from loadIntegralList page by page, with pull-to-refresh and load-more. page,
 * pageSize and hasNextPage are shared between the refresh listeners and initDate. Refresh resets
 * page to 1 and load-more advances it, then initDate either replaces or appends the adapter's data
 * and closes the matching indicator. A failed request rolls page back so the next load-more
 * retries it, and autoRefresh at the end of setup triggers the first load.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.IntegralDetailsAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyIntegralDetailBean;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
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

/**
 * Description 会员积分
 */
public class IntegralDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private IntegralDetailsAdapter mAdapter = new IntegralDetailsAdapter();
    /**
     * page counts from 1, and pageSize 20 is sent with every request.
     */
    int page=1;
    int pageSize=20;
    boolean hasNextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerViewUtil.addSpace(recyclerView, linearLayoutManager, AdaptScreenEx.px2Pt(20));

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EmptyRecyclerView.bind(recyclerView, emptyView);

        initRefresh();

    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               // Restarting at 1 makes initDate replace the list rather than append to it.
               page=1;
                initDate();


            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if(hasNextPage){
                    page++;
                    initDate();
                }else {
                    // With no next page known, the footer is marked as finished instead of sending
                    // a request.
                    showOneToast("暂无更多数据了");
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Fires the refresh listener, so the first page loads without a pull.
        refreshLayout.autoRefresh();
    }

    private void initDate() {
        PersonalHttpManager.get().loadIntegralList(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(IntegralDetailsActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<MyIntegralDetailBean>>() {
                    @Override
                    public void onSuccess(List<MyIntegralDetailBean> data) {
                        super.onSuccess(data);
                        // Any non-empty page counts as having a successor, so the end is found
                        // only by an empty page. With 25 records, page 1 brings 20 and page 2
                        // brings 5, and both set this true. Page 3 comes back empty and sets it
                        // false, so the next pull shows the toast.
                        hasNextPage=data!=null&&data.size()>0;

                        // Page 1 replaces the list and ends the refresh; later pages append and
                        // end the load-more.
                        if(page==1){
                            mAdapter.setNewData(data);
                            refreshLayout.finishRefresh();
                        }else {
                            mAdapter.appendData(data);
                            refreshLayout.finishLoadMore();

                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        // Undoing the increment makes the next load-more ask for the same page
                        // again; page 1 is never lowered.
                        if(page>1){
                            page--;
                        }
                        // Both indicators are closed because the failed call may have come from
                        // either a refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
