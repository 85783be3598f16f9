// Stand-in for the RongCloud IMLib SDK's Conversation: one conversation record kept in memory by the RongIM stand-in on this device.
package io.rong.imlib.model;

/**
 * A conversation with one target (a user, a group, a service), as kept in memory by
 * {@link io.rong.imkit.RongIM}: its type and target id, a display title, and a summary of the
 * latest message.
 */
public class Conversation {

    /**
     * Kinds of conversation. {@link #getName()} is the lower-case form of the constant name, which
     * is also how the type appears in conversation URIs (".../conversation/group?targetId=...").
     */
    public enum ConversationType {
        NONE(0, "none"),
        PRIVATE(1, "private"),
        DISCUSSION(2, "discussion"),
        GROUP(3, "group"),
        CHATROOM(4, "chatroom"),
        CUSTOMER_SERVICE(5, "customer_service"),
        SYSTEM(6, "system"),
        APP_PUBLIC_SERVICE(7, "app_public_service"),
        PUBLIC_SERVICE(8, "public_service"),
        PUSH_SERVICE(9, "push_service");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /** Numeric code of the type. */
        public int getValue() {
            return value;
        }

        /** Lower-case name, e.g. "private" or "group". */
        public String getName() {
            return name;
        }
    }

    /**
     * Whether new messages in a conversation raise a notification. {@link #getValue()} is the
     * numeric code: 0 for do-not-disturb, 1 for notify.
     */
    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0),
        NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
    private String conversationTitle;
    private int latestMessageId;
    private MessageContent latestMessage;
    private String senderUserId;
    private long sentTime;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The target's name (user nickname or group name) if known, else null. */
    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    /** Id of the latest message, 0 while the conversation has none. */
    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    /** Content of the latest message, null while the conversation has none. */
    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    /** Time of the latest message in milliseconds since the epoch. */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /** {@link ConversationNotificationStatus#NOTIFY} unless the conversation was muted. */
    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
