/*
 * Binds SearchActivity's five view fields from a root view and sends clicks on the search button
 * to its no-argument onClick, under ButterKnife's Unbinder contract. The button's View is kept in
 * a field only so unbind can remove its listener after nulling the activity fields.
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnSearchView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // A decor view root means the content layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mEtGoodName = Utils.findRequiredViewAsType(source, R.id.et_good_name, "field 'mEtGoodName'", EditText.class);
    // The button has no field in the activity, so it is found as a plain View with no cast. The
    // lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    btnSearchView = view;
    // Debounced so that a quick double tap starts one search request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEmptyView = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mEtGoodName = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
