/*
 * Confirms an order of several goods and pays for it. onCreate reads the goods list, total price
 * and order id from the intent, then loads the deduction data, and only after that loads the
 * default address. It also fetches the balance, which decides whether the balance option stays
 * enabled. Deduction and address choices come back through onActivityResult; the pay button
 * creates a platform pay order and then branches to WeChat, Alipay or balance payment. The shared
 * field orderResult is set before any payment branch runs, because the WeChat result event handler
 * and the balance cache update read it later.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.ConfirmOrderAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.BlbDecBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateOrderBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateShopBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ShoppingMallActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ShoppingOrderDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认多类型商品订单页面
 */

@BindEventBus
public class ConfirmMoreActivity2 extends BaseActivity {

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.iv_position)
    ImageView mIvPosition;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.cl_select_address)
    ConstraintLayout mClSelectAddress;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.cl_deduction)
    ConstraintLayout mClDeduction;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_max_deduction)
    TextView mTvMaxDeduction;
    @BindView(R.id.tv_deduction)
    TextView mTvDeduction;
    @BindView(R.id.tv_use_num)
    TextView mTvUseNum;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tvChooseAddress)
    TextView tvChooseAddress;
    private ConfirmOrderAdapter orderAdapter;

    /**
     * Total price string from the intent. It is shown in the total line and compared with the
     * balance.
     */
    private String mTotalPrice;
    private String mOrderId;
    private AddressBean addressBean;
    /**
     * Deduction data from getBlbDecData. It is passed to DeductionActivity and its blb_price
     * prices the chosen count.
     */
    private BlbDecBean.DataBean bldBena;
    /**
     * Deduction count chosen in DeductionActivity, kept as a string. It is null when none was
     * chosen or the choice was cancelled.
     */
    private String bangNum;
    private ArrayList<GoodsBean> goodsBeans;

    @BindView(R.id.rbAlipay)
    RadioButton rbAlipay;
    @BindView(R.id.rbWechat)
    RadioButton rbWechat;
    @BindView(R.id.rpPayType)
    RadioGroup rpPayType;
    @BindView(R.id.rbBalance)
    RadioButton rbBalance;

    /**
     * Request codes that onActivityResult uses to tell the address result from the deduction
     * result.
     */
    private final int CHOOSE_ADDRESS_RESULT = 1001;
    private final int CHOOSE_BLD_RESULT = 1002;

    /**
     * Packs the goods list, the sale price string and the order id under the keys that onCreate
     * reads back. The price must be a numeric string, since the balance callback parses it with
     * Double.parseDouble.
     */
    public static void start(Context context, ArrayList<GoodsBean> goodsBeans, String aalePrice, String orId) {
        Intent starter = new Intent(context, ConfirmMoreActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsBeans", goodsBeans);
        bundle.putString("totalPrice", aalePrice);
        bundle.putString("orderId", orId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        goodsBeans = getIntent().getParcelableArrayListExtra("goodsBeans");
        mTotalPrice = getIntent().getStringExtra("totalPrice");
        mOrderId = getIntent().getStringExtra("orderId");
        // 错误页面点击重新加载事件处理
        View view = mStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        // Retry refetches only the deduction data. Its success callback then loads the address, so
        // one retry recovers both.
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getBlbDecData();
        });
        // The total is rendered through Html.fromHtml from the total_price string, with the
        // number of items as the first argument.
        int total = 0;
        // Sums the quantity of every item. For example, quantities 2 and 3 give 5; an empty list
        // gives 0.
        for (GoodsBean goodsBean : goodsBeans) {
            total += goodsBean.getNum();
        }
        mTvTotalPrice.setText(Html.fromHtml(getString(R.string.total_price, total, mTotalPrice)));
        initRecy();
        getBlbDecData();
        // Runs alongside the deduction request. Only a successful reply hides the progress bar and
        // shows the balance option; a failure leaves both views as they were.
        PersonalHttpManager.get().getBlanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyBlanceBean>() {
                    @Override
                    public void onSuccess(MyBlanceBean data) {
                        // The cached balance is what saveBalance later reduces after a balance
                        // payment, so it must be stored here.
                        SpUtils.saveMyBlance(data);
                        mPb.setVisibility(View.GONE);
                        rbBalance.setVisibility(View.VISIBLE);
                        if (data != null) {
                            // The balance option stays enabled only when the balance is at least
                            // the total. mTotalPrice must parse as a number.
                            if (data.money >= Double.parseDouble(mTotalPrice)) {
                                rbBalance.setText("余额支付（剩余" + SystemUtil.formatNumber(data.money, 2) + "元）");
                            } else {
                                rbBalance.setText("余额支付（剩余" + SystemUtil.formatNumber(data.money, 2) + "元,余额不足）");
                                //置为不可用
                                rbBalance.setClickable(false);
                                rbBalance.setEnabled(false);
                            }

                        } else {
                            rbBalance.setText("余额支付（余额不足）");
                            //置为不可用
                            rbBalance.setClickable(false);
                            rbBalance.setEnabled(false);
                        }

                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                    }
                });
    }

    /**
     * Binds the goods from the intent to the adapter. Nested scrolling is turned off for this
     * list.
     */
    private void initRecy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new ConfirmOrderAdapter(this);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(orderAdapter);
        orderAdapter.setNewData(goodsBeans);
    }

    /**
     * On success, stores the deduction data in bldBena for DeductionActivity and onActivityResult.
     * The maximum deduction shown is max_use_blb multiplied by blb_price. The address is loaded
     * only after this succeeds, so on failure the error view shows and no address is loaded.
     */
    private void getBlbDecData() {
        Http.get().getBlbDecData(mOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<BlbDecBean>() {
                    @Override
                    public void onSuccess(BlbDecBean data) {
                        bldBena = data.getData();
                        mTvMaxDeduction.setText(getString(R.string.bangbidikou, SystemUtil.multiply(data.getData().getMax_use_blb(), data.getData().getBlb_price())));
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        getDefaultAddress();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    /**
     * Requests page 1 with up to 100 addresses. The loop does not break, so when several entries
     * have is_default == 1 the last one wins. Without any default, the first entry is used.
     */
    private void getDefaultAddress() {
        PersonalHttpManager.get()
                .loadAddressList(1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<AddressBean>>("请稍后", false) {
                    @Override
                    public void onSuccess(List<AddressBean> data) {
                        super.onSuccess(data);
                        // An empty list leaves addressBean null and the choose-address prompt
                        // visible, so pay is refused until an address is picked.
                        if (data.isEmpty()) {
                            return;
                        }
                        for (AddressBean bean : data) {
                            if (bean.is_default == 1) {
                                addressBean = bean;
                            }
                        }
                        if (addressBean == null) {
                            addressBean = data.get(0);
                        }
                        mTvUser.setText(addressBean.name + "  " + addressBean.mobile);
                        mTvAddress.setText(addressBean.province_name + addressBean.city_name + addressBean.area_name + addressBean.address);
                        tvChooseAddress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                    }
                });
    }

    @OnClick({R.id.cl_deduction, R.id.cl_select_address, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_deduction://帮币抵扣
                DeductionActivity.start(this, bldBena, CHOOSE_BLD_RESULT);
                break;
            case R.id.cl_select_address:
                startActivityForResult(AddressManageActivity.newIntent(this, true), CHOOSE_ADDRESS_RESULT);
                break;
            case R.id.tv_pay:
                // getCheckedRadioButtonId returns -1 when nothing is checked, so both that case
                // and the WeChat button keep the default "weixin". These strings must match the
                // cases in pay.
                int payid = rpPayType.getCheckedRadioButtonId();
                String payType = "weixin";
                switch (payid) {
                    case R.id.rbAlipay: {
                        payType = "alipay";
                        break;
                    }

                    case R.id.rbBalance: {
                        payType = "money";
                        break;
                    }

                }
                // The address is required; bangNum may still be null here, and pay turns that into
                // "0".
                if (addressBean == null) {
                    showOneToast("请选择收货地址");
                    return;
                }
                pay(payType, addressBean.id, bangNum);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty deduction count is sent as "0". The waiting dialog opens on subscribe and
     * doFinally closes it whether the request succeeds or fails. A pay type outside the three
     * cases creates the order but starts no payment.
     */
    private void pay(String pay_type, String addressBeanId, String bangNum_) {
        if (TextUtils.isEmpty(bangNum_)) {
            bangNum_ = "0";
        }
        Http.get().createPlatformPayOrder(mOrderId, pay_type, addressBeanId, bangNum_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    showWaitingDialog("订单创建中...", false);
                })
                .doFinally(this::dismissWaitingDialog)
                .subscribe(new OkObserver<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean data) {
                        // Must be stored before dispatching, because onPayResult and saveBalance
                        // read it after this callback has returned.
                        orderResult = data.getData();
                        switch (pay_type) {
                            case "weixin":
                                payByWeChat(data.getData());
                                break;
                            case "alipay":
                                payByAlipay(data.getData());
                                break;
                            case "money":
                                payByBalance(data.getData());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        showOneToast(message);
                    }
                });

    }

    CreateOrderBean.DataBean orderResult;

    /**
     * PayUtil builds a PayReq from the trade number and real money, and the WeChat SDK sends it.
     * The result does not come back here; it arrives as event code 11 in onPayResult, which also
     * closes the waiting dialog. If building the request fails, the order detail opens straight
     * away.
     */
    private void payByWeChat(CreateOrderBean.DataBean data) {
        PayUtil.payByWeChat(data.getTrade_no(), data.getReal_money())
                .subscribe(new SimpleRxDataCallBack<PayReq>("支付中...", false) {
                    @Override
                    public void onSuccess(PayReq payReq) {
                        showWaitingDialog("支付中...", false);
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(ConfirmMoreActivity2.this, Information.WeChatAppkey);
                        wxapi.sendReq(payReq);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        startOrderDetail(data.getOrder_no());
                    }
                });
    }

    /**
     * doFinally opens the order detail after the stream ends, whether payment succeeded, failed or
     * errored. A resultStatus of "9000" counts as success; any other value shows the memo text.
     */
    private void payByAlipay(CreateOrderBean.DataBean data) {
        showWaitingDialog("支付中...", false);
        PayUtil.payByAlipay(this, data.getTrade_no(), data.getReal_money())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(data.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Map<String, String>>("支付中...", false) {
                    @Override
                    public void onSuccess(Map<String, String> resultMap) {
                        super.onSuccess(resultMap);
                        String resultStatus = resultMap.get("resultStatus");
                        String result = resultMap.get("result");
                        String memo = resultMap.get("memo");
                        if (TextUtils.equals("9000", resultStatus)) {
                            showOneToast("支付成功！");
                        } else {
                            showOneToast("支付失败！" + memo);
                        }
                    }
                });
    }

    /**
     * Pays the trade number from the balance. On success the cached balance is reduced, and
     * doFinally opens the order detail in every outcome.
     */
    private void payByBalance(CreateOrderBean.DataBean data) {
        showWaitingDialog("付款中...", false);
        PersonalHttpManager.get().payByBalance(data.getTrade_no(), "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(data.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Object>("付款中...", false) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        showOneToast("支付成功");
                        saveBalance();
                    }
                });
    }

    /**
     * Starts three activities at once, with the order detail on top. Going back from the detail
     * passes through the shopping mall and then MainActivity, which is built with 4. It then posts
     * event code 14 with an empty CreateShopBean.
     */
    private void startOrderDetail(String orderNum) {
        startActivities(new Intent[]{MainActivity.getIntent(this, 4), new Intent(this, ShoppingMallActivity.class), ShoppingOrderDetailActivity.getIntent(this, orderNum)});
        //刷新购物车数据
        EventBusUtils.sendEvent(new EventBusUtils.Event<>(14, new CreateShopBean()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order2;
    }

    /**
     * Only RESULT_OK with non-null data applies a choice. A cancelled deduction clears it, while a
     * cancelled address choice keeps the current address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_BLD_RESULT://抵扣信息
                    // bangNum must be numeric for BigDecimal, and bldBena must already be loaded.
                    // For example, "10" times a blb_price of "0.5" gives "5.0".
                    bangNum = (String) data.getSerializableExtra("bangNum");
                    String price = new BigDecimal(bangNum).multiply(new BigDecimal(bldBena.getBlb_price())).toString();
                    mTvDeduction.setText(getString(R.string.kedikou, price));
                    mTvDeduction.setVisibility(View.VISIBLE);
                    mTvUseNum.setText(getString(R.string.ge, bangNum));
                    break;

                case CHOOSE_ADDRESS_RESULT://地址信息
                    // A manually chosen address replaces the default one and hides the
                    // choose-address prompt, just as the default-address load does.
                    addressBean = (AddressBean) data.getSerializableExtra("bean");
                    mTvUser.setText(addressBean.name + "  " + addressBean.mobile);
                    mTvAddress.setText(addressBean.province_name + addressBean.city_name + addressBean.area_name + addressBean.address);
                    tvChooseAddress.setVisibility(View.GONE);
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == CHOOSE_BLD_RESULT) {//抵扣信息
                // Clearing the count makes pay send "0", so no deduction is applied.
                bangNum = null;
                mTvDeduction.setVisibility(View.GONE);
                mTvUseNum.setText("不使用水滴");
            }
        }
    }

    /**
     * Only event code 11 is handled. errCode follows WeChat BaseResp: 0 is success, -1 is a
     * general error and -2 is a user cancel; other codes show no toast. Every code-11 event then
     * opens the order detail, which relies on orderResult having been set by pay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EventBusUtils.Event<BaseResp> event) {
        switch (event.getCode()) {
            case 11:
                dismissWaitingDialog();
                switch (event.getData().errCode) {
                    case 0: {
                        showOneToast("支付成功成功~");
                        break;
                    }
                    case -1: {
                        showOneToast("支付失败成功，错误码=" + event.getData().errCode + ",失败原因=" + event.getData().errStr);
                        break;
                    }
                    case -2:
                        showOneToast("取消支付~");
                        break;
                }
                startOrderDetail(orderResult.getOrder_no());
                break;
        }
    }

    /**
     * Reads the balance cached in onCreate's balance callback and subtracts the paid amount as a
     * double. For example, 100 minus "39.9" stores about 60.1.
     */
    private void saveBalance() {
        MyBlanceBean blanceCache = SpUtils.getMyBlance();
        blanceCache.money = blanceCache.money - Double.parseDouble(orderResult.getReal_money());
        SpUtils.saveMyBlance(blanceCache);
    }
}
