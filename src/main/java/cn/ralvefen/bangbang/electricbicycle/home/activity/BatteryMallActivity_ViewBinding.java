/*
 * Links BatteryMallActivity's three view fields to the views with matching ids in its layout, and
 * clears them again on unbind.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BatteryMallActivity_ViewBinding implements Unbinder {
  private BatteryMallActivity target;

  public BatteryMallActivity_ViewBinding(BatteryMallActivity target) {
    // Without a root view, the search starts at the window's decor view, so the views are found
    // only if the content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  public BatteryMallActivity_ViewBinding(BatteryMallActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BatteryMallActivity target = this.target;
    // A second unbind throws because the first one nulls target. Nulling the fields drops the
    // activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecycler = null;
    target.mRefresh = null;
  }
}
