/*
 * onClick records the conversation from the extension and launches the picker through it.
 * onActivityResult, matched by request code, reads the single picked image and sends it as an
 * image message. Both callbacks share the two conversation fields, so a result goes to the
 * conversation of the most recent click. A subclass can change only the picker intent and the
 * request code, as the take-photo plugin does.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.ralvefen.bangbang.electricbicycle.util.image.ImagePickerHelper;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

/**
 * 聊天输入栏的"图片"插件：从相册选一张图片，发送到当前会话。
 */
public class MyImagePlugin implements IPluginModule {

    /**
     * The take-photo subclass uses a different code, so each plugin's onActivityResult ignores the
     * other's results.
     */
    private static final int REQUEST_SELECT_PICTURE = 201;

    /** The conversation of the last click; the picked image is sent there. */
    private Conversation.ConversationType conversationType;
    /**
     * Stays null until the first click; any result that arrives without a target is dropped in
     * onActivityResult.
     */
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Activity activity = currentFragment.getActivity();
        // If the fragment is detached there is nothing to launch from, so the click is ignored and
        // the remembered conversation is left unchanged.
        if (activity == null) {
            return;
        }
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // 单选、不裁剪
        ImagePickerHelper.forPicture(false);
        // Started through the extension rather than ImagePickerHelper.selectPicture, so the
        // result comes back to this plugin instead of the activity.
        extension.startActivityForPluginResult(createPickIntent(activity), getRequestCode(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode()) {
            return;
        }
        // The picker answers with its own result codes, so like the other picker screens this
        // relies on the result data alone: none means cancelled.
        ImageItem image = ImagePickerHelper.getSingleResult(data);
        if (image == null || TextUtils.isEmpty(image.path) || TextUtils.isEmpty(targetId)) {
            return;
        }
        sendImage(image.path);
    }

    /** The picker screen to open. */
    protected Intent createPickIntent(Activity activity) {
        return new Intent(activity, ImageGridActivity.class);
    }

    protected int getRequestCode() {
        return REQUEST_SELECT_PICTURE;
    }

    private void sendImage(String path) {
        // The same local file uri is passed as both the thumbnail uri and the full image uri of
        // the message.
        Uri localUri = Uri.fromFile(new File(path));
        Message message = Message.obtain(targetId, conversationType, ImageMessage.obtain(localUri, localUri));
        // The two nulls are the push content and push data; of the callbacks, only onError does
        // anything.
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // A failed send is only logged with its error code.
                Log.d("TAG", "--图片发送失败 -- " + errorCode);
            }

            @Override
            public void onSuccess(Message message) {
            }
        });
    }
}
