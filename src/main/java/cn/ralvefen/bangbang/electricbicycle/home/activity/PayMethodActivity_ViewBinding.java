/*
 * Wires PayMethodActivity's fields to views found under a root view and sends clicks on five of
 * them to the activity's onClick, under ButterKnife's Unbinder contract. The constructor looks up
 * each view by id and casts it to its field's type. For each clickable view it also keeps the View
 * in a private field and sets a debouncing listener. unbind reverses this by nulling each activity
 * field and then removing the listeners through the kept Views. It may run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.kennyc.view.MultiStateView;

public class PayMethodActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private PayMethodActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners, since the activity's own
   * fields are nulled first.
   */
  private View payView;

  private View wholeParagraphView;

  private View stagesView;

  private View fqxyteView;

  private View addadcliView;

  public PayMethodActivity_ViewBinding(PayMethodActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayMethodActivity_ViewBinding(final PayMethodActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field. A layout change therefore fails at bind time, not later with a
    // NullPointerException.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mRvStagesNum = Utils.findRequiredViewAsType(source, R.id.rv_stages_num, "field 'mRvStagesNum'", RecyclerView.class);
    target.mRvRepaymentMode = Utils.findRequiredViewAsType(source, R.id.rv_repayment_mode, "field 'mRvRepaymentMode'", RecyclerView.class);
    target.mLlStages = Utils.findRequiredViewAsType(source, R.id.ll_stages, "field 'mLlStages'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    payView = view;
    // The debouncing listener drops repeat clicks that come before it resets, so a quick double
    // tap on pay reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick with the clicked view, so the activity must
        // tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_whole_paragraph, "field 'mRbWholeParagraph' and method 'onClick'");
    target.mRbWholeParagraph = Utils.castView(view, R.id.rb_whole_paragraph, "field 'mRbWholeParagraph'", RadioButton.class);
    wholeParagraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_stages, "field 'mRbStages' and method 'onClick'");
    target.mRbStages = Utils.castView(view, R.id.rb_stages, "field 'mRbStages'", RadioButton.class);
    stagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTodayPay = Utils.findRequiredViewAsType(source, R.id.tv_today_pay, "field 'mTvTodayPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fqxyte, "field 'fqxyte' and method 'onClick'");
    target.fqxyte = Utils.castView(view, R.id.fqxyte, "field 'fqxyte'", TextView.class);
    fqxyteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_stageste = Utils.findRequiredViewAsType(source, R.id.tv_stageste, "field 'tv_stageste'", TextView.class);
    target.tv_bi = Utils.findRequiredViewAsType(source, R.id.tv_bi, "field 'tv_bi'", TextView.class);
    target.mycarig = Utils.findRequiredViewAsType(source, R.id.mycarig, "field 'mycarig'", ImageView.class);
    target.sfzpte = Utils.findRequiredViewAsType(source, R.id.sfzpte, "field 'sfzpte'", TextView.class);
    target.fexyli = Utils.findRequiredViewAsType(source, R.id.fexyli, "field 'fexyli'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addadcli, "field 'addadcli' and method 'onClick'");
    target.addadcli = Utils.castView(view, R.id.addadcli, "field 'addadcli'", LinearLayout.class);
    addadcliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    PayMethodActivity target = this.target;
    // A second unbind throws instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvStagesNum = null;
    target.mRvRepaymentMode = null;
    target.mLlStages = null;
    target.mTvPay = null;
    target.mRbWholeParagraph = null;
    target.mRbStages = null;
    target.mTvTodayPay = null;
    target.fqxyte = null;
    target.tv_stageste = null;
    target.tv_bi = null;
    target.mycarig = null;
    target.sfzpte = null;
    target.fexyli = null;
    target.addadcli = null;
    target.mStateView = null;

    // Each anonymous listener captures target, so a listener left on the view would keep the
    // activity reachable after unbind.
    payView.setOnClickListener(null);
    payView = null;
    wholeParagraphView.setOnClickListener(null);
    wholeParagraphView = null;
    stagesView.setOnClickListener(null);
    stagesView = null;
    fqxyteView.setOnClickListener(null);
    fqxyteView = null;
    addadcliView.setOnClickListener(null);
    addadcliView = null;
  }
}
