/*
 * Supplies rows for a list of prize beans, each showing the prize name and a centre-cropped image
 * with all corners rounded. getView inflates item_jiangp only when no recycled view is offered,
 * and caches the name and image views in a Holder kept as the view's tag so later binds skip the
 * lookups.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JiangpingZzAdapter extends ArrayAdapter<ShangpingQingdBean.DataBean.JiangpingBean> {
    private LayoutInflater mInflater;
    private Context mcontext;
    public JiangpingZzAdapter(Context context, List<ShangpingQingdBean.DataBean.JiangpingBean> list) {
        super(context, R.layout.item_jiangp, list);
        this.mcontext=context;
        // The inflater comes from the context the ArrayAdapter keeps, obtained through the layout
        // inflater system service.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void add(List<ShangpingQingdBean.DataBean.JiangpingBean> object){

        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        Holder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_jiangp, parent, false);
            holder = new Holder();
            holder.jpname_te = convertView.findViewById(R.id.jpname_te);
            holder.imageView = convertView.findViewById(R.id.iv_goods_img);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        // Name and image URL are read straight from the bean fields for the given position.
        holder.jpname_te.setText(getItem(position).name);

        // Radius is the size_6pt dimension with zero margin on every corner; a failed load shows
        // img_commodity.
        Glide.with(holder.imageView)
                .load(getItem(position).img)
                .transform(new CenterCrop(), new RoundedCornersTransformation(mcontext.getResources().getDimensionPixelOffset(R.dimen.size_6pt), 0, RoundedCornersTransformation.CornerType.ALL))
                .error(mcontext.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
        return convertView;
    }
    /**
     * Static so holders keep no reference to the adapter.
     */
    private static class Holder{
        public TextView jpname_te;
        public ImageView imageView;
    }

}
