/*
 * Lists battery-detail rows, binding each bean's item number and battery number into the
 * item_my_battery_details layout. Items come from the base adapter through getItem.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyBatteryDetailsBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//电池详情-列表
public class MyBatteryDetailsAdapter extends BaseRecyclerAdapter<MyBatteryDetailsBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_battery_details;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyBatteryDetailsBean getchooseMySetupBean = getItem(position);
        // Values come through the bean's getters and are shown unchanged.
        holder.setText(R.id.item_number, getchooseMySetupBean.getItemNumber());
        holder.setText(R.id.battery_number, getchooseMySetupBean.getBatteryNumber());
    }
}
