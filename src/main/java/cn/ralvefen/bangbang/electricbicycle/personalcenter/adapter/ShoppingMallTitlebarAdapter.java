/*
 * Draws a row of order-category tabs. The tab whose TitlebarBean is selected gets an accent colour
 * and an underline.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.View;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.TitlebarBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**
 * <p>
 * 描    述：商城订单头部adapter
 * </p>
 */
public class ShoppingMallTitlebarAdapter extends BaseRecyclerAdapter<TitlebarBean> {
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        TitlebarBean data = getItem(position);
        TextView title = holder.getView(R.id.titleName);
        View bottomLine = holder.getView(R.id.bottomLine);
        // Both branches set the colour and underline explicitly, so a recycled tab never keeps
        // another tab's highlight. Which tab is selected is held only in the beans.
        if (data.getTitlebarSelect()) {
            title.setTextColor(holder.getResource().getColor(R.color.color_FFA121));
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(holder.getResource().getColor(R.color.color_333));
            bottomLine.setVisibility(View.GONE);
        }
        holder.setText(R.id.titleName, data.getTitlebarName());
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_shopping_mall_titlebar;
    }
}
