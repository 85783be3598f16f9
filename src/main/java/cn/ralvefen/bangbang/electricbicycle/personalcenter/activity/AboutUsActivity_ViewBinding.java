/*
 * Connects the five view fields of AboutUsActivity and the click on the tel row to a view tree,
 * and undoes this in unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one searches any given source. The binding keeps a reference to the target
 * until unbind; after that the activity's view fields are null.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

/**
 * Binds AboutUsActivity's views and the phone row's click; unbind releases them.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null as its "already cleared" mark.
   */
  private AboutUsActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity has no field for this row.
   */
  private View view_layoutTel;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given class; the string names the
    // field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
    target.textIntroduce = Utils.findRequiredViewAsType(source, R.id.textIntroduce, "field 'textIntroduce'", TextView.class);
    target.textTel = Utils.findRequiredViewAsType(source, R.id.textTel, "field 'textTel'", TextView.class);
    // Found as a plain View because only its click is used; the message names the method it
    // drives.
    view = Utils.findRequiredView(source, R.id.layoutTel, "method 'onViewClicked'");
    view_layoutTel = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so one quick double tap opens the dialer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call reaches the throw above.
    this.target = null;

    target.title = null;
    target.imgLogo = null;
    target.textCompanyName = null;
    target.textIntroduce = null;
    target.textTel = null;

    // Removing the listener drops the inner class's hold on the activity.
    view_layoutTel.setOnClickListener(null);
    view_layoutTel = null;
  }
}
