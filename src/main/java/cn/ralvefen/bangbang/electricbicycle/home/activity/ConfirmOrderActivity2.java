/*
 * Runs the checkout screen for goods handed over by start(): it shows the item count and total,
 * loads deduction data, then a default address, and in parallel the user's balance, and finally
 * creates an order and pays for it. onCreate turns the goods into a JSON list of id and quantity.
 * getBlbDecData sends that list and on success chains to getDefaultAddress. The fields
 * addressBean, bangNum, bldBena and orderResult carry state between network callbacks, the chooser
 * screens and the pay flow. Each payment branch leads to startOrderDetail, either directly or
 * through onPayResult.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.annotation.SuppressLint;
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
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.GetBBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.TimeUtils;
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

@BindEventBus
public class ConfirmOrderActivity2 extends BaseActivity {


    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.cl_select_address)
    ConstraintLayout mClSelectAddress;
    @BindView(R.id.iv_position)
    ImageView mIvPosition;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_use_num)
    TextView mTvUseNum;
    @BindView(R.id.tv_deduction)
    TextView mTvDeduction;
    @BindView(R.id.tv_max_deduction)
    TextView mTvMaxDeduction;
    @BindView(R.id.cl_deduction)
    ConstraintLayout mClDeduction;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.state_view)
    MultiStateView mStateView;
    /**
     * Total price string from the intent. It is shown in the total line and parsed as a double for
     * the balance check, so it must be numeric text.
     */
    private String mTotalPrice;

    private ConfirmOrderAdapter orderAdapter;
    /**
     * Request codes for startActivityForResult. onActivityResult switches on these same values, so
     * the two must stay in step.
     */
    private final int CHOOSE_ADDRESS_RESULT = 1001;
    private final int CHOOSE_BLD_RESULT = 1002;
    /**
     * Goods from the intent. onCreate walks every item, but the pay click sends only the first
     * item's goods id and quantity.
     */
    private ArrayList<GoodsBean> goodsBeans;
    /**
     * Deduction count chosen on DeductionActivity. It is null until chosen and reset to null on
     * cancel. pay sends "0" in its place when it is null or empty.
     */
    private String bangNum;
    /**
     * Shipping address, set by getDefaultAddress or by the address chooser result. The pay click
     * stops with a toast while it is null.
     */
    private AddressBean addressBean;
    private String ggid;
    /**
     * Value from the intent, defaulting to 0. pay sends it as is and also derives the isNew flag
     * from it. It is not the address id that pay receives as its parameter of the same name.
     */
    private int adid;
    /**
     * Deduction data from getBlbDecData. It is handed to DeductionActivity, and its blb price is
     * used to turn a chosen count into an amount.
     */
    private BlbDecBean.DataBean bldBena;
    /**
     * Set when order creation succeeds. onPayResult and saveBalance read it afterwards, so both
     * rely on an order having been created first.
     */
    CreateOrderBean.DataBean orderResult;
    @BindView(R.id.tvChooseAddress)
    TextView tvChooseAddress;
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.rbWechat)
    RadioButton rbWechat;
    @BindView(R.id.rbAlipay)
    RadioButton rbAlipay;
    @BindView(R.id.rbBalance)
    RadioButton rbBalance;
    @BindView(R.id.rpPayType)
    RadioGroup rpPayType;

    /**
     * Packs the goods list, total price, ggid and adid into extras under the keys onCreate reads
     * back. Renaming a key on one side only would make onCreate read null or 0.
     */
    public static void start(Context context, ArrayList<GoodsBean> goodsBeans, String totalPrice, String ggid, int adid) {
        Intent intent = new Intent(context, ConfirmOrderActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goodsBeans", goodsBeans);
        bundle.putString("totalPrice", totalPrice);
        bundle.putString("ggid", ggid);
        bundle.putInt("adid", adid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        goodsBeans = getIntent().getParcelableArrayListExtra("goodsBeans");
        // Sums quantities, not distinct goods. Two goods with num 2 and 3 give 5, which goes into
        // the total text beside the price string.
        int total = 0;
        List<GetBBean> list = new ArrayList<>();
        for (int i = 0; i < goodsBeans.size(); i++) {
            total += goodsBeans.get(i).getNum();
            GetBBean getBBean = new GetBBean();
            // The goods id is a string in GoodsBean but is parsed to int here, so a non-numeric id
            // throws NumberFormatException during onCreate.
            getBBean.setGoods_id(Integer.parseInt(goodsBeans.get(i).getGoods_id()));
            getBBean.setNum(goodsBeans.get(i).getNum());
            list.add(getBBean);
        }

        String goodsJson = TimeUtils.parseObjToJsonStr(list);
        mTotalPrice = getIntent().getStringExtra("totalPrice");
        ggid = getIntent().getStringExtra("ggid");
        adid = getIntent().getIntExtra("adid", 0);
        // The retry button on the error view switches back to loading and repeats the deduction
        // request with the same captured JSON. Success then continues to the address load as on
        // first launch.
        mStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_retry).setOnClickListener(v -> {
            mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            getBlbDecData(goodsJson);
        });
        mTvTotalPrice.setText(Html.fromHtml(getString(R.string.total_price, total, mTotalPrice)));
        initRecy();
        // First load. The address request starts only after this one succeeds, while the balance
        // request below runs alongside it.
        getBlbDecData(goodsJson);
        // The balance radio button is set up only when this request succeeds. On failure the
        // progress bar is hidden and the message is shown.
        PersonalHttpManager.get()
                .getBlanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyBlanceBean>() {
                    @Override
                    public void onSuccess(MyBlanceBean data) {
                        // Caches the balance so that saveBalance can subtract a paid amount from
                        // it later without another request.
                        SpUtils.saveMyBlance(data);
                        mPb.setVisibility(View.GONE);
                        rbBalance.setVisibility(View.VISIBLE);
                        if(data!=null){
                            // Balance must be at least the order total. A balance of 50.00
                            // against a total of "50.00" enables the option. mTotalPrice
                            // must parse as a double.
                            if(data.money >= Double.parseDouble(mTotalPrice)){
                                rbBalance.setText("余额支付（剩余"+ SystemUtil.formatNumber(data.money,2)+"元）");
                            }else{
                                rbBalance.setText("余额支付（剩余"+SystemUtil.formatNumber(data.money,2)+"元,余额不足）");
                                rbBalance.setClickable(false);
                                rbBalance.setEnabled(false);
                            }
                        }else{
                            rbBalance.setText("余额支付（余额不足）");
                            rbBalance.setClickable(false);
                            rbBalance.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        mPb.setVisibility(View.GONE);
                        showOneToast(message);
                    }
                });
    }

    /**
     * 初始化列表
     */
    private void initRecy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new ConfirmOrderAdapter(this);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(orderAdapter);
        // The adapter receives the same list instance that the pay click reads from.
        orderAdapter.setNewData(goodsBeans);
    }

    /**
     * 获取可抵扣数量
     */
    private void getBlbDecData(String goodsJson) {
        // Sends the goods JSON. On success it stores the deduction data and shows the maximum
        // deduction, computed by multiplying max_use_blb by blb_price. It then shows the content
        // view and starts the address load. On failure it shows the error view with its retry
        // button.
        Http.get()
                .getBlbDecDataGoodsid(goodsJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<BlbDecBean>() {
                    @Override
                    public void onSuccess(BlbDecBean data) {
                        bldBena = data.getData();
                        mTvMaxDeduction.setText(getString(R.string.bangbidikou, SystemUtil.multiply(data.getData().getMax_use_blb(), data.getData().getBlb_price())));
                        mStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        // Chaining here means no address is loaded until deduction data exists, so
                        // an error here also leaves the address empty.
                        getDefaultAddress();
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                    }
                });
    }

    /**
     * 获取默认的收货地址
     */
    private void getDefaultAddress() {
        PersonalHttpManager.get()
                .loadAddressList(1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<List<AddressBean>>("请稍后", false) {
                    @Override
                    public void onSuccess(List<AddressBean> addressBeanList) {
                        super.onSuccess(addressBeanList);
                        // With no addresses, addressBean stays as it was and the choose-address
                        // prompt stays visible. Paying then asks the user to pick one unless one
                        // was already chosen.
                        if (addressBeanList.isEmpty()) {
                            return;
                        }
                        // Picks the last entry flagged is_default 1 if several are flagged. A
                        // default found here replaces any address the user already picked. Without
                        // a default, an earlier pick stays, and only a null addressBean falls back
                        // to the first entry.
                        for (AddressBean bean : addressBeanList) {
                            if (bean.is_default == 1) {
                                addressBean = bean;
                            }
                        }
                        if (addressBean == null) {
                            addressBean = addressBeanList.get(0);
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

    @OnClick({R.id.tv_pay, R.id.cl_select_address, R.id.cl_deduction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // If no radio button is checked, the id matches no case and payType keeps the
                // "weixin" default.
                int viewId = rpPayType.getCheckedRadioButtonId();
                String payType = "weixin";
                switch (viewId) {
                    case R.id.rbWechat:
                        payType = "weixin";
                        break;
                    case R.id.rbAlipay:
                        payType = "alipay";
                        break;
                    case R.id.rbBalance:
                        payType = "money";
                        break;
                }
                if (addressBean == null) {
                    showOneToast("请选择收货地址");
                    return;
                }
                String adid = addressBean.id;
                // Only the first item's id and quantity are sent, however many goods were passed
                // in.
                int num = goodsBeans.get(0).getNum();
                pay(goodsBeans.get(0).getGoods_id(), num, payType, adid, bangNum);
                break;
            case R.id.cl_select_address:
                // Opens the address list in choose mode. The picked address comes back under the
                // CHOOSE_ADDRESS_RESULT branch of onActivityResult.
                startActivityForResult(AddressManageActivity.newIntent(this, true), CHOOSE_ADDRESS_RESULT);
                break;
            case R.id.cl_deduction:
                // Passes the deduction data and the request code. The result either sets bangNum
                // or, on cancel, clears it.
                DeductionActivity.start(this, bldBena, CHOOSE_BLD_RESULT);
                break;
            default:
                break;
        }
    }

    /**
     * 下单
     */
    private void pay(String goodsId, int num, String payType, String adid, String bangNum) {
        // isNew becomes 1 only when the adid from the intent is positive. Both the flag and that
        // adid are sent alongside the address id parameter.
        int isNew = 0;
        if (this.adid > 0) {
            isNew = 1;
        }
        // Only the local parameter is replaced. The field keeps null, so the screen still shows no
        // deduction.
        if (TextUtils.isEmpty(bangNum)) {
            bangNum = "0";
        }
        // The waiting dialog opens on subscribe and closes in doFinally, whether creation succeeds
        // or fails. Failure only shows the server message.
        Http.get()
                .createPlatformPay(num, ggid, goodsId, payType, adid, bangNum, isNew, this.adid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> showWaitingDialog("订单创建中...", false))
                .doFinally(this::dismissWaitingDialog)
                .subscribe(new OkObserver<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean data) {
                        // Stored before dispatch, because the WeChat result handler and
                        // saveBalance read the order from this field rather than from the
                        // callback.
                        orderResult = data.getData();
                        // payType is the value captured at click time. A value matching no case
                        // would leave the order created with no payment step started.
                        switch (payType) {
                            case "weixin":
                                payByWeChat(data.getData());
                                break;
                            case "alipay":
                                payByAlipay(data.getData());
                                break;
                            case "money":
                                payByBalance(data.getData());
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        showOneToast(message);
                    }
                });
    }

    /**
     * PayUtil builds a PayReq from the trade number and real money. On success the request goes to
     * WeChat through IWXAPI with the configured app key. On failure the user goes straight to the
     * order detail.
     */
    private void payByWeChat(CreateOrderBean.DataBean data) {
        PayUtil.payByWeChat(data.getTrade_no(), data.getReal_money())
                .subscribe(new SimpleRxDataCallBack<PayReq>("支付中...", false) {
                    @Override
                    public void onSuccess(PayReq payReq) {

                        // This dialog stays open until onPayResult dismisses it on an event with
                        // code 11, so no order detail opens from this branch itself.
                        showWaitingDialog("支付中...", false);
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(ConfirmOrderActivity2.this, Information.WeChatAppkey);
                        wxapi.sendReq(payReq);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        startOrderDetail(data.getOrder_no());
                    }
                });
    }

    private void payByAlipay(CreateOrderBean.DataBean data) {
        // doFinally opens the order detail once the Alipay result completes or errors, so the user
        // lands there whatever the outcome.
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
                    public void onSuccess(Map<String, String> stringStringMap) {
                        super.onSuccess(stringStringMap);
                        String resultStatus = stringStringMap.get("resultStatus");
                        String result = stringStringMap.get("result");
                        String memo = stringStringMap.get("memo");

                        // A "9000" resultStatus counts as success. Any other status shows the
                        // failure toast with the memo text.
                        if (TextUtils.equals("9000", resultStatus)) {
                            showOneToast("支付成功！");
                        } else {
                            showOneToast("支付失败！" + memo);
                        }
                    }
                });
    }

    private void payByBalance(CreateOrderBean.DataBean data) {
        // Pays the trade number from the wallet, sending "2" as the second argument. doFinally
        // opens the order detail in every outcome, and only success updates the cached balance.
        showWaitingDialog("付款中...", false);
        PersonalHttpManager.get()
                .payByBalance(data.getTrade_no(), "2")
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
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        showOneToast("支付成功");
                        saveBalance();
                    }
                });
    }

    /**
     * 跳转到订单详情
     */
    private void startOrderDetail(String orderNumber) {
        // Starts three activities as one back stack: MainActivity built with argument 4, the mall,
        // then the order detail on top. Pressing back from the detail therefore returns to the
        // mall and then to main. Event 14 is then posted with an empty CreateShopBean.
        startActivities(new Intent[]{MainActivity.getIntent(this, 4), new Intent(this, ShoppingMallActivity.class), ShoppingOrderDetailActivity.getIntent(this, orderNumber)});
        EventBusUtils.sendEvent(new EventBusUtils.Event<>(14, new CreateShopBean()));
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case CHOOSE_BLD_RESULT:
                    // The chosen count arrives as a string extra. It must be numeric for the
                    // BigDecimal below, and bldBena must already be loaded.
                    bangNum = (String) data.getSerializableExtra("bangNum");
                    // The amount is count times blb price in exact BigDecimal arithmetic. For
                    // example, "5" times a price of 0.5 gives "2.5", shown in the deduction text.
                    String deduction = new BigDecimal(bangNum).multiply(new BigDecimal(bldBena.getBlb_price())).toString();
                    mTvDeduction.setText(getString(R.string.kedikou, deduction));
                    mTvDeduction.setVisibility(View.VISIBLE);
                    mTvUseNum.setText(getString(R.string.ge, bangNum));
                    break;
                case CHOOSE_ADDRESS_RESULT:
                    // The chosen address replaces any default. The fields are read without a null
                    // check, so the chooser must return the "bean" extra.
                    addressBean = (AddressBean) data.getSerializableExtra("bean");
                    mTvUser.setText(addressBean.name + "  " + addressBean.mobile);
                    mTvAddress.setText(addressBean.province_name + addressBean.city_name + addressBean.area_name + addressBean.address);
                    tvChooseAddress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case CHOOSE_BLD_RESULT:
                    bangNum = null;
                    mTvDeduction.setVisibility(View.GONE);
                    mTvUseNum.setText("不使用水滴");
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EventBusUtils.Event<BaseResp> event) {
        // Only events with code 11 are handled. errCode 0 means success, -1 failure and -2 user
        // cancel. Other codes show no toast but still dismiss the dialog and open the order
        // detail. orderResult must already be set.
        if (event.getCode() == 11) {
            dismissWaitingDialog();
            switch (event.getData().errCode) {
                case 0:
                    showOneToast("支付成功成功~");
                    break;
                case -1:
                    showOneToast("支付失败成功，错误码=" + event.getData().errCode + ",失败原因=" + event.getData().errStr);
                    break;
                case -2:
                    showOneToast("取消支付~");
                    break;
            }
            startOrderDetail(orderResult.getOrder_no());
        }
    }

    /**
     * Subtracts the order's real money from the cached balance and saves it back. This relies on a
     * balance cached earlier by the request in onCreate, and real money must parse as a double.
     */
    private void saveBalance() {
        MyBlanceBean myBlance = SpUtils.getMyBlance();
        myBlance.money -= Double.parseDouble(orderResult.getReal_money());
        SpUtils.saveMyBlance(myBlance);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id bound above, including the retry button inside the
        // state view's error layout.
        return R.layout.activity_confirm_order2;
    }
}
