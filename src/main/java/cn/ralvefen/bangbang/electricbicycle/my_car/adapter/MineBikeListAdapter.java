/*
 * Binds "my bikes" rows with the bike number, owner name and a tip. The tip is cleared first and
 * then overwritten in order. binding 1 gives the new-application notice, and for non-owners
 * (is_owner 0) a status of 0, 1 or 2 replaces it. For example, is_owner 0, binding 1, status 1
 * shows "已通过".
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.adapter;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.MineCarListBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**
 * 我的车车adapter
 */
public class MineBikeListAdapter extends BaseRecyclerAdapter<MineCarListBean.DataBean> {

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.item_my_car;
  }

  @Override
  public void onBindViewHolder(CommonHolder holder, int position) {
    MineCarListBean.DataBean item = getItem(position);
    holder.setText(R.id.tvBikeNum, "爱车编号：" + item.macno);
    holder.setText(R.id.tvOwnName, "爱车拥有者：" + item.username);
    // Cleared first so a recycled row never keeps an earlier row's tip when no later rule applies.
    holder.setText(R.id.tvTip, "");

    if (item.binding == 1) {
      holder.setText(R.id.tvTip, "有新的绑定申请");
    }

    if (item.is_owner == 0) {
      if (item.status == 0) {
        holder.setText(R.id.tvTip, "申请中");
      } else if (item.status == 1) {
        holder.setText(R.id.tvTip, "已通过");
      } else if (item.status == 2) {
        holder.setText(R.id.tvTip, "拒绝");
      }
    }
  }
}
