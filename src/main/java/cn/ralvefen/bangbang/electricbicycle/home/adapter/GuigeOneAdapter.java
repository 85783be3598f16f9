/*
 * Lists specification groups, each row showing the group name above a nested grid of its options
 * driven by a fresh GuigeMiniAdapter. Tapping an option reports the group and option positions
 * through TestObServernotice and moves the selection within that group. Selection lives in the
 * option beans, so it survives the nested adapter being rebuilt on every bind.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GuigeBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//规格列表大适配器

public class GuigeOneAdapter extends BaseRecyclerAdapter<GuigeBean.DataBean> {
    private Context context;
    public GuigeOneAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_guige;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        TextView typeTe = holder.getView(R.id.type_te);
        GuigeBean.DataBean item = getItem(position);
        typeTe.setText(item.getName());

        LgqLogutil.e("pp====="+position);
        RecyclerView recyclerGg = holder.getView(R.id.recyclergg);

        // The first option's name sets the column count: "Extra large" (11 characters) gives 3
        // columns while "Red" gives 4; an empty group keeps whatever layout manager the recycled
        // row already had.
        if(!item.getData().isEmpty()) {
            if(item.getData().get(0).getName().length()>6) {
                recyclerGg.setLayoutManager(new GridLayoutManager(context, 3));
            }else{
                recyclerGg.setLayoutManager(new GridLayoutManager(context, 4));
            }
        }
        final GuigeMiniAdapter goodsAdapter = new GuigeMiniAdapter(context);
        recyclerGg.setAdapter(goodsAdapter);

        goodsAdapter.setNewData(item.getData());
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, CommonHolder itemHolder, int position1) {
                LgqLogutil.e("发送======"+position);
                // Event code 611 carries the outer group position as an int and the tapped option
                // index as a string.
                TestObServernotice.getInstance().notifyObserver(611,position,position1+"",null);
                goodsAdapter.cleckAll(position,position1);
            }
        });
    }



}
