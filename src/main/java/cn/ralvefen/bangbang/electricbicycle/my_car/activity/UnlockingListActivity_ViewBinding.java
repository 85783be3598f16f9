/*
 * Finds the activity's list, refresh layout, empty view and title in a root view by ID and assigns
 * them to the matching activity fields. unbind nulls them again. The one-argument constructor uses
 * the window's decor view as the root. A lookup that finds no view, or a view of another type,
 * fails in the constructor.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnlockingListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private UnlockingListActivity target;

  public UnlockingListActivity_ViewBinding(UnlockingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnlockingListActivity_ViewBinding(UnlockingListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
  }

  @Override
  public void unbind() {
    UnlockingListActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.title = null;
  }
}
