/*
 * Connects ShoppingCartFragment's view fields to the views in its inflated layout and routes
 * clicks on the select-all icon and the settlement button to the fragment's onClick. The
 * constructor finds each required view by id, casts it to the field's type, and keeps the two
 * clickable views so unbind can detach their listeners. unbind clears every field and listener and
 * may run only once, since a second call finds no target and throws.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View mSelectAllView;

  private View mSettlementView;

  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'mIvSelectAll' and method 'onClick'");
    target.mIvSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    mSelectAllView = view;
    // The debouncing listener ignores repeated clicks in quick succession before forwarding one to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'mTvSettlement' and method 'onClick'");
    target.mTvSettlement = Utils.castView(view, R.id.tv_settlement, "field 'mTvSettlement'", TextView.class);
    mSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.mTitle = null;
    target.mEmptyView = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mIvSelectAll = null;
    target.mTvTotalPrice = null;
    target.mTvSettlement = null;

    mSelectAllView.setOnClickListener(null);
    mSelectAllView = null;
    mSettlementView.setOnClickListener(null);
    mSettlementView = null;
  }
}
