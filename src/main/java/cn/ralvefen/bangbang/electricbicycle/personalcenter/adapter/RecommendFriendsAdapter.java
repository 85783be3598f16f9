/*
 * Lists invited or bound friends, showing each one's nickname and mobile behind fixed Chinese
 * labels. Every row's state icon is marked selected.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.widget.ImageView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyInviteListBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class RecommendFriendsAdapter extends BaseRecyclerAdapter<MyInviteListBean.DataBean> {


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_recommend_friends;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyInviteListBean.DataBean dataBean=getItem(position);
        // Labels are prefixed directly, e.g. a nickname of Li becomes "绑定者：Li".
        holder.setText(R.id.friendName,"绑定者："+dataBean.getNickname());
        holder.setText(R.id.friendPhone,"手机号："+dataBean.getMobile());
        ImageView imageView=holder.getView(R.id.friendState);
        // Set to selected on every row regardless of the data, so any state-list drawable always
        // shows its selected state.
        imageView.setSelected(true);
    }
}
