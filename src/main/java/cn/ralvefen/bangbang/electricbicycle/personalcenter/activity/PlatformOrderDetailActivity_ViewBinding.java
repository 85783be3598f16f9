/*
 * Fills the view fields of a PlatformOrderDetailActivity from a root view and connects two of
 * those views, the address row and the confirm button, to its onViewClicked method. Each field is
 * looked up by id and checked against the expected class. The two clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the activity's fields and both
 * listeners, and it may be called only once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class PlatformOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. It becomes null after unbind, which makes a second unbind throw.
   */
  private PlatformOrderDetailActivity target;

  /**
   * Held only so unbind can remove the click listener attached to this view.
   */
  private View rlAddressClickView;
  private View btnSureClickView;

  public PlatformOrderDetailActivity_ViewBinding(PlatformOrderDetailActivity target) {
    // Searches the window decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below call back into it.
   */
  public PlatformOrderDetailActivity_ViewBinding(final PlatformOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mTvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'mTvReceiverName'", TextView.class);
    target.mTvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCar'", TextView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPriceSymbol = Utils.findRequiredViewAsType(source, R.id.tvPriceSymbol, "field 'tvPriceSymbol'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tvPayTypeName, "field 'tvPayTypeName'", TextView.class);
    // Here and in the instalment lines below, fields are paired with ids of other names, such as
    // tvPayType with R.id.tvReceiver and tvPayType2 with R.id.tvPayType. The activity code works
    // with the field names only.
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvReceiver, "field 'tvPayType'", TextView.class);
    target.tvPayPriceName = Utils.findRequiredViewAsType(source, R.id.tvPayPriceName, "field 'tvPayPriceName'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
    target.tvPayType2 = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType2'", TextView.class);
    target.tvPayTimeName = Utils.findRequiredViewAsType(source, R.id.tvPayTimeName, "field 'tvPayTimeName'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvPayInstalmentsCountName = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddressName, "field 'tvPayInstalmentsCountName'", TextView.class);
    target.tvPayInstalmentsCount = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvPayInstalmentsCount'", TextView.class);
    target.tvPayInstalmentsTypeName = Utils.findRequiredViewAsType(source, R.id.tvLogisticsName, "field 'tvPayInstalmentsTypeName'", TextView.class);
    target.tvPayInstalmentsType = Utils.findRequiredViewAsType(source, R.id.tvLogistics, "field 'tvPayInstalmentsType'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'tvShopAddress'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvShopAddressps = Utils.findRequiredViewAsType(source, R.id.tvShopAddressps, "field 'tvShopAddressps'", TextView.class);
    target.tvAddressps = Utils.findRequiredViewAsType(source, R.id.tvAddressps, "field 'tvAddressps'", TextView.class);
    // A clickable view is fetched untyped first so the same View can be cast into the field,
    // remembered for unbind, and given a listener. A failed lookup's error text names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.rlAddress, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rlAddress, "field 'rlAddress'", RelativeLayout.class);
    rlAddressClickView = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap yields one
    // onViewClicked call. onViewClicked then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvgg = Utils.findRequiredViewAsType(source, R.id.tvgg, "field 'tvgg'", TextView.class);
    target.commodityCount = Utils.findRequiredViewAsType(source, R.id.commodityCount, "field 'commodityCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlAddressps = Utils.findRequiredViewAsType(source, R.id.rlAddressps, "field 'rlAddressps'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlatformOrderDetailActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mTvReceiverName = null;
    target.mTvCar = null;
    target.mTvCarNo = null;
    target.tvOrderId = null;
    target.tvStatus = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvPriceSymbol = null;
    target.tvPrice = null;
    target.tvTotal = null;
    target.tvPayTypeName = null;
    target.tvPayType = null;
    target.tvPayPriceName = null;
    target.tvPayPrice = null;
    target.tvPayType2 = null;
    target.tvPayTimeName = null;
    target.tvPayTime = null;
    target.tvPayInstalmentsCountName = null;
    target.tvPayInstalmentsCount = null;
    target.tvPayInstalmentsTypeName = null;
    target.tvPayInstalmentsType = null;
    target.tvShopAddress = null;
    target.tvAddress = null;
    target.tvShopAddressps = null;
    target.tvAddressps = null;
    target.rlAddress = null;
    target.tvTips = null;
    target.tvgg = null;
    target.commodityCount = null;
    target.btnSure = null;
    target.rlAddressps = null;

    // The listeners are detached through this binding's own saved views, so this works even though
    // the activity's fields were nulled above.
    rlAddressClickView.setOnClickListener(null);
    rlAddressClickView = null;
    btnSureClickView.setOnClickListener(null);
    btnSureClickView = null;
  }
}
