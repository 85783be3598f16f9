/*
 * Links SelectKdYJActivity's title and recyclerView fields to the title and recy views under the
 * given root, by default the window's decor view, and nulls them in unbind. The lookups are
 * required, so a missing or wrongly typed view fails at construction. A second unbind throws
 * because target is already cleared.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class SelectKdYJActivity_ViewBinding implements Unbinder {
  private SelectKdYJActivity target;

  public SelectKdYJActivity_ViewBinding(SelectKdYJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectKdYJActivity_ViewBinding(SelectKdYJActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectKdYJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
  }
}
