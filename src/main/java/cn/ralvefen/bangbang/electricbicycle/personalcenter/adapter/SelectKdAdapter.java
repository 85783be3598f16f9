/*
 * Lists the courier companies offered for a return address, showing each ExpressBean's company
 * name in item_selectkd. No click handling is set up here.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.ViewGroup;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.GetTuihuoaddBean2;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//退货地址快递公司
public class SelectKdAdapter extends BaseRecyclerAdapter<GetTuihuoaddBean2.DataBeanX.ExpressBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_selectkd;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        GetTuihuoaddBean2.DataBeanX.ExpressBean bean = getItem(position);
        // The name comes from the getter and is shown unchanged.
        holder.setText(R.id.kdnamete, bean.getCompany_name());
    }

    @Override
    public BaseRecyclerAdapter.CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to the base class; no listeners are attached to the holder.
        BaseRecyclerAdapter.CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

}
