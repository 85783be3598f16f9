/*
 * Binds DeductionActivity's title bar, input field, info text and confirm button, and calls its
 * no-argument onClick() when the confirm button is tapped. unbind() clears those fields and the
 * listener, and it can run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class DeductionActivity_ViewBinding implements Unbinder {
  private DeductionActivity target;

  private View confirmClickView;

  public DeductionActivity_ViewBinding(DeductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeductionActivity_ViewBinding(final DeductionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mEtUseNum = Utils.findRequiredViewAsType(source, R.id.et_use_num, "field 'mEtUseNum'", EditText.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    // The confirm view is looked up once and used for both the field and the listener. The
    // listener ignores the tapped view because onClick() takes no argument.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later call to unbind() throw.
    DeductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEtUseNum = null;
    target.mTvInfo = null;
    target.mTvConfirm = null;

    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
