/*
 * Shows one platform order. It reads an order id from the launching intent, fetches the order
 * detail on an IO thread, and fills the views on the main thread through initView, which also
 * keeps the loaded bean for the click handlers. The detail is fetched again when a new intent
 * arrives, when the confirm-receipt request succeeds, and when the shared notice observer reports
 * code 111. ButterKnife binds the views in onCreate before any of them is read, and the observer
 * registered there is removed in onDestroy.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.dialog.OpenNavigationDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.PersonalHttpManager;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.PlatformOrderDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.util.evenbus.EventBusUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlatformOrderDetailActivity extends BaseActivity {

  @BindView(R.id.title)
  TitleView title;
  @BindView(R.id.tvReceiverName)
  TextView    mTvReceiverName;
  @BindView(R.id.tv_car)
  TextView    mTvCar;
  @BindView(R.id.tv_car_no)
  TextView    mTvCarNo;
  @BindView(R.id.tvOrderId)
  TextView    tvOrderId;
  @BindView(R.id.tvStatus)
  TextView    tvStatus;
  @BindView(R.id.ivImage)
  ImageView   ivImage;
  @BindView(R.id.tvName)
  TextView    tvName;
  @BindView(R.id.tvPriceSymbol)
  TextView    tvPriceSymbol;
  @BindView(R.id.tvPrice)
  TextView    tvPrice;
  @BindView(R.id.tvTotal)
  TextView    tvTotal;
  @BindView(R.id.tvPayTypeName)
  TextView    tvPayTypeName;
  /**
   * Field names do not match the ids here. This field is bound to R.id.tvReceiver and receives
   * order_type_name in initView, while tvPayType2 is bound to R.id.tvPayType and receives the
   * pending text or pay_type_name.
   */
  @BindView(R.id.tvReceiver)
  TextView    tvPayType;
  @BindView(R.id.tvPayPriceName)
  TextView    tvPayPriceName;
  @BindView(R.id.tvPayPrice)
  TextView    tvPayPrice;
  @BindView(R.id.tvPayType)
  TextView    tvPayType2;
  @BindView(R.id.tvPayTimeName)
  TextView    tvPayTimeName;
  @BindView(R.id.tvPayTime)
  TextView    tvPayTime;
  /**
   * The four instalment fields are bound to the receiver-address and logistics ids. initView
   * writes the instalment count and schedule into them and makes them visible only for order_type
   * 2.
   */
  @BindView(R.id.tvReceiverAddressName)
  TextView    tvPayInstalmentsCountName;
  @BindView(R.id.tvReceiverAddress)
  TextView    tvPayInstalmentsCount;
  @BindView(R.id.tvLogisticsName)
  TextView    tvPayInstalmentsTypeName;
  @BindView(R.id.tvLogistics)
  TextView    tvPayInstalmentsType;
  @BindView(R.id.tvShopAddress)
  TextView    tvShopAddress;
  @BindView(R.id.tvAddress)
  TextView    tvAddress;
  @BindView(R.id.tvShopAddressps)
  TextView    tvShopAddressps;
  @BindView(R.id.tvAddressps)
  TextView    tvAddressps;
  @BindView(R.id.rlAddress)
  RelativeLayout rlAddress;
  @BindView(R.id.tvTips)
  TextView    tvTips;
  @BindView(R.id.tvgg)
  TextView    tvgg;
  @BindView(R.id.commodityCount)
  TextView    commodityCount;
  @BindView(R.id.btn_sure)
  Button      btnSure;
  @BindView(R.id.rlAddressps)
  RelativeLayout rlAddressps;

  /**
   * Order id last read from the intent; it is also sent with the confirm-receipt request.
   */
  private String id;
  /**
   * Original layout text of tvPayTimeName, captured once in onCreate. initView uses it to restore
   * the label after an unpaid order replaced it with a creation-time label.
   */
  private CharSequence payTimeLabel;
  /**
   * Last loaded detail. It is null until the first load succeeds, and onViewClicked reads it.
   */
  PlatformOrderDetailBean platformOrderDetailBean;
  /**
   * Both helpers put the id under the "id" extra, which is the key loadDetail reads.
   */
  public static void start(Context context, String id) {
    context.startActivity(new Intent(context, PlatformOrderDetailActivity.class).putExtra("id", id));
  }

  public static Intent getIntent(Context context, String id) {
    return new Intent(context, PlatformOrderDetailActivity.class).putExtra("id", id);
  }


  /**
   * Reloads the detail whenever the shared notice singleton reports code 111; other codes are
   * ignored.
   */
  private Observer deleteObserver = new Observer() {
    @Override
    public void update(int code, int type, String msg,  Bitmap bp) {
      if(code==111){
        loadDetail();
      }

    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_platform_order_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before the next line, which reads the layout text of tvPayTimeName.
    ButterKnife.bind(this);
    payTimeLabel = tvPayTimeName.getText();
    title.setOnBackClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    loadDetail();
    TestObServernotice.getInstance().addObserver(deleteObserver);
    LgqLogutil.e("电动车订单详情222");
  }

  /**
   * Re-reads the id from the current intent on every call, so after onNewIntent the new order is
   * fetched. The subscription is tied to the activity's DESTROY event, so it is disposed rather
   * than delivering into destroyed views.
   */
  private void loadDetail() {

    id = getIntent().getStringExtra("id");
    PersonalHttpManager.get()
        .getPlatformOrderDetail(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SimpleRxDataCallBack<PlatformOrderDetailBean>("加载数据中...", false) {
          @Override
          public void onSuccess(PlatformOrderDetailBean data) {
            super.onSuccess(data);
            initView(data);
          }
        });
  }

  /**
   * Both branches read platformOrderDetailBean, which initView sets once a detail load has
   * succeeded.
   */
  @OnClick({R.id.rlAddress, R.id.btn_sure})
  public void onViewClicked(final View view) {
    switch (view.getId()) {
      case R.id.rlAddress://导航
        new OpenNavigationDialog(this, platformOrderDetailBean.lat,
            platformOrderDetailBean.lng, platformOrderDetailBean.shop_name).show();
        break;
      case R.id.btn_sure://确认收货
        // Status 4 reuses the button for reviewing: it opens EvaluateActivity with the order
        // number and 1 instead of sending a request.
        if (platformOrderDetailBean.status == 4) {//去评价
          EvaluateActivity.start(this, platformOrderDetailBean.order_no, 1);
        } else {
          // Confirms receipt for the current id. On success the detail is reloaded so the status
          // and button update, and event 16 is posted with the clicked view's tag cast to Integer.
          PersonalHttpManager.get()
              .sureGitCar(id)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
              .subscribe(new SimpleRxDataCallBack<Object>("提交数据中...", false) {
                @Override
                public void onSuccess(Object data) {
                  super.onSuccess(data);
                  loadDetail();
                  EventBusUtils.sendEvent(new EventBusUtils.Event<>(16, (Integer) view.getTag()));//领取成功广播

                }

                @Override
                public void onFailure(String message, Throwable throwable) {
                  super.onFailure(message, throwable);
                }
              });
        }
        break;
    }
  }

  /**
   * The bean is stored first so the click handlers work on the same data that is displayed.
   */
  private void initView(PlatformOrderDetailBean data) {
    platformOrderDetailBean = data;
    //配送方式 1 自提 2配送
    if (data.send_type == 1) {
      // send_type 1 shows the pickup-store block and 2 shows the delivery block. Any other value
      // leaves both blocks as the layout or a previous load set them.
      rlAddressps.setVisibility(View.GONE);
      rlAddress.setVisibility(View.VISIBLE);
      tvShopAddress.setText("提货门店：" + data.shop_name + "  "+data.phone);
      tvAddress.setText("提货地址：" + data.addressdetail);
    } else if (data.send_type == 2) {
      rlAddressps.setVisibility(View.VISIBLE);
      rlAddress.setVisibility(View.GONE);
      tvShopAddressps.setText("收货人：" + data.user_name + "      "+data.phone);
      tvAddressps.setText("收货地址：" + data.addressdetail);
    }
    // An unpaid order shows pending text and a creation-time label. Otherwise the saved
    // payTimeLabel is put back, which matters when a later load refills the same views.
    if (data.status_name.equals("未付款")) {
      tvStatus.setText("待付款");
      tvPayType2.setText("待付款");
      tvPayTimeName.setText("创建时间");
    } else {
      tvStatus.setText(data.status_name);
      tvPayType2.setText(data.pay_type_name);
      tvPayTimeName.setText(payTimeLabel);
    }

    tvPayType.setText(data.order_type_name);

    // Only statuses 2, 3 and 4 change visibility here, and other statuses keep earlier states. The
    // car views made visible here may still be hidden below when macno is empty.
    switch (data.status) {
      case 3://待收货
        btnSure.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);
        mTvCarNo.setVisibility(View.VISIBLE);
        mTvCar.setVisibility(View.VISIBLE);

        break;
      case 2://待提货
        tvTips.setVisibility(View.GONE);
        mTvCarNo.setVisibility(View.VISIBLE);
        mTvCar.setVisibility(View.VISIBLE);
        break;
      case 4://已完成
        tvTips.setVisibility(View.GONE);
        mTvCarNo.setVisibility(View.VISIBLE);
        mTvCar.setVisibility(View.VISIBLE);
        break;
    }

    tvOrderId.setText("订单号：" + data.order_no);
    tvName.setText(data.goods_info.goods_name);
    tvgg.setText("" + data.goods_info.spec_name);
    commodityCount.setText("x" + data.goods_info.num);
    tvPrice.setText(SystemUtil.formatNumber(Double.valueOf(data.goods_info.price), 2));
    // Combines the item count with real_money. For example, num 2 gives "共2件商品 合计￥" followed by
    // real_money as returned by SystemUtil.formatNumber with 2 as its second argument.
    tvTotal.setText("共" + data.goods_info.num + "件商品\u00a0 合计￥" + SystemUtil.formatNumber(Double.valueOf(data.real_money), 2));
    GlideUtil.setPic(SystemUtil.getImgUrl(data.goods_info.img), ivImage);

    tvPayPrice.setText(SystemUtil.formatNumber(Double.valueOf(data.real_money), 2) + "元");
    tvPayTime.setText(SystemUtil.formatData(data.ctime, "yyyy.MM.dd HH:mm"));
    tvPayInstalmentsCount.setText(data.interest_num + "期");
    String days;
    // A period of one month leaves the number out. With choose_months 3 and interest_day 15 the
    // text is "每3个月15号", and with choose_months 1 it is "每个月15号".
    if (data.choose_months > 1) {
      days = data.choose_months + "";
    } else {
      days = "";
    }
    tvPayInstalmentsType.setText("每" + days + "个月"+data.interest_day+"号");
    // The instalment rows are only ever shown here, never hidden, so for other order types their
    // hidden state comes from the layout.
    if (data.order_type == 2) {
      tvPayInstalmentsCountName.setVisibility(View.VISIBLE);
      tvPayInstalmentsCount.setVisibility(View.VISIBLE);
      tvPayInstalmentsTypeName.setVisibility(View.VISIBLE);
      tvPayInstalmentsType.setVisibility(View.VISIBLE);
    }
    // Runs after the status switch, so an empty macno hides the car views even for statuses 2 to
    // 4.
    if(TextUtils.isEmpty(data.macno)){
      mTvCarNo.setVisibility(View.GONE);
      mTvCar.setVisibility(View.GONE);
    }else{
      mTvCarNo.setText(data.macno);
    }
    // For a completed order the button becomes the review action. It is visible only when
    // comment_status is 2, which overrides any visibility set earlier in this method.
    if (data.status == 4) {

      btnSure.setText("去评价");
      if (data.comment_status == 2) {
        btnSure.setVisibility(View.VISIBLE);
      } else {
        btnSure.setVisibility(View.GONE);
      }

    }

  }

  /**
   * setIntent is needed because loadDetail reads the id from getIntent(). Without it, the previous
   * order would be reloaded.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    loadDetail();
  }

  /**
   * Removing the observer from the singleton stops it from holding this activity and from
   * triggering reloads into destroyed views.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    TestObServernotice.getInstance().removeObserver(deleteObserver);
    deleteObserver = null;
  }

}
