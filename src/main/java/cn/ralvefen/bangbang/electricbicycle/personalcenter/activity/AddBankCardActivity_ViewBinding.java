/*
 * Connects AddBankCardActivity to its layout. The constructor binds the six annotated fields from
 * the given root view and routes btnSave clicks through a debouncing listener to onViewClicked.
 * unbind clears the fields and the listener and may run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View view2131296421;

  /**
   * With only the activity given, the window's decor view is the root searched for every id.
   */
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.edUserName = Utils.findRequiredViewAsType(source, R.id.edUserName, "field 'edUserName'", EditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", EditText.class);
    target.edBankBranchName = Utils.findRequiredViewAsType(source, R.id.edBankBranchName, "field 'edBankBranchName'", EditText.class);
    target.edBankCardNumber = Utils.findRequiredViewAsType(source, R.id.edBankCardNumber, "field 'edBankCardNumber'", EditText.class);
    target.edUserPhone = Utils.findRequiredViewAsType(source, R.id.edUserPhone, "field 'edUserPhone'", EditText.class);
    // btnSave is looked up only for its click, so no field of the activity receives it. The view
    // is kept so that unbind can detach its listener, which holds the activity.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edUserName = null;
    target.bankName = null;
    target.edBankBranchName = null;
    target.edBankCardNumber = null;
    target.edUserPhone = null;

    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
