/*
 * Binds shopping-cart goods rows and reports button taps back through goodsChangeListener. Each
 * row loads the goods image with Glide, shows the name, price, quantity and an optional spec, and
 * reflects the item's selected state on ivSelect. An item whose position field is 0 also shows an
 * ad section with its name, end time and an icon chosen by adid. The adapter itself never changes
 * the item data; it only forwards taps with the row position.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.MyGoodsBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopCartAdapter extends BaseRecyclerAdapter<MyGoodsBean> {
    private Context context;
    /**
     * Set at construction and called from every row's buttons, so it must be non-null before any
     * tap.
     */
    private goodsChangeListener changeListener;

    public ShopCartAdapter(Context context, goodsChangeListener changeListener) {
        this.context = context;
        this.changeListener = changeListener;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        ImageView imgv = holder.getView(R.id.iv_goods_img);
        TextView tvname = holder.getView(R.id.tv_goods_name);
        TextView tvprice = holder.getView(R.id.tv_goods_price);
        ImageView ivSelect = holder.getView(R.id.iv_select);
        TextView tvdel = holder.getView(R.id.tv_del);
        TextView tv_jian = holder.getView(R.id.tv_jian);
        TextView tv_jia = holder.getView(R.id.tv_jia);

        TextView txgg = holder.getView(R.id.tv_goods_gg);
        TextView txgoodnum = holder.getView(R.id.tv_good_num);

        LinearLayout adnameli = holder.getView(R.id.adnameli);
        ImageView adimg = holder.getView(R.id.adimg);
        TextView adname = holder.getView(R.id.tv_ad_name);
        TextView endtime = holder.getView(R.id.tv_endtime);
        TextView toplite = holder.getView(R.id.adlinete);
        TextView adlinete = holder.getView(R.id.toplite);


        MyGoodsBean item = getItem(position);
        // Center-crops the image, then rounds only the top corners by the size_12pt dimension; on
        // a load failure it shows img_commodity, and DiskCacheStrategy.ALL caches both the source
        // and the transformed image.
        Glide.with(imgv)
                .load(item.img)
                .transform(new CenterCrop(),new RoundedCornersTransformation(context.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0, RoundedCornersTransformation.CornerType.TOP))
                .error(context.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgv);
        // item.position is a field of the bean, not the adapter position; a value of 0 makes this
        // row show the ad section.
        if(item.position==0){
            adnameli.setVisibility(View.VISIBLE);
            adlinete.setVisibility(View.VISIBLE);
            toplite.setVisibility(View.VISIBLE);
            endtime.setText(item.endtime);
            adname.setText(item.adname);
            // Only adid 0, 1 and 7 set an icon; any other adid leaves adimg showing whatever the
            // holder last displayed.
            if(item.adid==0){
                adimg.setImageResource(R.mipmap.ic_shangc);
            }else if(item.adid==1){
                adimg.setImageResource(R.mipmap.ic_rptj);
            }else if(item.adid==7){
                adimg.setImageResource(R.mipmap.ic_xsth);
            }
        }else {
            adnameli.setVisibility(View.GONE);
            adlinete.setVisibility(View.GONE);
            toplite.setVisibility(View.GONE);
        }
        tvname.setText(item.name);
        tvprice.setText(context.getString(R.string.money, item.price));
        ivSelect.setSelected(item.isSelect());
        txgoodnum.setText(String.valueOf(item.num));
        // The listeners are replaced on each bind and capture the position at bind time, which is
        // the value the listener receives.
        tvdel.setOnClickListener(v -> changeListener.delClick(position));
        tv_jian.setOnClickListener(v -> changeListener.jianClick(position));
        tv_jia.setOnClickListener(v -> changeListener.jiaClick(position));
        // The spec text is hidden when spec_name is null or empty, as TextUtils.isEmpty tests
        // both.
        if(TextUtils.isEmpty(item.spec_name)){
            txgg.setVisibility(View.GONE);
        }else {
            txgg.setVisibility(View.VISIBLE);
            txgg.setText(item.spec_name);
        }

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_shop_cart;
    }
    /**
     * Three callbacks, one for each row button (tv_del, tv_jia, tv_jian), each given the row's
     * adapter position.
     */
    public interface goodsChangeListener {
        void delClick(int position);
        void jiaClick(int position);
        void jianClick(int position);
    }
}
