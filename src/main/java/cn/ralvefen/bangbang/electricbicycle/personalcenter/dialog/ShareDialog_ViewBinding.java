/*
 * Connects ShareDialog's four annotated fields to views in its window, routes taps on each to
 * ShareDialog.onClick, and undoes all of it in unbind. Every view is looked up as required, cast
 * to its field type, kept in a view field so its listener can be removed later, and given a
 * debouncing click listener.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

/**
 * 分享
 */

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View view2131296807;
    private View view2131296812;
    private View view2131296808;
    private View view2131297467;

    public ShareDialog_ViewBinding(ShareDialog target) {
        // Searches the dialog's decor view, so the content layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, putting this text about the
        // field and method in the message, so a layout lacking any of the four ids fails here
        // rather than later.
        view = Utils.findRequiredView(source, R.id.ll_pyq, "field 'mLlPyq' and method 'onClick'");
        target.mLlPyq = Utils.castView(view, R.id.ll_pyq, "field 'mLlPyq'", LinearLayout.class);
        view2131296807 = view;
        // The debouncing listener ignores further taps until the main thread runs the reset it
        // posts after the first, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'mLlWx' and method 'onClick'");
        target.mLlWx = Utils.castView(view, R.id.ll_wx, "field 'mLlWx'", LinearLayout.class);
        view2131296812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'mLlQq' and method 'onClick'");
        target.mLlQq = Utils.castView(view, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
        view2131296808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131297467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // target is cleared first, so a second unbind throws; after that the fields are nulled and
        // each view's listener removed, leaving no reference back to the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlPyq = null;
        target.mLlWx = null;
        target.mLlQq = null;
        target.mTvCancel = null;

        view2131296807.setOnClickListener(null);
        view2131296807 = null;
        view2131296812.setOnClickListener(null);
        view2131296812 = null;
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131297467.setOnClickListener(null);
        view2131297467 = null;
    }
}
