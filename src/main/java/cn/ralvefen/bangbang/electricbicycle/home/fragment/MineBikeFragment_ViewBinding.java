/*
 * Connects MineBikeFragment's layout to its fields and click handler. The constructor looks up
 * each of the fourteen views by id and assigns it to a field, and it wires three of them to
 * onViewClicked. unbind reverses this by clearing the fields and the listeners, and it may run
 * only once per binding.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class MineBikeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MineBikeFragment target;

  /**
   * The three clickable views are kept here, apart from the fragment fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View bikeStatusView;

  private View bandBtView;

  private View openLockView;

  @UiThread
  public MineBikeFragment_ViewBinding(final MineBikeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the view has a
    // different type, so a layout mismatch shows up at binding time rather than on first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.tvBikeNum = Utils.findRequiredViewAsType(source, R.id.tvBikeNum, "field 'tvBikeNum'", TextView.class);
    target.ivSpeedPointer = Utils.findRequiredViewAsType(source, R.id.ivSpeedPointer, "field 'ivSpeedPointer'", ImageView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvOpenLock = Utils.findRequiredViewAsType(source, R.id.tvOpenLock, "field 'tvOpenLock'", TextView.class);
    target.tvBikeName = Utils.findRequiredViewAsType(source, R.id.tvBikeName, "field 'tvBikeName'", TextView.class);
    target.rlUseDetail = Utils.findRequiredViewAsType(source, R.id.rlUseDetail, "field 'rlUseDetail'", RelativeLayout.class);
    target.llNoUse = Utils.findRequiredViewAsType(source, R.id.llNoUse, "field 'llNoUse'", LinearLayout.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tvBattery, "field 'tvBattery'", TextView.class);
    // Clickable views are first found as a plain View and then cast, so the same object holds both
    // the listener and the typed field.
    view = Utils.findRequiredView(source, R.id.ivBikeStatus, "field 'mIvBikeStatus' and method 'onViewClicked'");
    target.mIvBikeStatus = Utils.castView(view, R.id.ivBikeStatus, "field 'mIvBikeStatus'", ImageView.class);
    bikeStatusView = view;
    // Debounced: clicks that arrive in quick succession are collapsed into one, which keeps a fast
    // double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward the clicked view, and onViewClicked picks the action from
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.mIvBike = Utils.findRequiredViewAsType(source, R.id.ivBike, "field 'mIvBike'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bandBt, "field 'bandBt' and method 'onViewClicked'");
    target.bandBt = Utils.castView(view, R.id.bandBt, "field 'bandBt'", Button.class);
    bandBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLl1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_open_lock, "field 'mFlOpenLock' and method 'onViewClicked'");
    target.mFlOpenLock = Utils.castView(view, R.id.fl_open_lock, "field 'mFlOpenLock'", FrameLayout.class);
    openLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBikeFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvBikeNum = null;
    target.ivSpeedPointer = null;
    target.tvSpeed = null;
    target.tvOpenLock = null;
    target.tvBikeName = null;
    target.rlUseDetail = null;
    target.llNoUse = null;
    target.tvBattery = null;
    target.mIvBikeStatus = null;
    target.mIvBike = null;
    target.bandBt = null;
    target.mLl1 = null;
    target.mFlOpenLock = null;

    // Detaching the listeners drops their references back to the fragment.
    bikeStatusView.setOnClickListener(null);
    bikeStatusView = null;
    bandBtView.setOnClickListener(null);
    bandBtView = null;
    openLockView.setOnClickListener(null);
    openLockView = null;
  }
}
