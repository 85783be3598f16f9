/*
 * Configures the shared ImagePicker singleton for avatar, single-picture or multi-picture
 * selection, opens its grid screen for a result, and reads the chosen images back from the
 * returned Intent. initImagePicker must run first: it records the screen size into a static Point
 * and installs the Glide loader, and forAvatar later sizes its crop box from that Point. Each for*
 * method only changes settings on the singleton. Those settings persist until another call
 * overrides them, and any setting a method does not touch keeps its earlier value.
 */
package cn.ralvefen.bangbang.electricbicycle.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerHelper {

    /**
     * Screen size in pixels with x as the shorter side, written by updateRealSize and read by
     * forAvatar; it stays (0, 0) until initImagePicker has run.
     */
    private static final Point sRealSize = new Point();

    public static void initImagePicker(Context context) {
        updateRealSize(context);
        //设置图片加载器
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
    }

    /**
     * 获取硬件有关的截图尺寸
     *
     * @param context
     */
    private static void updateRealSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Reads the full physical size where the API level allows it: reflection on API 13 to 16,
        // the public getRealSize from 17 on, and the usable size below 13.
        try {
            if (Build.VERSION.SDK_INT == 13) {
                int realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                int realHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                sRealSize.set(realWidth, realHeight);
            } else if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                Display.class.getMethod("getRealSize", Point.class).invoke(display, sRealSize);
            } else if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(sRealSize);
            } else {
                display.getSize(sRealSize);
            }
        } catch (Exception e) {
            // Any reflection failure falls back to the usable display size.
            display.getSize(sRealSize);
        }
        //修正landscape的尺寸
        if (sRealSize.x > sRealSize.y) {
            // Swaps the sides in landscape so x is the portrait width, e.g. 1920x1080 becomes
            // 1080x1920.
            sRealSize.set(sRealSize.y, sRealSize.x);
        }
    }


    /**
     * 配置头像选择的属性
     *
     */
    public static void forAvatar() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        //进一步计算出更实用的裁剪参数
        int focusSize = (int) (sRealSize.x * 0.8f);
        imagePicker.setFocusWidth(focusSize);                   // 显示的裁剪框的宽度
        imagePicker.setFocusHeight(focusSize);                  // 显示的裁剪框的高度
        imagePicker.setOutPutX(800);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);                         //保存文件的高度。单位像素
        imagePicker.setSelectLimit(9);                     //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setMultiMode(false);                   //多选模式
    }

    /**
     * 配置图片选择的属性
     */
    public static void forPicture(boolean showCamera) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(showCamera);                      //显示拍照按钮
        // Explicitly turns off the crop and single-mode settings that forAvatar may have left on
        // the shared singleton.
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);                   //多选模式
    }

    /**
     * 配置图片选择的属性
     */
    public static void forMutltPicture(int multMax) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setMultiMode(true);                   //多选模式
        imagePicker.setSelectLimit(multMax);                            //选中数量限制
    }

    /**
     * 选择图片
     */
    public static void selectPicture(Activity activity, int requestCode) {
        // Opens the grid with whatever options the last for* call left on the singleton; the
        // result comes back to the caller's onActivityResult under requestCode.
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照
     *
     * @param activity
     * @param requestCode
     */
    public static void takePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // Same grid screen as selectPicture; only this extra differs.
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 单选时的数据获取
     */
    public static ImageItem getSingleResult(Intent data) {
        // Result is null when data is null, the list is missing or empty, or the extra cannot be
        // cast.
        ImageItem item = null;
        try {
            ArrayList<ImageItem> images = null;
            if (data != null) {
                images =
                        (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            }
            if (images != null && images.size() > 0) {
                item = images.get(0);
            }
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * 多选时的数据获取
     */
    public static List<ImageItem> getMultiResult(Intent data) {
        try {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    return images;
                }
            }
        } catch (Exception e) {
        }
        // Never returns null, so callers can iterate directly; no data, no items or a failed cast
        // all give an empty list.
        return new ArrayList<>();
    }
}
