/*
 * Looks up the fifteen views of the pay-status screen in a given view tree and stores each one in
 * the matching field of a PayStatusActivity. It can later clear those fields again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root passed in. unbind may run only once per instance, and after it every bound
 * field of the activity is null.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.kennyc.view.MultiStateView;

public class PayStatusActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private PayStatusActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set
   * when this runs, or the lookups below find nothing.
   */
  public PayStatusActivity_ViewBinding(PayStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception that quotes the field description if the id is missing from
   * source or the view is not of the requested class. A layout lacking any of these ids therefore
   * cannot be bound.
   */
  public PayStatusActivity_ViewBinding(PayStatusActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
    target.tvRealPayPrice = Utils.findRequiredViewAsType(source, R.id.tvRealPayPrice, "field 'tvRealPayPrice'", TextView.class);
    target.tvNeedPayPrice = Utils.findRequiredViewAsType(source, R.id.tvNeedPayPrice, "field 'tvNeedPayPrice'", TextView.class);
    target.tvOnePayTime = Utils.findRequiredViewAsType(source, R.id.tvOnePayTime, "field 'tvOnePayTime'", TextView.class);
    target.tvStages = Utils.findRequiredViewAsType(source, R.id.tvStages, "field 'tvStages'", TextView.class);
    target.tvStagesType = Utils.findRequiredViewAsType(source, R.id.tvStagesType, "field 'tvStagesType'", TextView.class);
    target.tvEveryTimePayPrice = Utils.findRequiredViewAsType(source, R.id.tvEveryTimePayPrice, "field 'tvEveryTimePayPrice'", TextView.class);
    target.tvThisPayTime = Utils.findRequiredViewAsType(source, R.id.tvThisPayTime, "field 'tvThisPayTime'", TextView.class);
    target.tvHasOverTime = Utils.findRequiredViewAsType(source, R.id.tvHasOverTime, "field 'tvHasOverTime'", TextView.class);
    target.llStages = Utils.findRequiredViewAsType(source, R.id.llStages, "field 'llStages'", LinearLayout.class);
    target.tvOverTimePrice = Utils.findRequiredViewAsType(source, R.id.tvOverTimePrice, "field 'tvOverTimePrice'", TextView.class);
    target.llOverTime = Utils.findRequiredViewAsType(source, R.id.llOverTime, "field 'llOverTime'", LinearLayout.class);
    target.syli = Utils.findRequiredViewAsType(source, R.id.syli, "field 'syli'", LinearLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    PayStatusActivity target = this.target;
    // Guards against a double unbind. The target reference is cleared before the fields, so this
    // check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvPayType = null;
    target.tvRealPayPrice = null;
    target.tvNeedPayPrice = null;
    target.tvOnePayTime = null;
    target.tvStages = null;
    target.tvStagesType = null;
    target.tvEveryTimePayPrice = null;
    target.tvThisPayTime = null;
    target.tvHasOverTime = null;
    target.llStages = null;
    target.tvOverTimePrice = null;
    target.llOverTime = null;
    target.syli = null;
    target.mStateView = null;
  }
}
