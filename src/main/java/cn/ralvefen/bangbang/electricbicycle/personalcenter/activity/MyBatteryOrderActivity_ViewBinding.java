/*
 * Connects MyBatteryOrderActivity's annotated view fields to views found under a source view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * source. Every lookup is required, so a missing id or a view of the wrong type fails while
 * binding. unbind nulls each field and refuses a second call.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBatteryOrderActivity_ViewBinding implements Unbinder {
    private MyBatteryOrderActivity target;

    public MyBatteryOrderActivity_ViewBinding(MyBatteryOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyBatteryOrderActivity_ViewBinding(MyBatteryOrderActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        MyBatteryOrderActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
        target.mRecycler = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
