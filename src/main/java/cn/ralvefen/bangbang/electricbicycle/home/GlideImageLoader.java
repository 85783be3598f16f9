/*
 * Loads each banner image through Glide into the given view, keeping all cached forms on disk and
 * showing a fixed banner image if loading fails.
 */
package cn.ralvefen.bangbang.electricbicycle.home;

import android.content.Context;
import android.widget.ImageView;

import cn.ralvefen.bangbang.electricbicycle.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    /**
     * The raw cast to RequestBuilder lets apply() be chained after error(), so the disk-cache
     * option is added to the same request.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((RequestBuilder) Glide.with(context).load(path).error(context.getResources().getDrawable(R.mipmap.img_banner)))  .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imageView);
    }
}
