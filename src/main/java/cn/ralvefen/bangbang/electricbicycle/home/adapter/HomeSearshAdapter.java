/*
 * Renders search result beans in the same item_goods row layout as the goods grid: a
 * centre-cropped Glide image with rounded top corners, then name, price and monthly sales.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.HomeSearshBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeSearshAdapter extends BaseRecyclerAdapter<HomeSearshBean.DataBean> {
    private Context context;


    public HomeSearshAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_goods;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ImageView ivGoodsImg = holder.getView(R.id.iv_goods_img);
        TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvSale = holder.getView(R.id.tv_sale);

        HomeSearshBean.DataBean item = getItem(position);
        // Radius is the size_12pt dimension with zero margin; img_commodity is shown when loading
        // fails, and DiskCacheStrategy.ALL keeps both the original and the transformed image on
        // disk.
        Glide.with(ivGoodsImg)
                .load(item.getImg())
                .transform(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0, RoundedCornersTransformation.CornerType.TOP))
                .error(context.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivGoodsImg);
        tvGoodsName.setText(item.getName());
        tvPrice.setText(item.getPrice());
        // String.valueOf turns the monthly sales value into text before it fills the yue_xiao
        // format, so the format always receives a string.
        tvSale.setText(context.getString(R.string.yue_xiao, String.valueOf(item.getMonthly_sales())));
    }
}
