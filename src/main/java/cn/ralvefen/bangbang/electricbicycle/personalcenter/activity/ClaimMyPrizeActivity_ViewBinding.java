/*
 * Binds ClaimMyPrizeActivity's title field to the required TitleBar view, taken from the window's
 * decor view by default. unbind nulls the field and throws if it is called twice.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class ClaimMyPrizeActivity_ViewBinding implements Unbinder {
  private ClaimMyPrizeActivity target;

  public ClaimMyPrizeActivity_ViewBinding(ClaimMyPrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClaimMyPrizeActivity_ViewBinding(ClaimMyPrizeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ClaimMyPrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This is the only field bound, and no click listeners are attached, so nulling it completes
    // the unbind.
    target.title = null;
  }
}
