/*
 * Attaches a TipDialog to its layout: it finds the message view and the button under a root view,
 * fills the dialog's fields, and routes button clicks to onViewClicked through a debouncing
 * listener. unbind clears the fields and the listener once; a second call throws
 * IllegalStateException.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View view2131297446;

  public TipDialog_ViewBinding(TipDialog target) {
    // The dialog window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    // Throws with the field and method names in the message when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    // Kept so unbind can detach the button's listener.
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TipDialog target = this.target;
    // A second unbind fails here, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvSure = null;

    view2131297446.setOnClickListener(null);
    view2131297446 = null;
  }
}
