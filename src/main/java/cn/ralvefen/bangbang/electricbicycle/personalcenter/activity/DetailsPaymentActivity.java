/*
 * Shows one battery's details and lets the user pick a lease term and a payment method, then
 * creates a renewal order and pays it by WeChat, Alipay or account balance. onCreate wires the
 * listeners and starts a balance request in init, then reads the "id" extra and loads the battery
 * details, which fill battery_id. battery_id is passed to the term picker, and the term it returns
 * through onActivityResult is required before the pay button does anything. The pay button creates
 * the order, keeps it in orderResult and branches on the method chosen at click time. The Alipay
 * and balance paths, and a failed WeChat request, end in startOrderDetail, which notifies
 * observers and leaves the screen.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateOrderBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchiDeatilBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiQixianBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DetailsPaymentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both to launch the term picker and to recognise its reply in onActivityResult, so the
     * two must stay the same value.
     */
    private final int PAYMETHOD_REQUESTCODE = 1001;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.number_content)
    TextView number_content;
    @BindView(R.id.type_content)
    TextView type_content;
    @BindView(R.id.valid_content)
    TextView valid_content;
    @BindView(R.id.term_content)
    TextView term_content;
    @BindView(R.id.rent_content)
    TextView rent_content;
    @BindView(R.id.coin_content)
    TextView coin_content;
    @BindView(R.id.selezjqxte)
    TextView selezjqxte;

    @BindView(R.id.rb_money)
    RadioButton mRbMoney;

    @BindView(R.id.rb_weixin)
    RadioButton mRbWeixin;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;

    /**
     * Term chosen in the picker; it stays null until onActivityResult receives one, and while it
     * is null the pay button only shows a toast.
     */
    DianchiQixianBean.Prizelist.MiniPrizelist miniPrizelist;
    /**
     * Order from the most recent successful creation; saveBalance reads its real_money after a
     * balance payment.
     */
    CreateOrderBean.DataBean orderResult;

    @BindView(R.id.lease_term_select)
    RelativeLayout lease_term_select;
    /**
     * Balance from the last successful balance fetch, 0 until it arrives, so a term picked before
     * then hides the balance option whenever its price is above 0.
     */
    private double mymoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_payment;
    }

    /**
     * Battery record id from the "id" extra (0 if absent), used for both the detail request and
     * order creation.
     */
    private int id;
    /**
     * Filled by getData; until the details arrive it is 0, and that 0 is what the term picker
     * would receive.
     */
    private int battery_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before id is read, which works because id is only used later, inside the pay
        // click handler.
        init();
        id = getIntent().getIntExtra("id", 0);
        getData();
    }

    private void init() {
        title.setLeftOnClickListener(view -> {
            finish();
        });
        lease_term_select.setOnClickListener(this);
        // Binding to DESTROY disposes the request when the activity is destroyed, so the callback
        // never touches views that are gone.
        PersonalHttpManager.get().getBlanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyBlanceBean>() {
                    @Override
                    public void onSuccess(final MyBlanceBean myBlanceBean) {
                        // Caches the fetched balance so saveBalance can later adjust it locally
                        // without another request.
                        SpUtils.saveMyBlance(myBlanceBean);
                        mRbMoney.setVisibility(View.VISIBLE);
                        if (null != myBlanceBean) {
                            mymoney = myBlanceBean.money;
                            // Only a balance strictly above 50 keeps the option usable: 80.00
                            // shows the plain label, while exactly 50.00 gets the "insufficient"
                            // label and is disabled.
                            if (myBlanceBean.money > 50) {
                                mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(myBlanceBean.money, 2) + "元）");
                            } else {
                                mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(myBlanceBean.money, 2) + "元,余额不足）");
                                mRbMoney.setClickable(false);
                                mRbMoney.setEnabled(false);

                            }

                        } else {
                            mRbMoney.setText("余额支付（余额不足）");
                            mRbMoney.setClickable(false);
                            mRbMoney.setEnabled(false);
                        }
                    }

                    // On failure the balance radio button keeps whatever state the layout gave it.
                    @Override
                    public void onFailure(String msg, Throwable e) {

                    }
                });
        findViewById(R.id.tozhifubt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == miniPrizelist) {
                    showToast("请选择租用期限");
                    return;
                }
                String s = "";
                // The buttons are checked in the order WeChat, Alipay, balance; s stays empty when
                // none is checked, which the next check rejects.
                if (mRbWeixin.isChecked()) {
                    s = "weixin";
                } else if (mRbAlipay.isChecked()) {

                    s = "alipay";
                } else if (mRbMoney.isChecked()) {
                    s = "money";
                }
                if (TextUtils.isEmpty(s)) {
                    showOneToast("请选择支付方式");
                    return;
                }
                // Effectively final copy so the observer below can read the chosen method.
                String finalPayType = s;
                // The order is created from the battery record id, the chosen term's id and the
                // method string.
                Http.get().createOrderDianchixuz(id, miniPrizelist.id, s)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(DetailsPaymentActivity.this.<CreateOrderBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnSubscribe(disposable -> {
                            showWaitingDialog("订单创建中...", false);
                        })
                        .subscribe(new OkObserver<CreateOrderBean>() {
                            @Override
                            public void onSuccess(CreateOrderBean createOrderBean) {
                                dismissWaitingDialog();
                                orderResult = createOrderBean.getData();
                                // Branches on the method captured at click time, so changing the
                                // radio selection while the order is being created has no effect.
                                switch (finalPayType) {
                                    case "weixin":
                                        payByWeChat(createOrderBean.getData());
                                        break;
                                    case "alipay":
                                        payByAlipay(createOrderBean.getData());
                                        break;
                                    case "money":
                                        payByBalance(createOrderBean.getData());
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(String msg, Throwable e) {
                                showOneToast(msg);
                                dismissWaitingDialog();
                            }
                        });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lease_term_select:
                LeaseTermSelectActivity.start(this, battery_id, PAYMETHOD_REQUESTCODE);
                break;
        }
    }

    private void payByWeChat(final CreateOrderBean.DataBean orderResult) {
        showWaitingDialog("支付中...", true);
        // PayUtil builds a PayReq from the trade number and amount; on success the request is
        // handed to the WeChat SDK and the screen stays open, and only a failure leaves through
        // startOrderDetail.
        PayUtil.payByWeChat(orderResult.getTrade_no(), orderResult.getReal_money())
                .subscribe(new SimpleRxDataCallBack<PayReq>() {
                    @Override
                    public void onSuccess(PayReq payReq) {
                        showWaitingDialog("支付中...", true);
                        IWXAPI api = WXAPIFactory.createWXAPI(DetailsPaymentActivity.this, Information.WeChatAppkey);
                        api.sendReq(payReq);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        startOrderDetail(orderResult.getOrder_no());
                    }
                });
    }

    private void payByAlipay(CreateOrderBean.DataBean data) {
        PayUtil.payByAlipay(this, data.getTrade_no(), data.getReal_money())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(data.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Map<String, String>>("支付中...", true) {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        super.onSuccess(result);
                        String resultStatus = result.get("resultStatus");
                        String resultInfo = result.get("result");
                        String memo = result.get("memo");

                        // Only a resultStatus of "9000" counts as success; any other value shows
                        // the memo from the result map.
                        if (android.text.TextUtils.equals("9000", resultStatus)) {
                            showOneToast("支付成功！");
                            showToast("续费成功");
                        } else {
                            showOneToast("支付失败！" + memo);
                        }
                    }
                });
    }

    private void payByBalance(CreateOrderBean.DataBean data) {
        //余额支付
        PersonalHttpManager.get().payByBalance(data.getTrade_no(), "5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(data.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Object>("付款中...", true) {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        showOneToast("支付成功");
                        showToast("续费成功");
                        // Keeps the cached balance in step with the payment just made.
                        saveBalance();
                    }
                });
    }

    private void saveBalance() {
        MyBlanceBean myBlance = SpUtils.getMyBlance();
        // Example: a cached 120.50 with real_money "30" saves 90.50; a real_money that is not a
        // number makes parseDouble throw NumberFormatException.
        myBlance.money -= Double.parseDouble(orderResult.getReal_money());
        SpUtils.saveMyBlance(myBlance);
    }

    /**
     * Notifies observers with code 1143 and leaves the screen. orderNo is not read here; the
     * renewal toast is shown by the paid branches only.
     */
    private void startOrderDetail(String orderNo) {
        TestObServernotice.getInstance().notifyObserver(1143, 0, "", null);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply without data leaves the previously chosen term in place.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case PAYMETHOD_REQUESTCODE:
                    // The picker returns the chosen term as the serializable extra "stageBean".
                    miniPrizelist = (DianchiQixianBean.Prizelist.MiniPrizelist) data.getSerializableExtra("stageBean");
                    selezjqxte.setVisibility(View.GONE);
                    term_content.setText(miniPrizelist.rent_month + "个月");
                    rent_content.setText(miniPrizelist.money + "元");
                    coin_content.setText(miniPrizelist.blb_num + "个");
                    // If the term costs more than the known balance, the balance option is
                    // unchecked and hidden; e.g. a price of "60.00" against a balance of 45 hides
                    // it.
                    if (Double.parseDouble(miniPrizelist.money) > (mymoney)) {
                        mRbMoney.setChecked(false);
                        mRbMoney.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Loads the battery's details; besides filling the labels, this is what sets battery_id for
     * the term picker.
     */
    private void getData() {
        Http.get().getMineDianchiDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MyDianchiDeatilBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<MyDianchiDeatilBean>("加载中...", true) {
                    @Override
                    public void onSuccess(MyDianchiDeatilBean bean) {
                        super.onSuccess(bean);
                        battery_id = bean.data.battery_id;
                        number_content.setText(bean.data.macno);
                        type_content.setText(bean.data.battery_type);
                        // stop_time is turned into display text by SystemUtil.timetodate.
                        valid_content.setText(SystemUtil.timetodate(bean.data.stop_time));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        super.onFailure(msg, e);
                        showOneToast(msg);
                    }
                });
    }
}
