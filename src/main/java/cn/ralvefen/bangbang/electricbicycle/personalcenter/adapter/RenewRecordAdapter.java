/*
 * Shows renewal records, binding the order number, months, money, blb_num and two formatted times
 * into item_renew_record. Each value gets a fixed Chinese unit suffix where it has one.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MyDianchiXufjlBean;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//续费条目
public class RenewRecordAdapter extends BaseRecyclerAdapter<MyDianchiXufjlBean.DataBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_renew_record;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyDianchiXufjlBean.DataBean dataBean = getItem(position);
        holder.setText(R.id.item_title_content, dataBean.order_no);
        // Example: months 3 shows "3个月", money 50 shows "50元" and blb_num 2 shows "2个".
        holder.setText(R.id.item_time_content, dataBean.months + "个月");
        holder.setText(R.id.item_money_content, dataBean.money + "元");
        holder.setText(R.id.item_bangbi_content, dataBean.blb_num + "个");
        holder.setText(R.id.item_payment_content, dataBean.pay_type_name);
        // pay_time and stop_time both pass through SystemUtil.timetodate, so the two times share
        // one format.
        holder.setText(R.id.item_payment_time_content, SystemUtil.timetodate(dataBean.pay_time));
        holder.setText(R.id.item_period_content, SystemUtil.timetodate(dataBean.stop_time));
    }
}
