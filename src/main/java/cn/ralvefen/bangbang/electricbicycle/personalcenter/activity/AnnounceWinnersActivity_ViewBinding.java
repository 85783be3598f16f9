/*
 * The constructor writes six view fields of AnnounceWinnersActivity and unbind sets the same six
 * back to null. If an id is missing from the layout, or its view has another type, construction
 * fails.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.views.HorizontalListView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AnnounceWinnersActivity's title, prize strip and winner list; unbind releases them.
 */
public class AnnounceWinnersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private AnnounceWinnersActivity target;

  public AnnounceWinnersActivity_ViewBinding(AnnounceWinnersActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that the ids are searched under. Each required lookup throws when its id is
   * absent and names the field in the message, so a layout without one of these ids fails at
   * binding, not at first use.
   */
  public AnnounceWinnersActivity_ViewBinding(AnnounceWinnersActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.layoutPrize = Utils.findRequiredViewAsType(source, R.id.layoutPrize, "field 'layoutPrize'", LinearLayout.class);
    target.myhoriz = Utils.findRequiredViewAsType(source, R.id.myhoriz, "field 'myhoriz'", HorizontalListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    AnnounceWinnersActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind is stopped by the check above.
    this.target = null;

    // After this, code in the activity that reads these fields gets null.
    target.title = null;
    target.layoutPrize = null;
    target.myhoriz = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
