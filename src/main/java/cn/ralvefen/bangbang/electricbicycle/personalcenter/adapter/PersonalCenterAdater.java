/*
 * Builds the personal-center menu, one row per PersonalListBean, setting its title text and
 * loading its image into titleImg. Image loading is delegated to GlideUtil.setPic.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;


import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.PersonalListBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

public class PersonalCenterAdater extends BaseRecyclerAdapter<PersonalListBean> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adater_personal_center;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        PersonalListBean personalListBean=getItem(position);
        holder.setText(R.id.titleName,personalListBean.getListTitle());
        // The bean's image reference and the target view are passed on as they are.
        GlideUtil.setPic(personalListBean.getImg(),holder.getView(R.id.titleImg));
    }
}
