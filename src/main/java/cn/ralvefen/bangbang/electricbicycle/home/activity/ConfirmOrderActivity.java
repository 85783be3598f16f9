/*
 * Confirms the purchase of one vehicle: it shows the goods summary passed in by start, collects a
 * pickup store or delivery address and a payment plan and channel, creates the order on the
 * server, then pays through WeChat, Alipay or account balance. Result screens return through
 * onActivityResult and fill shared fields (shopBean, shopid, addressBean, addid, orderType,
 * stageBean, chooseMonths) that the submit branch of onClick checks and sends. Choosing an address
 * starts a nearby-store lookup, and if stores exist the screen is forced back to store pickup and
 * submission stays blocked until a store is picked. After the order is created, Alipay and balance
 * payment and WeChat failures go to startOrderDetail; a WeChat result arrives later through
 * onPayResult, which does the same.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Http;
import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.MainActivity;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.home.adapter.SampleAdapter;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CarPayTypeBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CreateOrderBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.DetailsByCarBean;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ShopListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ElectricVehicleActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.PlatformOrderDetailActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.CommonPopupWindow;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar mTitle;
    @BindView(R.id.iv_goods_img)
    ImageView mIvGoodsImg;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.rl_pay_method)
    RelativeLayout mRlPayMethod;
    @BindView(R.id.tv_pay_mode)
    TextView mTvPayMode;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_store)
    TextView mTvStore;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_choice_store)
    TextView mTvChoiceStore;
    @BindView(R.id.rl_choice_store)
    RelativeLayout mRlChoiceStore;
    @BindView(R.id.rb_weixin)
    RadioButton mRbWeixin;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_money)
    RadioButton mRbMoney;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.pb)
    ProgressBar mPb;
    /**
     * Toggle for store pickup; selecting it sets typeid to 1 and shows the store chooser, while
     * pste sets typeid to 2 and shows the address chooser.
     */
    @BindView(R.id.mdte)
    TextView mdte;
    @BindView(R.id.pste)
    TextView pste;
    @BindView(R.id.tv_goods_gg)
    TextView tv_goods_gg;
    /**
     * Shows the chosen store's phone number; tapping it opens the dialer with that text.
     */
    @BindView(R.id.tv_storenum)
    TextView tv_storenum;
    @BindView(R.id.cl_select_address)
    ConstraintLayout mClSelectAddress;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.tv_address2)
    TextView tv_address2;
    @BindView(R.id.tvChooseAddress)
    TextView tvChooseAddress;
    @BindView(R.id.tv_storet)
    TextView mTvStoret;


    /**
     * Quantity from the launching screen, 1 if the extra is absent; used in the summary, the
     * pay-method screen and createOrder.
     */
    private int num;
    /**
     * Must be non-null to submit in pickup mode; set from the store selection result or from a tap
     * in the nearby-store popup, which fills in only the id.
     */
    private ShopListBean.DataBean shopBean;
    /**
     * Only written by the observer for code 312; passed to createOrder as is, possibly null.
     */
    private String carid;
    /**
     * Required to submit in delivery mode; its id drives the nearby-store lookup and the
     * observer's 412 reply, both of which dereference it.
     */
    private AddressBean addressBean;

    /**
     * Read from the intent and dereferenced in initData without a check, so every launch must
     * supply it through start.
     */
    private DetailsByCarBean.DataBean mGoodsInfo;
    /**
     * The three request codes must stay distinct because onActivityResult routes results only by
     * this value.
     */
    private final int PAYMETHOD_REQUESTCODE = 1001; // 支付方式页面请求码
    private final int STORE_SELECTION = 1002;// 门店选择请求码
    private final int CHOOSE_ADDRESS_RESULT = 1003;//地址选择回调

    /**
     * initData sets this to 0 when is_full_pay is 2, which the submit check treats as no plan
     * chosen until the pay-method screen returns "all" (1) or "stages" (2).
     */
    private int orderType = 1;//1是全款 2是分期
    /**
     * Sent to both createOrder and PayMethodActivity, so the pay-method screen sees the mode that
     * was active when it opened.
     */
    private int typeid = 1;//跟据这个类型判断门店提货还是配送
    /**
     * Store id sent with the order; set together with shopBean on each store choice.
     */
    private String shopid;
    /**
     * Set only for the "stages" result; its id becomes stageId in createOrder and stays empty for
     * full payment.
     */
    private CarPayTypeBean.DataBean.StageBean stageBean;
    private View activityPopup;
    /**
     * Months between instalments from the stages result; sent to createOrder and shown in the plan
     * text.
     */
    private String chooseMonths;
    private String ggstring;
    private String ggidstring;
    private String jiage;
    private String allmoney;
    /**
     * Rebuilt on every successful nearby-store lookup, so it always lists the latest
     * mcheckShopBean.
     */
    private CommonPopupWindow carwindow;
    /**
     * Latest nearby-store response; the popup's adapter and item clicks index into its data list.
     */
    private ShopListBean mcheckShopBean;
    private String addid;
    /**
     * Cleared on the first store tap after it is set, so only that one tap opens the two-store
     * screen.
     */
    private boolean ifadtrue;// 控制提交时的按钮判断
    private boolean ifsonghuo = false;// 控制提交时的按钮判断

    /**
     * Packs the goods and the chosen spec, price and total as extras whose keys must match the
     * reads in onCreate.
     */
    public static void start(Context context, DetailsByCarBean.DataBean goodsInfo, int num, String gg, String ggid, String jiage, String allm) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsInfo", goodsInfo);
        bundle.putInt("num", num);
        bundle.putString("ggs", gg);
        bundle.putString("ggids", ggid);
        bundle.putString("jiage", jiage);
        bundle.putString("allm", allm);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle.leftExit(this);
        // The extras are read before initData, which needs mGoodsInfo, jiage, allmoney and num.
        mGoodsInfo = (DetailsByCarBean.DataBean) getIntent().getSerializableExtra("goodsInfo");
        activityPopup = findViewById(R.id.popupview);
        ggstring = getIntent().getStringExtra("ggs");
        ggidstring = getIntent().getStringExtra("ggids");
        jiage = getIntent().getStringExtra("jiage");
        allmoney = getIntent().getStringExtra("allm");
        num = getIntent().getIntExtra("num", 1);

        LgqLogutil.e("dsf===="+ggidstring);

        // An empty spec string leaves the view's layout text unchanged.
        if (!TextUtils.isEmpty(ggstring)) {
            tv_goods_gg.setText(ggstring);
        }
        initData();
        // Registered here and removed in onDestroy; the pair must stay matched, or the notifier
        // keeps a reference to this finished activity.
        TestObServernotice.getInstance().addObserver(observer);

        LgqLogutil.e("电动车订单详情111");
    }

    @Override
    protected void onDestroy() {
        TestObServernotice.getInstance().removeObserver(observer);
        super.onDestroy();
    }

    /**
     * Fills the summary from the extras, decides whether the plan row is shown, starts in pickup
     * mode and fetches the balance to set up the balance option.
     */
    private void initData() {
        // Loads the goods image center-cropped with rounded corners, shows the default commodity
        // image if loading fails, and caches it on disk.
        Glide.with(this)
                .load(mGoodsInfo.getImg())
                .transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.size_10pt)))
                .error(getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvGoodsImg);
        mTvGoodsName.setText(mGoodsInfo.getName());
        // Unit price and total come from the launch extras, not from mGoodsInfo; the total string
        // is run through Html.fromHtml, so its resource text may hold markup.
        mTvPrice.setText(getString(R.string.money,  jiage));
        mTvBuyNum.setText(getString(R.string.buy_num, String.valueOf(num)));
        mTvTotalPrice.setText(Html.fromHtml(getString(R.string.total_price, num, allmoney)));
        // The plan row appears only when is_full_pay is 2, and in that case orderType is reset so
        // submission asks for a plan first.
        mRlPayMethod.setVisibility((mGoodsInfo.getIs_full_pay() == 2) ? View.VISIBLE : View.GONE);
        if (mGoodsInfo.getIs_full_pay() == 2) {
            orderType = 0;
        }

        // Starts with the pickup toggle selected to match the default typeid of 1.
        mdte.setSelected(true);
        mdte.setTextColor(getResources().getColor(R.color.white));

        // The request is bound to the DESTROY event, so a reply after the screen closes is dropped
        // instead of touching destroyed views.
        PersonalHttpManager.get()
                .getBlanceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<MyBlanceBean>() {
                    @Override
                    public void onSuccess(MyBlanceBean response) {
                        // The cached balance is read again in onActivityResult and reduced in
                        // saveBalance after a balance payment.
                        SpUtils.saveMyBlance(response);
                        mPb.setVisibility(View.GONE);
                        mRbMoney.setVisibility(View.VISIBLE);
                        if (response != null) {
                            // A balance at least the total enables balance payment. For example,
                            // 500.00 against a total of "500.00" is enabled.
                            if (response.money >= Double.parseDouble(mGoodsInfo.getTotalPrice())) {
                                mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(response.money, 2) + "元）");
                            } else {
                                mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(response.money, 2) + "元,余额不足）");
                                mRbMoney.setClickable(false);
                                mRbMoney.setEnabled(false);
                            }
                        } else {
                            mRbMoney.setText("余额支付（余额不足）");
                            mRbMoney.setClickable(false);
                            mRbMoney.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // On failure only the spinner is hidden and the message shown; the balance
                        // option's text and enabled state are left unchanged.
                        mPb.setVisibility(View.GONE);
                        showOneToast(message);
                    }
                });
    }

    /**
     * Handles taps on the pickup and delivery toggles, the two choosers, the plan row, the store
     * phone and the submit button.
     */
    @OnClick({R.id.tv_storenum, R.id.rl_choice_store, R.id.cl_select_address, R.id.rl_pay_method,  R.id.tv_pay, R.id.mdte, R.id.pste})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_select_address:
                startActivityForResult(AddressManageActivity.newIntent(this,true), CHOOSE_ADDRESS_RESULT);
                break;
            // Switching mode changes only selection, typeid and which chooser is visible; an
            // already chosen store or address is kept.
            case R.id.mdte:
                mdte.setSelected(true);
                mdte.setTextColor(getResources().getColor(R.color.white));
                pste.setSelected(false);
                pste.setTextColor(getResources().getColor(R.color.color_333));
                typeid = 1;
                mRlChoiceStore.setVisibility(View.VISIBLE);
                mClSelectAddress.setVisibility(View.GONE);
                break;
            case R.id.pste:
                mdte.setSelected(false);
                mdte.setTextColor(getResources().getColor(R.color.color_333));
                pste.setSelected(true);
                pste.setTextColor(getResources().getColor(R.color.white));
                typeid = 2;
                mClSelectAddress.setVisibility(View.VISIBLE);
                mRlChoiceStore.setVisibility(View.GONE);
                break;
            // After a lookup that found nearby stores, the next tap opens
            // TwoStoreSelectionActivity and later taps open StoreSelectionActivity; both return
            // under STORE_SELECTION.
            case R.id.rl_choice_store:
                if (ifadtrue) {
                    startActivityForResult(TwoStoreSelectionActivity.class, STORE_SELECTION);
                } else {
                    startActivityForResult(StoreSelectionActivity.class, STORE_SELECTION);
                }
                ifadtrue = false;
                break;
            case R.id.rl_pay_method:
                PayMethodActivity.start(this, mGoodsInfo.getId(), num, jiage, typeid, PAYMETHOD_REQUESTCODE);
                break;
            case R.id.tv_pay:
                // Checks run in a fixed order: pickup store, delivery address, the nearby-store
                // block, payment plan, then payment channel; the first one that fails shows a
                // toast and stops.
                if (shopBean == null && typeid == 1) {
                    showOneToast("请选择自提的门店");
                    return;
                }
                if (addressBean == null && typeid == 2) {
                    showOneToast("请选择收货地址");
                    return;
                }
                // Set by getcheckShopf when stores exist near the chosen address. It blocks
                // submission until a store is picked or a later lookup finds none or fails.
                if (ifsonghuo) {
                    showOneToast("请选择收货地址");
                    return;
                }

                if (mGoodsInfo.getIs_full_pay() == 2 && orderType == 0) {
                    showOneToast("请选择付款方式");
                    return;
                }
                // The radios are checked in the order WeChat, Alipay, balance, and the first
                // checked one sets the channel; if none is checked, submission stops.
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

                String stageId = "";
                if (stageBean != null) {
                    stageId = stageBean.getId();
                }

                // payType is reassigned above, so the inner observer needs this separate final
                // copy.
                final String finalPayType = payType;
                // The waiting dialog appears on subscribe and doFinally dismisses it after success
                // or failure.
                Http.get().createOrder(mGoodsInfo.getId(), num, ggidstring, jiage, orderType, stageId, chooseMonths, payType, shopid, typeid, carid, addid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnSubscribe(disposable -> showWaitingDialog("订单创建中...", false))
                        .doFinally(this::dismissWaitingDialog)
                        .subscribe(new OkObserver<CreateOrderBean>() {
                            @Override
                            public void onSuccess(CreateOrderBean response) {
                                // Kept in a field because onPayResult and saveBalance read the
                                // order after this callback has returned.
                                orderResult = response.getData();
                                // Only the three set values can reach here, because an empty
                                // channel returned earlier.
                                switch (finalPayType) {
                                    case "weixin":
                                        payByWeChat(response.getData());
                                        break;
                                    case "alipay":
                                        payByAlipay(response.getData());
                                        break;
                                    case "money":
                                        payByBalance(response.getData());
                                        break;
                                }

                            }

                            @Override
                            public void onFailure(String message, Throwable e) {
                                showOneToast(message);
                            }
                        });
                break;
            case R.id.tv_storenum:
                String str = tv_storenum.getText().toString();
                // ACTION_DIAL only fills the number into the dialer and does not place the call;
                // an empty store phone gives just "tel:".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Assigned in the popup's initView and reused by its item-click handler.
     */
    TextView poputtitle;
    ListView listView;

    /**
     * Sizes the nearby-store popup from the screen metrics; on a 1080 by 2340 display it is 864 by
     * 1053 pixels (80% width, 45% height).
     */
    private void initPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
// 屏幕宽度
        int screenWidth = dm.widthPixels;
// 屏幕高度
        int screenHeight = dm.heightPixels;
        carwindow = new CommonPopupWindow(this,
                R.layout.car_popuplist,
                (int) (screenWidth * 0.8),
                (int) (screenHeight * 0.45)) {
            @Override
            protected void initView() {
                View contentView = getContentView();
                poputtitle = contentView.findViewById(R.id.poputtitle);
                poputtitle.setText("附近门店");
                listView = contentView.findViewById(R.id.addlist);
            }

            @Override
            protected void initEvent() {
                // The adapter takes the store list held in mcheckShopBean when the popup is built,
                // so a later lookup needs a new popup to show new stores.
                SampleAdapter adapter = new SampleAdapter(ConfirmOrderActivity.this, mcheckShopBean.getData());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                        mTvChoiceStore.setVisibility(View.GONE);
                        mTvStore.setText(mcheckShopBean.getData().get(position).getShop_name());
                        mTvStoret.setText("提货门店：");
                        tv_storenum.setText(mcheckShopBean.getData().get(position).getPhone());
                        mTvAddress.setText(getString(R.string.delivery_address, mcheckShopBean.getData().get(position).getAddressdetail()));
                        carwindow.getPopupWindow().dismiss();
                        // The substitute bean carries only the id, which is all the submit check
                        // and createOrder need.
                        ShopListBean.DataBean shopListBean = new ShopListBean.DataBean();
                        shopListBean.setId(String.valueOf(mcheckShopBean.getData().get(position).getId()));
                        shopid = String.valueOf(mcheckShopBean.getData().get(position).getId());
                        shopBean = shopListBean;
                    }
                });

            }

            @Override
            protected void initWindow() {
                super.initWindow();

                // Restores full window opacity and clears the dim flag when the popup is
                // dismissed.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attr = getWindow().getAttributes();
                        attr.alpha = 1f;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(attr);
                    }
                });
            }
        };
    }

    /**
     * PayUtil builds the request from the trade number and amount, and the WeChat SDK sends it;
     * the waiting dialog stays up until onPayResult dismisses it and opens the order detail.
     */
    private void payByWeChat(final CreateOrderBean.DataBean response) {
        showWaitingDialog("支付中...", false);

        PayUtil.payByWeChat(response.getTrade_no(), response.getReal_money())
                .subscribe(new SimpleRxDataCallBack<PayReq>() {
                    @Override
                    public void onSuccess(PayReq response) {
                        showWaitingDialog("支付中...", false);
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ConfirmOrderActivity.this, Information.WeChatAppkey); //appid
                        iwxapi.sendReq(response);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        // If the request cannot be built, the user goes straight to the order
                        // detail of the order that was already created.
                        startOrderDetail(response.getOrder_no());

                    }
                });

    }

    /**
     * doFinally opens the order detail after the Alipay flow ends, whatever its outcome.
     */
    private void payByAlipay(final CreateOrderBean.DataBean response) {
        PayUtil.payByAlipay(this, response.getTrade_no(), response.getReal_money())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(response.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Map<String, String>>("支付中...", false) {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        super.onSuccess(map);
                        String resultStatus = map.get("resultStatus");
                        String result = map.get("result");
                        String memo = map.get("memo");
                        // A resultStatus of "9000" counts as success; any other status shows the
                        // memo text after the failure message.
                        if (TextUtils.equals("9000", resultStatus)) {
                            showOneToast("支付成功！");
                        } else {
                            showOneToast("支付失败！" + memo);
                        }
                    }
                });
    }

    /**
     * The "1" argument is passed through unchanged; doFinally opens the order detail after success
     * or failure.
     */
    private void payByBalance(final CreateOrderBean.DataBean response) {
        PersonalHttpManager.get().payByBalance(response.getTrade_no(), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        startOrderDetail(response.getOrder_no());
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Object>("付款中...", false) {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        showOneToast("支付成功");
                        // Lowers the cached balance so later balance checks on this device use the
                        // new amount.
                        saveBalance();
                    }
                });
    }

    /**
     * Starts three activities at once; the order detail ends up on top, and Back goes to the
     * vehicle screen and then to MainActivity opened with 4.
     */
    private void startOrderDetail(String orderNo) {

        Intent inten1 = MainActivity.getIntent(this, 4);
        Intent intent = new Intent(this, ElectricVehicleActivity.class);
        Intent intent2 = PlatformOrderDetailActivity.getIntent(this, orderNo);
        this.startActivities(new Intent[]{inten1,intent, intent2});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one with no data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PAYMETHOD_REQUESTCODE:

                // payMode is "all" or "stages"; any other value sets the mode text to empty and
                // the amount text to an empty string.
                String payMode = data.getStringExtra("payMode");
                String payMoney = "";
                switch (payMode) {
                    case "all":
                        // Full payment compares the cached balance with the goods total; for
                        // example, 300 against "500.00" disables the balance option and moves a
                        // checked balance radio to WeChat.
                        orderType = 1;
                        payMode = "全款支付";
                        payMoney = "付款￥" + data.getStringExtra("payMoney");
                        MyBlanceBean myBlance = SpUtils.getMyBlance();
                        if (myBlance != null && myBlance.money >= Double.parseDouble(mGoodsInfo.getTotalPrice())) {
                            mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(myBlance.money, 2) + "元）");
                            mRbMoney.setClickable(true);
                            mRbMoney.setEnabled(true);
                        } else {
                            if (myBlance != null) {
                                mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(myBlance.money, 2) + "元,余额不足）");
                            } else {
                                mRbMoney.setText("余额支付（余额不足）");
                            }
                            mRbMoney.setClickable(false);
                            mRbMoney.setEnabled(false);
                            if (mRbMoney.isChecked()) {
                                mRbWeixin.setChecked(true);
                            }
                        }
                        break;
                    case "stages":
                        orderType = 2;
                        stageBean = (CarPayTypeBean.DataBean.StageBean) data.getSerializableExtra("stageBean");
                        if (stageBean.getId().equals("1") || stageBean.getId().equals("2")) {

                        } else if (stageBean.getId().equals("3")) {

                        }
                        chooseMonths = data.getStringExtra("chooseMonths");
                        // For a 12-instalment plan every 1 month on day 15, the text reads
                        // 分期12期(每1个月15号还款).
                        payMode = "分期" + stageBean.getNum() + "期" + "(每" + chooseMonths + "个月" + stageBean.getDay() + "号还款)";
                        payMoney = "首付￥" + stageBean.getPay_money();
                        MyBlanceBean myBlance2 = SpUtils.getMyBlance();
                        // In stages, only the down payment has to be covered; a cached balance of
                        // 300 against a pay_money of "200" enables balance payment.
                        if (myBlance2 != null && myBlance2.money >= Double.parseDouble(stageBean.getPay_money())) {
                            mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(myBlance2.money, 2) + "元）");
                            mRbMoney.setClickable(true);
                            mRbMoney.setEnabled(true);
                        } else {
                            if (myBlance2 != null) {
                                mRbMoney.setText("余额支付（剩余" + SystemUtil.formatNumber(myBlance2.money, 2) + "元,余额不足）");
                            } else {
                                mRbMoney.setText("余额支付（余额不足）");
                            }
                            mRbMoney.setClickable(false);
                            mRbMoney.setEnabled(false);
                            if (mRbMoney.isChecked()) {
                                mRbWeixin.setChecked(true);
                            }
                        }
                        break;
                    default:
                        payMode = "";
                        break;
                }
                mTvPayMode.setText(payMode);
                mTvPayMoney.setText(payMoney);
                break;
            case STORE_SELECTION:
                // A picked store clears the nearby-store block, so submission in pickup mode can
                // go ahead.
                shopBean = (ShopListBean.DataBean) data.getSerializableExtra("ShopBean");
                shopid = shopBean.getId();
                ifsonghuo = false;

                mTvChoiceStore.setVisibility(View.GONE);
                mTvStore.setText(shopBean.getShop_name());
                mTvStoret.setText("提货门店：");
                tv_storenum.setText(shopBean.getPhone());
                mTvAddress.setText(getString(R.string.delivery_address, shopBean.getAddressdetail()));

                break;
            case CHOOSE_ADDRESS_RESULT:
                // Stores the address and its id for the order, shows contact and full address,
                // then checks for nearby stores.
                addressBean = (AddressBean) data.getSerializableExtra("bean");
                LgqLogutil.e("选择地址====" + " " + addressBean.id + "....."+addressBean.address);
                addid = addressBean.id;

                mTvUser.setText(addressBean.name + "  " + addressBean.mobile);
                tv_address2.setText(addressBean.province_name + addressBean.city_name + addressBean.area_name + addressBean.address);
                tvChooseAddress.setVisibility(View.GONE);

                // Cleared before the lookup so the store chooser opens StoreSelectionActivity
                // unless the lookup finds stores.
                ifadtrue = false;
                getcheckShopf();
                break;
        }
    }

    /**
     * Looks up stores near the chosen address and rebuilds the popup; with at least one store it
     * shows a notice, forces pickup mode and blanks the store and address display, although
     * addressBean and addid keep their values.
     */
    private void getcheckShopf() {

        Http.get()
                .getcheckShop(addressBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<ShopListBean>() {
                    @Override
                    public void onSuccess(ShopListBean response) {
                        mcheckShopBean = response;
                        initPopupWindow();
                        if (response.getData().size() > 0) {
                            new PublicDialog(getActivity()) {
                                @Override
                                protected String setMessage() {
                                    return "该地区已有门店，请选择门店自提购买！";
                                }

                                @Override
                                protected void setSure() {

                                }
                            }.show();

                            // ifadtrue sends the next store tap to the two-store screen. ifsonghuo
                            // blocks submission until a store is picked or a later lookup.
                            ifadtrue = true;
                            ifsonghuo = true;

                            mRlChoiceStore.setVisibility(View.VISIBLE);
                            mClSelectAddress.setVisibility(View.GONE);
                            mTvChoiceStore.setVisibility(View.VISIBLE);
                            mdte.setSelected(true);
                            mdte.setTextColor(getResources().getColor(R.color.white));
                            pste.setSelected(false);
                            pste.setTextColor(getResources().getColor(R.color.color_333));
                            typeid = 1;
                            mTvStore.setText("");
                            mTvStoret.setText("");
                            tv_storenum.setText("");
                            mTvAddress.setText("");

                            mTvUser.setText("");
                            tv_address2.setText("");
                            tvChooseAddress.setVisibility(View.VISIBLE);

                        } else {
                            // No nearby stores, or a failed lookup below, lifts the block so
                            // delivery can be submitted.
                            ifsonghuo = false;
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifsonghuo = false;
                    }
                });
    }

    /**
     * Reached through the event bus; for code 11, errCode 0 is success, -1 is failure and -2 is
     * cancel; any other code is ignored here, and every code 11 event ends in the order detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EventBusUtils.Event<BaseResp> event) {
        // 11: WeChat pay result event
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
                default:
                    break;
            }
            // Uses the order stored at creation, since the payment event carries no order number.
            startOrderDetail(orderResult.getOrder_no());
        }
    }

    /**
     * Written when the order is created; read by onPayResult and saveBalance.
     */
    CreateOrderBean.DataBean orderResult;

    /**
     * Subtracts the order's real amount from the cached balance and saves it; for example, 800
     * minus "500.00" leaves 300.
     */
    private void saveBalance() {
        MyBlanceBean myBlance = SpUtils.getMyBlance();
        myBlance.money -= Double.parseDouble(orderResult.getReal_money());

        SpUtils.saveMyBlance(myBlance);

    }

    /**
     * Code 312 stores the payload as carid, and code 411 makes it notify code 412 with the chosen
     * address id; other codes are ignored.
     */
    Observer observer = new Observer() {
        @Override
        public void update(int code, int presssatus, String data, Bitmap bitmap) {
            if (code == 312) {
                carid = data;
            } else if (code == 411) {
                TestObServernotice.getInstance().notifyObserver(412,
                        0, addressBean.id, null);
            }
        }
    };

    public void test(){

    }

}
