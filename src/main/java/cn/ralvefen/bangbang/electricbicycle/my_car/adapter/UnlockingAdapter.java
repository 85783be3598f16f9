/*
 * Outer list of day groups. Each row shows its date and a nested RecyclerView whose
 * UnlockingAdapter2 lists that day's unlock records.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.UnlockingBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class UnlockingAdapter extends BaseRecyclerAdapter<UnlockingBean.DataBean> {
    private Context context;

    public UnlockingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_unlocking;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        UnlockingBean.DataBean bean = getItem(position);
        holder.setText(R.id.tvOpenTime, bean.getDate());
        RecyclerView recyclerView1 = holder.getView(R.id.recy);
        // A new layout manager and inner adapter are built on every bind, so the nested list
        // always shows the day bound to this holder. That includes records merged into the group
        // since the last bind.
        recyclerView1.setLayoutManager(new LinearLayoutManager(context));
        UnlockingAdapter2 adapter = new UnlockingAdapter2(context);
        recyclerView1.setAdapter(adapter);
        adapter.setNewData(getItem(position).getList());
    }
}
