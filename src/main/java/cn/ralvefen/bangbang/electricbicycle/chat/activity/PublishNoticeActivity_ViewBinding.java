/*
 * Binds PublishNoticeActivity's title bar, notice text field and publish button from a view tree,
 * and sends clicks on the button to the activity's onViewClicked(). The constructor must run
 * before the activity reads those fields. unbind() releases them again, and a second call to it
 * throws.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;

public class PublishNoticeActivity_ViewBinding implements Unbinder {

    private PublishNoticeActivity target;

    private View btnPublishView;

    public PublishNoticeActivity_ViewBinding(PublishNoticeActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public PublishNoticeActivity_ViewBinding(final PublishNoticeActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.etNotice = Utils.findRequiredViewAsType(source, R.id.etNotice, "field 'etNotice'", EditText.class);
        View view;
        // The description names both the field and the method; it goes into the error thrown when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btnPublish, "field 'btnPublish' and method 'onViewClicked'");
        target.btnPublish = Utils.castView(view, R.id.btnPublish, "field 'btnPublish'", Button.class);
        btnPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PublishNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.etNotice = null;
        target.btnPublish = null;

        btnPublishView.setOnClickListener(null);
        btnPublishView = null;
    }
}
