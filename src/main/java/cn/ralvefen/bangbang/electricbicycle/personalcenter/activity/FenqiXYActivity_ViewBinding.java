/*
 * Assigns FenqiXYActivity's title, text and state views from a source view by id, and clears them
 * again on unbind. It binds no click handlers.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.kennyc.view.MultiStateView;

public class FenqiXYActivity_ViewBinding implements Unbinder {
  private FenqiXYActivity target;

  public FenqiXYActivity_ViewBinding(FenqiXYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FenqiXYActivity_ViewBinding(FenqiXYActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.customerServicePhone = Utils.findRequiredViewAsType(source, R.id.customerServicePhone, "field 'customerServicePhone'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    FenqiXYActivity target = this.target;
    // Unbinding twice throws; the first call resets only these three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.title = null;
    target.customerServicePhone = null;
    target.mStateView = null;
  }
}
