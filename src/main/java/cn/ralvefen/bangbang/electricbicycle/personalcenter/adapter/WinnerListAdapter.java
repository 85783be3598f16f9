/*
 * Shows a plain list of winners, one name per row, using the item_winner_list layout.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.WinnerBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**
 * <p>
 * 描    述：中奖列表adapyter
 * </p>
 */
public class WinnerListAdapter extends BaseRecyclerAdapter<WinnerBean> {
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Binds only the winner name; every other view in the item layout keeps its inflated
        // state.
        holder.setText(R.id.winnerName, getItem(position).getWinnerName());
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_winner_list;
    }
}
