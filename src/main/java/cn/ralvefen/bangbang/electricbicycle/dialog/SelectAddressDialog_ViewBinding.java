/*
 * Connects a SelectAddressDialog to its layout: it looks up both buttons and the three wheel
 * pickers under a root view, stores them into the dialog's fields, and sends clicks of both
 * buttons to onViewClicked, which tells them apart by view id. unbind reverses this once, clearing
 * the fields and click listeners; a second call throws IllegalStateException.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

import com.aigestudio.wheelpicker.WheelPicker;

public class SelectAddressDialog_ViewBinding implements Unbinder {
  private SelectAddressDialog target;

  private View view2131296408;

  private View view2131296425;

  public SelectAddressDialog_ViewBinding(SelectAddressDialog target) {
    // A dialog has no root view of its own, so its window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public SelectAddressDialog_ViewBinding(final SelectAddressDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method names in the message when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // Kept so unbind can detach this button's click listener.
    view2131296408 = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup also checks the view's type and names the field if the check fails.
    target.wpProvince = Utils.findRequiredViewAsType(source, R.id.wpProvince, "field 'wpProvince'", WheelPicker.class);
    target.wpCity = Utils.findRequiredViewAsType(source, R.id.wpCity, "field 'wpCity'", WheelPicker.class);
    target.wpDistrict = Utils.findRequiredViewAsType(source, R.id.wpDistrict, "field 'wpDistrict'", WheelPicker.class);
  }

  @Override
  public void unbind() {
    SelectAddressDialog target = this.target;
    // A second unbind fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnSure = null;
    target.wpProvince = null;
    target.wpCity = null;
    target.wpDistrict = null;

    // Detaching the listeners drops their references to the dialog.
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
