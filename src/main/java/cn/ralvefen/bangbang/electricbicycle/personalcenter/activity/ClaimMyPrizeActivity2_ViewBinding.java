/*
 * Connects ClaimMyPrizeActivity2's annotated fields to views found under a source view and sends
 * clicks on the address row, claim button and title to the activity's onClick. unbind reverses
 * this by nulling the fields and removing the three click listeners, and it can run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

public class ClaimMyPrizeActivity2_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. unbind treats null as meaning the bindings are already cleared.
   */
  private ClaimMyPrizeActivity2 target;

  /**
   * The address row, claim button and title views are kept here so unbind can remove their click
   * listeners.
   */
  private View selectdzre;

  private View lingqubt;

  private View title;

  public ClaimMyPrizeActivity2_ViewBinding(ClaimMyPrizeActivity2 target) {
    // Using the window's decor view as the source searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ClaimMyPrizeActivity2_ViewBinding(final ClaimMyPrizeActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.activities_name = Utils.findRequiredViewAsType(source, R.id.activities_name, "field 'activities_name'", TextView.class);
    target.winning_date = Utils.findRequiredViewAsType(source, R.id.winning_date, "field 'winning_date'", TextView.class);
    target.winning_time = Utils.findRequiredViewAsType(source, R.id.winning_time, "field 'winning_time'", TextView.class);
    target.get_type2 = Utils.findRequiredViewAsType(source, R.id.get_type2, "field 'get_type2'", TextView.class);
    target.iv_username = Utils.findRequiredViewAsType(source, R.id.iv_username, "field 'iv_username'", TextView.class);
    target.iv_dzte = Utils.findRequiredViewAsType(source, R.id.iv_dzte, "field 'iv_dzte'", TextView.class);
    target.xzte = Utils.findRequiredViewAsType(source, R.id.xzte, "field 'xzte'", TextView.class);
    target.jpre = Utils.findRequiredViewAsType(source, R.id.jpre, "field 'jpre'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selectdzre, "field 'selectdzre' and method 'onClick'");
    target.selectdzre = Utils.castView(view, R.id.selectdzre, "field 'selectdzre'", RelativeLayout.class);
    selectdzre = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lingqubt, "field 'lingqubt' and method 'onClick'");
    target.lingqubt = Utils.castView(view, R.id.lingqubt, "field 'lingqubt'", Button.class);
    lingqubt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only wired for clicks. The activity has no field for it, so only this class
    // holds the reference.
    view = Utils.findRequiredView(source, R.id.title, "method 'onClick'");
    title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClaimMyPrizeActivity2 target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activities_name = null;
    target.winning_date = null;
    target.winning_time = null;
    target.get_type2 = null;
    target.iv_username = null;
    target.iv_dzte = null;
    target.xzte = null;
    target.jpre = null;
    target.selectdzre = null;
    target.lingqubt = null;

    // Removing the listeners drops their references to the activity.
    selectdzre.setOnClickListener(null);
    selectdzre = null;
    lingqubt.setOnClickListener(null);
    lingqubt = null;
    title.setOnClickListener(null);
    title = null;
  }
}
