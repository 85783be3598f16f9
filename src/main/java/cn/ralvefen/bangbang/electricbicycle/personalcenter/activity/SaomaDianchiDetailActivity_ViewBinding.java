/*
 * Connects SaomaDianchiDetailActivity's annotated fields and click handler to its layout views,
 * and undoes that in unbind. The one-argument constructor searches the window's decor view; the
 * two-argument form searches any given root. Each lookup is required, so a missing or wrongly
 * typed view fails at construction.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class SaomaDianchiDetailActivity_ViewBinding implements Unbinder {
  private SaomaDianchiDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same button it was set on.
   */
  private View bindButtonView;

  public SaomaDianchiDetailActivity_ViewBinding(SaomaDianchiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaomaDianchiDetailActivity_ViewBinding(SaomaDianchiDetailActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.number_content = Utils.findRequiredViewAsType(source, R.id.number_content, "field 'number_content'", TextView.class);
    target.type_content = Utils.findRequiredViewAsType(source, R.id.type_content, "field 'type_content'", TextView.class);
    target.ztte = Utils.findRequiredViewAsType(source, R.id.ztte, "field 'ztte'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bangd_nobangd_bt, "field 'bangd_nobangd_bt' and method 'onClick'");
    target.bangd_nobangd_bt = Utils.castView(view, R.id.bangd_nobangd_bt, "field 'bangd_nobangd_bt'", Button.class);
    bindButtonView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SaomaDianchiDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.number_content = null;
    target.type_content = null;
    target.ztte = null;
    target.bangd_nobangd_bt = null;

    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
