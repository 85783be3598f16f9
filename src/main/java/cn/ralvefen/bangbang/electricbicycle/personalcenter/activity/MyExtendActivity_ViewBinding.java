/*
 * Binds MyExtendActivity's view fields from a source view and routes clicks on the
 * recommend-friends row to onViewClicked. The one-argument constructor searches the activity
 * window's decor view. Every lookup is required, so a missing id or wrong view type fails while
 * binding. unbind nulls every field, detaches the click listener using the stored row reference,
 * and throws if called twice.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

import com.kennyc.view.MultiStateView;

public class MyExtendActivity_ViewBinding implements Unbinder {
    private MyExtendActivity target;

    /**
     * Kept separately so unbind can still reach the row and remove its listener after the target's
     * field is nulled.
     */
    private View recommendedFriendsView;

    public MyExtendActivity_ViewBinding(MyExtendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyExtendActivity_ViewBinding(MyExtendActivity target, View source) {
        this.target = target;

        View view;
        // The row is looked up once and used both for the typed field and for the click binding;
        // the description names both so a lookup failure reports each use.
        view = Utils.findRequiredView(source, R.id.recommendFriends, "field 'recommendedFriends' and method 'onViewClicked'");
        target.recommendedFriends = Utils.castView(view, R.id.recommendFriends, "field 'recommendedFriends'", RelativeLayout.class);
        recommendedFriendsView = view;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitationCode, "field 'invitationCode'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", MultiStateView.class);
    }

    @Override
    public void unbind() {
        MyExtendActivity target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendedFriends = null;
        target.invitationCode = null;
        target.qrCode = null;
        target.title = null;
        target.mScrollView = null;
        target.mStateView = null;

        // Removing the listener stops the row from calling into the activity after the bindings
        // are released.
        recommendedFriendsView.setOnClickListener(null);
        recommendedFriendsView = null;
    }
}
