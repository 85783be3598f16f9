/*
 * Butter Knife view binding for DetailsPaymentActivity: the constructor looks up each of the
 * twelve bound views by id under a root view and assigns it to the matching activity field, and
 * unbind sets those fields back to null. The one-argument constructor uses the activity window's
 * decor view as the root.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class DetailsPaymentActivity_ViewBinding implements Unbinder {
    private DetailsPaymentActivity target;

    public DetailsPaymentActivity_ViewBinding(DetailsPaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailsPaymentActivity_ViewBinding(DetailsPaymentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.number_content = Utils.findRequiredViewAsType(source, R.id.number_content, "field 'number_content'", TextView.class);
        target.type_content = Utils.findRequiredViewAsType(source, R.id.type_content, "field 'type_content'", TextView.class);
        target.valid_content = Utils.findRequiredViewAsType(source, R.id.valid_content, "field 'valid_content'", TextView.class);
        target.term_content = Utils.findRequiredViewAsType(source, R.id.term_content, "field 'term_content'", TextView.class);
        target.rent_content = Utils.findRequiredViewAsType(source, R.id.rent_content, "field 'rent_content'", TextView.class);
        target.coin_content = Utils.findRequiredViewAsType(source, R.id.coin_content, "field 'coin_content'", TextView.class);
        target.selezjqxte = Utils.findRequiredViewAsType(source, R.id.selezjqxte, "field 'selezjqxte'", TextView.class);
        target.mRbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'mRbMoney'", RadioButton.class);
        target.mRbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'mRbWeixin'", RadioButton.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.lease_term_select = Utils.findRequiredViewAsType(source, R.id.lease_term_select, "field 'lease_term_select'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DetailsPaymentActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.number_content = null;
        target.type_content = null;
        target.valid_content = null;
        target.term_content = null;
        target.rent_content = null;
        target.coin_content = null;
        target.selezjqxte = null;
        target.mRbMoney = null;
        target.mRbWeixin = null;
        target.mRbAlipay = null;
        target.lease_term_select = null;
    }
}
