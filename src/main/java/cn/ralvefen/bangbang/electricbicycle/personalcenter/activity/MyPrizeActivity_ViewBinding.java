/*
 * Connects MyPrizeActivity to its layout. The constructor looks up each required view by id,
 * checks its type and stores it in the matching activity field. It also hooks the look_all_winner
 * view to onViewClicked through a debouncing click listener. unbind reverses this, nulling the
 * fields and removing the listener, and it may run only once per binding.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.util.views.HorizontalListView;
import cn.ralvefen.bangbang.electricbicycle.util.views.ZzHorizontalProgressBar;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class MyPrizeActivity_ViewBinding implements Unbinder {
    private MyPrizeActivity target;

    /**
     * Kept only so that unbind can detach its click listener.
     */
    private View lookAllWinner;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    public MyPrizeActivity_ViewBinding(MyPrizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPrizeActivity_ViewBinding(final MyPrizeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is absent or of another type, so the layout and
        // the field types must agree.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
        target.jdte = Utils.findRequiredViewAsType(source, R.id.jdte, "field 'jdte'", TextView.class);
        target.cyte = Utils.findRequiredViewAsType(source, R.id.cyte, "field 'cyte'", TextView.class);
        target.dijilunte = Utils.findRequiredViewAsType(source, R.id.dijilunte, "field 'dijilunte'", TextView.class);
        target.numte = Utils.findRequiredViewAsType(source, R.id.numte, "field 'numte'", TextView.class);
        target.shuomingte = Utils.findRequiredViewAsType(source, R.id.shuomingte, "field 'shuomingte'", TextView.class);
        target.baoweili = Utils.findRequiredViewAsType(source, R.id.baoweili, "field 'baoweili'", LinearLayout.class);
        target.bjli = Utils.findRequiredViewAsType(source, R.id.bjli, "field 'bjli'", LinearLayout.class);
        target.myhoriz = Utils.findRequiredViewAsType(source, R.id.myhoriz, "field 'myhoriz'", HorizontalListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.look_all_winner, "method 'onViewClicked'");
        lookAllWinner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyPrizeActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.pb = null;
        target.jdte = null;
        target.cyte = null;
        target.dijilunte = null;
        target.numte = null;
        target.shuomingte = null;
        target.baoweili = null;
        target.bjli = null;
        target.myhoriz = null;

        lookAllWinner.setOnClickListener(null);
        lookAllWinner = null;
    }
}
