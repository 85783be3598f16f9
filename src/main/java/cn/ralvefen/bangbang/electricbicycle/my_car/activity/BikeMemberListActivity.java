/*
 * Lists the members of one bike, identified by the device id from start(), in a pull-to-refresh
 * list. getData fetches the members on the IO scheduler and hands them to the adapter on the main
 * thread. onCreate, a pull to refresh and a successful delete all lead to getData. Opening a row
 * by swipe is tracked in currentIndex, so the row opened before is redrawn when another opens.
 * Deleting sends the member's id to the server and reloads the list on success.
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
import cn.ralvefen.bangbang.electricbicycle.my_car.adapter.BikeMemberListAdapter;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.BikeMemberBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.garnotia.myutils.LogPlus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BikeMemberListActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private BikeMemberListAdapter mAdapter;
    /**
     * Device id from the "device_id" extra; the member request is made for it.
     */
    private String deviceId;
    private int currentIndex = -1;  //记录当前打开的侧滑的索引

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, BikeMemberListActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bike_member_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("device_id");
        initView();
        initRv();
        getData();
    }

    private void initRv() {
        mAdapter = new BikeMemberListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(rv, emptyView);
        mAdapter.setOnRollOutListener(position -> {
            // A swipe on position 0 is ignored.
            if (position == 0) return;
            // When a new row opens, the adapter gets its index and the previously opened row is
            // redrawn. For example, opening row 3 after row 1 sets index 3, refreshes row 1 and
            // stores 3. Opening the same row again does nothing.
            if (currentIndex != position) {
                mAdapter.setRollOutIndex(position);
                mAdapter.notifyItemChanged(currentIndex);
                currentIndex = position;
            }
        });
        mAdapter.setOnItemDeleteCallback(position -> {
            LogPlus.e("开始删除");
            // The callback gives a position; the member's id at that position is what the delete
            // request uses.
            deleteItem(mAdapter.getItem(position).id);
        });
        refresh.setOnRefreshListener(refreshLayout -> getData());
        // autoRefresh starts a refresh as if the user had pulled, which runs the listener above
        // and so getData.
        refresh.autoRefresh();
    }

    private void deleteItem(String id) {
        PersonalHttpManager.get().deleteElectricVehicleMember(id)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("操作中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // The list is reloaded from the server instead of removing the row
                        // locally.
                        getData();
                    }
                });
    }

    private void initView() {
        title.setOnBackClick(v -> finish());
    }

    private void getData() {
        // doFinally runs on success, error or disposal, so the refresh indicator stops even when
        // the request fails. The subscription ends when the activity is destroyed.
        PersonalHttpManager.get().getBikeMemberList(deviceId)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refresh.finishRefresh())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<BikeMemberBean>>() {
                    @Override
                    public void onSuccess(List<BikeMemberBean> list) {
                        super.onSuccess(list);
                        // The fetched list is handed to the adapter in one call.
                        mAdapter.setNewData(list);
                        refresh.finishRefresh();
                    }
                });
    }
}
