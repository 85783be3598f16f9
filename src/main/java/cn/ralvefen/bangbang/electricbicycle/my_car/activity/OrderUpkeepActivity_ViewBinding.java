/*
 * Connects OrderUpkeepActivity's title, status text views, address and time rows and the confirm
 * button to the activity. Both rows and the confirm button send debounced clicks to the same
 * onViewClicked(View), which switches on the clicked view's id. The constructor fills the fields,
 * and unbind clears them and detaches all three listeners, once only.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class OrderUpkeepActivity_ViewBinding implements Unbinder {
  private OrderUpkeepActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners even after the
   * activity's fields are cleared.
   */
  private View view7f090216;

  private View view7f090221;

  private View view7f0900a9;

  public OrderUpkeepActivity_ViewBinding(OrderUpkeepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderUpkeepActivity_ViewBinding(final OrderUpkeepActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tvBatteryStatusName = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatusName, "field 'tvBatteryStatusName'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
    target.tvElectricMachineryName = Utils.findRequiredViewAsType(source, R.id.tvElectricMachineryName, "field 'tvElectricMachineryName'", TextView.class);
    target.tvElectricMachineryStatus = Utils.findRequiredViewAsType(source, R.id.tvElectricMachineryStatus, "field 'tvElectricMachineryStatus'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The address row is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because one handler serves three views and tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTimenum = Utils.findRequiredViewAsType(source, R.id.tvTimenum, "field 'tvTimenum'", TextView.class);
    // The time row is handled like the address row: stored as a field and also wired to the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.llTime, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.llTime, "field 'llTime'", LinearLayout.class);
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is not a field, so it is only looked up, stored locally and wired to the
    // handler.
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderUpkeepActivity target = this.target;
    // Calling unbind again throws, since target is cleared during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvBatteryStatusName = null;
    target.tvBatteryStatus = null;
    target.tvElectricMachineryName = null;
    target.tvElectricMachineryStatus = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvTime = null;
    target.tvTimenum = null;
    target.llTime = null;

    // Each stored view's listener is cleared and then its reference is dropped, so the bound views
    // no longer point back to the activity.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
