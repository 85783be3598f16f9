/*
 * Connects RecommendCarFragment's annotated fields to the views of its inflated layout and routes
 * tv_view clicks to the fragment's onClick. The constructor looks up each view by id and stores it
 * in the fragment. unbind clears those references and detaches the click listener, and it may run
 * only once per binding.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.flyco.tablayout.CommonTabLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendCarFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind to mark the binding as cleared.
   */
  private RecommendCarFragment target;

  /**
   * Kept so unbind can remove the click listener it added.
   */
  private View tvViewView;

  /**
   * Each lookup fails with an exception that names the field if the id is missing or the view has
   * the wrong type, so the layout must contain all six views.
   */
  @UiThread
  public RecommendCarFragment_ViewBinding(final RecommendCarFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
    target.mTabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout1, "field 'mTabLayout1'", CommonTabLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_view, "field 'mTvView' and method 'onClick'");
    target.mTvView = Utils.castView(view, R.id.tv_view, "field 'mTvView'", TextView.class);
    tvViewView = view;
    // The debouncing listener drops clicks that arrive in quick succession before it calls
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCarFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mStateView = null;
    target.mTabLayout1 = null;
    target.mEmptyView = null;
    target.mTvView = null;

    // Detaching the listener stops it from holding the fragment through the view.
    tvViewView.setOnClickListener(null);
    tvViewView = null;
  }
}
