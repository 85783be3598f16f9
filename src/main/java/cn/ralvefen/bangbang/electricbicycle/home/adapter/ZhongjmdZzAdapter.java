/*
 * Shows a list of prize entries, each cell holding a name and a center-cropped image rounded by
 * size_6pt. The items live in the ArrayAdapter superclass. getView inflates item_jiangp only when
 * no recycled cell is given and otherwise reuses the Holder saved in the view's tag. Glide loads
 * each image, falls back to img_commodity on failure and caches both the source and the
 * transformed result on disk.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ShangpingQingdBean;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.ZhongjMingdBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZhongjmdZzAdapter extends ArrayAdapter<ZhongjMingdBean.DataBean.Jianping> {
    private LayoutInflater mInflater;
    private Context mcontext;

    public ZhongjmdZzAdapter(Context context, List<ZhongjMingdBean.DataBean.Jianping> objects) {
        super(context, R.layout.item_jiangp, objects);
        mcontext = context;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void add(List<ShangpingQingdBean.DataBean.JiangpingBean> object) {
        notifyDataSetChanged();


    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The Holder is created once per inflated cell, so later binds skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_jiangp, parent, false);
            holder = new Holder();
            holder.jpname_te = convertView.findViewById(R.id.jpname_te);
            holder.imageView = convertView.findViewById(R.id.iv_goods_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // name and img are read directly as public fields of the item, and a null name leaves the
        // TextView empty.
        holder.jpname_te.setText(getItem(position).name);
        // Calling into on a recycled ImageView cancels its earlier request, so a fast scroll does
        // not leave another row's image in place.
        Glide.with(holder.imageView)
                .load(getItem(position).img)
                .transform(new CenterCrop(), new RoundedCornersTransformation(
                        mcontext.getResources().getDimensionPixelOffset(R.dimen.size_6pt), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .error(mcontext.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        return convertView;

    }

    private static class Holder {
        public TextView jpname_te;
        public ImageView imageView;
    }
}
