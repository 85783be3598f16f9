/*
 * Fills RenewRecordActivity's title bar field from the layout, and fails if the id is missing or
 * is not a TitleBar. unbind() clears the field and throws on a second call. The activity looks up
 * the list and buttons itself.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class RenewRecordActivity_ViewBinding implements Unbinder {
  private RenewRecordActivity target;

  public RenewRecordActivity_ViewBinding(RenewRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenewRecordActivity_ViewBinding(RenewRecordActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    RenewRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
