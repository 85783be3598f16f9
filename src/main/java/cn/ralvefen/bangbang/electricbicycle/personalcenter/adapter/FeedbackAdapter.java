/*
 * Shows up to four picked feedback images, followed by an upload tile while fewer than four exist.
 * Both kinds of slot share one ImageView. The upload slot at index mData.size() gets a fixed icon
 * and calls ClickListener.add. Image slots go through initSet, which loads the picture with Glide
 * and calls ClickListener.preview.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lzy.imagepicker.bean.ImageItem;

public class FeedbackAdapter extends BaseRecyclerAdapter<ImageItem> {
    private Context mContext;
    private ClickListener mClickListener;
    public FeedbackAdapter(Context context) {
        mContext=context;
    }
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_feedback;
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 rows, the last being the upload tile; 4 images give exactly 4
        // rows.
        return mData.size() < 4 ? mData.size() + 1 : mData.size();
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        ImageView imageView = holder.getImage(R.id.item_pic_select_img_iv);
        if (mData.size() < 4) {
            if (position == mData.size()) {
                imageView.setClickable(true);
                // Cancels any Glide load still bound to this recycled view, so a late image cannot
                // overwrite the upload icon set next.
                Glide.with(mContext).clear(imageView);
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_shangchuan));
                // The same view serves both roles, so each bind replaces the click listener left
                // by the previous role.
                imageView.setOnClickListener(v -> {
                    if (mClickListener != null) {
                        mClickListener.add(position);
                    }
                });
            } else {
                initSet(imageView, position);
            }
        } else {
            initSet(imageView, position);
        }
    }

    /**
     * Glide replaces whatever drawable the upload tile left, so no explicit reset is needed here.
     */
    private void initSet(ImageView imageView, int position) {
        imageView.setOnClickListener(v->mClickListener.preview(position));

        ImageItem imageItem = getItem(position);
        Glide.with(mContext)
                .load(imageItem.path)
                .transform(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.size_6pt)))
                .into(imageView);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener=clickListener;
    }

    /**
     * add gets the upload tile's position, equal to the image count; preview gets the tapped
     * image's index.
     */
    public interface ClickListener{
        void add(int position);
        void preview(int position);
    }
}
