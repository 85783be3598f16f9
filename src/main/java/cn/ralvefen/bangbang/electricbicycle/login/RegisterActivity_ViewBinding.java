/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes four clicks
 * to its handler methods. The constructor looks up each view by id, casting where a field needs a
 * specific type. It attaches a DebouncingOnClickListener to the send-code button, the city row,
 * the confirm button and the protocol button. It keeps those four views so unbind can detach their
 * listeners after clearing every field of the activity.
 */
package cn.ralvefen.bangbang.electricbicycle.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Views holding listeners, kept only so unbind can remove them.
   */
  private View view2131296423;

  private View view2131296804;

  private View view2131297183;

  private View view2131296417;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is missing or the
    // view has the wrong type. The layout must therefore contain every one of these views.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'cityTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onSendCodeClicked'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    view2131296423 = view;
    // The debouncing listener drops clicks that arrive before the main thread has run again after
    // the first, e.g. a quick double tap on send-code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCodeClicked();
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.etIDCard = Utils.findRequiredViewAsType(source, R.id.etIDCard, "field 'etIDCard'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_city_select, "field 'llCitySelect' and method 'citySelect'");
    target.llCitySelect = Utils.castView(view, R.id.ll_city_select, "field 'llCitySelect'", LinearLayout.class);
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.citySelect();
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.etInviteCode, "field 'etInviteCode'", EditText.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_confirm_btn, "field 'registerConfirmBtn' and method 'onViewClicked'");
    target.registerConfirmBtn = Utils.castView(view, R.id.register_confirm_btn, "field 'registerConfirmBtn'", Button.class);
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.btnys = Utils.findRequiredViewAsType(source, R.id.btnys, "field 'btnys'", Button.class);
    // The protocol button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btnProtocol, "method 'onClickProtocol'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTv = null;
    target.title = null;
    target.userLogo = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.etPwd = null;
    target.etIDCard = null;
    target.etName = null;
    target.llCitySelect = null;
    target.etInviteCode = null;
    target.checkbox1 = null;
    target.registerConfirmBtn = null;
    target.btnys = null;

    // Listeners are removed so the views stop referring back to the activity's handlers.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
  }
}
