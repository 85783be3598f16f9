/*
 * Builds the battery rental order screen. It shows the battery passed in the intent, lets the user
 * pick store pickup or delivery, a store or an address, a lease term and a payment method, then
 * creates the order on the server and pays it. Pickers return through onActivityResult into fields
 * (shopBean, addressBean, miniPrizelist), and the submit branch of onClick checks those fields
 * before calling createOrderDianchi. The flags typeid, ifsonghuo and ifadtrue are shared by the
 * mode toggle, the address check in getcheckShopf, the store picker and submit. Each payment path
 * ends in startOrderDetail, except a WeChat request that was built and sent.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CarPayTypeBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateOrderBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.BatteryOrderDetailsActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.FenqiXYActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.LeaseTermSelectActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiDetailBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiQixianBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 提交申请页面——电池预订
 */

public class BatteryOrderActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_goods_img)
    ImageView iv_goods_img;//电池图片
    @BindView(R.id.tvChooseAddress)
    TextView tvChooseAddress;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;//电池名称
    @BindView(R.id.tv_price)
    TextView tv_price;//电池单价
    @BindView(R.id.tv_store)
    TextView mTvStore;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    /**
     * Which of these three buttons is checked sets payType at submit. init disables mRbMoney when
     * the balance is short or missing.
     */
    @BindView(R.id.rb_weixin)
    RadioButton mRbWeixin;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_money)
    RadioButton mRbMoney;

    /**
     * mdte (pickup, typeid 1) and pste (delivery, typeid 2) form a two-way toggle. onClick and
     * getcheckShopf always switch their selected state and text colour together.
     */
    @BindView(R.id.mdte)
    TextView mdte;
    @BindView(R.id.pste)
    TextView pste;

    /**
     * Only one of these rows is meant to be visible at a time, matching typeid. The address row is
     * shown for delivery and the store row for pickup.
     */
    @BindView(R.id.cl_select_address)
    ConstraintLayout mClSelectAddress;
    @BindView(R.id.rl_choice_store)
    RelativeLayout mRlChoiceStore;

    /**
     * Holds the chosen lease-term details. It is made visible, and selezyqxte hidden, once a term
     * comes back from the picker.
     */
    @BindView(R.id.rl_pay_methodmini)
    RelativeLayout rl_pay_methodmini;
    @BindView(R.id.selezyqxte)
    TextView selezyqxte;

    @BindView(R.id.tv_lease_term2)
    TextView tv_lease_term2;//租借期限
    @BindView(R.id.tv_battry_rent2)
    TextView tv_battry_rent2;//每期租金
    @BindView(R.id.tv_bangbi2)
    TextView tv_bangbi2;
    @BindView(R.id.tv_address2)
    TextView tv_address2;//地址
    @BindView(R.id.tv_cash_pledge2)
    TextView tv_cash_pledge2;//押金

    @BindView(R.id.tv_storet)
    TextView mTvStoret;
    @BindView(R.id.tv_choice_store)
    TextView mTvChoiceStore;
    /**
     * Request codes routed by onActivityResult. They must stay distinct, or one picker's result
     * would be handled as another's.
     */
    private final int PAYMETHOD_REQUESTCODE = 1001;
    private final int STORE_SELECTION = 1002;//选门店
    private final int CHOOSE_ADDRESS_RESULT = 1003;    //选地址
    @BindView(R.id.tongyicb)
    AppCompatCheckBox tongyicb;
    /**
     * Read from the "datas" extra in onCreate. init, the lease-term picker and submit all
     * dereference its data field, so a missing extra fails at init.
     */
    private DianchiDetailBean dianchiDetailBean;
    private AddressBean addressBean;
    private ShopListBean.DataBean shopBean;
    private CarPayTypeBean.DataBean.StageBean stageBean;
    private int orderType = 1;
    /**
     * Set when the server creates an order. saveBalance reads its real money to adjust the cached
     * balance.
     */
    CreateOrderBean.DataBean orderResult;
    private String allmoney;
    private String ggstring;
    private String ggidstring;
    private String jiage;
    private String img;
    private int num;
    private String carid;
    private String addid;
    private int typeid = 1; //1为门店购买，2为申请配送
    @BindView(R.id.tv_storenum)
    TextView tv_storenum;
    private String shopid;
    /**
     * Set true when the address check finds shops serving the address. While true, submit is
     * refused. A store choice, or a later check that returns no shop or fails, clears it.
     */
    private boolean ifsonghuo = false;
    /**
     * When true, the next tap on the store row opens TwoStoreSelectionActivity instead of
     * StoreSelectionActivity. The tap handler clears it, and so does each new address result.
     */
    private boolean ifadtrue;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.leftExit(this);
        // Must run before init, which reads name, price and id from this bean.
        dianchiDetailBean = (DianchiDetailBean) getIntent().getSerializableExtra("datas");
        img = getIntent().getStringExtra("image");
        init();
        // Marks pickup as selected at start to match the default typeid of 1.
        mdte.setSelected(true);
    }

    public void init() {
        // Loads the image URL from the "image" extra with a centre crop and rounded corners of
        // size_10pt. It falls back to the default commodity drawable on error.
        Glide.with(this)
                .load(img)
                .transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.size_10pt)))
                .error(getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_goods_img);
        tv_goods_name.setText(dianchiDetailBean.data.name);
        tv_price.setText("￥" + dianchiDetailBean.data.price + "/天");

        // Fetches the balance to decide whether balance payment is offered. The result is cached
        // through SpUtils so saveBalance can later adjust it locally without another request.
        PersonalHttpManager.get()
                .getBlanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyBlanceBean>() {
                    @Override
                    public void onSuccess(MyBlanceBean bean) {
                        SpUtils.saveMyBlance(bean);

                        // Made visible in every success case, but left disabled in both
                        // short-balance branches below.
                        mRbMoney.setVisibility(View.VISIBLE);
                        if (bean != null) {
                            // Formatted to two decimals only for the label. The comparison below
                            // uses the raw money value.
                            String userBalance = SystemUtil.formatNumber(Double.valueOf(bean.money), 2);
                            // The balance must be at least the per-day price, not the order total.
                            // For example, a balance of 10.00 against a price of "10" enables the
                            // option. The price is parsed as a double, so a non-numeric price
                            // throws here.
                            if (bean.money >= Double.parseDouble(dianchiDetailBean.data.price)) {
                                mRbMoney.setText("余额支付（剩余" + userBalance + "元）");
                            } else {
                                mRbMoney.setText("余额支付（剩余" + userBalance + "元,余额不足）");
                                mRbMoney.setClickable(false);
                                mRbMoney.setEnabled(false);
                            }
                        } else {
                            mRbMoney.setText("余额支付（余额不足）");
                            mRbMoney.setClickable(false);
                            mRbMoney.setEnabled(false);
                        }

                    }

                    // On failure nothing changes, so the balance button keeps its layout state.
                    @Override
                    public void onFailure(String message, Throwable e) {

                    }
                });

    }

    @OnClick({R.id.cl_select_address, R.id.rl_choice_store, R.id.tv_pay, R.id.rl_pay_method, R.id.mdte, R.id.pste
            , R.id.yuedute})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuedute:
                // Opens the lease agreement screen with type 2.
                startActivity(new Intent(this, FenqiXYActivity.class).putExtra("type", 2));
                break;
            // Switches to delivery. Only the UI and typeid change, and an already chosen store or
            // address is kept.
            case R.id.pste:
                mdte.setSelected(false);
                mdte.setTextColor(getResources().getColor(R.color.color_333));
                pste.setSelected(true);
                pste.setTextColor(getResources().getColor(R.color.white));
                typeid = 2;
                mClSelectAddress.setVisibility(View.VISIBLE);
                mRlChoiceStore.setVisibility(View.GONE);
                break;
            case R.id.mdte:
                mdte.setSelected(true);
                mdte.setTextColor(getResources().getColor(R.color.white));
                pste.setSelected(false);
                pste.setTextColor(getResources().getColor(R.color.color_333));
                typeid = 1;
                mRlChoiceStore.setVisibility(View.VISIBLE);
                mClSelectAddress.setVisibility(View.GONE);
                break;
            case R.id.cl_select_address:// 选择收货地址
                // The chosen address returns under CHOOSE_ADDRESS_RESULT and triggers the shop
                // check.
                startActivityForResult(AddressManageActivity.newIntent(this, true), CHOOSE_ADDRESS_RESULT);
                break;
            case R.id.rl_choice_store:// 选择门店
                // After an address check found shops, the first store tap uses
                // TwoStoreSelectionActivity. Clearing the flag right after means later taps use
                // the normal picker.
                if (ifadtrue) {
                    startActivityForResult(TwoStoreSelectionActivity.class, STORE_SELECTION);
                } else {
                    startActivityForResult(StoreSelectionActivity.class, STORE_SELECTION);
                }
                ifadtrue = false;
                break;
            case R.id.rl_pay_method:// 租期
                // Passes the battery id. The chosen term returns under PAYMETHOD_REQUESTCODE.
                LeaseTermSelectActivity.start(this, dianchiDetailBean.data.id, PAYMETHOD_REQUESTCODE);
                break;
            case R.id.tv_pay:// 点击提交按钮

                // Checks run in this order, and the first failure shows a toast and returns before
                // any request is sent.
                if (shopBean == null && typeid == 1) {
                    showOneToast("请选择自提的门店");
                    return;
                }
                if (addressBean == null && typeid == 2) {
                    showOneToast("请选择收货地址");
                    return;
                }
                // This check ignores typeid. It keeps blocking while the last address check found
                // shops, until a store is chosen afterwards.
                if (ifsonghuo) {
                    showOneToast("请选择收货地址");
                    return;
                }
                // miniPrizelist is set only by the lease-term result, so this requires a term to
                // have been picked.
                if (miniPrizelist == null) {
                    showOneToast("请选择租借期限");
                    return;
                }
                if (!tongyicb.isChecked()) {
                    showOneToast("请点击阅读并同意《电池租赁协议》");
                    return;
                }

                // Stays empty when no radio button is checked, which the next check rejects.
                String payType = "";
                if (mRbWeixin.isChecked()) {
                    payType = "weixin";
                } else if (mRbAlipay.isChecked()) {
                    payType = "alipay";
                } else if (mRbMoney.isChecked()) {
                    payType = "money";
                }

                if (TextUtils.isEmpty(payType)) {
                    showOneToast("请选择支付方式");
                    return;
                }
                // Empty strings are sent for a missing address or shop. If both were picked before
                // switching modes, both ids are sent and typeid tells the server which applies.
                String str1 = "";
                String str2 = "";
                if (addressBean != null) {
                    str1 = addressBean.id;
                }
                if (shopBean != null) {
                    str2 = shopBean.getId();
                }
                // Copied into locals because the observer below captures them. The mode and pay
                // type are fixed at the moment of submit.
                int payTypeFinal = typeid;
                String finalPayType = payType;
                // Creates the order with battery id, term id, shop id, mode, address id and pay
                // type. The waiting dialog shows on subscribe, and doFinally dismisses it on
                // success, error or dispose.
                Http.get()
                        .createOrderDianchi(
                                dianchiDetailBean.data.id
                                , miniPrizelist.id
                                , str2
                                , payTypeFinal
                                , str1
                                , finalPayType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnSubscribe(disposable -> showWaitingDialog("订单创建中...", false))
                        .doFinally(BatteryOrderActivity.this::dismissWaitingDialog)
                        .subscribe(new OkObserver<CreateOrderBean>() {
                            @Override
                            public void onSuccess(CreateOrderBean bean) {
                                // Stored before dispatch because payByBalance's success path reads
                                // it in saveBalance.
                                orderResult = bean.getData();
                                // The cases match the three strings assigned above, so every
                                // created order reaches one payment path.
                                switch (finalPayType) {
                                    case "money":// 余额支付
                                        payByBalance(bean.getData());
                                        break;
                                    case "weixin":// 微信
                                        payByWeChat(bean.getData());
                                        break;
                                    case "alipay":// 支付宝
                                        payByAlipay(bean.getData());
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(String message, Throwable e) {
                                // Order creation failed: only the server message is shown, and no
                                // detail screen opens.
                                showOneToast(message);
                            }
                        });

                break;
        }
    }

    /**
     * 微信支付
     */
    private void payByWeChat(CreateOrderBean.DataBean bean) {
        // Uses the trade number and real money returned by order creation.
        showWaitingDialog("支付中...", true);
        PayUtil.payByWeChat(bean.getTrade_no(), bean.getReal_money())
                .subscribe(new SimpleRxDataCallBack<PayReq>() {
                    @Override
                    public void onSuccess(PayReq data) {
                        showWaitingDialog("支付中...", true);
                        // The request is handed to the WeChat SDK under the app key from
                        // Information. This success path does not open the order detail screen.
                        IWXAPI api = WXAPIFactory.createWXAPI(BatteryOrderActivity.this, Information.WeChatAppkey);
                        api.sendReq(data);
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        super.onFailure(message, throwable);
                        // If the pay request can't be built, the user is sent to the new order's
                        // detail screen instead.
                        startOrderDetail(bean.getOrder_no());
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(final CreateOrderBean.DataBean bean) {
        // doFinally opens the order detail whether Alipay reports success, failure or an error.
        // The user lands on the order after every attempt.
        PayUtil.payByAlipay(this, bean.getTrade_no(), bean.getReal_money())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(bean.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Map<String, String>>("支付中...", true) {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        super.onSuccess(data);
                        // 判断resultStatus 为9000则代表支付成功
                        String resultStatus = data.get("resultStatus");
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        String result = data.get("result");
                        // memo is appended to the failure toast to show the reason returned with
                        // the result.
                        String memo = data.get("memo");
                        if (TextUtils.equals("9000", resultStatus)) {
                            showOneToast("支付成功！");
                        } else {
                            showOneToast("支付失败！" + memo);
                        }
                    }
                });
    }

    /**
     * 余额支付
     */
    private void payByBalance(CreateOrderBean.DataBean bean) {
        // Pays the order's trade number from the balance, passing the constant "4" as the second
        // argument.
        PersonalHttpManager.get()
                .payByBalance(bean.getTrade_no(), "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(bean.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Object>("付款中...", true) {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        showOneToast("支付成功");
                        // Updates the cached balance locally instead of fetching it again.
                        saveBalance();
                    }
                });
    }

    /**
     * Subtracts the order's real money from the cached balance. For example, a cached 50.0 and
     * real_money "12.5" store 37.5. It relies on orderResult set at order creation and on a
     * balance cached by init.
     */
    private void saveBalance() {
        MyBlanceBean myBlanceBean = SpUtils.getMyBlance();
        myBlanceBean.money = myBlanceBean.money - Double.parseDouble(orderResult.getReal_money());
        SpUtils.saveMyBlance(myBlanceBean);
    }

    /**
     * 启动订单详情页
     */
    private void startOrderDetail(String trad_id) {
        // Started together as a back stack: the main screen opened with 4, then the battery order
        // list, then the detail for trad_id. Back from the detail returns to the list and then to
        // the main screen.
        Intent[] intents = new Intent[3];
        intents[0] = MainActivity.getIntent(this, 4);
        intents[1] = new Intent(this, MyBatteryOrderActivity.class);
        intents[2] = BatteryOrderDetailsActivity.getIntent(this, trad_id);
        startActivities(intents);
    }

    /**
     * The chosen lease term. It stays null until the term picker returns, and submit refuses to
     * proceed while it is null.
     */
    DianchiQixianBean.Prizelist.MiniPrizelist miniPrizelist;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so earlier choices survive a dismissed
        // picker.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PAYMETHOD_REQUESTCODE:// 选择完租赁期限
                    // The term picker returns a MiniPrizelist under the "stageBean" key.
                    miniPrizelist = (DianchiQixianBean.Prizelist.MiniPrizelist) data.getSerializableExtra("stageBean");

                    //赋值操作
                    selezyqxte.setVisibility(View.GONE);
                    rl_pay_methodmini.setVisibility(View.VISIBLE);
                    tv_lease_term2.setText(miniPrizelist.rent_month + "个月");
                    tv_battry_rent2.setText(miniPrizelist.money + "元");
                    tv_bangbi2.setText(miniPrizelist.blb_num + "个");
                    // The deposit text comes straight from the "payMode" extra.
                    tv_cash_pledge2.setText(data.getStringExtra("payMode"));
                    break;
                case STORE_SELECTION:// 选门店
                    // Choosing a store clears ifsonghuo, which re-allows submit after a shop check
                    // blocked delivery.
                    shopBean = (ShopListBean.DataBean) data.getSerializableExtra("ShopBean");
                    shopid = shopBean.getId();
                    ifsonghuo = false;
                    mTvChoiceStore.setVisibility(View.GONE);
                    mTvStore.setText(shopBean.getShop_name());
                    mTvStoret.setText("提货门店：");
                    tv_storenum.setText(shopBean.getPhone());
                    // Fills the delivery_address string resource with the shop's detailed address.
                    mTvAddress.setText(getString(R.string.delivery_address, shopBean.getAddressdetail()));

                    break;
                case CHOOSE_ADDRESS_RESULT:
                    addressBean = (AddressBean) data.getSerializableExtra("bean");
                    LgqLogutil.e("选择地址==== " + addressBean.id + "....." + addressBean.address);
                    addid = addressBean.id;
                    mTvUser.setText(addressBean.name + "  " + addressBean.mobile);
                    tv_address2.setText(addressBean.province_name + addressBean.city_name + addressBean.area_name + addressBean.address);
                    tvChooseAddress.setVisibility(View.GONE);

                    // Reset before the check. getcheckShopf sets it again only if shops are found.
                    ifadtrue = false;
                    // Runs asynchronously. The address shows at once and may be cleared when the
                    // check finds shops.
                    getcheckShopf();
                    break;
            }

        }
    }

    /**
     * Holds the last shop-check response and is written only in getcheckShopf.
     */
    private ShopListBean mcheckShopBean;

    /**
     * After a delivery address is picked, the server is asked for shops serving it. If the list
     * has any shop, delivery is refused. Pickup mode is forced, the shown store and address text
     * are cleared, and ifsonghuo blocks submission. Choosing a store, or a later address check
     * that returns no shop or fails, clears ifsonghuo again.
     */
    private void getcheckShopf() {
        // Queried with the id of the address just assigned in onActivityResult.
        Http.get()
                .getcheckShop(addressBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<ShopListBean>() {
                    @Override
                    public void onSuccess(ShopListBean bean) {
                        mcheckShopBean = bean;
                        // An empty list leaves delivery allowed. Any shop switches the screen back
                        // to pickup below.
                        if (mcheckShopBean.getData().size() > 0) {
                            // The dialog's confirm action is empty, so it only informs the user.
                            // The state changes below run regardless of how it is closed.
                            new PublicDialog(BatteryOrderActivity.this.getActivity()) {

                                @Override
                                protected String setMessage() {
                                    return "该地区已有门店，请选择门店自提购买！";
                                }

                                @Override
                                protected void setSure() {

                                }
                            }.show();
                            ifadtrue = true;
                            ifsonghuo = true;
                            mRlChoiceStore.setVisibility(View.VISIBLE);
                            mClSelectAddress.setVisibility(View.GONE);
                            mTvChoiceStore.setVisibility(View.VISIBLE);
                            mdte.setSelected(true);
                            mdte.setTextColor(getResources().getColor(R.color.white));
                            pste.setSelected(false);
                            pste.setTextColor(getResources().getColor(R.color.color_333));
                            // Forces pickup mode, matching the selected mdte above.
                            typeid = 1;
                            mTvStore.setText("");
                            mTvStoret.setText("");
                            tv_storenum.setText("");
                            mTvAddress.setText("");
                            mTvUser.setText("");
                            tv_address2.setText("");
                            // Shows the address prompt again, since the address texts were just
                            // cleared.
                            tvChooseAddress.setVisibility(View.VISIBLE);
                        } else {
                            ifsonghuo = false;
                        }


                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // A failed check is treated like an empty shop list, so delivery is still
                        // allowed.
                        ifsonghuo = false;

                    }
                });


    }
}
