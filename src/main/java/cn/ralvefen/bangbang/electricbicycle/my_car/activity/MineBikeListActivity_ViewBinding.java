/*
 * Connects MineBikeListActivity's title bar, empty view, recycler view and refresh layout to its
 * fields and sends debounced clicks on the bind button to onViewClicked. The constructor must run
 * after the layout is set, because the one-argument form searches the window's decor view. Unbind
 * clears the fields and removes the button's listener, and it may be called only once.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineBikeListActivity_ViewBinding implements Unbinder {
  private MineBikeListActivity target;

  /**
   * The bind button is kept only here and not on the activity, since it is used just as a click
   * target.
   */
  private View view7f090091;

  public MineBikeListActivity_ViewBinding(MineBikeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineBikeListActivity_ViewBinding(final MineBikeListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // Only the click handler uses this view, so it is looked up but not cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btBindMac, "method 'onViewClicked'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MineBikeListActivity target = this.target;
    // A second unbind fails because target was set to null during the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.emptyView = null;
    target.rv = null;
    target.refresh = null;

    // Detaching the listener stops a destroyed activity from being reached through the button
    // after unbinding.
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
