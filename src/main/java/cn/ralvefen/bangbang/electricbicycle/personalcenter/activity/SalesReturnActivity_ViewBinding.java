/*
 * Finds the return form's views under the given root and assigns them to the activity's fields,
 * failing through Utils when an id is missing or has the wrong type. Both clickable views call the
 * single onViewClicked(View), which tells them apart by id. unbind clears the fields and removes
 * both listeners, so the activity must not use those views afterwards.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

/**
 * Binds SalesReturnActivity's form views and wires the courier row and the submit button to
 * onViewClicked(View); unbind releases them.
 */
public class SalesReturnActivity_ViewBinding implements Unbinder {
  private SalesReturnActivity target;

  private View view_layoutKd;

  private View view_btnSubmit;

  public SalesReturnActivity_ViewBinding(SalesReturnActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SalesReturnActivity_ViewBinding(final SalesReturnActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.textKd = Utils.findRequiredViewAsType(source, R.id.textKd, "field 'textKd'", TextView.class);
    target.edLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.edLogisticsNumber, "field 'edLogisticsNumber'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // btnSubmit is both a field and a click target, so it is found once as a plain View and then
    // cast, not looked up twice.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // Kept here so unbind can still reach the view to remove its listener after the activity's
    // field is nulled.
    view_btnSubmit = view;
    // Debounced, so a double tap opens one confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // layoutKd has no field in the activity, only a click handler, so it is found without a type
    // cast.
    view = Utils.findRequiredView(source, R.id.layoutKd, "method 'onViewClicked'");
    view_layoutKd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SalesReturnActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.textKd = null;
    target.edLogisticsNumber = null;
    target.recyclerView = null;
    target.btnSubmit = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target.
    view_btnSubmit.setOnClickListener(null);
    view_btnSubmit = null;
    view_layoutKd.setOnClickListener(null);
    view_layoutKd = null;
  }
}
