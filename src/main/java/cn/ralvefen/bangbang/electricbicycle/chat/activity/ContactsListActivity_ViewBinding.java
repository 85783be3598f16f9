/*
 * Connects ContactsListActivity's view fields and its click method to the layout. The constructor
 * looks up each view by id in the given root and throws with a descriptive message if a required
 * view is missing or has the wrong type. Clicks on ivAdd, flSearch and ivBack go through
 * debouncing listeners to onViewClicked. The three clickable views are kept so unbind can detach
 * their listeners, and unbind also clears every field.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactsListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ContactsListActivity target;

  /**
   * This and the next two views are held only so unbind can remove their click listeners.
   */
  private View ivAddClickView;

  private View flSearchClickView;

  private View ivBackClickView;

  /**
   * Uses the activity window's decor view as the root, so every id must be in the activity's
   * content.
   */
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsListActivity_ViewBinding(ContactsListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // ivAdd is looked up once and serves as both the field value and the click source; the message
    // names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.flSearch, "field 'flSearch' and method 'onViewClicked'");
    target.flSearch = Utils.castView(view, R.id.flSearch, "field 'flSearch'", FrameLayout.class);
    flSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", SwipeRecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    // ivBack has no field on the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ContactsListActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAdd = null;
    target.llRight = null;
    target.viewLine = null;
    target.titleRoot = null;
    target.flSearch = null;
    target.rvContent = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.emptyView = null;

    // Listeners are detached before the references are dropped so the views no longer call back
    // into the activity.
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    flSearchClickView.setOnClickListener(null);
    flSearchClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
