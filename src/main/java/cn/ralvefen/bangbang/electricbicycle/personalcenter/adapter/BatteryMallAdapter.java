/*
 * Binds battery shop items, each row showing a price, a name and an image loaded through
 * GlideUtil.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;


import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiShangcBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class BatteryMallAdapter extends BaseRecyclerAdapter<DianchiShangcBean.Prizelist> {
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        DianchiShangcBean.Prizelist item = getItem(position);
        // The price string is shown exactly as received; this adapter does no formatting.
        holder.setText(R.id.item_price, item.price);
        holder.setText(R.id.item_title, item.name);
        GlideUtil.setPic(item.img, holder.getView(R.id.item_img));
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_battery_mall;
    }
}
