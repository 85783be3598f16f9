/*
 * Loads one vehicle order's payment details by mac_no with carOrderDetails and fills a set of text
 * rows. A MultiStateView switches between loading, content, empty and error. onCreate reads the
 * extra, wires a retry button on the error view and calls getData. The callback hands non-null
 * data to showData, then shows the content. showData always fills the pay type, both prices and
 * the first pay time; it fills and shows the instalment and overdue rows only for pay_type "2".
 * money, time and orDash format the raw values for display.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.CarOrderDetailsBean;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 车辆缴费状态: how the bike (extra "mac_no", from BikeDetailActivity's 缴费 row) was paid — pay type,
 * amount due and paid, first payment time — and for 分期 (pay_type "2") the instalments: count,
 * type, amount per instalment, this instalment's due time and any overdue amount.
 * <p>
 * The data comes from getCarOrderDetails (车辆订单详情, Http.carOrderDetails).
 */
public class PayStatusActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    /**
     * 付款方式
     */
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    /**
     * 实付金额
     */
    @BindView(R.id.tvRealPayPrice)
    TextView tvRealPayPrice;
    /**
     * 应付金额
     */
    @BindView(R.id.tvNeedPayPrice)
    TextView tvNeedPayPrice;
    /**
     * 首次付款时间
     */
    @BindView(R.id.tvOnePayTime)
    TextView tvOnePayTime;
    /**
     * 分期期数
     */
    @BindView(R.id.tvStages)
    TextView tvStages;
    /**
     * 分期方式
     */
    @BindView(R.id.tvStagesType)
    TextView tvStagesType;
    /**
     * 每期金额
     */
    @BindView(R.id.tvEveryTimePayPrice)
    TextView tvEveryTimePayPrice;
    /**
     * 本期缴费时间
     */
    @BindView(R.id.tvThisPayTime)
    TextView tvThisPayTime;
    /**
     * 是否逾期
     */
    @BindView(R.id.tvHasOverTime)
    TextView tvHasOverTime;
    /**
     * 分期 rows, shown only for pay_type "2".
     */
    @BindView(R.id.llStages)
    LinearLayout llStages;
    /**
     * 逾期金额
     */
    @BindView(R.id.tvOverTimePrice)
    TextView tvOverTimePrice;
    /**
     * 逾期 row, shown only while overdue.
     */
    @BindView(R.id.llOverTime)
    LinearLayout llOverTime;
    /**
     * All the rows: the content of mStateView.
     */
    @BindView(R.id.syli)
    LinearLayout syli;
    @BindView(R.id.state_view)
    MultiStateView mStateView;

    /**
     * Read once from the intent in onCreate and reused by each retry; null if the extra is
     * missing.
     */
    private String macNo;

    /**
     * macNo: 车辆编号, the key "mac_no" read in onCreate.
     */
    public static void start(Context context, String macNo) {
        Intent intent = new Intent(context, PayStatusActivity.class);
        intent.putExtra("mac_no", macNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        macNo = getIntent().getStringExtra("mac_no");
        title.setOnBackClick(v -> finish());

        // 加载失败时重试
        View failureView = mStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        // The null check covers a layout with no error view; in that case no retry button is
        // wired.
        if (failureView != null) {
            failureView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
                // Shows the loading state first; the callback then replaces it with content, empty
                // or error.
                mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getData();
            });
        }
        // The first load does not set the loading state here, so the view keeps the layout's
        // starting state until the answer arrives.
        getData();
    }

    private void getData() {
        Http.get().carOrderDetails(macNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<CarOrderDetailsBean>() {
                    @Override
                    public void onSuccess(CarOrderDetailsBean bean) {
                        // A success without data shows the empty state instead of rows full of
                        // placeholders.
                        if (bean.data == null) {
                            mStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            return;
                        }
                        // Rows are filled before the content state is shown, so the content
                        // appears already filled.
                        showData(bean.data);
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // The message is shown as a toast, and the error state exposes the retry
                        // button wired in onCreate.
                        showOneToast(msg);
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    private void showData(CarOrderDetailsBean.Data data) {
        tvPayType.setText(orDash(data.pay_type_name));
        tvNeedPayPrice.setText(money(data.total_price));
        tvRealPayPrice.setText(money(data.real_money));
        tvOnePayTime.setText(time(data.ctime, "yyyy.MM.dd HH:mm"));

        // 分期付款
        if (TextUtils.equals(data.pay_type, "2")) {
            llStages.setVisibility(View.VISIBLE);
            // interest_num is shown as it is with 期 appended, so 12 shows as 12期.
            tvStages.setText(data.interest_num + "期");
            // Falls back in order: stage_type_name if it is not empty, then a monthly due day
            // built from interest_day (15 gives 每月15号缴费), then --.
            tvStagesType.setText(!TextUtils.isEmpty(data.stage_type_name) ? data.stage_type_name
                    : data.interest_day > 0 ? "每月" + data.interest_day + "号缴费" : "--");
            tvEveryTimePayPrice.setText(money(data.stage_money));
            tvThisPayTime.setText(time(data.pay_time, "yyyy.MM.dd"));
            // overdue_day above 0 labels the days and shows the overdue amount row. Zero or a
            // negative value counts as not overdue and hides that row.
            if (data.overdue_day > 0) {
                tvHasOverTime.setText("已逾期" + data.overdue_day + "天");
                llOverTime.setVisibility(View.VISIBLE);
                tvOverTimePrice.setText(money(data.overdue_money));
            } else {
                tvHasOverTime.setText("未逾期");
                llOverTime.setVisibility(View.GONE);
            }
        } else {
            // Any pay_type other than "2", null included, hides both the instalment and overdue
            // rows.
            llStages.setVisibility(View.GONE);
            llOverTime.setVisibility(View.GONE);
        }
    }

    private static String money(double value) {
        // Shared by all four amount rows, so they all format the same way.
        return "￥" + SystemUtil.formatNumber(value, 2);
    }

    /**
     * seconds: a server time in seconds; 0 shows "--".
     */
    private static String time(long seconds, String pattern) {
        if (seconds <= 0) {
            return "--";
        }
        // Seconds times 1000 gives the milliseconds that SimpleDateFormat expects. The result is
        // formatted in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(seconds * 1000L);
    }

    private static String orDash(String text) {
        // Covers both null and empty text.
        return TextUtils.isEmpty(text) ? "--" : text;
    }
}
