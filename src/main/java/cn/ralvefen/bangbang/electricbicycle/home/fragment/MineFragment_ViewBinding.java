/*
 * Binds MineFragment's seven views by id and routes clicks on the personal data row to its
 * no-argument onViewClicked. unbind clears those fields and the listener, and it may run only
 * once.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The personal data row has no field on the fragment, so this reference is what unbind uses to
   * remove its listener.
   */
  private View personalDataView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.userID, "field 'userID'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", ImageView.class);
    // Looked up only to attach the click handler; the view is not assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.personalData, "method 'onViewClicked'");
    personalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onViewClicked without a view argument, because this binding has a single clickable
        // view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second unbind, once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.info = null;
    target.recyclerView = null;
    target.userName = null;
    target.userPhone = null;
    target.userID = null;
    target.userImg = null;

    // Removes the listener that refers to the fragment, then drops the view reference.
    personalDataView.setOnClickListener(null);
    personalDataView = null;
  }
}
