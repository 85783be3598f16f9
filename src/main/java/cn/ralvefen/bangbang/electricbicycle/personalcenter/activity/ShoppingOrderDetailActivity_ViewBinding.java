/*
 * Binds the order-detail layout's views into the fields of a ShoppingOrderDetailActivity and later
 * releases them. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. Only the confirm button also gets a click listener, which forwards to the
 * activity's onViewClicked. unbind reverses this: it nulls every field it filled and detaches that
 * listener, and it may run only once per binding.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class ShoppingOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private ShoppingOrderDetailActivity target;

  /**
   * The confirm button is kept here as a plain View so that unbind can still remove its click
   * listener after the activity's btnSure field has been cleared.
   */
  private View btnSureView;

  @UiThread
  public ShoppingOrderDetailActivity_ViewBinding(ShoppingOrderDetailActivity target) {
    // Uses the window's decor view as the root, so every id below is searched in the whole
    // activity window. The window must already hold the content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingOrderDetailActivity_ViewBinding(final ShoppingOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has a different type, and the
    // quoted field name appears in the message. A layout change that drops or retypes one of these
    // views therefore fails here at binding time, not later as a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tvReceiver, "field 'tvReceiver'", TextView.class);
    target.tvPayPriceName = Utils.findRequiredViewAsType(source, R.id.tvPayPriceName, "field 'tvPayPriceName'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvPayPrice, "field 'tvPayPrice'", TextView.class);
    target.tvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tvPayTypeName, "field 'tvPayTypeName'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvPayTimeName = Utils.findRequiredViewAsType(source, R.id.tvPayTimeName, "field 'tvPayTimeName'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvReceiverAddressName = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddressName, "field 'tvReceiverAddressName'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tvLogisticsName, "field 'tvLogisticsName'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tvLogistics, "field 'tvLogistics'", TextView.class);
    target.rvLogistics = Utils.findRequiredViewAsType(source, R.id.rvLogistics, "field 'rvLogistics'", RecyclerView.class);
    // The confirm button is fetched as a raw View first because it serves both the btnSure field
    // and the click handler. That is why the description names both.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap calls
    // onViewClicked once. The anonymous class holds the final target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sjli = Utils.findRequiredViewAsType(source, R.id.sjli, "field 'sjli'", LinearLayout.class);
    target.fsli = Utils.findRequiredViewAsType(source, R.id.fsli, "field 'fsli'", LinearLayout.class);
    target.wlli = Utils.findRequiredViewAsType(source, R.id.wlli, "field 'wlli'", LinearLayout.class);
    target.shddli = Utils.findRequiredViewAsType(source, R.id.shddli, "field 'shddli'", LinearLayout.class);
    target.jeli = Utils.findRequiredViewAsType(source, R.id.jeli, "field 'jeli'", LinearLayout.class);
    target.shrli = Utils.findRequiredViewAsType(source, R.id.shrli, "field 'shrli'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingOrderDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    target.title = null;
    target.tvOrderId = null;
    target.tvStatus = null;
    target.rvGoods = null;
    target.tvTotal = null;
    target.tvReceiverName = null;
    target.tvReceiver = null;
    target.tvPayPriceName = null;
    target.tvPayPrice = null;
    target.tvPayTypeName = null;
    target.tvPayType = null;
    target.tvPayTimeName = null;
    target.tvPayTime = null;
    target.tvReceiverAddressName = null;
    target.tvReceiverAddress = null;
    target.tvLogisticsName = null;
    target.tvLogistics = null;
    target.rvLogistics = null;
    target.btnSure = null;
    target.sjli = null;
    target.fsli = null;
    target.wlli = null;
    target.shddli = null;
    target.jeli = null;
    target.shrli = null;

    // Removing the listener drops the button's reference to the anonymous listener, and through it
    // to the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
