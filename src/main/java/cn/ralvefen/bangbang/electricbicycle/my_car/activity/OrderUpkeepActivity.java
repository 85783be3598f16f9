/*
 * Books a maintenance appointment for one vehicle, identified by the "mac_no" extra. On creation
 * it fetches that vehicle's battery and motor status and keeps the returned record. The user then
 * picks a store through a result-returning activity and a date through a picker. The confirm
 * button sends the record id, the store id and the date as a seconds timestamp only when all three
 * are present. When the confirmation succeeds, the server's message is shown and the screen
 * closes.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.base.BaseBean;
import cn.ralvefen.bangbang.electricbicycle.home.activity.StoreSelectionActivity;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MaintainBean;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约保养
 */
public class OrderUpkeepActivity extends BaseActivity {

    /**
     * Request code used to match the store picker's result in onActivityResult.
     */
    private static final int STORE_SELECTION = 10;

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.tvBatteryStatusName)
    TextView tvBatteryStatusName;
    @BindView(R.id.tvBatteryStatus)
    TextView tvBatteryStatus;
    @BindView(R.id.tvElectricMachineryName)
    TextView tvElectricMachineryName;
    @BindView(R.id.tvElectricMachineryStatus)
    TextView tvElectricMachineryStatus;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTimenum)
    TextView tvTimenum;
    @BindView(R.id.llTime)
    LinearLayout llTime;

    /**
     * Set only by a successful status request; confirm refuses to send while this is still null.
     */
    private MaintainBean.DataBean maintainBean;
    /**
     * Set only from the store picker's result; confirm requires it.
     */
    private ShopListBean.DataBean shopBean;
    private String macNo;
    public static void start(Context context, String macNo) {
        Intent starter = new Intent(context, OrderUpkeepActivity.class);
        starter.putExtra("mac_no",macNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        macNo = getIntent().getStringExtra("mac_no");

        initView();

    }

    private void initView() {
        title.setOnBackClick(view -> OrderUpkeepActivity.this.finish());
        // A waiting dialog is shown while the status request runs and closed in doFinally, on
        // success, failure or disposal alike.
        Http.get().maintain(macNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                .doFinally(this::dismissWaitingDialog)
                .subscribe(new OkObserver<MaintainBean>() {
                    @Override
                    public void onSuccess(MaintainBean maintainBean) {
                        // Saves the returned record, because its id is what the confirm request
                        // later sends.
                        OrderUpkeepActivity.this.maintainBean = maintainBean.getData();
                        tvBatteryStatusName.setText("当前电池状态：" + maintainBean.getData().getBattery_status());
                        tvElectricMachineryName.setText("当前电机状态：" + maintainBean.getData().getMachinery_status());
                        // Only the exact status "健康" clears the hint; any other value, including
                        // null, shows "需要保养".
                        if("健康".equals(maintainBean.getData().getMachinery_status())){
                            tvElectricMachineryStatus.setText("");
                        }else{
                            tvElectricMachineryStatus.setText("需要保养");
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);
                    }
                });
    }

    @OnClick({R.id.llAddress, R.id.llTime, R.id.btnSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAddress:    //门店信息
                startActivityForResult(StoreSelectionActivity.class, STORE_SELECTION);
                break;

            case R.id.llTime:   //预约时间，点击跳出时间选择器
                showTime();
                break;

            case R.id.btnSure:

                // The checks run in this order: store, then date, then status record. The first
                // one missing shows its own toast and stops the request.
                if (shopBean == null) {
                    showOneToast("请选择预约门店");
                    return;
                }
                if(TextUtils.isEmpty(tvTimenum.getText().toString())){
                    showOneToast("请选择预约时间");
                    return;
                }

                if (maintainBean == null) {
                    showOneToast("无法获取电池信息");
                    return;
                }
                Log.i("http",".....".concat(tvTimenum.getText().toString()));
                try {
                    // The date text is converted before the request is built, so text that cannot
                    // be parsed throws here and no request is made.
                    Http.get().confirmMaintain(maintainBean.getId(), shopBean.getId(),dateToStamp(tvTimenum.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                            .doFinally(this::dismissWaitingDialog)
                            .subscribe(new OkObserver<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // The server's message is shown before finish, so it stays
                                    // visible after the screen closes.
                                    OrderUpkeepActivity.this.showOneToast(baseBean.msg);
                                    finish();
                                }

                                @Override
                                public void onFailure(String msg, Throwable e) {
                                    showOneToast(msg);
                                }
                            });
                } catch (ParseException e) {
                    // A parse failure is only logged; the user gets no toast and stays on the
                    // screen.
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Parses a "yyyy-MM-dd" string as local midnight and returns epoch seconds as text. A 13-digit
     * millisecond value such as 1600000000000 is cut to its first 10 characters, "1600000000",
     * which equals dividing by 1000. Values of 10 or fewer digits are returned whole.
     */
    public static String dateToStamp(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);

        // Truncating the string gives seconds only while the millisecond value has exactly 13
        // digits; other lengths are cut or kept purely by character count.
        if(res.length()>10){
            return  res.substring(0,10);
        }else{
            return res;
        }
    }
    public void showTime() {

        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the same pattern that dateToStamp parses, so the text sent on confirm
                // always matches the expected format.
                tvTimenum.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setCancelColor(R.color.color_999)
                .build();
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or missing result data leaves the previously chosen store unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case STORE_SELECTION:   //门店选择
                // The store is passed back as a serializable "ShopBean" extra, and it sets the
                // field that the confirm check requires.
                shopBean = (ShopListBean.DataBean) data.getSerializableExtra("ShopBean");
                tvAddress.setText("预约门店：" + shopBean.getShop_name() + "\u00a0\u00a0 " + shopBean.getPhone() + "\n门店地址：" + shopBean.getAddressdetail());
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_upkeep;
    }
}
