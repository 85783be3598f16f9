package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.AddressManageAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址管理: the user's addresses, with add (AddAddressActivity), edit, delete and set default.
 * Started through {@link #newIntent(Context, boolean)} with true (startActivityForResult from the
 * order and prize screens), a tapped address is returned as the Serializable AddressBean "bean"
 * with RESULT_OK. AddAddressActivity's events 6 (added) and 7 (edited) reload the list.
 * <p>
 * There is no AddressManageActivity_ViewBinding, so the views are looked up with findViewById.
 */
@BindEventBus
public class AddressManageActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    TitleView title;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    EmptyView emptyView;
    Button btnAddAddress;

    private final AddressManageAdapter mAdapter = new AddressManageAdapter();
    /**
     * 1-based page index. Page 1 replaces the list and any higher page appends to it.
     */
    private int page = 1;
    /**
     * true: 选择地址, a tapped address goes back to the caller.
     */
    private boolean isChoose;

    /**
     * isChoose: true to pick an address for the caller's onActivityResult (extra "bean").
     */
    public static Intent newIntent(Context context, boolean isChoose) {
        return new Intent(context, AddressManageActivity.class).putExtra("isChoose", isChoose);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        title = findViewById(R.id.title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        btnAddAddress = findViewById(R.id.btnAddAddress);

        title.setOnBackClick(v -> finish());
        if (isChoose) {
            title.setTitle("选择收货地址");
        }
        // 新增地址: null opens AddAddressActivity in add mode.
        btnAddAddress.setOnClickListener(v -> AddAddressActivity.start(getActivity(), null));
        initRv();
    }

    private void initRv() {
        // The adapter wires its row buttons when holders are created, so its listener must be set
        // before the adapter is attached.
        mAdapter.setOnItemClickListener(new AddressManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                AddressBean item = mAdapter.getItem(position);
                switch (type) {
                    case AddressManageAdapter.defaultSelection:
                        setDefault(item);
                        break;
                    case AddressManageAdapter.btnModify:
                        AddAddressActivity.start(getActivity(), item);
                        break;
                    case AddressManageAdapter.btnDelete:
                        confirmDelete(item);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // 选择地址: the caller reads the AddressBean from "bean".
                if (isChoose) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("bean", mAdapter.getItem(position)));
                    finish();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // No empty view until the first answer arrives.
        EmptyRecyclerView.bind(recyclerView, emptyView).hindEmptyView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A failure or an empty page rolls this back.
                page++;
                getData();
            }
        });
        // Fires onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取地址列表
     */
    private void getData() {
        PersonalHttpManager.get().loadAddressList(page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<AddressBean>>() {
                    @Override
                    public void onSuccess(List<AddressBean> list) {
                        super.onSuccess(list);
                        if (page == 1) {
                            mAdapter.setNewData(list);
                            refreshLayout.finishRefresh();
                            return;
                        }
                        if (list == null || list.isEmpty()) {
                            page--;
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mAdapter.appendData(list);
                        if (list.size() < PAGE_SIZE) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        if (page > 1) {
                            page--;
                        }
                        // Either gesture may have started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 设为默认地址: the address is saved again ("edit") with is_default "1"; only the marks in the
     * list change afterwards.
     */
    private void setDefault(final AddressBean item) {
        if (item.is_default == 1) {
            return;
        }
        PersonalHttpManager.get().addOrEditAddress("edit", item.mobile, item.name, item.address,
                item.province, item.city, item.area, item.id, "1", item.post_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("设置中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("设置默认地址成功");
                        // Only one address is the default.
                        for (AddressBean bean : mAdapter.getData()) {
                            bean.is_default = bean == item ? 1 : 0;
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void confirmDelete(final AddressBean item) {
        new PublicDialog(getActivity()) {
            @Override
            protected String setMessage() {
                return "确认删除该收货地址？";
            }

            @Override
            protected void setSure() {
                deleteAddress(item);
            }
        }.show();
    }

    /**
     * 删除地址. The row is removed by its bean, since positions may have moved while the dialog
     * was open.
     */
    private void deleteAddress(final AddressBean item) {
        PersonalHttpManager.get().deleteAddress(item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("删除中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("删除成功");
                        mAdapter.getData().remove(item);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 收到事件码 6（新增地址）或 7（编辑地址）时重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressChanged(EventBusUtils.Event event) {
        if (event.getCode() == 6 || event.getCode() == 7) {
            refreshLayout.autoRefresh();
        }
    }
}
