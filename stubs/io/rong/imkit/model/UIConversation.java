// Stand-in for the RongCloud IMKit SDK's UIConversation: one row of the conversation list, built from a Conversation kept in memory by the RongIM stand-in.
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * What a conversation list row shows: title, portrait, a one-line summary of the latest message
 * and its time. A snapshot: it does not change when the conversation does.
 */
public class UIConversation {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final Uri iconUrl;
    private final String content;
    private final long time;
    private final String senderId;
    private final int latestMessageId;
    private final Conversation.ConversationNotificationStatus notificationStatus;

    private UIConversation(Conversation conversation) {
        conversationType = conversation.getConversationType();
        targetId = conversation.getTargetId();
        Uri icon = null;
        String name = conversation.getConversationTitle();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongIM.getInstance().getUserInfo(targetId);
            if (user != null) {
                icon = user.getPortraitUri();
                if (name == null) {
                    name = user.getName();
                }
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(targetId);
            if (group != null) {
                icon = group.getPortraitUri();
                if (name == null) {
                    name = group.getName();
                }
            }
        }
        title = name != null ? name : targetId;
        iconUrl = icon;
        content = summary(conversation.getLatestMessage());
        time = conversation.getSentTime();
        senderId = conversation.getSenderUserId();
        latestMessageId = conversation.getLatestMessageId();
        notificationStatus = conversation.getNotificationStatus();
    }

    /** The row for conversation, with names and portraits from RongIM's caches. */
    public static UIConversation obtain(Conversation conversation) {
        if (conversation == null) {
            throw new IllegalArgumentException("conversation must not be null");
        }
        return new UIConversation(conversation);
    }

    /** One line for a message body: the text of a text message, "[图片]" for an image. */
    static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof ImageMessage) {
            return "[图片]";
        }
        return "";
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** The conversation's title, else the user's or group's name, else the target id. */
    public String getUIConversationTitle() {
        return title;
    }

    /** Portrait of the user or group, null if unknown. */
    public Uri getIconUrl() {
        return iconUrl;
    }

    /** Summary of the latest message, "" if there is none. */
    public String getConversationContent() {
        return content;
    }

    /** Sent time of the latest message, milliseconds since the epoch. */
    public long getUIConversationTime() {
        return time;
    }

    /** Sender of the latest message. */
    public String getConversationSenderId() {
        return senderId;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    @Override
    public String toString() {
        return "UIConversation{" + conversationType + ":" + targetId + ", " + title + ", " + content + "}";
    }
}
