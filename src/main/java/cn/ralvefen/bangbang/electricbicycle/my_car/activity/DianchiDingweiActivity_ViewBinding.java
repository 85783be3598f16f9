/*
 * Connects the activity's title view, GPS button and map view to its fields and sends debounced
 * button clicks to the activity's onViewClicked. Fields are filled in the constructor, and unbind
 * later clears them and detaches the click listener. The one-argument constructor searches from
 * the window's decor view, so the activity's content must already be set.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.amap.api.maps.MapView;

public class DianchiDingweiActivity_ViewBinding implements Unbinder {
  private DianchiDingweiActivity target;

  /**
   * Holds the button the listener was attached to, so unbind can remove the listener without
   * another lookup.
   */
  private View view7f09009b;

  public DianchiDingweiActivity_ViewBinding(DianchiDingweiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DianchiDingweiActivity_ViewBinding(final DianchiDingweiActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // A plain lookup is needed here because the same view serves both as a field and as a click
    // target before being cast.
    view = Utils.findRequiredView(source, R.id.btnGps, "field 'btnGps' and method 'onViewClicked'");
    target.btnGps = Utils.castView(view, R.id.btnGps, "field 'btnGps'", Button.class);
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
  }

  @Override
  public void unbind() {
    DianchiDingweiActivity target = this.target;
    // Unbinding twice is rejected because the target has already been cleared after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnGps = null;
    target.mMap = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
