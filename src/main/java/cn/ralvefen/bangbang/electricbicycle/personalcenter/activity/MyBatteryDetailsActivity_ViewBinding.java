/*
 * Binds MyBatteryDetailsActivity's title bar, a required view, from a view tree that defaults to
 * the window's decor view, and clears it in unbind, which throws if called a second time.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class MyBatteryDetailsActivity_ViewBinding implements Unbinder {
  private MyBatteryDetailsActivity target;

  public MyBatteryDetailsActivity_ViewBinding(MyBatteryDetailsActivity target) {
    // Needs the content already set, since the lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyBatteryDetailsActivity_ViewBinding(MyBatteryDetailsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    MyBatteryDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
