/*
 * Connects RechargeActivity to its layout. The constructor looks up the title, the amount field
 * and both selector images, stores them in the activity's fields, and attaches click listeners.
 * Those listeners forward clicks on the two selectors and the recharge button to onViewClicked.
 * unbind() undoes this by clearing the fields and detaching every listener, and it may run only
 * once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View view7f09054d;

  private View view7f090556;

  private View view7f0900a3;

  /**
   * With only the activity given, the window's decor view is the root searched for the views.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The findRequired lookups throw if an id is missing or has the wrong type, so the layout must
   * contain all five ids. DebouncingOnClickListener drops rapid repeat clicks, so a quick double
   * tap reaches onViewClicked once.
   */
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'recharge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wxSelect, "field 'wxSelect' and method 'onViewClicked'");
    target.wxSelect = Utils.castView(view, R.id.wxSelect, "field 'wxSelect'", ImageView.class);
    view7f09054d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfbSelect, "field 'zfbSelect' and method 'onViewClicked'");
    target.zfbSelect = Utils.castView(view, R.id.zfbSelect, "field 'zfbSelect'", ImageView.class);
    view7f090556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recharge button gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btnRecharge, "method 'onViewClicked'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recharge = null;
    target.wxSelect = null;
    target.zfbSelect = null;

    view7f09054d.setOnClickListener(null);
    view7f09054d = null;
    view7f090556.setOnClickListener(null);
    view7f090556 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
