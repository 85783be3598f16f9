/*
 * Fills RecommendFriendsActivity's list, title and state-view fields from the layout, and fails if
 * any id is missing or has the wrong type. unbind() clears the fields again and throws if called a
 * second time. No click listeners are attached here.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.kennyc.view.MultiStateView;

public class RecommendFriendsActivity_ViewBinding implements Unbinder {
  private RecommendFriendsActivity target;

  /**
   * The window's decor view serves as the root for the lookups.
   */
  public RecommendFriendsActivity_ViewBinding(RecommendFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendFriendsActivity_ViewBinding(RecommendFriendsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    RecommendFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.mStateView = null;
  }
}
