/*
 * Wraps Glide image loading in static helpers that start each request from the ImageView's own
 * context and cache both the source and the transformed image on disk. Apart from the circle load,
 * each shows a white placeholder, and the loads differ only in their transform: centre crop, none,
 * an error image, rounded corners or a circle. String sources are first passed through
 * SystemUtil.getImgUrl. A separate helper builds one grid avatar from several URLs with
 * CombineBitmap.
 */
package cn.ralvefen.bangbang.electricbicycle.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.ralvefen.bangbang.electricbicycle.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnotia.myutils.LogPlus;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

/**
 * Glide加载图片
 */
public class GlideUtil {


    /****
     *   Glide加载本地图片或网络图片
     * @param object     数据地址
     * @param imageView  需加载显示的控件
     */
    public static void setPic(Object object, ImageView imageView) {
        // Only strings are rewritten by SystemUtil.getImgUrl; any other object is handed to Glide
        // as is.
        if (object instanceof String) {
            object = SystemUtil.getImgUrl(String.valueOf(object));
        }
        // The options apply to this one load only, not to the request manager Glide.with
        // returns for this context.
        Glide.with(imageView.getContext())
                .load(object)
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.white)
                                .transform(new CenterCrop())
                )
                .into(imageView);
    }

    /**
     * Loads with no transform, so the ImageView's own scaleType decides how the image fits; unlike
     * the Object overloads, the argument is always a String and always goes through
     * SystemUtil.getImgUrl.
     */
    public static void setOrginalPic(String url, ImageView imageView) {


        url = SystemUtil.getImgUrl(url);


        LogPlus.d("bindImage====" + url);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.white))
                .into(imageView);
    }

    /**
     * The white placeholder shows while loading and the drawable resource noPic replaces it if the
     * load fails; a two-argument call with a String still resolves to setPic(Object, ImageView),
     * which centre-crops and has no error image.
     */
    public static void setPic(String url, ImageView imageView, int noPic) {


        url = SystemUtil.getImgUrl(url);


        LogPlus.d("bindImage====" + url);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.white)
                                .error(noPic))
                .into(imageView);
    }


    /**
     * Transforms run in the order given, so the image is first cropped to fill the view and then
     * its corners are rounded; px is truncated to int, so 8.9f gives an 8 pixel radius.
     */
    public static void setCornerPic(Object object, ImageView imageView, float px) {
        if (object instanceof String) {
            object = SystemUtil.getImgUrl(String.valueOf(object));
        }

        LogPlus.d("bindImage====" + object);

        Glide.with(imageView.getContext())
                .load(object)
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.color.white)
                                .transforms(
                                        new CenterCrop(),
                                        new RoundedCorners((int) px)
                                )
                )
                .into(imageView);
    }

    /**
     * No placeholder is set; CenterCrop first fills a square-ish area and CircleCrop then cuts the
     * largest centred circle out of it.
     */
    public static void setCirclePic(Object object, ImageView imageView) {

        if (object instanceof String) {
            object = SystemUtil.getImgUrl(String.valueOf(object));
        }

        LogPlus.d("bindImage====" + object);

        Glide.with(imageView.getContext())
                .load(object)
                .apply(
                        new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transforms(
                                        new CenterCrop(),
                                        new CircleCrop()
                                )
                )
                .into(imageView);
    }


    /**
     * 加载群合成头像
     */
    public static void bindGroupImage(final Context context, final ImageView imgIcon, String... params) {
        // Combines the given URLs into one 23dp image with 1dp gaps in color_e5e5e5 and binds it
        // to imgIcon; the URLs are used as given, without SystemUtil.getImgUrl.
        CombineBitmap.init(context)
                .setLayoutManager(new WechatLayoutManager()) // 必选， 设置图片的组合形式，支持WechatLayoutManager、DingLayoutManager
                .setSize(23)  // 必选，组合图的大小，单位dp
                .setGap(1)  // 单个图片的间隙大小， 单位dp
                .setGapColor(ContextCompat.getColor(context, R.color.color_e5e5e5))  // 单个图片间隙颜色
                .setUrls(params)
                .setImageView(imgIcon)  // 需要绑定的ImageView
                .setOnSubItemClickListener(new OnSubItemClickListener() {
                    @Override
                    public void onSubItemClick(int position) {

                    }
                })
                .build();
    }
}
