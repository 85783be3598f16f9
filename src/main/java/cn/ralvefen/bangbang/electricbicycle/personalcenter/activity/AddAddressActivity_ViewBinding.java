/*
 * Connects AddAddressActivity to its layout. The constructor looks up each annotated field by id
 * under the given root view and routes clicks on both selectRegion and btnSave to onViewClicked,
 * which tells them apart by view id. unbind reverses this by clearing the fields and detaching the
 * two listeners, and it may run only once per binding.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View view2131297250;

  private View view2131296421;

  /**
   * With only the activity given, the window's decor view is the root searched for every id.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type. The string argument is that name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.edContacts = Utils.findRequiredViewAsType(source, R.id.edContacts, "field 'edContacts'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'edPhone'", EditText.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.edAddress, "field 'edAddress'", EditText.class);
    target.edPostalCode = Utils.findRequiredViewAsType(source, R.id.edPostalCode, "field 'edPostalCode'", EditText.class);
    target.imgDefaultSelection = Utils.findRequiredViewAsType(source, R.id.imgDefaultSelection, "field 'imgDefaultSelection'", CheckBox.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectRegion, "field 'selectRegion' and method 'onViewClicked'");
    target.selectRegion = Utils.castView(view, R.id.selectRegion, "field 'selectRegion'", LinearLayout.class);
    // The view is kept in a field so that unbind can remove its listener later.
    view2131297250 = view;
    // The debouncing listener ignores clicks that arrive before the main thread has processed the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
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
    AddAddressActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edContacts = null;
    target.edPhone = null;
    target.edAddress = null;
    target.edPostalCode = null;
    target.imgDefaultSelection = null;
    target.tvAddress = null;
    target.selectRegion = null;
    target.btnSave = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131297250.setOnClickListener(null);
    view2131297250 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
  }
}
