/*
 * Each callback returns whether it consumed the event, and returning false lets the IM kit's own
 * behaviour run. Only the portrait click is taken over here.
 */
package cn.ralvefen.bangbang.electricbicycle.chat.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ralvefen.bangbang.electricbicycle.chat.activity.FriendDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话界面的点击事件：点击用户头像进入该用户的详情页，其余点击交给融云默认处理。
 */
public class MyConversationClickListener implements RongIM.ConversationClickListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
        // The portrait's owner is opened, not targetId: in a group chat targetId is the group id.
        // Without a user id the click is left to the default handling.
        if (context == null || user == null || TextUtils.isEmpty(user.getUserId())) {
            return false;
        }
        FriendDetailActivity.start(context, user.getUserId());
        // Returning true consumes the click, so the kit's default portrait action does not also
        // run.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId) {
        // This and the remaining callbacks return false, which keeps the kit's defaults for long
        // presses, message clicks and links.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
