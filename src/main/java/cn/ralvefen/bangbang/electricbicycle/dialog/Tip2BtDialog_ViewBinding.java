/*
 * Attaches a Tip2BtDialog to its layout: it finds the message view and the two buttons under a
 * root view, fills the dialog's fields, and routes clicks on both buttons to onViewClicked, which
 * tells them apart by view id. unbind undoes this once, clearing the fields and click listeners; a
 * second call throws IllegalStateException.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

public class Tip2BtDialog_ViewBinding implements Unbinder {
  private Tip2BtDialog target;

  private View view2131297388;

  private View view2131297437;

  public Tip2BtDialog_ViewBinding(Tip2BtDialog target) {
    // The dialog window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public Tip2BtDialog_ViewBinding(final Tip2BtDialog target, View source) {
    this.target = target;

    View view;
    // Locates and type-checks the view, failing with the field name when it is missing or of
    // another type.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    // Kept so unbind can detach the cancel listener.
    view2131297388 = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap runs the
    // confirm or cancel path once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRequestBind, "field 'tvRequestBind' and method 'onViewClicked'");
    target.tvRequestBind = Utils.castView(view, R.id.tvRequestBind, "field 'tvRequestBind'", TextView.class);
    view2131297437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Tip2BtDialog target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvCancel = null;
    target.tvRequestBind = null;

    // Detaching the listeners drops their references to the dialog.
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297437.setOnClickListener(null);
    view2131297437 = null;
  }
}
