/*
 * Binds MyBankCardActivity's title, list, empty view and add-card button from a view tree to the
 * activity's fields, and routes clicks on the button to onViewClicked through a debouncing
 * listener. The one-argument constructor uses the window's decor view as that tree, so it must run
 * after the activity has its content. unbind reverses the work and may be called only once; a
 * second call throws.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  /**
   * Keeps the add-card button so unbind can still remove its click listener after the target's own
   * field has been set to null.
   */
  private View view7f090060;

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    // One lookup serves both the field and the click hook; if the id is missing from the tree, the
    // lookup fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.addBankCard, "field 'addBankCard' and method 'onViewClicked'");
    target.addBankCard = Utils.castView(view, R.id.addBankCard, "field 'addBankCard'", Button.class);
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.addBankCard = null;

    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
