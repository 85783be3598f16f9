/*
 * Looks up BikeMemberListActivity's title, empty view, list and refresh layout by id and stores
 * them in its fields. The lookup root defaults to the decor view, and none of these views gets a
 * listener. unbind nulls the fields once and throws on a second call.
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

public class BikeMemberListActivity_ViewBinding implements Unbinder {
  private BikeMemberListActivity target;

  public BikeMemberListActivity_ViewBinding(BikeMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BikeMemberListActivity_ViewBinding(BikeMemberListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BikeMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.title = null;
    target.emptyView = null;
    target.rv = null;
    target.refresh = null;
  }
}
