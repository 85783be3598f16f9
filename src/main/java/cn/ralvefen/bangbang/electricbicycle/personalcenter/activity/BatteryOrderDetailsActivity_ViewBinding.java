/*
 * Connects a BatteryOrderDetailsActivity to the views of its layout, and later undoes that link.
 * The constructor looks up each view by id under a source root, casts it to the field's declared
 * type and stores it on the activity. Nine of those views also get a debounced click listener that
 * forwards to the activity's single onViewClicked(View). The clickable views are also kept in this
 * object so that unbind, which may run only once, can detach their listeners and null every field
 * it set on the activity.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already cleared.
 */
public class BatteryOrderDetailsActivity_ViewBinding implements Unbinder {
    private BatteryOrderDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the other views are reached through the
     * activity's own fields instead.
     */
    private View titleClickView;
    private View querentihuoteClickView;
    private View yjteClickView;
    private View ddteClickView;
    private View fuzhiteClickView;
    private View bangddianchiteClickView;
    private View guihmdianliClickView;
    private View guihdiancteClickView;
    private View selectkdgsnameliClickView;

    /**
     * Uses the window's decor view as the search root, so every id must be present somewhere in
     * the activity's window at construction time, or the lookups below throw.
     */
    public BatteryOrderDetailsActivity_ViewBinding(BatteryOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous click listener below captures it; it is stored in
     * this.target first so unbind can find it later.
     */
    public BatteryOrderDetailsActivity_ViewBinding(final BatteryOrderDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw View so that the same instance is cast
        // into the field and also gets the listener.
        View view;
        // findRequiredView throws IllegalStateException naming this description if the id is
        // absent from source, so a layout without R.id.title fails here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TitleView.class);
        titleClickView = view;
        // DebouncingOnClickListener drops a further click that arrives before the main thread
        // re-enables clicking after the previous one, so a double tap triggers onViewClicked only
        // once; this gate is shared with other such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards here with itself as the argument, so onViewClicked
                // has to tell the views apart, for example by id.
                target.onViewClicked(p0);
            }
        });
        // Display-only views: findRequiredViewAsType combines the lookup and the type cast, and
        // throws if the view is missing or not of the given class; none of these gets a listener.
        target.ddhaoName = Utils.findRequiredViewAsType(source, R.id.ddhaoName, "field 'ddhaoName'", TextView.class);
        target.ztName = Utils.findRequiredViewAsType(source, R.id.ztName, "field 'ztName'", TextView.class);
        target.topimg = Utils.findRequiredViewAsType(source, R.id.topimg, "field 'topimg'", ImageView.class);
        target.kdtpimag = Utils.findRequiredViewAsType(source, R.id.kdtpimag, "field 'kdtpimag'", ImageView.class);
        target.selemdimg = Utils.findRequiredViewAsType(source, R.id.selemdimg, "field 'selemdimg'", ImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // Same pattern as title: one view becomes both a field and a click source, so the raw View
        // is also kept in querentihuoteClickView for unbind.
        view = Utils.findRequiredView(source, R.id.querentihuote, "field 'querentihuote' and method 'onViewClicked'");
        target.querentihuote = Utils.castView(view, R.id.querentihuote, "field 'querentihuote'", TextView.class);
        querentihuoteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yjte, "field 'yjte' and method 'onViewClicked'");
        target.yjte = Utils.castView(view, R.id.yjte, "field 'yjte'", TextView.class);
        yjteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ddte, "field 'ddte' and method 'onViewClicked'");
        target.ddte = Utils.castView(view, R.id.ddte, "field 'ddte'", TextView.class);
        ddteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tishite = Utils.findRequiredViewAsType(source, R.id.tishite, "field 'tishite'", TextView.class);
        target.name_ph = Utils.findRequiredViewAsType(source, R.id.name_ph, "field 'name_ph'", TextView.class);
        target.addte = Utils.findRequiredViewAsType(source, R.id.addte, "field 'addte'", TextView.class);
        target.tv_goods_fhte = Utils.findRequiredViewAsType(source, R.id.tv_goods_fhte, "field 'tv_goods_fhte'", TextView.class);
        target.fste = Utils.findRequiredViewAsType(source, R.id.fste, "field 'fste'", TextView.class);
        target.zhifutimete = Utils.findRequiredViewAsType(source, R.id.zhifutimete, "field 'zhifutimete'", TextView.class);
        target.bianhaote = Utils.findRequiredViewAsType(source, R.id.bianhaote, "field 'bianhaote'", TextView.class);
        target.youzbm = Utils.findRequiredViewAsType(source, R.id.youzbm, "field 'youzbm'", TextView.class);
        target.dizname = Utils.findRequiredViewAsType(source, R.id.dizname, "field 'dizname'", TextView.class);
        target.dizph = Utils.findRequiredViewAsType(source, R.id.dizph, "field 'dizph'", TextView.class);
        target.dizadd = Utils.findRequiredViewAsType(source, R.id.dizadd, "field 'dizadd'", TextView.class);
        target.fs_md = Utils.findRequiredViewAsType(source, R.id.fs_md, "field 'fs_md'", TextView.class);
        target.ghnrt1 = Utils.findRequiredViewAsType(source, R.id.ghnrt1, "field 'ghnrt1'", TextView.class);
        target.ghnrt2 = Utils.findRequiredViewAsType(source, R.id.ghnrt2, "field 'ghnrt2'", TextView.class);
        target.ghnrt3 = Utils.findRequiredViewAsType(source, R.id.ghnrt3, "field 'ghnrt3'", TextView.class);
        target.dz_shij = Utils.findRequiredViewAsType(source, R.id.dz_shij, "field 'dz_shij'", TextView.class);
        target.danhao_shij = Utils.findRequiredViewAsType(source, R.id.danhao_shij, "field 'danhao_shij'", TextView.class);
        target.qurenshijte = Utils.findRequiredViewAsType(source, R.id.qurenshijte, "field 'qurenshijte'", TextView.class);
        target.qurenjgte = Utils.findRequiredViewAsType(source, R.id.qurenjgte, "field 'qurenjgte'", TextView.class);
        target.qurensbyyte = Utils.findRequiredViewAsType(source, R.id.qurensbyyte, "field 'qurensbyyte'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fuzhite, "field 'fuzhite' and method 'onViewClicked'");
        target.fuzhite = Utils.castView(view, R.id.fuzhite, "field 'fuzhite'", TextView.class);
        fuzhiteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.kdgste = Utils.findRequiredViewAsType(source, R.id.kdgste, "field 'kdgste'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bangddianchite, "field 'bangddianchite' and method 'onViewClicked'");
        target.bangddianchite = Utils.castView(view, R.id.bangddianchite, "field 'bangddianchite'", TextView.class);
        bangddianchiteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as EditText, so the layout entry for tianxieet must be an EditText or a subclass,
        // otherwise the cast check throws.
        target.tianxieet = Utils.findRequiredViewAsType(source, R.id.tianxieet, "field 'tianxieet'", EditText.class);
        target.guihbuttli = Utils.findRequiredViewAsType(source, R.id.guihbuttli, "field 'guihbuttli'", LinearLayout.class);
        target.kdtpli = Utils.findRequiredViewAsType(source, R.id.kdtpli, "field 'kdtpli'", LinearLayout.class);
        target.querentiemli = Utils.findRequiredViewAsType(source, R.id.querentiemli, "field 'querentiemli'", LinearLayout.class);
        target.querenjgli = Utils.findRequiredViewAsType(source, R.id.querenjgli, "field 'querenjgli'", LinearLayout.class);
        target.querenyyli = Utils.findRequiredViewAsType(source, R.id.querenyyli, "field 'querenyyli'", LinearLayout.class);
        target.guih_neironli = Utils.findRequiredViewAsType(source, R.id.guih_neironli, "field 'guih_neironli'", LinearLayout.class);
        target.guihdizili = Utils.findRequiredViewAsType(source, R.id.guihdizili, "field 'guihdizili'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.guihmdianli, "field 'guihmdianli' and method 'onViewClicked'");
        // A RelativeLayout rather than a TextView is made clickable here; castView checks its
        // class the same way.
        target.guihmdianli = Utils.castView(view, R.id.guihmdianli, "field 'guihmdianli'", RelativeLayout.class);
        guihmdianliClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.selectguihli = Utils.findRequiredViewAsType(source, R.id.selectguihli, "field 'selectguihli'", LinearLayout.class);
        target.zhifuokli = Utils.findRequiredViewAsType(source, R.id.zhifuokli, "field 'zhifuokli'", LinearLayout.class);
        target.bianhaoteli = Utils.findRequiredViewAsType(source, R.id.bianhaoteli, "field 'bianhaoteli'", LinearLayout.class);
        target.tianxieyoujili = Utils.findRequiredViewAsType(source, R.id.tianxieyoujili, "field 'tianxieyoujili'", LinearLayout.class);
        // The field name and the layout id differ: the field is mRecyclerView while the id is
        // R.id.recyclerView; the description names the field for the error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Bound for its click only: the activity has no field for guihdiancte, so the View is held
        // only in guihdiancteClickView.
        view = Utils.findRequiredView(source, R.id.guihdiancte, "method 'onViewClicked'");
        guihdiancteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Also bound for its click only, like guihdiancte.
        view = Utils.findRequiredView(source, R.id.selectkdgsnameli, "method 'onViewClicked'");
        selectkdgsnameliClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BatteryOrderDetailsActivity target = this.target;
        // A second call finds target null and throws, since the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so the binding no longer keeps the activity reachable.
        this.target = null;

        // Nulling each field drops the activity's hold on the view tree; any later use of these
        // fields by the activity throws NullPointerException, so the activity must not touch them
        // after unbinding.
        target.title = null;
        target.ddhaoName = null;
        target.ztName = null;
        target.topimg = null;
        target.kdtpimag = null;
        target.selemdimg = null;
        target.tv_goods_name = null;
        target.tv_price = null;
        target.querentihuote = null;
        target.yjte = null;
        target.ddte = null;
        target.tishite = null;
        target.name_ph = null;
        target.addte = null;
        target.tv_goods_fhte = null;
        target.fste = null;
        target.zhifutimete = null;
        target.bianhaote = null;
        target.youzbm = null;
        target.dizname = null;
        target.dizph = null;
        target.dizadd = null;
        target.fs_md = null;
        target.ghnrt1 = null;
        target.ghnrt2 = null;
        target.ghnrt3 = null;
        target.dz_shij = null;
        target.danhao_shij = null;
        target.qurenshijte = null;
        target.qurenjgte = null;
        target.qurensbyyte = null;
        target.fuzhite = null;
        target.kdgste = null;
        target.bangddianchite = null;
        target.tianxieet = null;
        target.guihbuttli = null;
        target.kdtpli = null;
        target.querentiemli = null;
        target.querenjgli = null;
        target.querenyyli = null;
        target.guih_neironli = null;
        target.guihdizili = null;
        target.guihmdianli = null;
        target.selectguihli = null;
        target.zhifuokli = null;
        target.bianhaoteli = null;
        target.tianxieyoujili = null;
        target.mRecyclerView = null;

        // The anonymous listeners capture the activity, so leaving them on the views would keep
        // the activity reachable from any view that outlives it; each listener is removed before
        // its reference is dropped.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
        querentihuoteClickView.setOnClickListener(null);
        querentihuoteClickView = null;
        yjteClickView.setOnClickListener(null);
        yjteClickView = null;
        ddteClickView.setOnClickListener(null);
        ddteClickView = null;
        fuzhiteClickView.setOnClickListener(null);
        fuzhiteClickView = null;
        bangddianchiteClickView.setOnClickListener(null);
        bangddianchiteClickView = null;
        guihmdianliClickView.setOnClickListener(null);
        guihmdianliClickView = null;
        guihdiancteClickView.setOnClickListener(null);
        guihdiancteClickView = null;
        selectkdgsnameliClickView.setOnClickListener(null);
        selectkdgsnameliClickView = null;
    }
}
