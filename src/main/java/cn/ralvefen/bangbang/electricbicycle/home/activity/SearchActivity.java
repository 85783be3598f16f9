/*
 * Searches goods by keyword and lists the results in a two-column grid with pull-to-refresh and
 * load-more paging. The keyboard's search action, the search button and pull-to-refresh each set
 * page to 1 and call setData with isRefresh true. Load-more calls setData with false to fetch the
 * following page. page is shared state: setData reads it for the request and increments it on each
 * success, so after a success it names the next page to ask for. An empty keyword stops setData
 * with a toast.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Context;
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
import cn.ralvefen.bangbang.electricbicycle.home.adapter.HomeSearshAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.HomeSearshBean;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchActivity extends BaseActivity {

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
    private int page = 1;
    private HomeSearshAdapter goodsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        initRecy();

    }

    private void initRecy() {
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodsAdapter = new HomeSearshAdapter(this);
        goodsAdapter.setOnItemClickListener((group, holder, position) -> {
            // goods_type picks the detail screen. A value of 1 opens GoodsInfoByCarActivity, 2
            // opens GoodsInfoActivity, and any other value does nothing.
            int type = goodsAdapter.getItem(position).getGoods_type();
            if (type == 1) {
                GoodsInfoByCarActivity.start(this, String.valueOf(goodsAdapter.getItem(position).getId()));
            } else if (type == 2) {
                GoodsInfoActivity.start(this, String.valueOf(goodsAdapter.getItem(position).getId()));
            }
        });
        mRecycler.setAdapter(goodsAdapter);
        EmptyRecyclerView.bind(mRecycler, mEmptyView).hindEmptyView();
        //刷新
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                String goodname = mEtGoodName.getText().toString().trim();

                // With no keyword there is nothing to page, so the load-more spinner is stopped as
                // a success instead of calling setData, which would show a toast.
                if (TextUtils.isEmpty(goodname)) {
                    mRefresh.finishLoadMore(true);
                } else {
                    setData(false, goodname);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String goodname = mEtGoodName.getText().toString().trim();

                if (TextUtils.isEmpty(goodname)) {
                    mRefresh.finishRefresh();
                } else {
                    // page is reset only when a keyword exists, so pulling with an empty box
                    // leaves paging where it was.
                    page = 1;
                    setData(true, goodname);
                }
            }
        });
        // Handles only the keyboard's search action. Returning false for other actions lets the
        // field handle them as usual.
        mEtGoodName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String goodname = mEtGoodName.getText().toString().trim();
                page = 1;
                setData(true, goodname);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        });
    }

    /**
     * isRefresh decides between two paths: replace the list and finish the refresh, or append and
     * finish load-more. The same flag steers the failure path so that the matching spinner stops.
     */
    private void setData(boolean isRefresh, String goodname) {
        if (TextUtils.isEmpty(goodname)) {
            showToast("请输入内容");
            return;
        }
        Http.get().homeSearsh(page, goodname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<HomeSearshBean>("搜索中...", false) {
                    @Override
                    public void onSuccess(HomeSearshBean bean) {
                        super.onSuccess(bean);
                        // Incremented before the data is used, so once page 1 loads the next
                        // load-more asks for page 2. It also increments when the result is empty.
                        page++;
                        if (isRefresh) {
                            goodsAdapter.setNewData(bean.getData());
                            mRefresh.finishRefresh();
                        } else {
                            goodsAdapter.appendData(bean.getData());
                            mRefresh.finishLoadMore(true);
                        }
                        // An empty or null result, on refresh or load-more, marks the list as
                        // having no more data, which stops further load-more.
                        if (bean.getData() == null || bean.getData().isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (isRefresh) {
                            mRefresh.finishRefresh();
                        } else {
                            mRefresh.finishLoadMore(false);
                        }
                        // The failure path dismisses the waiting dialog itself and shows the
                        // message. page is left unchanged, so the next load-more asks for the same
                        // page again.
                        dismissWaitingDialog();
                        showOneToast(msg);
                    }
                });
    }
    /**
     * Search button: behaves like the keyboard's search action but does not hide the keyboard.
     */
    @OnClick(R.id.btnSearch)
    public void onClick() {
        String goodname = mEtGoodName.getText().toString().trim();
        page = 1;
        setData(true, goodname);
    }
}
