/*
 * Lists the user's batteries, binding each DataBean's battery_type and macno into the
 * item_my_battery row. It adds nothing to the base adapter beyond the layout id and this binding.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchilistBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class MyBatteryAdapter extends BaseRecyclerAdapter<MyDianchilistBean.DataBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_battery;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyDianchilistBean.DataBean dataBean = getItem(position);
        // Fields go straight into the text views with no formatting.
        holder.setText(R.id.type,dataBean.battery_type);
        holder.setText(R.id.battery_num,dataBean.macno);
    }
}
