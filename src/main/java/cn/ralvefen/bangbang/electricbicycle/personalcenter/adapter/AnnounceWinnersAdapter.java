/*
 * Binds winner rows, each showing a username, a period number and a prize name.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ZhongjMingdBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class AnnounceWinnersAdapter extends BaseRecyclerAdapter<ZhongjMingdBean.DataBean.Mingd> {
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ZhongjMingdBean.DataBean.Mingd item = getItem(position);
        holder.setText(R.id.item_username, item.username);
        // Concatenating with an empty string turns num into text before it is passed to setText.
        holder.setText(R.id.item_periods, item.num + "");
        holder.setText(R.id.item_prize, item.prize_name);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_winner_list2;
    }
}
