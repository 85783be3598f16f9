// Stand-in for the RongCloud IMKit SDK's RongIM: keeps users, groups, conversations and messages in memory on this device; there is no IM server behind it.
package io.rong.imkit;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

/**
 * Entry point of the IM kit. This stand-in is local only: {@link #connect} accepts any non-empty
 * token, sent messages are stored in their conversation in memory and nothing reaches other
 * devices. All state is lost when the process ends, and conversations are also dropped on
 * {@link #logout()}.
 * <p>
 * Callbacks are posted to the main thread, as the real SDK does.
 */
public class RongIM {

    /** Supplies user info the kit does not have cached. May return null and answer later through {@link #refreshUserInfoCache}. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Supplies group info the kit does not have cached. May return null and answer later through {@link #refreshGroupInfoCache}. */
    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /**
     * Clicks inside a conversation screen. Each method returns true if it handled the click, in
     * which case the kit does nothing more; false lets the kit's default handling run.
     */
    public interface ConversationClickListener {

        /** A user's portrait was tapped; user is the portrait's owner, targetId the conversation's target. */
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        /** A message bubble was tapped. */
        boolean onMessageClick(Context context, View view, Message message);

        /** A link inside a message was tapped. */
        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM INSTANCE = new RongIM();

    private Context context;
    private String appKey;
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo = true;
    private GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo = true;
    private ConversationClickListener conversationClickListener;

    private String currentUserId;
    private int lastMessageId;
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    /** Keyed by {@link #key}; insertion order is the order conversations were started. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();

    private Handler mainHandler;

    private RongIM() {
    }

    /** The single instance. Usable before {@link #init}, but connect and send fail until then. */
    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers the application context and app key. The first call also registers a
     * {@link DefaultExtensionModule}, as the SDK does; later calls only replace the key.
     */
    public static void init(Context context, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        boolean first;
        synchronized (INSTANCE) {
            first = INSTANCE.context == null;
            Context app = context.getApplicationContext();
            INSTANCE.context = app != null ? app : context;
            INSTANCE.appKey = appKey;
        }
        if (first) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    /**
     * @param isCacheUserInfo whether answers from the provider are kept; when false the provider
     *                        is asked every time
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (INSTANCE) {
            INSTANCE.userInfoProvider = provider;
            INSTANCE.cacheUserInfo = isCacheUserInfo;
        }
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        synchronized (INSTANCE) {
            INSTANCE.groupInfoProvider = provider;
            INSTANCE.cacheGroupInfo = isCacheGroupInfo;
        }
    }

    /** Listener the conversation screens report clicks to; null removes it. */
    public static void setConversationClickListener(ConversationClickListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.conversationClickListener = listener;
        }
    }

    /**
     * Connects as the token's user. With no server to resolve the token, the token itself is
     * taken as the user id. An empty token gives onTokenIncorrect, a missing {@link #init}
     * gives onError(NOT_INIT). callback may be null.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        final RongIM im = INSTANCE;
        final boolean initialized;
        synchronized (im) {
            initialized = im.context != null;
            if (initialized && !TextUtils.isEmpty(token)) {
                if (!token.equals(im.currentUserId)) {
                    // Another user's conversations must not show up for this one.
                    im.clearConversations();
                }
                im.currentUserId = token;
            }
        }
        if (callback != null) {
            im.post(new Runnable() {
                @Override
                public void run() {
                    if (!initialized) {
                        callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                    } else if (TextUtils.isEmpty(token)) {
                        callback.onTokenIncorrect();
                    } else {
                        callback.onSuccess(token);
                    }
                }
            });
        }
        return im;
    }

    /**
     * Opens the private conversation with targetId: the app's conversation screen, found by the
     * URI rong://<package>/conversation/private?targetId=..&title=...
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
    }

    /** Disconnects and drops the current user's conversations and messages. The info caches stay. */
    public void logout() {
        synchronized (this) {
            currentUserId = null;
            clearConversations();
        }
    }

    /** Stores info for info.getUserId(), replacing what was cached. Null or id-less info is ignored. */
    public void refreshUserInfoCache(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (this) {
            userCache.put(info.getUserId(), info);
            Conversation conversation = conversations.get(key(Conversation.ConversationType.PRIVATE, info.getUserId()));
            if (conversation != null) {
                conversation.setConversationTitle(info.getName());
            }
        }
    }

    /** Stores group.getId()'s info, replacing what was cached. Null or id-less groups are ignored. */
    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        synchronized (this) {
            groupCache.put(group.getId(), group);
            Conversation conversation = conversations.get(key(Conversation.ConversationType.GROUP, group.getId()));
            if (conversation != null) {
                conversation.setConversationTitle(group.getName());
            }
        }
    }

    /**
     * Stores an image message in its conversation, creating the conversation if needed, and gives
     * it an id, the current user as sender and the current time. pushContent and pushData are
     * accepted for the SDK's signature but unused, as there is no push server. Fails with
     * PARAMETER_ERROR if the message is not an image message or its local file does not exist,
     * and with NOT_CONNECTED before {@link #connect}. callback may be null.
     */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        final RongIMClient.ErrorCode error;
        synchronized (this) {
            if (context == null) {
                error = RongIMClient.ErrorCode.NOT_INIT;
            } else if (!isSendableImage(message)) {
                error = RongIMClient.ErrorCode.PARAMETER_ERROR;
            } else if (currentUserId == null) {
                error = RongIMClient.ErrorCode.NOT_CONNECTED;
            } else {
                error = null;
                store(message);
            }
        }
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(message, error);
                } else {
                    callback.onAttached(message);
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                }
            }
        });
    }

    private static boolean isSendableImage(Message message) {
        if (message == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null
                || !(message.getContent() instanceof ImageMessage)) {
            return false;
        }
        Uri local = ((ImageMessage) message.getContent()).getLocalUri();
        if (local == null) {
            return false;
        }
        // Only file URIs can be checked here; content URIs are trusted.
        if (local.getScheme() == null || ContentResolver.SCHEME_FILE.equals(local.getScheme())) {
            return local.getPath() != null && new File(local.getPath()).isFile();
        }
        return true;
    }

    /** Called with the lock held. */
    private void store(Message message) {
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());

        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);

        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversation.setConversationTitle(findTitle(message.getConversationType(), message.getTargetId()));
            conversations.put(key, conversation);
        }
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setLatestMessage(message.getContent());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
    }

    /** The target's name from the caches or, failing that, the providers. Called with the lock held. */
    private String findTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = groupCache.get(targetId);
            if (group == null && groupInfoProvider != null) {
                group = groupInfoProvider.getGroupInfo(targetId);
                if (group != null && cacheGroupInfo) {
                    groupCache.put(targetId, group);
                }
            }
            return group != null ? group.getName() : null;
        }
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = userCache.get(targetId);
            if (user == null && userInfoProvider != null) {
                user = userInfoProvider.getUserInfo(targetId);
                if (user != null && cacheUserInfo) {
                    userCache.put(targetId, user);
                }
            }
            return user != null ? user.getName() : null;
        }
        return null;
    }

    private void clearConversations() {
        conversations.clear();
        messages.clear();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private void post(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
