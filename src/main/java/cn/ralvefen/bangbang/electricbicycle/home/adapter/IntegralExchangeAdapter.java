/*
 * Fills each item_integral_exchange row with the same fixed money and points texts, whatever
 * String the row's item holds.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class IntegralExchangeAdapter extends BaseRecyclerAdapter<String> {


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_integral_exchange;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        holder.setText(R.id.tv_money,"50个水滴");
        holder.setText(R.id.tv_integral,"500积分");
    }
}
