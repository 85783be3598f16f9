/*
 * Shows one shop order's detail and drives its follow-up actions. load reads the order id from the
 * launching intent, fetches the detail off the main thread and hands it to initView, which fills
 * the views, the goods list and the logistics list, and picks the bottom button's label from the
 * order status. Clicking the button dispatches on that label to payment, receipt confirmation or
 * evaluation, and each goods row can request or cancel a return. Finished payments, a code-112
 * notice from the shared TestObServernotice and EventBus events with code 11 or 15 lead to a fresh
 * load, so the screen is rebuilt from server data rather than patched.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.Information;
import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.PayDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBlanceBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.ShoppingOrderDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.PayUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.BindEventBus;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.TipDialog2;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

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

/**
 * 商城订单详情
 */
@BindEventBus
public class ShoppingOrderDetailActivity extends BaseActivity {
  /**
   * ButterKnife.bind in onCreate fills these views, so they are null before that call.
   */
  @BindView(R.id.title)
    TitleView title;
  @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.rvLogistics)
    RecyclerView rvLogistics;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvPayPrice)
    TextView tvPayPrice;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvPayTimeName)
    TextView tvPayTimeName;
    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvReceiverName)
    TextView tvReceiverName;
    @BindView(R.id.tvReceiver)
    TextView tvReceiver;
    @BindView(R.id.tvReceiverAddressName)
    TextView tvReceiverAddressName;
    @BindView(R.id.tvReceiverAddress)
    TextView tvReceiverAddress;
    @BindView(R.id.tvLogisticsName)
    TextView tvLogisticsName;
    @BindView(R.id.tvLogistics)
    TextView tvLogistics;
    @BindView(R.id.tvPayPriceName)
    TextView tvPayPriceName;
    @BindView(R.id.tvPayTypeName)
    TextView tvPayTypeName;
    /**
     * fsli, jeli, shrli and shddli are hidden or shown in initView together with the pay type,
     * paid amount, receiver and address views respectively.
     */
    @BindView(R.id.fsli)
    LinearLayout fsli;
    @BindView(R.id.jeli)
    LinearLayout jeli;
    @BindView(R.id.shrli)
    LinearLayout shrli;
    @BindView(R.id.shddli)
    LinearLayout shddli;
    @BindView(R.id.sjli)
    LinearLayout sjli;
    @BindView(R.id.wlli)
    LinearLayout wlli;
    private int ztid;
    private int goodid;
    /**
     * Launches the detail for one order; the id travels under the "id" extra, which load reads
     * back each time it runs.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, ShoppingOrderDetailActivity.class)
                .putExtra("id", id));
    }

    /**
     * Returns the same intent that start builds, leaving the launch to the caller.
     */
    public static Intent getIntent(Context context, String id) {
        return new Intent(context, ShoppingOrderDetailActivity.class)
                .putExtra("id", id);
    }

    /**
     * Order id taken from the current intent on every load; it is also sent with receipt, return
     * and return-cancel requests and passed to SalesReturnActivity.
     */
    private String id;
    /**
     * Latest order detail, null until the first load succeeds; onViewClicked returns early while
     * it is null, and the goods adapter and payment methods read it.
     */
    ShoppingOrderDetailBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before title is used below and before any load result reaches
        // initView.
        ButterKnife.bind(this);
        load();
        title.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Registered for the activity's whole life and removed in onDestroy; a notice with code
        // 112 triggers load.
        TestObServernotice.getInstance().addObserver( deleteObserver);
    }

    /**
     * Re-reads the id from getIntent on each call, so after onNewIntent the new order is fetched.
     * The request runs on the io scheduler and results arrive on the main thread, while
     * bindUntilEvent drops the subscription on DESTROY so a late result does not reach initView
     * after the screen is gone.
     */
    private void load() {
        LgqLogutil.e("刷新。。。。。。。。。"  );
        id = getIntent().getStringExtra("id");
        PersonalHttpManager.get().getShoppingOrderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<ShoppingOrderDetailBean>("加载数据中...", false) {
                    @Override
                    public void onSuccess(ShoppingOrderDetailBean bean) {
                        super.onSuccess(bean);
                        initView(bean);
                    }
                });
    }
    /**
     * Held by the singleton TestObServernotice; as an anonymous inner class it keeps a reference
     * to this activity, which is why onDestroy removes it. Only code 112 is acted on; type, msg
     * and pic are not read.
     */
    private Observer deleteObserver = new Observer(){

        @Override
        public void update(int code, int type, String msg, Bitmap pic)
        {
            if (code ==112) {
                LgqLogutil.e("刷新。。。。。。。。。" +code);
                 load();

            }

        }
    };

    /**
     * Touches views, so it must run on the main thread; load ensures this through observeOn.
     */
    private void initView(ShoppingOrderDetailBean bean) {
        // Stored before setNewData below, because binding the goods rows reads bean.status.
        this.bean = bean;
        LgqLogutil.e("dddccc==="+bean.status_name);
        // An unpaid order (status name 未付款) shows 待付款, hides the pay type row and relabels the
        // time as creation time; any other status name is shown as received.
        if (bean.status_name.equals("未付款")) {
            tvStatus.setText("待付款");
            tvPayTypeName.setVisibility(View.GONE);
            tvPayType.setVisibility(View.GONE);
            fsli.setVisibility(View.GONE);
            tvPayTimeName.setText("创建时间");
        } else {
            tvStatus.setText(bean.status_name);
        }
        tvOrderId.setText("订单号：" + bean.order_no);
        // Vertical scrolling is turned off so the list does not scroll on its own; a new manager
        // is set on each load.
        rvGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvGoods.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setNewData(bean.goods_info);
        // The item count comes from the goods list size, e.g. three entries give 共3件商品, followed
        // by the total price formatted to two decimals.
        tvTotal.setText("共" + bean.goods_info.size() + "件商品\u00a0 合计￥" + SystemUtil.formatNumber(Double.valueOf(bean.total_price), 2));
        tvPayPrice.setText(SystemUtil.formatNumber(Double.valueOf(bean.real_money), 2) + "元");
        // The paid amount row shows only when the string form of real_money is not "0.00" and the
        // status is not 1; a status-1 order hides it whatever the amount.
        if (!(String.valueOf(bean.real_money).equals("0.00"))&&!(bean.status==1)) {
            tvPayPrice.setVisibility(View.VISIBLE);
            tvPayPriceName.setVisibility(View.VISIBLE);
            jeli.setVisibility(View.VISIBLE);
        } else {
            tvPayPrice.setVisibility(View.GONE);
            tvPayPriceName.setVisibility(View.GONE);
            jeli.setVisibility(View.GONE);
        }
        tvPayPrice.setText(SystemUtil.formatNumber(Double.valueOf(bean.real_money), 2) + "元");
        tvPayTime.setText(SystemUtil.formatData(bean.ctime, "yyyy-MM-dd HH:mm"));
        tvPayType.setText(bean.pay_type_name);
        tvReceiver.setText(bean.accept_name);
        tvReceiverAddress.setText(bean.address);
        // The tracking number is shown only when express data exists with a non-empty number;
        // otherwise these two views keep the visibility they already had.
        if (bean.express_data!=null&&!TextUtils.isEmpty(bean.express_data.nu)){
            tvLogisticsName.setVisibility(View.VISIBLE);
            tvLogistics.setVisibility(View.VISIBLE);
            tvLogistics.setText(bean.express_data.nu);
        }
        // Receiver and address rows each hide when their value is empty and show otherwise, so a
        // reload can bring a hidden row back.
        if (TextUtils.isEmpty(bean.accept_name)){
            tvReceiverName.setVisibility(View.GONE);
            tvReceiver.setVisibility(View.GONE);
            shrli.setVisibility(View.GONE);
        }else {
            tvReceiverName.setVisibility(View.VISIBLE);
            tvReceiver.setVisibility(View.VISIBLE);
            shrli.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.address)){
            tvReceiverAddressName.setVisibility(View.GONE);
            tvReceiverAddress.setVisibility(View.GONE);
            shddli.setVisibility(View.GONE);
        }else {
            tvReceiverAddressName.setVisibility(View.VISIBLE);
            tvReceiverAddress.setVisibility(View.VISIBLE);
            shddli.setVisibility(View.VISIBLE);
        }

        // The button label serves as the order's action state and onViewClicked dispatches on it:
        // status 3 gives confirm receipt, 1 gives confirm payment, 4 gives evaluate only while
        // comment_status is 2. Other statuses leave the button as it was.
        if (bean.status == 3) {
            btnSure.setVisibility(View.VISIBLE);
            btnSure.setText("确认收货");
        } else if (bean.status == 1) {
            btnSure.setVisibility(View.VISIBLE);
            btnSure.setText("确认支付");
        }else if (bean.status == 4){
            if (bean.comment_status==2) {
                btnSure.setText("去评价");
                btnSure.setVisibility(View.VISIBLE);
            }else {
                btnSure.setVisibility(View.GONE);
            }
        }
        // Runs after the label choice: statuses 1 and 2 hide the logistics list, and status 2 also
        // hides the button.
        if (bean.status==2||bean.status==1){
            rvLogistics.setVisibility(View.GONE);
            if (bean.status==2){
                btnSure.setVisibility(View.GONE);
            }
        }
        // Without express data the logistics adapter keeps whatever rows it held before.
        if (bean.express_data != null) {
            mLogisticsAdapter.setNewData(bean.express_data.data);
        }
        rvLogistics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvLogistics.setAdapter(mLogisticsAdapter);
    }

    /**
     * Does nothing until a detail has loaded. The action is chosen by comparing the button text
     * with the labels initView sets, so those strings must match exactly.
     */
    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        if (bean == null) {
            return;
        }

        if (TextUtils.equals(btnSure.getText().toString(), "确认支付")) {
            // Fetches the balance first so the pay dialog can show it; the waiting dialog opens on
            // subscribe and closes in doFinally whether the request succeeds or fails.
            PersonalHttpManager.get().getBlanceInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showWaitingDialog("请稍后", false))
                    .doFinally(this::dismissWaitingDialog)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new OkObserver<MyBlanceBean>() {
                        @Override
                        public void onSuccess(MyBlanceBean bean) {
                            // Inside this callback bean is the balance result, which shadows the
                            // order field; the order is reached through
                            // ShoppingOrderDetailActivity.this.bean.
                            SpUtils.saveMyBlance(bean);
                            PayDialog payDialog = new PayDialog(ShoppingOrderDetailActivity.this, new PayDialog.ClickListener() {
                                @Override
                                public void click(int which) {
                                    // Any choice value other than 1, 2 or 3 does nothing.
                                    switch (which) {
                                        case 1://微信
                                            payByWeChat();
                                            break;
                                        case 2://支付宝
                                            payByAlipay();
                                            break;
                                        case 3://余额
                                            payByBalance();
                                            break;
                                    }
                                }
                            });
                           if (ShoppingOrderDetailActivity.this.bean.offset_money > 0) {//有抵扣金额时从总价中扣除
                               // For example a total of 100 with an offset of 20 shows 80, next to
                               // the balance money.
                               payDialog.setData(ShoppingOrderDetailActivity.this.bean.total_price - ShoppingOrderDetailActivity.this.bean.offset_money, bean.money);
                            } else {
                               payDialog.setData(ShoppingOrderDetailActivity.this.bean.total_price, bean.money);
                            }
                            payDialog.show();
                        }

                        @Override
                        public void onFailure(String message, Throwable e) {
                            showOneToast(message);
                        }
                    });
        } else if (TextUtils.equals(btnSure.getText().toString(), "确认收货")) {
            // Confirms receipt for the whole order by id; on success the screen is updated in
            // place and an EventBus event with code 15 is sent, and sureCar reloads on events with
            // that code.
            PersonalHttpManager.get().sureGitShoppingCar(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                        @Override
                        public void onSuccess(Object s) {
                            super.onSuccess(s);
                            showOneToast("操作成功~");
                            btnSure.setEnabled(true);
                            btnSure.setVisibility(View.GONE);
                            tvStatus.setText("已完成");
                            LgqLogutil.e("已完成.....");
                            EventBusUtils.sendEvent(new EventBusUtils.Event<Integer>(15, 1));
                        }

                        @Override
                        public void onFailure(String message, Throwable e) {
                            super.onFailure(message, e);
                            btnSure.setEnabled(true);
                        }
                    });
        }else if (TextUtils.equals(btnSure.getText().toString(), "去评价")) {
            // Opens evaluation with the order number and a fixed 2.
            EvaluateActivity.start(this, bean.order_no,2);
        }
    }

    /**
     * Pays the order's trade_no from the balance and reloads on success to show the new status;
     * onFailure is not overridden here.
     */
    private void payByBalance() {
        PersonalHttpManager.get().payByBalance(bean.trade_no, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("付款中...", false) {
                    @Override
                    public void onSuccess(Object s) {
                        super.onSuccess(s);
                        showOneToast("支付成功");
                        load();
                    }
                });
    }

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EventBusUtils.Event<BaseResp> event) {
        // Only code 11 events are handled. The waiting dialog opened by payByWeChat is closed and
        // the order reloaded whatever errCode is; errCode values other than 0, -1 and -2 only skip
        // the toast.
        if (event.getCode() == 11) {
            dismissWaitingDialog();
            switch (event.getData().errCode) {
                case 0://支付成功
                    showOneToast("支付成功成功~");
                    break;
                case -1://支付失败
                    showOneToast("支付失败成功，错误码=" + event.getData().errCode + ",失败原因=" + event.getData().errStr);
                    break;
                case -2://支付取消
                    showOneToast("取消支付~");
                    break;
            }
            LgqLogutil.e("刷新。。。。EventBusUtils。。。。。。。"  );
            load();
        }
    }
    /**
     * 支付宝支付
     */
    private void payByAlipay() {
        LgqLogutil.e("订单==== "+bean.order_no+" ......钱=== "+bean.real_money);
        // Pays real_money, as a string, against trade_no. doFinally reloads after success or error
        // alike, so the status shown comes from the server rather than from the Alipay result.
        PayUtil.payByAlipay(this, bean.trade_no, String.valueOf(bean.real_money))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        load();
                    }
                })
                .subscribe(new SimpleRxDataCallBack<Map<String, String>>("支付中...", false) {
                    @Override
                    public void onSuccess(Map<String, String> s) {
                        super.onSuccess(s);
                        String resultStatus = s.get("resultStatus");
                        String result = s.get("result");
                        String memo = s.get("memo");
                        // Alipay reports success as resultStatus 9000; every other status shows
                        // failure together with the memo text.
                        if (TextUtils.equals("9000", resultStatus)) {
                            showOneToast("支付成功！");
                        } else {
                            showOneToast("支付失败！" + memo);
                        }
                    }
                });
    }
    /**
     * 微信支付
     */
    private void payByWeChat() {
        // The waiting dialog stays open across the switch to WeChat and is closed by onPayResult;
        // if building the request fails, the order is reloaded instead.
        showWaitingDialog("支付中...", false);
        PayUtil.payByWeChat(bean.trade_no, String.valueOf(bean.real_money))
                .subscribe(new SimpleRxDataCallBack<PayReq>() {
                    @Override
                    public void onSuccess(PayReq payReq) {
                        showWaitingDialog("支付中...", true);
                        // The PayReq built from trade_no and real_money is sent to WeChat under
                        // Information.WeChatAppkey; this screen learns the outcome in onPayResult.
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ShoppingOrderDetailActivity.this, Information.WeChatAppkey);
                        iwxapi.sendReq(payReq);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        load();
                    }
                });
    }
    /**
     * 收到订单状态变更事件后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public   void sureCar(EventBusUtils.Event<Integer> event) {
        // Reloads on code 15 events, which this screen itself sends after receipt confirmation and
        // return actions.
        if (event.getCode()==15){
            load();
        }

    }
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come before load, which reads the id from getIntent; without it a
        // relaunch with a new id would reload the old order.
        super.onNewIntent(intent);
        setIntent(intent);
        load();
    }

    /**
     * Each logistics entry shows its context text and its ftime string as given, with no date
     * parsing.
     */
    private BaseRecyclerAdapter<ShoppingOrderDetailBean.ExpressData.DataBean> mLogisticsAdapter = new BaseRecyclerAdapter<ShoppingOrderDetailBean.ExpressData.DataBean>() {
        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_shopping_logistics;
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            ShoppingOrderDetailBean.ExpressData.DataBean item = getItem(position);
            holder.setText(R.id.tvStatus, item.context);
            holder.setText(R.id.tvDate, item.ftime);
        }
    };
    /**
     * 商品列表，含退货操作
     */
    private BaseRecyclerAdapter<ShoppingOrderDetailBean.GoodsInfo> mGoodsAdapter = new BaseRecyclerAdapter<ShoppingOrderDetailBean.GoodsInfo>() {
        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.exlistview_shopping_mall_child;
        }

        // Rows are recycled, so every bind first restores the saved defaults and then applies this
        // item's return state; reading bean.status relies on initView having stored the order
        // before the data was set.
        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            ShoppingOrderDetailBean.GoodsInfo goodsInfo = getItem(position);
            GlideUtil.setPic(goodsInfo.img, holder.getView(R.id.commodityImg));
            holder.setText(R.id.commodityName, goodsInfo.goods_name);
            holder.setText(R.id.commoditygg, goodsInfo.spec_name);
            TextView text = holder.getText(R.id.commoditygg);
            TextView zttext = holder.getText(R.id.commodityNamezt);
            TextView tuihte = holder.getText(R.id.tuihte);
            LinearLayout tuihuoli = holder.getView(R.id.tuihuoli);
            // The layout's own look of the return button and label is kept on first bind and put
            // back on every bind, so a reused row does not keep another item's look.
            if (tuihte.getTag(R.id.tuihte) == null) {
                // Saved once per row view under the button's own id, in fixed order: button text,
                // text colors, background, then the label's visibility and text; the casts below
                // read them back in that order.
                tuihte.setTag(R.id.tuihte, new Object[]{tuihte.getText(), tuihte.getTextColors(), tuihte.getBackground(), zttext.getVisibility(), zttext.getText()});
            }
            Object[] rowDefaults = (Object[]) tuihte.getTag(R.id.tuihte);
            tuihte.setText((CharSequence) rowDefaults[0]);
            tuihte.setTextColor((ColorStateList) rowDefaults[1]);
            tuihte.setBackground((Drawable) rowDefaults[2]);
            zttext.setVisibility((Integer) rowDefaults[3]);
            zttext.setText((CharSequence) rowDefaults[4]);
            // A fresh listener per bind captures this row's goodsInfo. reback_status 0 asks to
            // confirm a return request, 1 asks to confirm cancelling it, 2 opens
            // SalesReturnActivity with the goods id and order id; other states do nothing on tap.
            tuihte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsInfo.reback_status==0&&goodsInfo.reback_status!=2){
                        cancel(goodsInfo.goods_id,0);
                    }else if (goodsInfo.reback_status==1){
                        cancel(goodsInfo.goods_id,2);
                    }else if (goodsInfo.reback_status==2){
                        Intent intent = new Intent(ShoppingOrderDetailActivity.this, SalesReturnActivity.class).
                                putExtra("gid", goodsInfo.goods_id).putExtra("id", id);
                        startActivity(intent);
                    }
                }
            });
            // The return area is shown for status 4 orders; item return states 4 and 6 below hide
            // it again because they run after this check.
            if (bean.status==4){
                tuihuoli.setVisibility(View.VISIBLE);
            }
            // Each return state sets the label text; only state 1 restyles the button for
            // cancelling, and state 2 relabels it for filling in the form. States 3, 5 and -1 keep
            // the default button, and unknown states show just the restored defaults.
            if (goodsInfo.reback_status==1){
                zttext.setVisibility(View.VISIBLE);
                zttext.setText("等待审核");
                tuihte.setTextColor(getResources().getColor(R.color.white));
                tuihte.setBackgroundResource(R.drawable.bg_red_90);
                tuihte.setText("取消退货");
            }else if (goodsInfo.reback_status==2){
                zttext.setVisibility(View.VISIBLE);
                zttext.setText("待填单");
                tuihte.setText("去填单");
            }else if (goodsInfo.reback_status==3){
                zttext.setVisibility(View.VISIBLE);
                zttext.setText("退货中");
            }else if (goodsInfo.reback_status==4){
                zttext.setVisibility(View.VISIBLE);
                zttext.setText("退货成功");
                tuihuoli.setVisibility(View.GONE);
            }else if (goodsInfo.reback_status==5){
                zttext.setVisibility(View.VISIBLE);
                zttext.setText("退货失败");
            }else if (goodsInfo.reback_status==-1){
                zttext.setVisibility(View.VISIBLE);
                zttext.setText("拒绝");
            }else if (goodsInfo.reback_status==6){
                tuihuoli.setVisibility(View.GONE);
            }
            // The spec line hides when spec_name is empty or null.
            if (TextUtils.isEmpty(goodsInfo.spec_name)){
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
            }
           holder.setText(R.id.commodityPrice, SystemUtil.formatNumber(goodsInfo.price, 2));
            holder.setText(R.id.commodityCount, "X" + SystemUtil.formatNumber(goodsInfo.num, 2));
        }

    };
    /**
     * Requests a return of one item in this order. The success path mirrors receipt confirmation:
     * it hides the button, sets the status text to 已完成 and sends the code-15 event that leads to a
     * reload.
     */
    public void tuihuo(String goodsId){
        PersonalHttpManager.get().returnGoodshttp(id,goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object s) {
                        super.onSuccess(s);
                        showOneToast("操作成功~");
                        btnSure.setEnabled(true);
                        btnSure.setVisibility(View.GONE);
                        tvStatus.setText("已完成");
                        LgqLogutil.e("已完成.....");
                        EventBusUtils.sendEvent(new EventBusUtils.Event<Integer>(15, 1));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        btnSure.setEnabled(true);
                    }
                });
    }
    /**
     * Cancels a pending return for one item, with the same success handling as tuihuo.
     */
    public void tuihuoqx(String goodsId){
        PersonalHttpManager.get().qxreturnGoodshttp(id,goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                    @Override
                    public void onSuccess(Object s) {
                        super.onSuccess(s);
                        showOneToast("操作成功~");
                        btnSure.setEnabled(true);
                        btnSure.setVisibility(View.GONE);
                        tvStatus.setText("已完成");
                        LgqLogutil.e("已完成.....");
                        EventBusUtils.sendEvent(new EventBusUtils.Event<Integer>(15, 1));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        super.onFailure(message, e);
                        btnSure.setEnabled(true);
                    }
                });
    }
    /**
     * Shared confirm step for return actions: for type 0, confirm() calls tuihuo, and for any
     * other type it calls tuihuoqx, with type 2 setting the cancel wording. Nothing is sent unless
     * the user confirms.
     */
    private void cancel(String goodsId,int type) {
           TipDialog2 tipDialog2 = new TipDialog2(this);
           if (type == 0){
               tipDialog2.setTvContent("请确认是否申请退货");
           }else if (type == 2){
               tipDialog2.setTvContent("是否确认取消？");
           }

        tipDialog2.setCallBack(new TipDialog2.CallBack() {
               @Override
               public void confirm() {
                   if(type == 0){
                       tuihuo(goodsId);
                   }else {
                       tuihuoqx(goodsId);
                   }
           }
       });
        tipDialog2.show();
   }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer from the singleton so it no longer holds this activity; clearing
        // the field follows the removal.
        TestObServernotice.getInstance().removeObserver(deleteObserver);
        deleteObserver = null;
    }
}
