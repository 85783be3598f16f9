/*
 * Connects ForgetPasswordActivity's views and click handlers for ButterKnife. The constructor
 * looks up each view by id under a root view and stores it in the activity's matching field. It
 * routes clicks on the confirm and send-code buttons to onViewClicked and onSendCodeClicked
 * through debouncing listeners. The two View fields keep those buttons so unbind can detach their
 * listeners, and unbind then nulls every field the constructor set.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131297183;

  private View view2131296423;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so the
    // layout has to contain every bound id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "field 'registerConfirmBtn' and method 'onViewClicked'");
    target.registerConfirmBtn = Utils.castView(view, R.id.register_confirm_btn, "field 'registerConfirmBtn'", Button.class);
    view2131297183 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched, which limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onSendCodeClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSendCodeClicked();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call fails here because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.userLogo = null;
    target.registerConfirmBtn = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.etPwd = null;

    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
