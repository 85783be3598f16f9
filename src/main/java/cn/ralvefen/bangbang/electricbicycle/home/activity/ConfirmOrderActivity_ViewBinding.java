/*
 * Connects ConfirmOrderActivity's fields to the views in its layout and sends clicks from seven of
 * them to the activity's onClick(View). The constructor resolves each id under the given root. It
 * fails with an IllegalStateException that names the field when a view is missing or has an
 * unexpected type. The seven clickable views are also held here, so unbind() can remove their
 * listeners after nulling every bound field. A binding is used once: create it after the layout is
 * set, call unbind() once, then discard it.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() clears it so that a second call is rejected.
   */
  private ConfirmOrderActivity target;

  /**
   * One field per view that got a click listener. unbind() dereferences each one, which works
   * because the constructor either sets all seven or throws.
   */
  private View payClickView;
  private View storenumClickView;
  private View choiceStoreClickView;
  private View selectAddressClickView;
  private View payMethodClickView;
  private View mdteClickView;
  private View pesteClickView;

  /**
   * Searches from the window's decor view, so the activity's content must already be in place.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, and the first missing or wrongly typed view throws. Fields assigned
    // before that point stay set on the activity, while later ones stay unassigned.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'mIvGoodsImg'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvChoiceStore = Utils.findRequiredViewAsType(source, R.id.tv_choice_store, "field 'mTvChoiceStore'", TextView.class);
    // Fetching the view as a plain View first lets the same instance be stored in the typed field
    // and in payClickView for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    payClickView = view;
    // All seven listeners call the same onClick(View) with the clicked view, so the activity has
    // to tell them apart by id. Debouncing drops a second tap that lands before clicks are enabled
    // again on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
    target.mTvStoret = Utils.findRequiredViewAsType(source, R.id.tv_storet, "field 'mTvStoret'", TextView.class);
    // The description string names the field tv_storenum; it only affects the exception message
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_storenum, "field 'tv_storenum' and method 'onClick'");
    target.tv_storenum = Utils.castView(view, R.id.tv_storenum, "field 'tv_storenum'", TextView.class);
    storenumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choice_store, "field 'mRlChoiceStore' and method 'onClick'");
    target.mRlChoiceStore = Utils.castView(view, R.id.rl_choice_store, "field 'mRlChoiceStore'", RelativeLayout.class);
    choiceStoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_select_address, "field 'mClSelectAddress' and method 'onClick'");
    target.mClSelectAddress = Utils.castView(view, R.id.cl_select_address, "field 'mClSelectAddress'", ConstraintLayout.class);
    selectAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_method, "field 'mRlPayMethod' and method 'onClick'");
    target.mRlPayMethod = Utils.castView(view, R.id.rl_pay_method, "field 'mRlPayMethod'", RelativeLayout.class);
    payMethodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // mdte and pste follow the same pattern, a TextView field plus a click listener; pste's
    // listener view is stored in pesteClickView.
    view = Utils.findRequiredView(source, R.id.mdte, "field 'mdte' and method 'onClick'");
    target.mdte = Utils.castView(view, R.id.mdte, "field 'mdte'", TextView.class);
    mdteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pste, "field 'pste' and method 'onClick'");
    target.pste = Utils.castView(view, R.id.pste, "field 'pste'", TextView.class);
    pesteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views, including the three payment radio buttons, are bound without listeners,
    // so any reaction to them must be set up by the activity itself.
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.tv_goods_gg = Utils.findRequiredViewAsType(source, R.id.tv_goods_gg, "field 'tv_goods_gg'", TextView.class);
    target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.tvChooseAddress, "field 'tvChooseAddress'", TextView.class);
    target.mRbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'mRbWeixin'", RadioButton.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'mRbMoney'", RadioButton.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Clearing target before anything else makes the null check the guard against a double unbind.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so its code must not use them once unbind()
    // has run.
    target.mTitle = null;
    target.mIvGoodsImg = null;
    target.mTvGoodsName = null;
    target.mTvChoiceStore = null;
    target.mTvPay = null;
    target.mTvStore = null;
    target.mTvStoret = null;
    target.tv_storenum = null;
    target.mRlChoiceStore = null;
    target.mClSelectAddress = null;
    target.mTvPayMode = null;
    target.mTvPayMoney = null;
    target.mRlPayMethod = null;
    target.mTvAddress = null;
    target.tv_address2 = null;
    target.mTvPrice = null;
    target.mTvBuyNum = null;
    target.mTvTotalPrice = null;
    target.mdte = null;
    target.pste = null;
    target.mTvUser = null;
    target.tv_goods_gg = null;
    target.tvChooseAddress = null;
    target.mRbWeixin = null;
    target.mRbAlipay = null;
    target.mRbMoney = null;
    target.mPb = null;

    // Listeners are detached and references dropped, so the views no longer call back into the
    // activity and are no longer held by this binding.
    payClickView.setOnClickListener(null);
    payClickView = null;
    storenumClickView.setOnClickListener(null);
    storenumClickView = null;
    choiceStoreClickView.setOnClickListener(null);
    choiceStoreClickView = null;
    selectAddressClickView.setOnClickListener(null);
    selectAddressClickView = null;
    payMethodClickView.setOnClickListener(null);
    payMethodClickView = null;
    mdteClickView.setOnClickListener(null);
    mdteClickView = null;
    pesteClickView.setOnClickListener(null);
    pesteClickView = null;
  }
}
