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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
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
 * Callbacks are posted to the main thread, as the real SDK does. The kit's screens
 * ({@link io.rong.imkit.fragment.ConversationListFragment},
 * {@link io.rong.imkit.fragment.ConversationFragment}) follow the store through
 * {@link #addOnStoreChangedListener}.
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

    /**
     * Told, on the main thread, whenever conversations, messages or cached user and group info
     * change. Used by the kit's screens to refresh themselves.
     */
    public interface OnStoreChangedListener {
        void onStoreChanged();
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
    /** Group id to user id to that member's info in the group. */
    private final Map<String, Map<String, GroupUserInfo>> groupUserCache = new HashMap<>();
    /** Keyed by {@link #key}; only conversations set to something other than NOTIFY. */
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatuses = new HashMap<>();
    /** User ids the provider was asked about and has not answered yet. */
    private final Set<String> pendingUserRequests = new HashSet<>();
    private final List<OnStoreChangedListener> storeListeners = new CopyOnWriteArrayList<>();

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
        boolean changed = false;
        synchronized (im) {
            initialized = im.context != null;
            if (initialized && !TextUtils.isEmpty(token)) {
                if (!token.equals(im.currentUserId)) {
                    // Another user's conversations must not show up for this one.
                    im.clearConversations();
                    changed = true;
                }
                im.currentUserId = token;
            }
        }
        if (changed) {
            im.notifyStoreChanged();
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
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens the group conversation groupId, as {@link #startConversation} does. */
    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /**
     * Opens a conversation in the app's conversation screen, the activity that handles ACTION_VIEW
     * of rong://&lt;package&gt;/conversation/&lt;type name&gt;?targetId=..&amp;title=... A null
     * title is left out of the URI. From a context that is not an activity the screen starts in a
     * new task.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        if (context == null || conversationType == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context, conversationType and targetId are required");
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, builder.build());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Disconnects and drops the current user's conversations and messages. The info caches stay. */
    public void logout() {
        synchronized (this) {
            currentUserId = null;
            clearConversations();
        }
        notifyStoreChanged();
    }

    /** Id of the connected user, null before {@link #connect} and after {@link #logout()}. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** The listener set by {@link #setConversationClickListener}, or null. */
    public synchronized ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** Stores info for info.getUserId(), replacing what was cached. Null or id-less info is ignored. */
    public void refreshUserInfoCache(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (this) {
            userCache.put(info.getUserId(), info);
            pendingUserRequests.remove(info.getUserId());
            Conversation conversation = conversations.get(key(Conversation.ConversationType.PRIVATE, info.getUserId()));
            if (conversation != null) {
                conversation.setConversationTitle(info.getName());
            }
        }
        notifyStoreChanged();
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
        notifyStoreChanged();
    }

    /**
     * Stores the nickname info.getUserId() goes by in group info.getGroupId(), replacing what was
     * cached. Info without a group or user id is ignored.
     */
    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        if (info == null || info.getGroupId() == null || info.getUserId() == null) {
            return;
        }
        synchronized (this) {
            Map<String, GroupUserInfo> members = groupUserCache.get(info.getGroupId());
            if (members == null) {
                members = new HashMap<>();
                groupUserCache.put(info.getGroupId(), members);
            }
            members.put(info.getUserId(), info);
        }
        notifyStoreChanged();
    }

    /**
     * The cached info of userId. When none is cached the user info provider is asked (once per
     * user until it answers, if answers are cached); null if it has no answer yet.
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfoProvider provider;
        synchronized (this) {
            UserInfo cached = userCache.get(userId);
            if (cached != null || userInfoProvider == null) {
                return cached;
            }
            if (cacheUserInfo && !pendingUserRequests.add(userId)) {
                return null;
            }
            provider = userInfoProvider;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null) {
            synchronized (this) {
                pendingUserRequests.remove(userId);
                if (cacheUserInfo) {
                    userCache.put(userId, info);
                }
            }
        }
        return info;
    }

    /** The cached info of groupId or, failing that, the group info provider's answer; may be null. */
    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        synchronized (this) {
            Group group = groupCache.get(groupId);
            if (group == null && groupInfoProvider != null) {
                group = groupInfoProvider.getGroupInfo(groupId);
                if (group != null && cacheGroupInfo) {
                    groupCache.put(groupId, group);
                }
            }
            return group;
        }
    }

    /** What {@link #refreshGroupUserInfoCache} stored for userId in groupId, or null. */
    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        Map<String, GroupUserInfo> members = groupUserCache.get(groupId);
        return members != null ? members.get(userId) : null;
    }

    /**
     * Removes the conversation from the conversation list. Its messages are kept, and it comes
     * back when a new message is stored in it, as in the SDK. callback (may be null) gets true if
     * the conversation was listed, false if it was not.
     */
    public void removeConversation(Conversation.ConversationType conversationType, String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        final RongIMClient.ErrorCode error;
        final boolean removed;
        synchronized (this) {
            if (context == null) {
                error = RongIMClient.ErrorCode.NOT_INIT;
                removed = false;
            } else if (conversationType == null || targetId == null) {
                error = RongIMClient.ErrorCode.PARAMETER_ERROR;
                removed = false;
            } else {
                error = null;
                removed = conversations.remove(key(conversationType, targetId)) != null;
            }
        }
        if (removed) {
            notifyStoreChanged();
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onSuccess(removed);
                    }
                }
            });
        }
    }

    /**
     * Mutes (DO_NOT_DISTURB) or unmutes (NOTIFY) a conversation. The setting is kept for the
     * target even while it has no conversation yet; callback (may be null) gets the new status.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType conversationType, String targetId,
                                                  final Conversation.ConversationNotificationStatus notificationStatus,
                                                  final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        final RongIMClient.ErrorCode error;
        synchronized (this) {
            if (context == null) {
                error = RongIMClient.ErrorCode.NOT_INIT;
            } else if (conversationType == null || targetId == null || notificationStatus == null) {
                error = RongIMClient.ErrorCode.PARAMETER_ERROR;
            } else {
                error = null;
                String key = key(conversationType, targetId);
                if (notificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    notificationStatuses.remove(key);
                } else {
                    notificationStatuses.put(key, notificationStatus);
                }
                Conversation conversation = conversations.get(key);
                if (conversation != null) {
                    conversation.setNotificationStatus(notificationStatus);
                }
            }
        }
        if (error == null) {
            notifyStoreChanged();
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onSuccess(notificationStatus);
                    }
                }
            });
        }
    }

    /**
     * The current status of a conversation, {@link Conversation.ConversationNotificationStatus#NOTIFY}
     * unless it was muted through {@link #setConversationNotificationStatus}.
     */
    public synchronized Conversation.ConversationNotificationStatus getConversationNotificationStatus(
            Conversation.ConversationType conversationType, String targetId) {
        Conversation.ConversationNotificationStatus status = notificationStatuses.get(key(conversationType, targetId));
        return status != null ? status : Conversation.ConversationNotificationStatus.NOTIFY;
    }

    /**
     * Stores a message (for example a {@link io.rong.message.TextMessage}) in its conversation,
     * creating the conversation if needed, and gives it an id, the current user as sender and the
     * current time; the conversation list and the conversation screen show it at once.
     * pushContent and pushData are unused, as there is no push server. Fails with NOT_INIT before
     * {@link #init}, PARAMETER_ERROR without a target, type or content (or with an image whose
     * local file is missing) and NOT_CONNECTED before {@link #connect}. callback may be null.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final RongIMClient.ErrorCode error = tryStore(message, message != null && !TextUtils.isEmpty(message.getTargetId())
                && message.getConversationType() != null && message.getContent() != null
                && (!(message.getContent() instanceof ImageMessage) || isSendableImage(message)));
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
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * The listed conversations of the given types (all types when none are given), latest message
     * first, posted to callback on the main thread. The list is a new one; the conversations in
     * it are the store's own records.
     */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... conversationTypes) {
        final List<Conversation> result = getConversationsNow(conversationTypes);
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private synchronized List<Conversation> getConversationsNow(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList() : Arrays.asList(types);
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    /** The messages stored in a conversation, oldest first, as a new list; empty if there are none. */
    public synchronized List<Message> getMessages(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null || targetId == null) {
            return new ArrayList<>();
        }
        List<Message> list = messages.get(key(conversationType, targetId));
        return list != null ? new ArrayList<>(list) : new ArrayList<Message>();
    }

    /** Starts telling listener about changes to the store. Adding a listener twice has no effect. */
    public void addOnStoreChangedListener(OnStoreChangedListener listener) {
        if (listener != null && !storeListeners.contains(listener)) {
            storeListeners.add(listener);
        }
    }

    public void removeOnStoreChangedListener(OnStoreChangedListener listener) {
        storeListeners.remove(listener);
    }

    /** Runs the store listeners now when on the main thread, else posts them there. Call without the lock. */
    private void notifyStoreChanged() {
        if (storeListeners.isEmpty()) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (OnStoreChangedListener listener : storeListeners) {
                    listener.onStoreChanged();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            post(run);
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
        final RongIMClient.ErrorCode error = tryStore(message, isSendableImage(message));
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

    /**
     * Stores the message when the kit is set up, the message is valid and a user is connected;
     * otherwise the error that stops it.
     */
    private RongIMClient.ErrorCode tryStore(Message message, boolean valid) {
        RongIMClient.ErrorCode error;
        synchronized (this) {
            if (context == null) {
                error = RongIMClient.ErrorCode.NOT_INIT;
            } else if (!valid) {
                error = RongIMClient.ErrorCode.PARAMETER_ERROR;
            } else if (currentUserId == null) {
                error = RongIMClient.ErrorCode.NOT_CONNECTED;
            } else {
                error = null;
                store(message);
            }
        }
        if (error == null) {
            notifyStoreChanged();
        }
        return error;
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
            Conversation.ConversationNotificationStatus status = notificationStatuses.get(key);
            if (status != null) {
                conversation.setNotificationStatus(status);
            }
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

    /** Drops what belongs to the current user: conversations, messages and mute settings. */
    private void clearConversations() {
        conversations.clear();
        messages.clear();
        notificationStatuses.clear();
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
