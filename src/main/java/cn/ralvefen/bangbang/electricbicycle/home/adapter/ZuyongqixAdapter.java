/*
 * Binds rental period rows with single selection. Each row shows a price prefixed with the yuan
 * sign, a label built from rent_month and a selection marker driven by mCurrentPosition.
 * setCurrentPosition records the chosen index and refreshes every row.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiQixianBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class ZuyongqixAdapter extends BaseRecyclerAdapter<DianchiQixianBean.Prizelist.MiniPrizelist> {
    public int mCurrentPosition = -1;
    private Context mcontext;

    public ZuyongqixAdapter(Context context) {
        mcontext=context;
    }
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        DianchiQixianBean.Prizelist.MiniPrizelist item = getItem(position);
        TextView nameTv = holder.getText(R.id.namete);
        TextView lite = holder.getText(R.id.lite);
        TextView jiagete = holder.getText(R.id.jiagete);
        ImageView seleimg = holder.getImage(R.id.seleimg);
        jiagete.setText("￥"+item.money);

        // rent_month is placed between two fixed text parts; with rent_month 3 the label reads the
        // first part, then 3, then the second part.
        nameTv.setText("租"+item.rent_month+"个月");
        // lite is hidden only on the last row; the else branch restores it on recycled views.
        if (position==getData().size()-1){
            lite.setVisibility(View.GONE);
        } else {
            lite.setVisibility(View.VISIBLE);
        }


        // The initial value of -1 matches no row, so nothing is marked until setCurrentPosition
        // runs.
        if (mCurrentPosition == position) {
            seleimg.setSelected(true);
        } else {
            seleimg.setSelected(false);

        }
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_zuyongqx;
    }


}
