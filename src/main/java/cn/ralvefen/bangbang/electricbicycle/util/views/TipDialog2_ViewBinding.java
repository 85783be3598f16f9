/*
 * Looks up TipDialog2's title, content and button views and stores them in its fields, and sends
 * button taps to the dialog's onClick through debounced listeners. unbind reverses all of this.
 */
package cn.ralvefen.bangbang.electricbicycle.util.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

/**
 * Binds the title, the content and both buttons of dialog_tip2, and routes taps on the buttons to
 * onClick.
 */
public class TipDialog2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private TipDialog2 target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View viewCancel;
  private View viewConfirm;

  public TipDialog2_ViewBinding(TipDialog2 target) {
    // Uses the decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TipDialog2_ViewBinding(final TipDialog2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the description
    // string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.Cancel_tv, "field 'mCancelTv'", TextView.class);
    viewCancel = view;
    // A debouncing listener, so taps in quick succession reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = Utils.castView(view, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipDialog2 target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding the views after unbinding.
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mCancelTv = null;
    target.mConfirmTv = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
