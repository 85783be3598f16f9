/*
 * Fills item_goods rows with GoodsBean data: the product image loads through Glide, centre-cropped
 * with only its top corners rounded, and the name, price and monthly sales go into the text views.
 * Every bind sets each view afresh, so a reused row shows nothing of its previous item.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GoodsAdapter extends BaseRecyclerAdapter<GoodsBean> {
    private Context context;


    public GoodsAdapter(Context context) {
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

        GoodsBean item = getItem(position);
        // RoundedCornersTransformation takes the size_12pt dimension as the radius with zero
        // margin and CornerType.TOP, so the bottom edge stays square; img_commodity replaces an
        // image that fails to load.
        Glide.with(ivGoodsImg)
                .load(item.getImg())
                .transform(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0, RoundedCornersTransformation.CornerType.TOP))
                .error(context.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivGoodsImg);
        tvGoodsName.setText(item.getName());
        tvPrice.setText(item.getPrice());
        // Monthly sales are inserted into the yue_xiao format string.
        tvSale.setText(context.getString(R.string.yue_xiao, item.getMonthly_sales()));
    }
}
