/*
 * Binds each GoodsBean of an order confirmation list to an item_confirm_order row: the image loads
 * through Glide, centre-cropped with all corners rounded, while name, formatted price, quantity
 * and spec name fill the text views. The spec label is hidden whenever the bean has no spec name.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.GoodsBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ConfirmOrderAdapter extends BaseRecyclerAdapter<GoodsBean> {
    private Context context;


    public ConfirmOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_confirm_order;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ImageView ivGoodsImg = holder.getView(R.id.iv_goods_img);
        TextView tvGoodsName = holder.getView(R.id.tv_goods_name);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvGoods_gg = holder.getView(R.id.tv_goods_gg);

        GoodsBean item = getItem(position);
        // The corner radius is the size_10pt dimension in pixels; a failed load shows the
        // img_commodity drawable, and DiskCacheStrategy.ALL caches both the fetched and the
        // transformed image.
        Glide.with(ivGoodsImg)
                .load(item.getImg())
                .transform(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelSize(R.dimen.size_10pt)))
                .error(context.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivGoodsImg);
        tvGoodsName.setText(item.getName());
        tvPrice.setText(context.getString(R.string.money, item.getPrice()));
        // A quantity of 2 is shown as X2.
        tvNum.setText("X" + item.getNum());
        tvGoods_gg.setText(item.getSpec_name()+"");
        // A null spec name would set the text to "null", but TextUtils.isEmpty treats null like an
        // empty string, so the label is hidden in both cases.
        if(TextUtils.isEmpty(item.getSpec_name())){
            tvGoods_gg.setVisibility(View.GONE);
        }else{
            tvGoods_gg.setVisibility(View.VISIBLE);
        }
    }
}
