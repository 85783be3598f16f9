package cn.ralvefen.bangbang.electricbicycle.chat.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 聊天输入栏的"拍照"插件：直接打开相机，拍好的照片发送到当前会话。
 * Works like {@link MyImagePlugin}; only the picker is opened in camera mode.
 */
public class MyTakePhotoPlugin extends MyImagePlugin {

    private static final int REQUEST_TAKE_PHOTO = 202;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    protected Intent createPickIntent(Activity activity) {
        // Same extra as ImagePickerHelper.takePhoto: open the camera directly.
        return super.createPickIntent(activity).putExtra("TAKE", true);
    }

    @Override
    protected int getRequestCode() {
        return REQUEST_TAKE_PHOTO;
    }
}
