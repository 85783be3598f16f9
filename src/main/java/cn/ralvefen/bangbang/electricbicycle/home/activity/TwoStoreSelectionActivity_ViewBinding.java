/*
 * Attaches the views of a store selection screen to the fields of TwoStoreSelectionActivity and
 * later releases them. The constructor finds each view by id under a root view, casts it to its
 * field's type, and gives the delete icon a debounced listener that calls the activity's onClick.
 * A successful unbind leaves those fields null and the icon without a listener.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.amap.api.maps.MapView;

public class TwoStoreSelectionActivity_ViewBinding implements Unbinder {
  private TwoStoreSelectionActivity target;

  private View ivDelView;

  /**
   * Without a root, views are searched under the window's decor view, so the activity's content
   * must already be set.
   */
  public TwoStoreSelectionActivity_ViewBinding(TwoStoreSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TwoStoreSelectionActivity_ViewBinding(final TwoStoreSelectionActivity target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    // The quoted description only feeds the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDel' and method 'onClick'");
    target.mIvDel = Utils.castView(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    // Kept so unbind can remove the listener even after mIvDel is cleared.
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TwoStoreSelectionActivity target = this.target;
    // Because target is cleared just below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMap = null;
    target.mEmptyView = null;
    target.mRecycler = null;
    target.mEtSearch = null;
    target.mIvDel = null;

    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
