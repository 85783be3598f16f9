/*
 * Binds each points-history record into a row with a sign icon chosen by type, the remark, the
 * extra value and a formatted ctime. Rows come from the base adapter's items via getItem.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.widget.ImageView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.MyIntegralDetailBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

//积分详情页
public class IntegralDetailsAdapter extends BaseRecyclerAdapter<MyIntegralDetailBean> {
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_integral_details;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        MyIntegralDetailBean bean = getItem(position);
        LgqLogutil.e("aaddd");
        ImageView jia_jian_img = holder.itemView.findViewById(R.id.jia_jian_img);
        // Only type 1 shows the red_jian icon; any other value, including unexpected ones, shows
        // red_jia.
        if (bean.type == 1) {
            jia_jian_img.setImageResource(R.mipmap.red_jian);
        } else {
            jia_jian_img.setImageResource(R.mipmap.red_jia);
        }
        holder.setText(R.id.matterName, bean.remark);
        holder.setText(R.id.matterIntegral, bean.extra);
        // The timestamp is shown to minute precision in the yyyy-MM-dd HH:mm pattern.
        holder.setText(R.id.matterDate, SystemUtil.formatData(bean.ctime, "yyyy-MM-dd HH:mm"));
    }
}
