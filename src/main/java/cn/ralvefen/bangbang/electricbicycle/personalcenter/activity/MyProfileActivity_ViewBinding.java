/*
 * Wires MyProfileActivity to its layout. Eight display views are looked up by id and assigned to
 * the activity's fields, and six row views each get a debouncing click listener that forwards the
 * tapped view to target.onViewClicked. The rows are kept in this object's own fields because
 * unbind needs them to take the listeners off again. Construction needs the content layout in
 * place first, and unbind may run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

/**
 * Binds MyProfileActivity's view fields and its six profile rows, which all call
 * onViewClicked(View); unbind releases them.
 */
public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private MyProfileActivity target;

  /**
   * Kept only so unbind can remove this row's listener. There is one such field for each clickable
   * row.
   */
  private View view_sesameScore;

  private View view_userRealName;

  private View view_userName;

  private View view_userIdCard;

  private View view_userImg;

  private View view_userAddress;

  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public MyProfileActivity_ViewBinding(final MyProfileActivity target, View source) {
    this.target = target;

    // Reused for each row in turn; the row fields keep each one.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textIDCard = Utils.findRequiredViewAsType(source, R.id.textIDCard, "field 'textIDCard'", TextView.class);
    target.textRealName = Utils.findRequiredViewAsType(source, R.id.textRealName, "field 'textRealName'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.textSesameScore = Utils.findRequiredViewAsType(source, R.id.textSesameScore, "field 'textSesameScore'", TextView.class);
    // The rows below are click targets only; each passes the tapped row so the switch in
    // onViewClicked can tell them apart.
    view = Utils.findRequiredView(source, R.id.sesameScore, "method 'onViewClicked'");
    view_sesameScore = view;
    // The debouncing listener ignores a click that follows a handled one before the main thread's
    // next posted task, which drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userRealName, "method 'onViewClicked'");
    view_userRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userName, "method 'onViewClicked'");
    view_userName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userIdCard, "method 'onViewClicked'");
    view_userIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userImg, "method 'onViewClicked'");
    view_userImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userAddress, "method 'onViewClicked'");
    view_userAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The display fields are cleared first, then each row's listener is removed.
    target.title = null;
    target.imgUser = null;
    target.textAddress = null;
    target.textIDCard = null;
    target.textRealName = null;
    target.textName = null;
    target.textPhone = null;
    target.textSesameScore = null;

    // Each listener captured target, so removing it stops the row view from keeping the activity
    // reachable through this binding.
    view_sesameScore.setOnClickListener(null);
    view_sesameScore = null;
    view_userRealName.setOnClickListener(null);
    view_userRealName = null;
    view_userName.setOnClickListener(null);
    view_userName = null;
    view_userIdCard.setOnClickListener(null);
    view_userIdCard = null;
    view_userImg.setOnClickListener(null);
    view_userImg = null;
    view_userAddress.setOnClickListener(null);
    view_userAddress = null;
  }
}
