/*
 * Connects SearchContactsActivity's search field, result list and title bar to the views in its
 * layout. Clicks on the clear, cancel and search buttons all go to the activity's single
 * onViewClicked(View), which switches on the clicked view's id. The three button views are kept in
 * fields only so unbind() can detach their listeners. Each listener is a
 * DebouncingOnClickListener, so a quick second tap is dropped rather than delivered.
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

public class SearchContactsActivity_ViewBinding implements Unbinder {

    private SearchContactsActivity target;

    private View ivClearView;

    private View btnCancelView;

    private View btnSearchView;

    public SearchContactsActivity_ViewBinding(SearchContactsActivity target) {
        // Binds against the window's decor view, so the content view must be set first or a
        // required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public SearchContactsActivity_ViewBinding(final SearchContactsActivity target, View source) {
        this.target = target;

        target.etKey = Utils.findRequiredViewAsType(source, R.id.etKey, "field 'etKey'", EditText.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        View view;
        // The button views are looked up without a cast because only their click listeners are
        // needed, not fields on the activity.
        view = Utils.findRequiredView(source, R.id.ivClear, "method 'onViewClicked'");
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onViewClicked'");
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second call throw instead of touching fields that were
        // already released.
        SearchContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKey = null;
        target.rvContent = null;
        target.title = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
