/*
 * Binds MyBatteryActivity's title bar and empty view from a view tree, by default the window's
 * decor view, and clears both in unbind. Both views are required, so binding fails if either id is
 * missing.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class MyBatteryActivity_ViewBinding implements Unbinder {
  private MyBatteryActivity target;

  public MyBatteryActivity_ViewBinding(MyBatteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBatteryActivity_ViewBinding(MyBatteryActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MyBatteryActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mEmptyView = null;
  }
}
