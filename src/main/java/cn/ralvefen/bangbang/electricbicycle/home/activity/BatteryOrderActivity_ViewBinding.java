/*
 * Binds the order screen's views to the fields of a BatteryOrderActivity and routes seven of them
 * to its single onClick method. The constructor looks up every view under a root view, stores it
 * in the matching activity field and attaches click listeners. It also keeps its own reference to
 * each clickable view so that unbind can detach the listeners later. unbind clears both the
 * activity fields and these references, and may be called only once per binding.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class BatteryOrderActivity_ViewBinding implements Unbinder {
    private BatteryOrderActivity target;

    private View view7f0903b5;

    private View view7f0900d4;

    private View view7f09023f;

    private View view7f09029a;

    private View view7f0903b6;

    private View view7f0904ed;

    private View view7f090555;

    /**
     * Uses the window's decor view as the root, so the whole activity tree is searched; the
     * content view must already be set or the required lookups below will throw.
     */
    public BatteryOrderActivity_ViewBinding(BatteryOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted text passed with each lookup names the field and method involved, and is only
     * used in the exception message when a view is missing or has the wrong type.
     */
    public BatteryOrderActivity_ViewBinding(final BatteryOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout lacking any of these ids fails here at bind time rather than later with a
        // null field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
        // Views that are both a field and a click target are looked up once as a plain View, then
        // cast for the field, and the same object is kept in view7f0903b5 so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_choice_store, "field 'mRlChoiceStore' and method 'onClick'");
        target.mRlChoiceStore = Utils.castView(view, R.id.rl_choice_store, "field 'mRlChoiceStore'", RelativeLayout.class);
        view7f0903b5 = view;
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession,
        // then forwards the click to onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_pay_methodmini = Utils.findRequiredViewAsType(source, R.id.rl_pay_methodmini, "field 'rl_pay_methodmini'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_select_address, "field 'mClSelectAddress' and method 'onClick'");
        target.mClSelectAddress = Utils.castView(view, R.id.cl_select_address, "field 'mClSelectAddress'", ConstraintLayout.class);
        view7f0900d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
        target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.tvChooseAddress, "field 'tvChooseAddress'", TextView.class);
        target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
        target.mTvChoiceStore = Utils.findRequiredViewAsType(source, R.id.tv_choice_store, "field 'mTvChoiceStore'", TextView.class);
        target.mTvStoret = Utils.findRequiredViewAsType(source, R.id.tv_storet, "field 'mTvStoret'", TextView.class);
        target.tv_storenum = Utils.findRequiredViewAsType(source, R.id.tv_storenum, "field 'tv_storenum'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // mdte and pste follow the same pattern: a typed field, a held reference and a forwarded
        // click.
        view = Utils.findRequiredView(source, R.id.mdte, "field 'mdte' and method 'onClick'");
        target.mdte = Utils.castView(view, R.id.mdte, "field 'mdte'", TextView.class);
        view7f09023f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pste, "field 'pste' and method 'onClick'");
        target.pste = Utils.castView(view, R.id.pste, "field 'pste'", TextView.class);
        view7f09029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.selezyqxte = Utils.findRequiredViewAsType(source, R.id.selezyqxte, "field 'selezyqxte'", TextView.class);
        target.tv_lease_term2 = Utils.findRequiredViewAsType(source, R.id.tv_lease_term2, "field 'tv_lease_term2'", TextView.class);
        target.tv_battry_rent2 = Utils.findRequiredViewAsType(source, R.id.tv_battry_rent2, "field 'tv_battry_rent2'", TextView.class);
        target.tv_bangbi2 = Utils.findRequiredViewAsType(source, R.id.tv_bangbi2, "field 'tv_bangbi2'", TextView.class);
        target.tv_cash_pledge2 = Utils.findRequiredViewAsType(source, R.id.tv_cash_pledge2, "field 'tv_cash_pledge2'", TextView.class);
        target.mRbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'mRbMoney'", RadioButton.class);
        target.mRbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'mRbWeixin'", RadioButton.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.tongyicb = Utils.findRequiredViewAsType(source, R.id.tongyicb, "field 'tongyicb'", AppCompatCheckBox.class);
        // rl_pay_method, tv_pay and yuedute are bound for clicks only and get no activity field,
        // so the held references are the only handles this class keeps on them.
        view = Utils.findRequiredView(source, R.id.rl_pay_method, "method 'onClick'");
        view7f0903b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
        view7f0904ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yuedute, "method 'onClick'");
        view7f090555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target and then clearing this.target makes a second unbind call reach the null
        // check and throw instead of running twice.
        BatteryOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's hold on the view tree after unbinding.
        target.mTitle = null;
        target.tv_goods_name = null;
        target.tv_price = null;
        target.iv_goods_img = null;
        target.mRlChoiceStore = null;
        target.rl_pay_methodmini = null;
        target.mClSelectAddress = null;
        target.mTvUser = null;
        target.tv_address2 = null;
        target.tvChooseAddress = null;
        target.mTvStore = null;
        target.mTvChoiceStore = null;
        target.mTvStoret = null;
        target.tv_storenum = null;
        target.mTvAddress = null;
        target.mdte = null;
        target.pste = null;
        target.selezyqxte = null;
        target.tv_lease_term2 = null;
        target.tv_battry_rent2 = null;
        target.tv_bangbi2 = null;
        target.tv_cash_pledge2 = null;
        target.mRbMoney = null;
        target.mRbWeixin = null;
        target.mRbAlipay = null;
        target.tongyicb = null;

        // The anonymous listeners capture target, so they are removed from each held view and the
        // reference dropped; otherwise a view that outlives the screen would keep the activity
        // reachable.
        view7f0903b5.setOnClickListener(null);
        view7f0903b5 = null;
        view7f0900d4.setOnClickListener(null);
        view7f0900d4 = null;
        view7f09023f.setOnClickListener(null);
        view7f09023f = null;
        view7f09029a.setOnClickListener(null);
        view7f09029a = null;
        view7f0903b6.setOnClickListener(null);
        view7f0903b6 = null;
        view7f0904ed.setOnClickListener(null);
        view7f0904ed = null;
        view7f090555.setOnClickListener(null);
        view7f090555 = null;
    }
}
