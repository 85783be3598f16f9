/*
 * Binds the views of ConfirmOrderActivity2's layout to the activity's fields and sends clicks on
 * three of them to its onClick(View) method. The constructor looks up every view by id. It fails
 * with an IllegalStateException naming the field if a view is missing or has the wrong type. It
 * also keeps the three clickable views in its own fields. unbind() reverses this: it clears the
 * activity's fields, detaches the listeners and drops its own references. It may run only once per
 * binding.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;

public class ConfirmOrderActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind() sets this to null, which is how a repeated
   * unbind() is detected.
   */
  private ConfirmOrderActivity2 target;

  /**
   * Views that were given a click listener, kept only so unbind() can remove those listeners
   * again.
   */
  private View payClickView;
  private View selectAddressClickView;
  private View deductionClickView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's layout
   * has been set; otherwise the required lookups throw.
   */
  public ConfirmOrderActivity2_ViewBinding(ConfirmOrderActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity2_ViewBinding(final ConfirmOrderActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // absent, so any layout used with this activity must contain all of these ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mTvMaxDeduction = Utils.findRequiredViewAsType(source, R.id.tv_max_deduction, "field 'mTvMaxDeduction'", TextView.class);
    target.mTvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'mTvDeduction'", TextView.class);
    // Clickable views are fetched once as a plain View and then cast, so the same instance gets
    // both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    payClickView = view;
    // The debouncing listener drops clicks that arrive before clicking is enabled again on the
    // main thread, so a fast double tap reaches onClick only once. The tapped view is passed
    // through so onClick can tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'mIvPosition'", ImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_select_address, "field 'mClSelectAddress' and method 'onClick'");
    target.mClSelectAddress = Utils.castView(view, R.id.cl_select_address, "field 'mClSelectAddress'", ConstraintLayout.class);
    selectAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_deduction, "field 'mClDeduction' and method 'onClick'");
    target.mClDeduction = Utils.castView(view, R.id.cl_deduction, "field 'mClDeduction'", ConstraintLayout.class);
    deductionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvUseNum = Utils.findRequiredViewAsType(source, R.id.tv_use_num, "field 'mTvUseNum'", TextView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
    target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.tvChooseAddress, "field 'tvChooseAddress'", TextView.class);
    target.rbWechat = Utils.findRequiredViewAsType(source, R.id.rbWechat, "field 'rbWechat'", RadioButton.class);
    target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rbAlipay, "field 'rbAlipay'", RadioButton.class);
    target.rbBalance = Utils.findRequiredViewAsType(source, R.id.rbBalance, "field 'rbBalance'", RadioButton.class);
    target.rpPayType = Utils.findRequiredViewAsType(source, R.id.rpPayType, "field 'rpPayType'", RadioGroup.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so a second call hits the null
    // check and throws instead of clearing twice.
    ConfirmOrderActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvMaxDeduction = null;
    target.mTvDeduction = null;
    target.mTvPay = null;
    target.mIvPosition = null;
    target.mTvUser = null;
    target.mTvAddress = null;
    target.mClSelectAddress = null;
    target.mClDeduction = null;
    target.mRecycler = null;
    target.mTvTotalPrice = null;
    target.mTvUseNum = null;
    target.mStateView = null;
    target.tvChooseAddress = null;
    target.rbWechat = null;
    target.rbAlipay = null;
    target.rbBalance = null;
    target.rpPayType = null;
    target.mPb = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // activity after unbind().
    payClickView.setOnClickListener(null);
    payClickView = null;
    selectAddressClickView.setOnClickListener(null);
    selectAddressClickView = null;
    deductionClickView.setOnClickListener(null);
    deductionClickView = null;
  }
}
