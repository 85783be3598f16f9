/*
 * Connects LeaseTermSelectActivity's annotated fields to views found under a root view, and routes
 * confirm-button clicks to the activity's onClick. Each view is looked up as required, so a
 * missing id or wrong type fails during construction. unbind reverses this by clearing the fields
 * and detaching the click listener.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class LeaseTermSelectActivity_ViewBinding implements Unbinder {
    private LeaseTermSelectActivity target;

    /**
     * Keeps the confirm button so unbind can remove the listener it attached.
     */
    private View view7f0900e4;

    @UiThread
    public LeaseTermSelectActivity_ViewBinding(LeaseTermSelectActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be present in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaseTermSelectActivity_ViewBinding(final LeaseTermSelectActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
        target.jpre = Utils.findRequiredViewAsType(source, R.id.jpre, "field 'jpre'", RecyclerView.class);
        target.bbite =Utils.findRequiredViewAsType(source, R.id.bbite, "field 'bbite'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onClick'");
        view7f0900e4 = view;
        // DebouncingOnClickListener drops rapid repeated taps before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LeaseTermSelectActivity target = this.target;
        // A second unbind call throws because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.jpre = null;
        target.bbite =null;
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
    }
}
