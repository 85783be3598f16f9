/*
 * Binds GroupListActivity's three view fields from a root view and clears them again in unbind.
 * The one-argument constructor uses the window's decor view as that root.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

public class GroupListActivity_ViewBinding implements Unbinder {
    private GroupListActivity target;

    public GroupListActivity_ViewBinding(GroupListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has the wrong type, so a layout without these ids breaks binding.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        GroupListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.title = null;
        target.emptyView = null;
    }
}
