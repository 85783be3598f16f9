/*
 * Connects a ConfirmMoreActivity2's view fields to views found by id in a layout, and sends clicks
 * on three of those views to the activity's single onClick method. The constructor fills the
 * fields and also keeps its own references to the clickable views. Later, unbind clears the
 * activity's fields and removes those click listeners. The binding must be created after the
 * activity's layout is in place, because every lookup is required, and unbind may run only once
 * for each binding.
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

public class ConfirmMoreActivity2_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ConfirmMoreActivity2 target;

    /**
     * These are kept only so unbind can remove the listeners it attached. The activity's own
     * fields are cleared separately.
     */
    private View viewTvPay;
    private View viewClSelectAddress;
    private View viewClDeduction;

    public ConfirmMoreActivity2_ViewBinding(ConfirmMoreActivity2 target) {
        // Uses the window's decor view as the root so each id is searched across the whole
        // activity window. This means the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmMoreActivity2_ViewBinding(final ConfirmMoreActivity2 target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not found or the view has a different type. The
        // quoted text names the field in that error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
        target.mTvMaxDeduction = Utils.findRequiredViewAsType(source, R.id.tv_max_deduction, "field 'mTvMaxDeduction'", TextView.class);
        target.mTvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'mTvDeduction'", TextView.class);
        // Fetched as a plain View first so the same reference can be cast for the field and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        viewTvPay = view;
        // A debouncing listener, so a rapid repeated tap is not passed on to onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views call this same method, so onClick has to tell them
                // apart by the id of v.
                target.onClick(v);
            }
        });
        target.mIvPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'mIvPosition'", ImageView.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_select_address, "field 'mClSelectAddress' and method 'onClick'");
        target.mClSelectAddress = Utils.castView(view, R.id.cl_select_address, "field 'mClSelectAddress'", ConstraintLayout.class);
        viewClSelectAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_deduction, "field 'mClDeduction' and method 'onClick'");
        target.mClDeduction = Utils.castView(view, R.id.cl_deduction, "field 'mClDeduction'", ConstraintLayout.class);
        viewClDeduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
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
        // The target is copied to a local and its field set to null before anything is cleared, so
        // a second call fails at the check below instead of working on cleared bindings.
        ConfirmMoreActivity2 target = this.target;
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

        // Removing the listeners drops each view's reference to an anonymous listener that holds
        // the activity.
        viewTvPay.setOnClickListener(null);
        viewTvPay = null;
        viewClSelectAddress.setOnClickListener(null);
        viewClSelectAddress = null;
        viewClDeduction.setOnClickListener(null);
        viewClDeduction = null;
    }
}
