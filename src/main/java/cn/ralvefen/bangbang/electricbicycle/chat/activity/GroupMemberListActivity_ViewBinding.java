/*
 * Binds GroupMemberListActivity's RecyclerView, title and search field from a root view, and sends
 * clicks on ivClear and btnCancel to onViewClicked. The two clickable views are kept in fields so
 * that unbind can detach their listeners. unbind then clears every reference set here.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
    private GroupMemberListActivity target;

    /**
     * Holds the ivClear view so that unbind can remove its click listener.
     */
    private View view7f0901c5;

    /**
     * Holds the btnCancel view for the same reason.
     */
    private View view7f090098;

    public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupMemberListActivity_ViewBinding(final GroupMemberListActivity target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.etKey = Utils.findRequiredViewAsType(source, R.id.etKey, "field 'etKey'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivClear, "method 'onViewClicked'");
        view7f0901c5 = view;
        // DebouncingOnClickListener filters out repeated clicks in quick succession before calling
        // doClick, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
        view7f090098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupMemberListActivity target = this.target;
        // unbind may run once only; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.title = null;
        target.etKey = null;

        // Detaching the listeners means these views no longer reference the activity through the
        // anonymous listeners.
        view7f0901c5.setOnClickListener(null);
        view7f0901c5 = null;
        view7f090098.setOnClickListener(null);
        view7f090098 = null;
    }
}
