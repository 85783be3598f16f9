/*
 * Binds bike member rows, each wrapped in a MyRecyclerViewItem that can be rolled out to expose a
 * right-hand layout. A roll-out and a click on that layout are reported by position to callbacks
 * set by the host. The host passes the rolled-out position back through setRollOutIndex, and on
 * rebind every other row is scrolled back to 0,0 so only that row stays open.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.adapter;

import android.view.View;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.BikeMemberBean;
import cn.ralvefen.bangbang.electricbicycle.weight.MyRecyclerViewItem;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class BikeMemberListAdapter extends BaseRecyclerAdapter<BikeMemberBean> {
    /**
     * The value -1 matches no position, so until it is set every bound row is scrolled back.
     */
    private int rollOutIndex = -1;
    private OnRollOutCallback callback;
    private OnItemDeleteCallback deleteCallback;

    public void setRollOutIndex(int rollOutIndex) {
        this.rollOutIndex = rollOutIndex;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_bike_member;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyRecyclerViewItem myRecyclerViewItem = holder.getView(R.id.memberItem);
        myRecyclerViewItem.apply();
        // The position is captured at bind time. Both callbacks are called without null checks, so
        // the host sets them before rows can be rolled out or deleted.
        myRecyclerViewItem.setOnRollOutListener(isRollOut -> {
            if (isRollOut)
                callback.rollOut(position);
        });

        if (rollOutIndex != position) {
            myRecyclerViewItem.smoothScrollTo(0, 0);
        }

        holder.getView(R.id.rightLayout).setOnClickListener(v -> deleteCallback.delete(position));

        BikeMemberBean bean = getItem(position);
        holder.setText(R.id.tvName, "绑定者：" + bean.username);
        holder.setText(R.id.tvPhone, "手机号：" + bean.mobile);

        // The status label appears only when is_owner is 1; it is hidden otherwise so a recycled
        // row does not keep it.
        if(bean.is_owner==1){
            holder.getView(R.id.tvStatus).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tvStatus).setVisibility(View.GONE);
        }
    }

    public interface OnRollOutCallback {
        void rollOut(int position);
    }

    public void setOnRollOutListener(OnRollOutCallback callback) {
        this.callback = callback;
    }

    public interface OnItemDeleteCallback {
        void delete(int position);
    }

    public void setOnItemDeleteCallback(OnItemDeleteCallback deleteCallback){
        this.deleteCallback = deleteCallback;
    }
}
