/*
 * Shows one electric bike's details, looked up by the mac number passed in through start().
 * onCreate reads that number, sets up the title and the address link, then getData fetches the
 * detail on the IO scheduler and fills the views on the main thread, keeping the response in
 * detailBean. The click handler and setDefault read detailBean for the bike id and coordinates, so
 * those actions need a successful load first. Setting the bike as default posts a request, reloads
 * the detail and posts an event. A MultiStateView switches between loading, content and error, and
 * its retry button repeats the fetch.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.BikeDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ApplyBindListActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.PayStatusActivity;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

public class BikeDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivElectricity)
    ImageView ivElectricity;
    @BindView(R.id.tvMileage)
    TextView tvMileage;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPower)
    TextView tvPower;
    @BindView(R.id.btSetDefault)
    Button btSetDefault;
    @BindView(R.id.rlUpkeep)
    RelativeLayout rlUpkeep;
    @BindView(R.id.rlOpenLock)
    RelativeLayout rlOpenLock;
    @BindView(R.id.rlMemberList)
    RelativeLayout rlMemberList;
    @BindView(R.id.rlBindList)
    RelativeLayout rlBindList;
    @BindView(R.id.rlBikePay)
    RelativeLayout rlBikePay;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    /**
     * Mac number from the "mac_no" extra; it is shown as the bike number and passed to the detail
     * request and to the upkeep and pay screens.
     */
    private String macNo;
    /**
     * Decides in getData whether the bind-list row is shown (true) or hidden (false).
     */
    private boolean isOwner = true;
    /**
     * Last successful detail response; null until getData first succeeds. The click handler and
     * setDefault read it for the bike id and coordinates.
     */
    private BikeDetailBean detailBean;

    @BindView(R.id.state_view)
    MultiStateView mStateView;

    /**
     * Opens the screen for one bike; the "mac_no" key must match the one onCreate reads.
     */
    public static void start(Context context, String macNo) {
        Intent intent = new Intent(context, BikeDetailActivity.class);
        intent.putExtra("mac_no", macNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bike_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which writes macNo into tvNum.
        macNo = getIntent().getStringExtra("mac_no");
        initView();
        getData();

        // 设置页面加载失败时重试点击事件
        View failureView =  mStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        // The error view's retry button goes back to the loading state and fetches again, so a
        // failed load can be repeated without leaving the screen.
        failureView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getData();
        });

    }

    private void initView() {
        title.setOnBackClick(v -> finish());
        tvNum.setText(macNo);
        // setFlags replaces the whole flag set, which clears anti-aliasing, so anti-aliasing is
        // switched back on in the next line.
        tvAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAddress.getPaint().setAntiAlias(true);
    }


    @OnClick({R.id.rlUpkeep, R.id.rlOpenLock, R.id.rlMemberList, R.id.rlBindList, R.id.rlBikePay, R.id.btSetDefault, R.id.tvAddress})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list arrives here. All rows except upkeep and pay, and the
        // set-default button, need detailBean loaded, because they pass its bike id or
        // coordinates.
        switch (view.getId()) {
            case R.id.btSetDefault:
                setDefault();
                break;
            case R.id.rlUpkeep:
                OrderUpkeepActivity.start(this, macNo);
                break;
            case R.id.rlOpenLock:
                UnlockingListActivity.start(this, detailBean.data.id);
                break;
            case R.id.rlMemberList:
                BikeMemberListActivity.start(this, detailBean.data.id);
                break;
            case R.id.rlBindList:
                ApplyBindListActivity.start(this,detailBean.data.id,null);
                break;
            case R.id.rlBikePay:
                PayStatusActivity.start(this, macNo);
                break;
            case R.id.tvAddress:
                // An empty latitude shows a toast and stops here; otherwise lat and lng are parsed
                // to doubles and passed to BikePositionActivity.
                if (TextUtils.isEmpty(detailBean.data.lat)) {
                    showOneToast("当前电动车位置经纬度异常");
                    return;
                }
                BikePositionActivity.start(this, Double.parseDouble(detailBean.data.lat), Double.parseDouble(detailBean.data.lng));
                break;
        }
    }

    private void getData() {
        // The request runs on the IO scheduler and its result is handled on the main thread. The
        // subscription is dropped when the activity is destroyed, so no callback touches views
        // after teardown.
        Http.get().getBikeDetail(macNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<BikeDetailBean>() {
                    @Override
                    public void onSuccess(BikeDetailBean bikeDetailBean) {
                        detailBean = bikeDetailBean;
                        title.setTitle(bikeDetailBean.data.name);
                        // mileage arrives as an integer string; dividing it as a double keeps the
                        // fraction, so "12500" displays as "12.5Km".
                        double distance = Integer.parseInt(bikeDetailBean.data.mileage);
                        tvMileage.setText(distance / 1000 + "Km");
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                        // ctime is treated as seconds and multiplied into milliseconds, which is
                        // what DateFormat.format expects for a Number. The L suffix makes the
                        // multiplication use long arithmetic.
                        tvTime.setText(format.format(bikeDetailBean.data.ctime * 1000L));
                        tvPower.setText(bikeDetailBean.data.battery + "%");
                        if (isOwner) {
                            rlBindList.setVisibility(View.VISIBLE);
                        } else {
                            rlBindList.setVisibility(View.GONE);
                        }
                        // An is_default of 2 hides the set-default button; any other value shows
                        // it.
                        if (bikeDetailBean.data.is_default == 2) {
                            btSetDefault.setVisibility(View.GONE);
                        } else {
                            btSetDefault.setVisibility(View.VISIBLE);
                        }
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        // Any failure shows its message and switches to the error view, whose
                        // retry button calls getData again.
                        showOneToast(message);
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    private void setDefault() {
        // Uses the bike id from detailBean, so this needs a loaded detail.
        PersonalHttpManager.get().setDefaultBike(detailBean.data.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);

                        showOneToast("设置默认使用成功");
                        // Reloading fetches the new is_default, so the button's visibility follows
                        // the changed state.
                        getData();
                        // Posts event code 5 with a null payload through EventBusUtils, for any
                        // subscriber to that code to react to the change.
                        EventBusUtils.sendEvent(new EventBusUtils.Event<>(5, null));
                    }
                });
    }
}
