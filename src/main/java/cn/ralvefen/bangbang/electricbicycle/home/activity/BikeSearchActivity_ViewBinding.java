/*
 * Finds the five views behind BikeSearchActivity's bound fields in a root view and routes
 * btnSearch clicks to the activity's onClick. It keeps the button so that unbind can remove the
 * listener and clear every field it set.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BikeSearchActivity_ViewBinding implements Unbinder {
  private BikeSearchActivity target;

  /**
   * Kept only so that unbind can remove the click listener it installs.
   */
  private View btnSearchView;

  public BikeSearchActivity_ViewBinding(BikeSearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BikeSearchActivity_ViewBinding(final BikeSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mEtGoodName = Utils.findRequiredViewAsType(source, R.id.et_good_name, "field 'mEtGoodName'", EditText.class);
    // The description names the target method, so a missing btnSearch id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    btnSearchView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a double tap runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BikeSearchActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEmptyView = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mEtGoodName = null;

    // Removing the listener drops its reference to the activity along with the field references.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
