/*
 * Shows the options of one specification group as selectable labels, each styled by the ifselect
 * flag stored on its TypeDataBean.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GuigeBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//规格列表小适配器

public class GuigeMiniAdapter extends BaseRecyclerAdapter<GuigeBean.DataBean.TypeDataBean> {
    private Context context;
    public GuigeMiniAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_guige_mini;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        TextView typeTe = holder.getView(R.id.type_te);


        GuigeBean.DataBean.TypeDataBean item = getItem(position);
        // A selected label gets the selected state and white text; otherwise it is unselected with
        // color_27292C text.
        if(item.isIfselect()){
            typeTe.setSelected(true);
            typeTe.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            typeTe.setSelected(false);
            typeTe.setTextColor(context.getResources().getColor(R.color.color_27292C));
        }
        typeTe.setText(item.getName());



    }

    /**
     * Marks only the item at position as selected, clears every other flag and redraws; with three
     * items and position 1 the flags become false, true, false, and a position outside the list
     * clears them all.
     */
    public void cleckAll(int index,int position){
        for (int i=0;i<getData().size();i++){
            if(position==i){
                getData().get(i).setIfselect(true);
            }else{
                getData().get(i).setIfselect(false);
            }
        }
        notifyDataSetChanged();
    }
}
