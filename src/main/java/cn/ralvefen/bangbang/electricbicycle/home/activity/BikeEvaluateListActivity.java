/*
 * Shows a paged, pull-to-refresh list of evaluations for the news id and type id passed in the
 * launch intent. onCreate reads both extras, and initRv wires the adapter and the refresh
 * listener, then calls autoRefresh, which triggers onRefresh and so the first getData. The page
 * field is shared by the listener and getData: refresh resets it to 1, load more raises it before
 * the request, and the result handler uses page == 1 to choose between replacing and appending
 * rows. Requests run on the io scheduler, deliver results on the main thread and are dropped once
 * the activity is destroyed.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.adapter.CarEvaluateListAdapter;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.EvaluateListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BikeEvaluateListActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String newsId;
    private String typeId;
    private CarEvaluateListAdapter mAdapter;
    /**
     * 1-based page number sent to getCarEvaluateList; the listener moves it before each request
     * and onFailure steps it back after a failed load more.
     */
    private int page = 1;
    /**
     * Set after each successful load: true when the response held at least one item, false for a
     * null or empty list.
     */
    boolean hasNextPage;

    /**
     * The extra keys "news_id" and "type_id" must match the ones read in onCreate, or both ids
     * arrive as null.
     */
    public static void start(Context context, String newsId, String typeId) {
        Intent starter = new Intent(context, BikeEvaluateListActivity.class);
        starter.putExtra("news_id", newsId);
        starter.putExtra("type_id", typeId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId = getIntent().getStringExtra("news_id");
        typeId = getIntent().getStringExtra("type_id");
        // The extras are read before initRv because initRv starts the first load, and getData
        // sends newsId and typeId.
        initView();
        initRv();
        
    }

    private void initRv() {
        mAdapter = new CarEvaluateListAdapter(this);
        mAdapter.setOnItemClickListener((parent, holder, position) -> {
        });
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(rv, emptyView);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a refresh page is 1, so the first load more asks for page 2; if
                // that fails, onFailure sets page back to 1.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        // The first page loads through the same onRefresh path as a user pull, so page starts at
        // 1.
        refresh.autoRefresh();
    }

    private void getData() {
        PersonalHttpManager.get().getCarEvaluateList(page, newsId, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<EvaluateListBean>>() {
                    @Override
                    public void onSuccess(List<EvaluateListBean> o) {
                        super.onSuccess(o);
                        hasNextPage = (o != null && o.size() > 0);
                        // page == 1 means the request came from a refresh, so rows are replaced
                        // and the refresh indicator closes; otherwise rows are appended and the
                        // load-more indicator closes. A null list is passed to the adapter
                        // unchanged.
                        if (page == 1) {
                            mAdapter.setNewData(o);
                            refresh.finishRefresh();
                        } else {
                            mAdapter.appendData(o);
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        // A failed load more gives its page back so the next attempt asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        // Both indicators are closed because this handler does not know which
                        // gesture started the request; page > 1 only decides whether to roll back.
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    private void initView() {
        // The title bar's left button closes the screen.
        title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_evaluate_list;
    }
}
