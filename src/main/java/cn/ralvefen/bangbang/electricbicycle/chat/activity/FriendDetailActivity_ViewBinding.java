/*
 * Connects FriendDetailActivity's annotated fields to views found by id under a root view, and
 * routes btnAdd clicks to the no-argument onViewClicked, dropping the clicked view. unbind clears
 * every field and the one listener, and may run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  private FriendDetailActivity target;

  private View btnAddClickView;

  /**
   * The root is the window's decor view, so lookups cover the whole activity layout.
   */
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContactsId = Utils.findRequiredViewAsType(source, R.id.tvContactsId, "field 'tvContactsId'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // btnAdd is found as a plain view, cast separately and kept in btnAddClickView so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddClickView = view;
    // The debouncing wrapper ignores clicks until the main thread has handled what it posted after
    // the last accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvContactsId = null;
    target.tvAddress = null;
    target.btnAdd = null;
    target.ivSex = null;

    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
  }
}
