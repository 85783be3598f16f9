/*
 * Binds a user's prize records. Each row shows the activity name, the winning period, the winning
 * time and a claim-status badge.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyjiangpingListBean;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class ClaimMyPrizeAdapter extends BaseRecyclerAdapter<MyjiangpingListBean.MiniPrizelist> {
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyjiangpingListBean.MiniPrizelist item = getItem(position);
        TextView ztte = holder.getText(R.id.ztte);
        holder.setText(R.id.activities_name, "活动名称：" + item.name);
        holder.setText(R.id.winning_date, "中奖期数：" + item.raffle_num + "期");
        // prize_time is converted by SystemUtil.timetodate before it is shown.
        holder.setText(R.id.winning_time, "中奖时间：" + SystemUtil.timetodate(item.prize_time));
        // prize 1 gives the unclaimed label on red, 2 gives the expired label on grey, and any
        // other value, including 0, gives the claimed label on orange. Each branch sets both the
        // text and the background, so recycled rows never keep an old style.
        if (item.prize == 1) {
            ztte.setText("未领取");
            ztte.setBackgroundResource(R.drawable.bg_red_25);
        } else if (item.prize == 2) {
            ztte.setText("已过期");
            ztte.setBackgroundResource(R.drawable.bg_gra_25);
        } else {
            ztte.setText("已领取");
            ztte.setBackgroundResource(R.drawable.bg_orange_25);
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_claim_my_prize;
    }
}
