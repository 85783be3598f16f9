/*
 * Connects ChatFragment's view fields to the views in its layout and routes clicks on the
 * contacts, add and search views to onViewClicked. The constructor looks up each required id,
 * casts the view and assigns the field. It keeps the three clickable views so that unbind can
 * detach their listeners. unbind then clears every field and may be called only once.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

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

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View contactsClickView;
  private View addClickView;
  private View searchClickView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivContacts, "field 'ivContacts' and method 'onViewClicked'");
    target.ivContacts = Utils.castView(view, R.id.ivContacts, "field 'ivContacts'", ImageView.class);
    contactsClickView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'titleRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.flSearch, "field 'flSearch' and method 'onViewClicked'");
    target.flSearch = Utils.castView(view, R.id.flSearch, "field 'flSearch'", FrameLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivContacts = null;
    target.ivAdd = null;
    target.llRight = null;
    target.viewLine = null;
    target.titleRoot = null;
    target.flSearch = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment, so these
    // views no longer reach it.
    contactsClickView.setOnClickListener(null);
    contactsClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
