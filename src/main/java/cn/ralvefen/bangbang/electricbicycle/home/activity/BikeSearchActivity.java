/*
 * Searches goods by the typed name and shows the results in a two-column paged grid. The "type"
 * extra picks both the endpoint (1 uses index, 2 uses platformIndextwo) and the detail screen an
 * item click opens. A search starts from the keyboard's search action, the btnSearch button or
 * pull-to-refresh, and each path goes through setData, which rejects an empty trimmed query with a
 * toast. page holds the next page to ask for: a refresh asks for page 1 and sets page to 2 on
 * success, and a load more asks for page and advances it only on success.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.GoodsAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.IndexBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NavBarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.PlatformIndexBean;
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

public class BikeSearchActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.et_good_name)
    EditText mEtGoodName;

    private GoodsAdapter goodsAdapter;
    private List<NavBarBean.DataBean.ListBean> navbarbeans;
    /**
     * Is 0 when the extra is absent; only 1 and 2 send a request or open a detail screen.
     */
    private int typeid;
    /**
     * Next page for a load more; a refresh always sends 1 regardless of this value.
     */
    private int page = 1;
    /**
     * Items requested per page, for both endpoints.
     */
    private int pagesize = 10;
    /**
     * Not assigned in this class, so it stays 0; index receives it as the string "0" and
     * platformIndextwo as the int 0.
     */
    private int sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        typeid = getIntent().getIntExtra("type", 0);
        initRecy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_bike;
    }

    private void initRecy() {
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodsAdapter = new GoodsAdapter(this);

        // Opens GoodsInfoByCarActivity for type 1 and GoodsInfoActivity for type 2 with the id of
        // the clicked item; clicks do nothing for any other type.
        goodsAdapter.setOnItemClickListener((group, holder, position) -> {
            if (typeid == 1){
                GoodsInfoByCarActivity.start(this, goodsAdapter.getItem(position).getId());
            }else if (typeid ==2){
                GoodsInfoActivity.start(this, goodsAdapter.getItem(position).getId());
            }
        });
        mRecycler.setAdapter(goodsAdapter);
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With an empty box, load more closes its indicator at once, sending no request
                // and showing no toast, unlike setData.
                String s = mEtGoodName.getText().toString().trim();
                if (TextUtils.isEmpty(s)){
                    mRefresh.finishLoadMore(true);
                    return;
                }
                // Sends the current page, which is 2 right after a successful refresh.
                setData(false,s);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String s = mEtGoodName.getText().toString().trim();
                // An empty box closes the refresh indicator without a request, so the grid keeps
                // its current rows.
                if (TextUtils.isEmpty(s)){
                    mRefresh.finishRefresh();
                    return;
                }
                page = 1;
                setData(true,s);
            }
        });
        // The keyboard's search action runs a fresh search and hides the keyboard; returning true
        // consumes the action, while other actions return false so default handling goes on.
        mEtGoodName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setData(true, mEtGoodName.getText().toString().trim());
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        });
    }
    /**
     * isRefresh true asks for page 1 and replaces the rows; false asks for page and appends. Both
     * endpoint branches update page and the indicators the same way.
     */
    private void setData(boolean isRefresh,String goodname) {
        if (TextUtils.isEmpty(goodname)) {
            showToast("请输入内容");
        } else {
            if (typeid == 1){
                // Example: type 1 with query "bike" on refresh sends page 1, pagesize 10, the
                // query, an empty string and sort "0".
                Http.get().index(isRefresh?1:page, pagesize, goodname, "", String.valueOf(sort)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SimpleRxDataCallBack<IndexBean>("搜索中...",false) {
                            @Override
                            public void onSuccess(IndexBean indexBean) {
                                super.onSuccess(indexBean);
                                // An empty or null result marks the list as having no more data
                                // after the normal finish call, so the footer stops offering load
                                // more.
                                boolean hasNextPage = indexBean.getData() != null && !indexBean.getData().isEmpty();
                                if (isRefresh) {
                                    // Page 1 has just loaded, so the next load more asks for page
                                    // 2.
                                    page = 2;
                                    goodsAdapter.setNewData(indexBean.getData());
                                    mRefresh.finishRefresh();
                                } else {
                                    goodsAdapter.appendData(indexBean.getData());
                                    mRefresh.finishLoadMore(true);
                                    // page advances only after a successful append, so a failed
                                    // load more repeats the same page.
                                    page++;
                                }
                                if (!hasNextPage) {
                                    mRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }

                            @Override
                            public void onFailure(String message, Throwable e) {
                                // Closes only the indicator the request started; page is left
                                // unchanged so a retry asks for the same page.
                                if (isRefresh){
                                    mRefresh.finishRefresh();
                                }else {
                                    mRefresh.finishLoadMore(false);
                                }
                                // super.onFailure is not called here; the waiting dialog is
                                // dismissed and the message is shown directly.
                                dismissWaitingDialog();
                                showOneToast(message);
                            }
                        });
            }else if (typeid ==2){
                // Unlike index, this endpoint takes sort as an int and has no extra string
                // argument.
                Http.get().platformIndextwo(isRefresh?1:page,pagesize,goodname,sort)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SimpleRxDataCallBack<PlatformIndexBean>("搜索中...",false) {
                            @Override
                            public void onSuccess(PlatformIndexBean platformIndexBean) {
                                super.onSuccess(platformIndexBean);
                                boolean hasNextPage = platformIndexBean.getData() != null && !platformIndexBean.getData().isEmpty();
                                if (isRefresh) {
                                    page = 2;
                                    goodsAdapter.setNewData(platformIndexBean.getData());
                                    mRefresh.finishRefresh();
                                } else {
                                    // After a refresh page is 2; it advances only after a load
                                    // more succeeds, so a failed load more repeats the same page.
                                    page++;
                                    goodsAdapter.appendData(platformIndexBean.getData());
                                    mRefresh.finishLoadMore();
                                }
                                if (!hasNextPage) {
                                    mRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }

                            @Override
                            public void onFailure(String message, Throwable e) {
                                // Same handling as the type 1 branch: close the matching indicator
                                // and keep page unchanged.
                                if (isRefresh) {
                                    mRefresh.finishRefresh();
                                } else {
                                    mRefresh.finishLoadMore(false);
                                }
                                showOneToast(message);
                                dismissWaitingDialog();
                            }
                        });
            }
        }
    }
    /**
     * The button always starts a fresh search from page 1 with the trimmed text.
     */
    @OnClick(R.id.btnSearch)
    public void onClick() {
        setData(true, mEtGoodName.getText().toString().trim());
    }
}
