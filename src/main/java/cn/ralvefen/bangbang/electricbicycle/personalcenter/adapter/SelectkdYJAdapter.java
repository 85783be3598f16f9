/*
 * Lists courier entries from DianchiGetYoujiBean, showing each KDAddress's company_name. It uses
 * the same item_selectkd row layout and kdnamete view as SelectKdAdapter.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.view.ViewGroup;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.DianchiGetYoujiBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class SelectkdYJAdapter extends BaseRecyclerAdapter<DianchiGetYoujiBean.KDAddress> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_selectkd;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        DianchiGetYoujiBean.KDAddress kdAddress=getItem(position);
        // Reads the public company_name field directly and shows it unchanged.
        holder.setText(R.id.kdnamete,kdAddress.company_name);
    }

    @Override
    public BaseRecyclerAdapter.CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns the base holder unchanged, attaching no listeners.
        BaseRecyclerAdapter.CommonHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }
}
