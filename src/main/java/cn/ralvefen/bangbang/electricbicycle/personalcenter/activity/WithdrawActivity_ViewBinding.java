/*
 * Wires the views of a WithdrawActivity layout into the activity's fields and sends clicks on five
 * of them to the activity's onViewClicked. The constructor looks up each view by id under the
 * source view. It keeps a private reference to every clickable view it finds. unbind may be called
 * only once. It nulls the activity's view fields, then uses the kept references to remove the
 * click listeners and clears them, so the activity no longer points at any bound view.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private WithdrawActivity target;

    /**
     * Clickable views are kept only so unbind can detach their listeners after the activity's own
     * fields have been nulled.
     */
    private View wxSelectClickView;
    private View bankCardSelectClickView;
    private View wxBindingClickView;
    private View selectBankCardClickView;

    private View btnWithdrawalClickView;

    /**
     * Uses the window's decor view as the search root, so every bound id must be inside this
     * activity's window content.
     */
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted text names the field in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.withdrawAbleAmount = Utils.findRequiredViewAsType(source, R.id.withdrawAbleAmount, "field 'withdrawAbleAmount'", TextView.class);
        target.withdrawalAmount = Utils.findRequiredViewAsType(source, R.id.withdrawalAmount, "field 'withdrawalAmount'", EditText.class);
        target.ActualArrival = Utils.findRequiredViewAsType(source, R.id.ActualArrival, "field 'ActualArrival'", TextView.class);
        // One local is reused for each clickable view. It needs the untyped View to store for
        // unbind and to attach a listener.
        View view;
        // Each clickable view follows the same steps: it is found once, cast into its field,
        // stored for unbind and given a listener. The debouncing listener drops clicks that arrive
        // in quick succession, so a double tap does not run onViewClicked twice.
        view = Utils.findRequiredView(source, R.id.wxSelect, "field 'wxSelect' and method 'onViewClicked'");
        target.wxSelect = Utils.castView(view, R.id.wxSelect, "field 'wxSelect'", ImageView.class);
        wxSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views share onViewClicked, so the activity must tell them
                // apart by the view passed in.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bankCardSelect, "field 'bankCardSelect' and method 'onViewClicked'");
        target.bankCardSelect = Utils.castView(view, R.id.bankCardSelect, "field 'bankCardSelect'", ImageView.class);
        bankCardSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxBinding, "field 'wxBinding' and method 'onViewClicked'");
        target.wxBinding = Utils.castView(view, R.id.wxBinding, "field 'wxBinding'", RelativeLayout.class);
        wxBindingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectBankCard, "field 'selectBankCard' and method 'onViewClicked'");
        target.selectBankCard = Utils.castView(view, R.id.selectBankCard, "field 'selectBankCard'", RelativeLayout.class);
        selectBankCardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wxNumber = Utils.findRequiredViewAsType(source, R.id.wxNumber, "field 'wxNumber'", TextView.class);
        target.itemImg = Utils.findRequiredViewAsType(source, R.id.itemImg, "field 'itemImg'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
        target.tvBankCodeName = Utils.findRequiredViewAsType(source, R.id.tvBankCodeName, "field 'tvBankCodeName'", TextView.class);
        // The withdrawal button uses the same find, cast, store and listen pattern as the
        // selection controls above.
        view = Utils.findRequiredView(source, R.id.btnWithdrawal, "field 'btnWithdrawal' and method 'onViewClicked'");
        target.btnWithdrawal = Utils.castView(view, R.id.btnWithdrawal, "field 'btnWithdrawal'", Button.class);
        btnWithdrawalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second call fails fast here rather than reaching the already cleared click views
        // below.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        // Cleared before the fields are touched, so the check above catches any later call.
        this.target = null;

        target.title = null;
        target.withdrawAbleAmount = null;
        target.withdrawalAmount = null;
        target.ActualArrival = null;
        target.wxSelect = null;
        target.bankCardSelect = null;
        target.wxBinding = null;
        target.selectBankCard = null;
        target.wxNumber = null;
        target.itemImg = null;
        target.tvBankName = null;
        target.tvBankCodeName = null;
        target.btnWithdrawal = null;

        // Removing each listener releases the anonymous listener objects, which hold the activity
        // through target.
        wxSelectClickView.setOnClickListener(null);
        wxSelectClickView = null;
        bankCardSelectClickView.setOnClickListener(null);
        bankCardSelectClickView = null;
        wxBindingClickView.setOnClickListener(null);
        wxBindingClickView = null;
        selectBankCardClickView.setOnClickListener(null);
        selectBankCardClickView = null;
        btnWithdrawalClickView.setOnClickListener(null);
        btnWithdrawalClickView = null;
    }
}
