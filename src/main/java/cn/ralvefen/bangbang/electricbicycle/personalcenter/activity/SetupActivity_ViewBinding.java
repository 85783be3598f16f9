/*
 * Connects SetupActivity's view fields to the views in its layout and wires the logout button to
 * onClick. The one-argument constructor searches the window's decor view. Each lookup is required,
 * so a missing id fails at bind time with the field name in the message. The button view is kept
 * so unbind can detach its listener, and unbind can run only once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.views.LoadingLine;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  private View view7f0900b0;

  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the mBtnLoginOut field and the click binding, so the same view is
    // cast and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'onClick'");
    target.mBtnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", Button.class);
    view7f0900b0 = view;
    // Debounced, so a quick second tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.myloadline = Utils.findRequiredViewAsType(source, R.id.myloadline2, "field 'myloadline'", LoadingLine.class);
    target.loadre = Utils.findRequiredViewAsType(source, R.id.loadre, "field 'loadre'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.mBtnLoginOut = null;
    target.myloadline = null;
    target.loadre = null;

    // Detaches the listener so the button no longer calls into the unbound activity.
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
  }
}
