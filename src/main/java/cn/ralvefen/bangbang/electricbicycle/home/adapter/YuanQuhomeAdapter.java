/*
 * Fills a list or grid with goods cells, each showing the current price, the original price struck
 * through and a rounded, center-cropped image loaded by Glide. The ArrayAdapter superclass holds
 * the items, and getView reuses recycled cells through a Holder kept in each view's tag, so the
 * findViewById lookups run only when a cell is first inflated.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NewHomeGoodsBeam;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class YuanQuhomeAdapter extends ArrayAdapter<NewHomeGoodsBeam.DataBean.DataBeanTwo> {
    private LayoutInflater mInflater;
    private Context mcontext;

    public YuanQuhomeAdapter(Context context, List<NewHomeGoodsBeam.DataBean.DataBeanTwo> objects) {
        // The layout id passed to super is the same one getView inflates itself, since getView
        // replaces the default view creation.
        super(context, R.layout.item_home_fenlei, objects);
        mcontext = context;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void add(List<NewHomeGoodsBeam.DataBean.DataBeanTwo> object) {
        notifyDataSetChanged();


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled cell is available; inflating with attachToRoot
        // false lets the parent add the view itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_fenlei, parent, false);
            holder = new Holder();
            holder.textView = convertView.findViewById(R.id.now_p);
            holder.odlte = convertView.findViewById(R.id.old_p);
            holder.imageView = convertView.findViewById(R.id.iv_goods_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The price is joined to the currency sign by string concatenation, so a null price shows
        // as the sign followed by "null".
        holder.textView.setText("￥" + getItem(position).getPrice());
        holder.odlte.setText("￥" + getItem(position).getOriginal_price());
        // setPaintFlags replaces the whole flag set, so anti-aliasing is named again beside the
        // strike-through.
        holder.odlte.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Corners are rounded after the center crop, so the radius applies to the cropped image. A
        // failed load shows img_commodity, and calling into on a recycled view replaces its
        // earlier request.
        Glide.with(holder.imageView)
                .load(getItem(position).getImg())
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(mcontext.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0, RoundedCornersTransformation.CornerType.ALL
                        ))
                .error(mcontext.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        return convertView;

    }

    private static class Holder {
        public TextView textView;
        public TextView odlte;
        public ImageView imageView;
    }
}
