/*
 * Connects the views of a GoodsInfoActivity to its fields and its click handler, and later takes
 * them apart. The constructor looks up each view by id under a root view and stores it in the
 * activity's field. For clickable ids it also installs a listener that forwards to target.onClick
 * and keeps its own reference to the clicked view. unbind() may run only once; after it, the
 * activity's view fields are null and those views no longer call back into the activity.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.views.LollipopFixedWebView;
import cn.ralvefen.bangbang.electricbicycle.weight.RatingBar;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;
import com.youth.banner.Banner;

/**
 * Binds GoodsInfoActivity's views. Every click id calls target.onClick, which tells them apart
 * by view id; tv_car_evaluate and toguigere are bound for their click only.
 */
public class GoodsInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set in the constructor and nulled by unbind, which treats null as
     * meaning the bindings were already cleared.
     */
    private GoodsInfoActivity target;

    /**
     * Each clickable view is held here as well as in the activity, so unbind can still reach it to
     * remove its listener after it has nulled the activity's field.
     */
    private View view_tv_jia;

    private View view_tv_jian;

    private View view_tv_car_parameter;

    private View view_tv_add_cart;

    private View view_tv_buy;

    /**
     * tv_car_evaluate and toguigere have no field in the activity, so these two references are the
     * only way unbind can detach their listeners.
     */
    private View view_tv_car_evaluate;

    private View view_toguigere;

    /**
     * Uses the window's decor view as the lookup root, so it can succeed only once the activity's
     * content view is set; before that, the first required lookup throws.
     */
    public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException naming the field or method from the description string, and any fields
     * assigned before that point stay set.
     */
    public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
        target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
        target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'mTvSales'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'mTvGoodNum'", TextView.class);
        // A view that is both a field and a click source is found once and then cast, so the same
        // instance goes to the field, the saved reference and the listener.
        view = Utils.findRequiredView(source, R.id.tv_jia, "field 'mTvJia' and method 'onClick'");
        target.mTvJia = Utils.castView(view, R.id.tv_jia, "field 'mTvJia'", TextView.class);
        view_tv_jia = view;
        // ButterKnife's debouncing listener ignores any further debounced click until a runnable
        // it posts has run, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same onClick with the clicked view, so the activity
                // must branch on that view's id to tell them apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jian, "field 'mTvJian' and method 'onClick'");
        target.mTvJian = Utils.castView(view, R.id.tv_jian, "field 'mTvJian'", TextView.class);
        view_tv_jian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_parameter, "field 'mTvCarParameter' and method 'onClick'");
        target.mTvCarParameter = Utils.castView(view, R.id.tv_car_parameter, "field 'mTvCarParameter'", TextView.class);
        view_tv_car_parameter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'mRbScore'", RatingBar.class);
        target.mTvGoodsContent = Utils.findRequiredViewAsType(source, R.id.tv_goods_content, "field 'mTvGoodsContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'onClick'");
        target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
        view_tv_add_cart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
        target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        view_tv_buy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
        target.mTvMaxOffsetMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_offset_money, "field 'mTvMaxOffsetMoney'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LollipopFixedWebView.class);
        target.guigecontentte = Utils.findRequiredViewAsType(source, R.id.guigecontentte, "field 'guigecontentte'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_car_evaluate, "method 'onClick'");
        view_tv_car_evaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toguigere, "method 'onClick'");
        view_toguigere = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the rest of the method keep clearing the activity after
        // this.target has been nulled.
        GoodsInfoActivity target = this.target;
        // A second call fails here, before it could dereference the saved views, which the first
        // call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity keeps no reference into the view tree, and any later use of
        // these fields throws NullPointerException.
        target.mBanner = null;
        target.mTitle = null;
        target.mTvGoodsName = null;
        target.mTvSales = null;
        target.mTvPrice = null;
        target.mTvGoodNum = null;
        target.mTvJia = null;
        target.mTvJian = null;
        target.mTvCarParameter = null;
        target.mRbScore = null;
        target.mTvGoodsContent = null;
        target.mTvAddCart = null;
        target.mTvBuy = null;
        target.mStateView = null;
        target.mTvMaxOffsetMoney = null;
        target.webView = null;
        target.guigecontentte = null;

        // Each listener captures target, so removing the listener breaks the path from the view
        // back to the activity; the saved reference is then dropped.
        view_tv_jia.setOnClickListener(null);
        view_tv_jia = null;
        view_tv_jian.setOnClickListener(null);
        view_tv_jian = null;
        view_tv_car_parameter.setOnClickListener(null);
        view_tv_car_parameter = null;
        view_tv_add_cart.setOnClickListener(null);
        view_tv_add_cart = null;
        view_tv_buy.setOnClickListener(null);
        view_tv_buy = null;
        view_tv_car_evaluate.setOnClickListener(null);
        view_tv_car_evaluate = null;
        view_toguigere.setOnClickListener(null);
        view_toguigere = null;
    }
}
