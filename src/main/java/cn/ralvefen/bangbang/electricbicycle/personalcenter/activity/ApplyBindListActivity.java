/*
 * Shows a paged list of bind applications and lets the user agree to or refuse each one. start
 * packs two ids into one list extra, and onCreate unpacks them. initRv wires the adapter and the
 * pull-to-refresh and load-more listeners, which drive getData through the shared page counter.
 * getData saves the server's owner flag to shared preferences, and onBindViewHolder reads it back
 * to choose each row's buttons. Clicks go through apply, which on success patches only the
 * affected row instead of reloading.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.BindListBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.ShareUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.garnotia.adaptscreen.AdaptScreenEx;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 申请过绑定列表页
 */
public class ApplyBindListActivity extends BaseActivity {
    /**
     * Page number sent to loadBindList. Refresh resets it to 1, each load-more increments it
     * before the request, and a failed load-more rolls it back.
     */
    int page = 1;
    /**
     * Set after every successful load: true when the returned page held at least one item.
     * Load-more asks for the next page only while this is true.
     */
    boolean hasNextPage;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.title)
    TitleView title;
    /**
     * Filled in onCreate from the "id" extra list, in that order, and passed unchanged to
     * loadBindList.
     */
    private String id, newsId;

    /**
     * Index 0 holds hid and index 1 holds id, and onCreate reads them back by the same positions,
     * so the order must match on both sides. The ArrayList travels as a Serializable extra under
     * the key "id".
     */
    public static void start(Context context, String hid, String id) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(0, hid);
        strings.add(1, id);
        context.startActivity(new Intent(context, ApplyBindListActivity.class).putExtra("id", strings));
    }

    /**
     * Rows come from the inner data list of the bind-list response. Button listeners are attached
     * once per holder in onCreateViewHolder, while button text, visibility and enabled state are
     * set on every bind.
     */
    private BaseRecyclerAdapter<BindListBean.DataBeanX.DataBean> mAdapter = new BaseRecyclerAdapter<BindListBean.DataBeanX.DataBean>() {
        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_apply_bind;
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            BindListBean.DataBeanX.DataBean item = getItem(position);
            holder.setText(R.id.tvNo, "申请绑定爱车：" + item.macno);
            holder.setText(R.id.tvOpenTime, "申请时间：" + SystemUtil.formatData(item.ctime, "yyyy.MM.dd HH:mm"));
            holder.setText(R.id.tvName, "申请人：" + item.username);
            holder.setText(R.id.tvPhone, "申请手机号：" + item.mobile);
            // This is the owner flag saved by the last successful getData response. It is read on
            // every bind, so rows redrawn after a reload use the newest value.
            int is_owner = ShareUtil.getSharedInt("is_owner");
            // Status other than 0 shows the bound label and hides refuse. Status 0, saved flag 1
            // and item.is_owner 0 shows refuse plus an enabled agree button. Any other status-0
            // row shows a disabled in-progress label. For example, status 0, saved flag 1 and
            // item.is_owner 1 gives a disabled agree button with refuse hidden.
            if (item.status == 0) {
                if (is_owner == 1) {
                    //车主
                    if (item.is_owner == 0) {
                        // Visibility, selection and enabled state are set explicitly because
                        // holders are recycled and may still carry another row's state.
                        holder.getView(R.id.btnRefuse).setVisibility(View.VISIBLE);
                        holder.getView(R.id.btnRefuse).setSelected(true);
                        holder.getView(R.id.btnAgree).setEnabled(true);
                        holder.setText(R.id.btnAgree, "同意绑定");
                    } else {
                        holder.setText(R.id.btnAgree, "申请中");
                        holder.getView(R.id.btnAgree).setEnabled(false);
                        holder.getView(R.id.btnRefuse).setVisibility(View.GONE);
                    }
                } else {
                    //非车主
                    holder.setText(R.id.btnAgree, "申请中");
                    holder.getView(R.id.btnAgree).setEnabled(false);
                }
            } else {
                holder.setText(R.id.btnAgree, "已绑定");
                holder.getView(R.id.btnAgree).setEnabled(false);
                holder.getView(R.id.btnRefuse).setVisibility(View.GONE);
            }


        }

        @Override
        public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CommonHolder holder = super.onCreateViewHolder(parent, viewType);
            // The position is read at click time with getAdapterPosition rather than captured at
            // bind time. That way, rows removed by apply do not shift later clicks onto the wrong
            // item.
            holder.getView(R.id.btnRefuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    BindListBean.DataBeanX.DataBean dataBean = getItem(position);
                    // Type "2" refuses, and on success apply removes this row.
                    apply("2", dataBean.id, holder.getAdapterPosition());
                }
            });
            holder.getView(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = holder.getAdapterPosition();
                    BindListBean.DataBeanX.DataBean dataBean = getItem(position);

                    // Type "1" agrees, and on success apply sets the row's status to 1, which
                    // rebinds it with the bound label.
                    apply("1", dataBean.id, holder.getAdapterPosition());
                }
            });
            return holder;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_bind_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects the two-element list built by start: index 0 becomes id and index 1 becomes
        // newsId.
        ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("id");
        id = list.get(0);
        newsId = list.get(1);
        initView();
        // initRv ends with autoRefresh, which triggers the first load, so no separate request is
        // made here.
        initRv();
        LgqLogutil.e("sssssqqq");
    }

    private void initRv() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a 22pt gap, converted to pixels, between rows.
        RecyclerViewUtil.addSpace(rvContent, layoutManager, AdaptScreenEx.pt2Px(22));
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(mAdapter);
        EmptyRecyclerView.bind(rvContent, emptyView);


        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh always restarts at page 1, so its successful response replaces the adapter
            // data rather than appending.
            page = 1;
            getData();
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // When the previous page came back empty, no request is sent. The layout is instead
            // marked as having no more data.
            if (hasNextPage) {
                page++;
                getData();
            } else {
                showOneToast("暂无更多数据了");
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Fires the refresh listener above, so the first request is for page 1.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        title.setOnBackClick(view -> finish());
    }

    private void getData() {
        PersonalHttpManager.get().loadBindList(page, id, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BindListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<BindListBean>() {
                    @Override
                    public void onSuccess(BindListBean indexBean) {

                        // Saved before the adapter is updated, so rows bound by setNewData or
                        // appendData already see the new owner flag.
                        ShareUtil.sharedPint("is_owner", indexBean.getData().getIs_owner());
                        // Any non-empty page counts as having a successor. For example, a full
                        // page followed by an empty one costs one extra request before load-more
                        // stops.
                        hasNextPage = indexBean.getData().getData() != null && indexBean.getData().getData().size() > 0;
                        // Page 1 replaces the list and ends the refresh animation. Later pages
                        // append and end the load-more animation.
                        if (page == 1) {
                            mAdapter.setNewData(indexBean.getData().getData());
                            refreshLayout.finishRefresh();
                        } else {
                            mAdapter.appendData(indexBean.getData().getData());
                            refreshLayout.finishLoadMore();
                        }
                        // Notifies observers registered with TestObServernotice after every
                        // successful load, whatever the page.
                        TestObServernotice.getInstance().notifyObserver(113, 1, "6666", null);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Undoes the increment made before a failed load-more, so the next attempt
                        // requests the same page. Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // Both animations are finished because the failed request may have come
                        // from either gesture.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Sends the user's decision on one application. The type is "1" or "2" as passed by the
     * buttons. The position is the adapter position at click time, and it is used to patch that
     * row locally on success.
     */
    private void apply(String type, String id, int position) {
        PersonalHttpManager.get().applyBind(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("操作中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // Any type other than "1" removes the row from the adapter's list and
                        // animates the removal.
                        if (TextUtils.equals(type, "1")) {
                            mAdapter.getData().get(position).status = 1;
                            mAdapter.notifyItemChanged(position);
                        } else {
                            mAdapter.getData().remove(position);
                            mAdapter.notifyItemRemoved(position);
                        }
                    }
                });
    }

}
