/*
 * Shows up to four picked images in a list, plus a trailing add tile while fewer than four are
 * present. getItemCount adds one slot when mData holds under four items. onBindViewHolder treats
 * the slot at index mData.size() as the add tile and sends its click to ClickListener.add. Every
 * other slot goes through initSet, which loads the image with Glide and sends clicks to
 * ClickListener.preview.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lzy.imagepicker.bean.ImageItem;

public class EvaluateAdapter extends BaseRecyclerAdapter<ImageItem> {
    /**
     * Used for the Glide requests and for reading the corner-radius dimension.
     */
    private Context         mContext;
    private ClickListener mClickListener;

    public EvaluateAdapter(Context context) {
        mContext=context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_evaluate;
    }

    @Override
    public int getItemCount() {
        // Example: 2 images give 3 rows, the third being the add tile; 4 images give 4 rows with
        // no add tile, so four is the cap.
        return mData.size() < 4 ? mData.size() + 1 : mData.size();
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ImageView imageView = holder.getImage(R.id.item_pic_select_img_iv);
        LinearLayout ll_add = holder.getView(R.id.ll_add);
        // The add tile exists only below four images; with four, every position is a real image.
        if (mData.size() < 4) {
            if (position == mData.size()) {
                ll_add.setVisibility(View.VISIBLE);
                // Holders are recycled, so the image view must be hidden here or a previous image
                // would show behind the add tile.
                imageView.setVisibility(View.GONE);
                ll_add.setOnClickListener(v-> {
                    if (mClickListener != null) {
                        mClickListener.add(position);
                    }
                });
            } else {
                initSet(imageView, position, ll_add);
            }
        } else {
            initSet(imageView, position, ll_add);
        }
    }

    private void initSet(ImageView imageView, int position, LinearLayout ll_add) {
        // Both visibilities are reset because this holder may last have shown the add tile.
        ll_add.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v->mClickListener.preview(position));

        ImageItem imageItem = getItem(position);
        // Crops to the view first, then rounds corners by the size_6pt dimension converted to
        // pixels.
        Glide.with(mContext)
                .load(imageItem.path)
                .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.size_6pt)))
                .into(imageView);
    }

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener=mClickListener;
    }

    /**
     * add receives the add tile's position, which equals the current image count; preview receives
     * the index of the tapped image in mData.
     */
    public interface ClickListener{
        void add(int position);
        void preview(int position);
    }
}
