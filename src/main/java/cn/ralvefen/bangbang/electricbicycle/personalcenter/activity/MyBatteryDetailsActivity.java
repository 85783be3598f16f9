/*
 * Shows one battery's details, fetched by the "id" extra, as seven label and value rows, and
 * offers four actions: open its location on a map screen, open RenewRecordActivity, unbind it
 * after a confirm dialog, or go to payment for renewal. getData caches the MAC number, coordinates
 * and battery id from the reply in fields that the click handlers read, so those actions depend on
 * the fetch having succeeded. A successful unbind broadcasts message 1142 through the shared
 * notice hub, which makes the battery list reload, and then leaves this screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.DianchiDingweiActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchiDeatilBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.MyBatteryDetailsAdapter;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBatteryDetailsBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 *我的电池详情
 */
public class MyBatteryDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TitleBar title;
    private RecyclerView mRecycler;
    private MyBatteryDetailsAdapter mAdapter = new MyBatteryDetailsAdapter();
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Found by hand because only the title is bound through annotations; it must exist before
        // initRecyclerData sets its adapter.
        mRecycler = findViewById(R.id.recyclerView);
        init();
        initRecyclerData();
        // Defaults to 0 when the extra is missing; getData sends it, and the record and payment
        // screens receive it.
        id = (int) getIntent().getIntExtra("id",0);
        LgqLogutil.e("id===="+id);
        getData();
    }

    /**
     * Row list reused across loads; onSuccess clears it before refilling.
     */
    ArrayList<MyBatteryDetailsBean> myBatteryDetailsBeans = new ArrayList<>();

    /**
     * All four action views route to onClick in this class, which switches on the view id.
     */
    private void init() {
        RelativeLayout dianchiding = findViewById(R.id.dianchidingwei);
        RelativeLayout xiaofeijilu = findViewById(R.id.xiaofeijilu);
        Button remove_binding = findViewById(R.id.remove_binding);
        Button cell_renewal = findViewById(R.id.cell_renewal);
        dianchiding.setOnClickListener(this);
        xiaofeijilu.setOnClickListener(this);
        remove_binding.setOnClickListener(this);
        cell_renewal.setOnClickListener(this);
        title.setLeftOnClickListener(view -> finish());
    }
    private void initRecyclerData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_battery_details;
    }
    /**
     * Filled only by a successful getData; null or 0 until then.
     */
    private String mac;
    private String la;
    private String lo;
    private int battery_id;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dianchidingwei:
                // A latitude that is empty or not yet loaded gives a toast instead of the map
                // screen; otherwise both coordinate strings are parsed as doubles.
                if (TextUtils.isEmpty(la)) {
                    showOneToast("当前电池位置经纬度异常");
                } else {
                    DianchiDingweiActivity.start(this, Double.parseDouble(la), Double.parseDouble(lo));
                }
                break;
            case R.id.xiaofeijilu:
                // Passes the MAC number, the record id and the battery id under "mac", "id" and
                // "bid", then closes this screen so going back does not return here.
                startActivity(new Intent(this, RenewRecordActivity.class).putExtra("mac", mac).putExtra("id", id).putExtra("bid", battery_id));
                finish();
                break;
            case R.id.remove_binding:
                // Type 1 selects the unbind wording and the unbind action in cancel.
                cancel(1);
                break;
            case R.id.cell_renewal:
                startActivity(new Intent(this, DetailsPaymentActivity.class).putExtra("id", id));
                break;
        }
    }

    private void getData() {
         Http.get().getMineDianchiDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyDianchiDeatilBean>("加载中...",true) {
                    @Override
                    public void onSuccess(MyDianchiDeatilBean myDianchiDeatilBean) {
                        super.onSuccess(myDianchiDeatilBean);
                        mac = myDianchiDeatilBean.data.macno;
                        la = myDianchiDeatilBean.data.lat;
                        lo = myDianchiDeatilBean.data.lng;
                        battery_id = myDianchiDeatilBean.data.battery_id;
                        // Cleared first so a repeated load replaces the rows instead of doubling
                        // them.
                        myBatteryDetailsBeans.clear();
                        myBatteryDetailsBeans.add(new MyBatteryDetailsBean("电池编号",myDianchiDeatilBean.data.macno));
                        myBatteryDetailsBeans.add(new MyBatteryDetailsBean("电池类型",myDianchiDeatilBean.data.battery_type));
                        // Bind and stop times go through SystemUtil.timetodate before display.
                        myBatteryDetailsBeans.add(new MyBatteryDetailsBean("绑定时间",SystemUtil.timetodate(myDianchiDeatilBean.data.active_time)));
                        myBatteryDetailsBeans.add(new MyBatteryDetailsBean("有效期至",SystemUtil.timetodate(myDianchiDeatilBean.data.stop_time)));
                        myBatteryDetailsBeans.add(new MyBatteryDetailsBean("当前电量",myDianchiDeatilBean.data.battery));
                        // Status 1 reads as bound and any other value as unbound; the health row
                        // below follows the same rule with battery_status.
                        if(myDianchiDeatilBean.data.build_status==1){
                            myBatteryDetailsBeans.add(new MyBatteryDetailsBean("绑定状态","已绑定"));
                        }else{
                            myBatteryDetailsBeans.add(new MyBatteryDetailsBean("绑定状态","未绑定"));
                        }
                        if(myDianchiDeatilBean.data.battery_status==1){
                            myBatteryDetailsBeans.add(new MyBatteryDetailsBean("健康状态","健康"));
                        }else{
                            myBatteryDetailsBeans.add(new MyBatteryDetailsBean("健康状态","不健康"));
                        }
                        mAdapter.setNewData(myBatteryDetailsBeans);
                    }
                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        showOneToast(message);
                    }
                });
    }
    /**
     * Shows a confirm dialog whose text depends on type: 0 adds a pickup title, 1 asks about
     * unbinding, and anything else uses the third message. Only type 1 acts on confirm; the other
     * types send no request.
     */
    private void cancel(int type) {
        TipDialog2 tipDialog2 = new TipDialog2(this);
        if (type == 0) {
            tipDialog2.setTvContent("请确认是否已经收到商品");
            tipDialog2.setTitle(true, "提货确认");
        } else if (type == 1) {
            tipDialog2.setTvContent("是否确认解绑电池？");
        } else {
            tipDialog2.setTvContent("是否确认同意司机退单？");
        }
        tipDialog2.setCallBack(new TipDialog2.CallBack() {
            @Override
            public void confirm() {
                if (type == 1) isUNBinding();
            }
        });
        tipDialog2.show();

    }
    /**
     * Sends the cached MAC number; on success it notifies observers with 1142 so the list screen
     * reloads, shows a toast and goes back, and on failure it only shows a toast and leaves the
     * screen open.
     */
    private void isUNBinding(){
        PersonalHttpManager.get().unbindDianchi(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("解绑中...", true) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        TestObServernotice.getInstance().notifyObserver(1142,0,"", null);
                        showToast("解绑成功");
                        onBackPressed();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        showToast("解绑失败");
                    }
                });
    }
}
