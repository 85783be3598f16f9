/*
 * Assigns ApplyBindListActivity's four view fields from views found by id, and clears them again
 * in unbind. Each lookup uses findRequiredViewAsType, which requires the view to exist with the
 * expected type.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyBindListActivity_ViewBinding implements Unbinder {
  private ApplyBindListActivity target;

  public ApplyBindListActivity_ViewBinding(ApplyBindListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyBindListActivity_ViewBinding(ApplyBindListActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error message if the view is
    // missing or has the wrong type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
  }

  @Override
  public void unbind() {
    ApplyBindListActivity target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so the binding no longer holds the activity.
    this.target = null;

    target.rvContent = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.title = null;
  }
}
