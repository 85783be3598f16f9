/*
 * Shows one order-list entry per MyOrderBean in the adapter_setup layout, setting only its title
 * text. Item storage and lookup come from the base adapter.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.MyOrderBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**订单
 * */
public class MyOrderAdater extends BaseRecyclerAdapter<MyOrderBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_setup;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyOrderBean myOrderBean=getItem(position);
        // Only the title is bound; the bean's getSetupName supplies it.
        holder.setText(R.id.titleName,myOrderBean.getSetupName());

    }
}
