/*
 * Binds NewFriendActivity's RecyclerView and title from a root view (the decor view by default)
 * and sets both to null again in unbind.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class NewFriendActivity_ViewBinding implements Unbinder {
    private NewFriendActivity target;

    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong type, fails here with a message naming the field.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    }

    @Override
    public void unbind() {
        NewFriendActivity target = this.target;
        // unbind may run once only; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.title = null;
    }
}
