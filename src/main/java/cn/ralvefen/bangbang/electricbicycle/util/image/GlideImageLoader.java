/*
 * Adapts the image picker's loader interface to Glide, so picker thumbnails and previews load a
 * path into an ImageView; the width and height hints are ignored.
 */
package cn.ralvefen.bangbang.electricbicycle.util.image;

import android.app.Activity;
import android.widget.ImageView;

import cn.ralvefen.bangbang.electricbicycle.App;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application instance from App, since no activity is passed to this call.
        Glide.get(App.instance()).clearMemory();
    }
}
