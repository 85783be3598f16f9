/*
 * Lists repayment options, each row showing a money amount and a repayment date, and marks one row
 * as selected by its position.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class RepaymentModeAdapter extends BaseRecyclerAdapter<RepaymentDayBean> {


    /**
     * Defaults to 0, so the first row shows as selected until this is set; the setter does not
     * rebind rows, so the caller must notify the adapter to see the change.
     */
    private int selectPosition;

    private Context context;


    public RepaymentModeAdapter(Context context) {
        this.context = context;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        RepaymentDayBean item = getItem(position);
        TextView tvDay = holder.getView(R.id.tv_day);
        holder.setText(R.id.tv_money,context.getString(R.string.money,item.getMoney()));
        // The first row passes an empty string where every later row passes item.getMonth() into
        // the huankuanriqi format.
        if (position==0)
        {
            tvDay.setText(context.getString(R.string.huankuanriqi,"",item.getDay()));
        }
        else
            {
                tvDay.setText(context.getString(R.string.huankuanriqi,item.getMonth(),item.getDay()));
            }
        tvDay.setSelected(selectPosition == position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_repayment_mode;
    }
}
