/*
 * Binds the single RecyclerView field of BatteryOrderStatusActivity from the view with id
 * R.id.recycler. The lookup runs under the window's decor view unless a root is given, and unbind
 * clears the field again.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;

public class BatteryOrderStatusActivity_ViewBinding implements Unbinder {
    private BatteryOrderStatusActivity target;

    public BatteryOrderStatusActivity_ViewBinding(BatteryOrderStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BatteryOrderStatusActivity_ViewBinding(BatteryOrderStatusActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BatteryOrderStatusActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
    }
}
