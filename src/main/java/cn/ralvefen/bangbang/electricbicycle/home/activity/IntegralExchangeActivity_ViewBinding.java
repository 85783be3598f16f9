/*
 * Binds the four views of IntegralExchangeActivity onto its fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup fails if the
 * id is missing or the view has the wrong type.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class IntegralExchangeActivity_ViewBinding implements Unbinder {
  private IntegralExchangeActivity target;

  public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity target) {
    // The root view is the window's decor view, so the activity's content must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvGoodsContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'mTvGoodsContent'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralExchangeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEmptyView = null;
    target.mRecycler = null;
    target.mTvGoodsContent = null;
  }
}
