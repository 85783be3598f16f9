/*
 * Shows a header view followed by GoodsBean rows in one list. Position 0 is always the header,
 * built from the view passed to setHeader, and every later position is shifted down by one to
 * reach the data list; body rows use item_goods with a top-rounded Glide image, name, price and
 * monthly sales.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeGoodsAdapter extends BaseRecyclerAdapter<GoodsBean> {
    private Context context;

    /**
     * TYPE_HEADER also serves as the header's position, so comparing a position with it tests for
     * row 0.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_BODY = 1;
    private View mHeader;

    public HomeGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_goods;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Row 0 is the header, whose content comes from the view given to setHeader, so nothing is
        // bound for it.
        if (position == TYPE_HEADER) return;
        ImageView ivGoodsImg = holder.getView(R.id.iv_goods_img);
        TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvSale = holder.getView(R.id.tv_sale);

        GoodsBean item = getItem(position);
        Glide.with(ivGoodsImg)
                .load(item.getImg())
                .transform(new CenterCrop(), new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0, RoundedCornersTransformation.CornerType.TOP))
                .error(context.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivGoodsImg);
        tvGoodsName.setText(item.getName());
        tvPrice.setText(item.getPrice());
        tvSale.setText(context.getString(R.string.yue_xiao, item.getMonthly_sales()));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: five goods give six rows.
        return super.getItemCount() + 1;
    }

    @Override
    public GoodsBean getItem(int position) {
        // Row 3 returns data index 2; row 0 returns null because the header has no bean.
        return position > TYPE_HEADER ? super.getItem(position - 1) : null;
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        // setHeader must be called before the header row is created, since this holder wraps
        // mHeader as it stands at that moment.
        if (viewType == TYPE_HEADER) {
            return new CommonHolder(mHeader);
        }
        return super.createCommonHolder(parent, viewType);
    }

    public void setHeader(View header) {
        mHeader = header;
    }

    @Override
    public int getItemViewType(int position) {
        return position == TYPE_HEADER ? TYPE_HEADER : TYPE_BODY;
    }
}
