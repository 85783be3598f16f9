/*
 * Binds BikeDetailActivity's views. The constructor looks up each view by id under the source
 * view, which is the activity's decor view unless another is given, and stores it in the matching
 * activity field. The seven clickable views also get a listener that forwards to onViewClicked,
 * and they are kept here so unbind can detach those listeners. unbind clears the fields and
 * listeners once; a second call throws.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.kennyc.view.MultiStateView;

public class BikeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  private BikeDetailActivity target;

  /**
   * This and the six view fields below are kept only so unbind can remove the click listener set
   * on each.
   */
  private View tvAddressView;

  private View btSetDefaultView;

  private View rlUpkeepView;

  private View rlOpenLockView;

  private View rlMemberListView;

  private View rlBindListView;

  private View rlBikePayView;

  public BikeDetailActivity_ViewBinding(BikeDetailActivity target) {
    // Defaults the lookup root to the decor view, so any id in the window's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BikeDetailActivity_ViewBinding(final BikeDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, then cast, so the same reference can
    // take the listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener drops taps that follow too quickly before passing the click to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivElectricity, tvMileage, tvTime and tvPower are only stored and get no listener.
    target.ivElectricity = Utils.findRequiredViewAsType(source, R.id.ivElectricity, "field 'ivElectricity'", ImageView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tvPower, "field 'tvPower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btSetDefault, "field 'btSetDefault' and method 'onViewClicked'");
    target.btSetDefault = Utils.castView(view, R.id.btSetDefault, "field 'btSetDefault'", Button.class);
    btSetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUpkeep, "field 'rlUpkeep' and method 'onViewClicked'");
    target.rlUpkeep = Utils.castView(view, R.id.rlUpkeep, "field 'rlUpkeep'", RelativeLayout.class);
    rlUpkeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOpenLock, "field 'rlOpenLock' and method 'onViewClicked'");
    target.rlOpenLock = Utils.castView(view, R.id.rlOpenLock, "field 'rlOpenLock'", RelativeLayout.class);
    rlOpenLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMemberList, "field 'rlMemberList' and method 'onViewClicked'");
    target.rlMemberList = Utils.castView(view, R.id.rlMemberList, "field 'rlMemberList'", RelativeLayout.class);
    rlMemberListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBindList, "field 'rlBindList' and method 'onViewClicked'");
    target.rlBindList = Utils.castView(view, R.id.rlBindList, "field 'rlBindList'", RelativeLayout.class);
    rlBindListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBikePay, "field 'rlBikePay' and method 'onViewClicked'");
    target.rlBikePay = Utils.castView(view, R.id.rlBikePay, "field 'rlBikePay'", RelativeLayout.class);
    rlBikePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    // The state view must be found, because onCreate asks it for its error view straight after
    // binding.
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    BikeDetailActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's hold on the activity's views.
    target.title = null;
    target.tvNum = null;
    target.tvAddress = null;
    target.ivElectricity = null;
    target.tvMileage = null;
    target.tvTime = null;
    target.tvPower = null;
    target.btSetDefault = null;
    target.rlUpkeep = null;
    target.rlOpenLock = null;
    target.rlMemberList = null;
    target.rlBindList = null;
    target.rlBikePay = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mStateView = null;

    // Each listener captured the activity, so removing it breaks the link from the view back to
    // the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btSetDefaultView.setOnClickListener(null);
    btSetDefaultView = null;
    rlUpkeepView.setOnClickListener(null);
    rlUpkeepView = null;
    rlOpenLockView.setOnClickListener(null);
    rlOpenLockView = null;
    rlMemberListView.setOnClickListener(null);
    rlMemberListView = null;
    rlBindListView.setOnClickListener(null);
    rlBindListView = null;
    rlBikePayView.setOnClickListener(null);
    rlBikePayView = null;
  }
}
