/*
 * Connects StoreSelectionActivity's annotated fields to views found by id and sends clicks on the
 * clear button to its onClick method; unbind undoes both so the views no longer point back at the
 * activity.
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

public class StoreSelectionActivity_ViewBinding implements Unbinder {
  private StoreSelectionActivity target;

  private View ivDelView;

  public StoreSelectionActivity_ViewBinding(StoreSelectionActivity target) {
    // The one-argument form searches from the activity window's decor view, so every view in the
    // window's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public StoreSelectionActivity_ViewBinding(final StoreSelectionActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type, and the
    // field name goes into the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'mIvDel' and method 'onClick'");
    target.mIvDel = Utils.castView(view, R.id.iv_del, "field 'mIvDel'", ImageView.class);
    ivDelView = view;
    // A debouncing listener, so a rapid burst of taps is not all delivered to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoreSelectionActivity target = this.target;
    // A second unbind throws, because the first one cleared target; removing the click listener
    // drops the last reference from the view to the activity.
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
