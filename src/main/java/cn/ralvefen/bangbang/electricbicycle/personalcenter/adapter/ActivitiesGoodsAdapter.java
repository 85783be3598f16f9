/*
 * Binds goods rows in a recycler list. Each row shows the original price struck through, the
 * current price, and a product image loaded with Glide. The image is center-cropped, rounded on
 * all corners, and replaced by a fallback image if loading fails.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ShangpingQingdBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ActivitiesGoodsAdapter extends BaseRecyclerAdapter<ShangpingQingdBean.DataBean.ShangpingBean> {


    /**
     * Used only for resources: the corner radius dimension and the error drawable.
     */
    private Context mcontext;

    public ActivitiesGoodsAdapter(Context c) {
        mcontext = c;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final TextView old_p = holder.getText(R.id.old_p);
        final TextView now_p = holder.getText(R.id.now_p);
        ImageView iv_goods_img = holder.getImage(R.id.iv_goods_img);
        ShangpingQingdBean.DataBean.ShangpingBean item = getItem(position);
        holder.setText(R.id.old_p, item.original_price);
        holder.setText(R.id.now_p, item.price);
        // setPaintFlags replaces every existing flag, so anti-aliasing is ORed back in alongside
        // the strike-through.
        old_p.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The request is tied to the ImageView itself. CenterCrop runs before rounding, so the
        // corners are cut from the cropped image. The radius is size_12pt converted to pixels,
        // with a margin of 0. DiskCacheStrategy.ALL caches both the source image and the
        // transformed result.
        Glide.with(iv_goods_img)
                .load(item.img)
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(
                                mcontext.getResources().getDimensionPixelOffset(R.dimen.size_12pt),
                                0,
                                RoundedCornersTransformation.CornerType.ALL))
                .error(mcontext.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_goods_img);
    }

    @Override
    public int getItemLayoutId(int position) {
        // Every row uses the same layout, whatever its position.
        return R.layout.item_home_fenlei;
    }
}
