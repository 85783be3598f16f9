/*
 * Connects LoginActivity's views and click handlers for ButterKnife. The constructor looks up the
 * title, logo, both input fields and three buttons by id under a root view and assigns them to the
 * activity. It routes button clicks to login, register and forgetPassword through debouncing
 * listeners. The three View fields keep those buttons so unbind can detach their listeners before
 * nulling every bound field.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296431;

  private View view2131296435;

  private View view2131296430;

  /**
   * Binds against the window's decor view, so the layout must already be set on the activity.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view is of another type, so every bound
    // id must exist in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296431 = view;
    // Debouncing ignores a click that arrives while an earlier one is still being dispatched, so
    // one tap starts a single login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword' and method 'forgetPassword'");
    target.btnForgetPassword = Utils.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'", Button.class);
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.userLogo = null;
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnForgetPassword = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
