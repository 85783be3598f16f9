/*
 * Binds GroupDetailActivity's annotated fields to views in its layout and routes clicks on six
 * views to onViewClicked. The constructor looks up each view in the given root, casts it and
 * stores it on the activity. For clickable views it also keeps its own reference and attaches a
 * DebouncingOnClickListener that forwards the click. unbind reverses this by clearing the
 * activity's fields and detaching the listeners it kept, and it may be called only once.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.StatusBarView;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GroupDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners. The activity has no field for
   * ll_room_name, so llRoomNameView is the only reference to that view.
   */
  private View tvGroupNameView;
  private View llRemarkNameView;
  private View llMemberView;
  private View llNoticeView;
  private View btnDeleteView;
  private View llRoomNameView;

  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.startBar = Utils.findRequiredViewAsType(source, R.id.startBar, "field 'startBar'", StatusBarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.ivGroupImage = Utils.findRequiredViewAsType(source, R.id.ivGroupImage, "field 'ivGroupImage'", ImageView.class);
    // Views that are both fields and click targets are found once with findRequiredView and then
    // cast. This keeps the same View for the listener, and a missing id fails here rather than
    // later.
    view = Utils.findRequiredView(source, R.id.tvGroupName, "field 'tvGroupName' and method 'onViewClicked'");
    target.tvGroupName = Utils.castView(view, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    tvGroupNameView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens at most one dialog or
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemarkName = Utils.findRequiredViewAsType(source, R.id.tvRemarkName, "field 'tvRemarkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRemarkName, "field 'llRemarkName' and method 'onViewClicked'");
    target.llRemarkName = Utils.castView(view, R.id.llRemarkName, "field 'llRemarkName'", LinearLayout.class);
    llRemarkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llImages = Utils.findRequiredViewAsType(source, R.id.llImages, "field 'llImages'", LinearLayout.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMember, "field 'llMember' and method 'onViewClicked'");
    target.llMember = Utils.castView(view, R.id.llMember, "field 'llMember'", LinearLayout.class);
    llMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llNotice, "field 'llNotice' and method 'onViewClicked'");
    target.llNotice = Utils.castView(view, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRoomNickname = Utils.findRequiredViewAsType(source, R.id.tv_room_nickname, "field 'mTvRoomNickname'", TextView.class);
    // ll_room_name is bound only for its click, so no cast or field assignment follows.
    view = Utils.findRequiredView(source, R.id.ll_room_name, "method 'onViewClicked'");
    llRoomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Clears target before the fields, so a second call throws IllegalStateException instead of
    // running on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBar = null;
    target.title = null;
    target.ivGroupImage = null;
    target.tvGroupName = null;
    target.tvRemarkName = null;
    target.llRemarkName = null;
    target.llImages = null;
    target.tvMember = null;
    target.llMember = null;
    target.tvNotice = null;
    target.llNotice = null;
    target.checkbox = null;
    target.btnDelete = null;
    target.mTvRoomNickname = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a
    // callback into the activity.
    tvGroupNameView.setOnClickListener(null);
    tvGroupNameView = null;
    llRemarkNameView.setOnClickListener(null);
    llRemarkNameView = null;
    llMemberView.setOnClickListener(null);
    llMemberView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    llRoomNameView.setOnClickListener(null);
    llRoomNameView = null;
  }
}
