/*
 * Binds prize rows with single selection, each row showing a name, a rounded image and a selection
 * marker. setCurrentPosition stores the chosen index and refreshes the list, and onBindViewHolder
 * compares each position against that index to set the marker.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.bean.ZhongjianXqBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ZhongjJpAdapter extends BaseRecyclerAdapter<ZhongjianXqBean.DataBean.Prizelist> {
    /**
     * -1 matches no position, so no row is selected until setCurrentPosition is called.
     */
    public int mCurrentPosition = -1;
    private Context mcontext;

    public ZhongjJpAdapter(Context context) {
        mcontext=context;
    }
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ZhongjianXqBean.DataBean.Prizelist item = getItem(position);
        TextView nameTv = holder.getText(R.id.namete);
        TextView lite = holder.getText(R.id.lite);
        ImageView seleimg = holder.getImage(R.id.seleimg);
        ImageView topimg=holder.getImage(R.id.topimg);
        nameTv.setText(item.name);
        // Only the last row hides lite; the else branch restores it on a view recycled from the
        // last row.
        if (position==getData().size()-1){
            lite.setVisibility(View.GONE);
        } else {
            lite.setVisibility(View.VISIBLE);
        }

        // Rounding follows the center crop, and a failed load falls back to img_commodity.
        Glide.with(topimg)
                .load(item.img)
                .transform(new CenterCrop(), new RoundedCornersTransformation(
                        mcontext.getResources().getDimensionPixelOffset(R.dimen.size_12pt), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .error(mcontext.getResources().getDrawable(R.mipmap.img_commodity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(topimg);

        // Both branches are needed because a reused view keeps the selected state of the row it
        // showed before.
        if (mCurrentPosition == position) {
            seleimg.setSelected(true);
        } else {
            seleimg.setSelected(false);

        }
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        // The full refresh rebinds the previously selected row too, so its marker is cleared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_zhongj_jp;
    }


}
