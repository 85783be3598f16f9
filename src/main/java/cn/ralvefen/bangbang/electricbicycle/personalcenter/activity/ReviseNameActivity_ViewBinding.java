/*
 * Fills ReviseNameActivity's title and name input from a root view and sends save clicks to
 * onViewClicked, where the trimmed text is checked and posted. Every view is looked up at
 * construction, so any missing id stops it with an exception. unbind then clears the fields and
 * the listener, and a second call throws.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

/**
 * Binds ReviseNameActivity's title and input and wires the save button; unbind releases them.
 */
public class ReviseNameActivity_ViewBinding implements Unbinder {
  private ReviseNameActivity target;

  private View view_btnSave;

  public ReviseNameActivity_ViewBinding(ReviseNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The parameter is final so that the click listener can reach it.
   */
  public ReviseNameActivity_ViewBinding(final ReviseNameActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    view_btnSave = view;
    // Debounced, so a double tap sends the change once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReviseNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edName = null;

    // Without this, a click would still call onViewClicked on an activity whose view fields are
    // now null.
    view_btnSave.setOnClickListener(null);
    view_btnSave = null;
  }
}
