/*
 * Binds the product detail screen's views to the fields of a BatteryProductDetailsActivity and
 * forwards clicks on the parameters row and the lease button to its onClick. The constructor fills
 * the fields and keeps each clickable view so that unbind can detach its listener. unbind nulls
 * everything and throws if called a second time.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.views.LollipopFixedWebView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;
import com.youth.banner.Banner;

public class BatteryProductDetailsActivity_ViewBinding implements Unbinder {
    private BatteryProductDetailsActivity target;

    private View view7f0900f0;

    private View view7f0901ff;

    public BatteryProductDetailsActivity_ViewBinding(BatteryProductDetailsActivity target) {
        // Searches from the window's decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public BatteryProductDetailsActivity_ViewBinding(final BatteryProductDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.namete = Utils.findRequiredViewAsType(source, R.id.namete, "field 'namete'", TextView.class);
        target.moneyte = Utils.findRequiredViewAsType(source, R.id.moneyte, "field 'moneyte'", TextView.class);
        // csli is both a field and a click target: it is looked up once, cast, and kept in
        // view7f0900f0 for unbind.
        view = Utils.findRequiredView(source, R.id.csli, "field 'csli' and method 'onClick'");
        target.csli = Utils.castView(view, R.id.csli, "field 'csli'", LinearLayout.class);
        view7f0900f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
        // lease_button gets a click listener only, with no field; the activity's init later sets
        // its own listener on this view, replacing this one.
        view = Utils.findRequiredView(source, R.id.lease_button, "method 'onClick'");
        view7f0901ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target after copying it makes a repeated unbind call fail on the null
        // check.
        BatteryProductDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBanner = null;
        target.namete = null;
        target.moneyte = null;
        target.csli = null;
        target.webView = null;
        target.mStateView = null;

        // The removed listeners capture target, so detaching them stops the views from keeping the
        // activity reachable.
        view7f0900f0.setOnClickListener(null);
        view7f0900f0 = null;
        view7f0901ff.setOnClickListener(null);
        view7f0901ff = null;
    }
}
