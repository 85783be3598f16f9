/*
 * Lists installment counts, formatting each stage's number with the fenqi string and marking the
 * row at selectPosition as selected.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.CarPayTypeBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class StagesNumAdapter extends BaseRecyclerAdapter<CarPayTypeBean.DataBean.StageBean> {


    /**
     * Starts at 0, so the first row shows as selected by default; setSelectPosition does not
     * rebind rows, so callers must notify the adapter to see the change.
     */
    private int selectPosition;
    private Context context;

    public StagesNumAdapter(Context context) {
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
        TextView tvstages = holder.getView(R.id.tv_stages_num);
        CarPayTypeBean.DataBean.StageBean item = getItem(position);
        tvstages.setText(context.getString(R.string.fenqi,item.getNum()));
        tvstages.setSelected(selectPosition==position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_stages_num;
    }
}
