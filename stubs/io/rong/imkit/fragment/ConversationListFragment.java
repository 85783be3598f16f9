// Stand-in for the RongCloud IMKit SDK's ConversationListFragment: lists the conversations the in-memory RongIM stand-in keeps, in a ListView built in code.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The conversation list, latest message first. Which conversation types it shows comes from
 * {@link #setUri}: rong://&lt;package&gt;/conversationlist?private=false&amp;group=false&amp;system=true
 * lists each private and group conversation and gathers all system conversations into one row
 * (the latest of them). Until a URI is set every type is listed. The list follows RongIM's store:
 * a stored message, a removed conversation or new user or group info refreshes it. Tapping a row
 * opens the conversation through {@link RongIM#startConversation}.
 * <p>
 * Subclasses may supply their own adapter ({@link #onResolveAdapter}) or data
 * ({@link #getConversationList}).
 */
public class ConversationListFragment extends Fragment implements RongIM.OnStoreChangedListener {

    /** Type shown to whether it is gathered into one row; null means every type, none gathered. */
    private Map<Conversation.ConversationType, Boolean> shownTypes;
    private ConversationListAdapter adapter;
    private ListView listView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean refreshPosted;
    /** Increases with every load, so an answer to an older load is dropped. */
    private int loadGeneration;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshPosted = false;
            refresh();
        }
    };

    /**
     * Sets which conversation types are listed: each type whose name ({@link
     * Conversation.ConversationType#getName()}) is a query parameter; "true" gathers that type into
     * one row. Reloads the list if it is showing.
     */
    public void setUri(Uri uri) {
        Map<Conversation.ConversationType, Boolean> types = new LinkedHashMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                String value = uri.getQueryParameter(type.getName());
                if (value != null) {
                    types.put(type, Boolean.parseBoolean(value));
                }
            }
        }
        shownTypes = types;
        if (listView != null) {
            refresh();
        }
    }

    /** The adapter the list uses; asked once per view. The default is a plain {@link ConversationListAdapter}. */
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /**
     * Loads the conversations of the given types and hands them to callback on the main thread.
     * The default asks {@link RongIM#getConversationList}.
     */
    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError();
            }
        }, conversationTypes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);

        listView = new ListView(context);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView empty = new TextView(context);
        empty.setText("暂无会话");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(empty);

        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof UIConversation && getActivity() != null) {
                    UIConversation conversation = (UIConversation) item;
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.getInstance().addOnStoreChangedListener(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeOnStoreChangedListener(this);
        handler.removeCallbacks(refreshRunnable);
        refreshPosted = false;
        loadGeneration++;
        listView = null;
        adapter = null;
        super.onDestroyView();
    }

    /** Reloads the list soon; several changes in a row give one reload. */
    @Override
    public void onStoreChanged() {
        if (listView != null && !refreshPosted) {
            refreshPosted = true;
            handler.post(refreshRunnable);
        }
    }

    private void refresh() {
        if (listView == null) {
            return;
        }
        final Map<Conversation.ConversationType, Boolean> types = shownTypes;
        Conversation.ConversationType[] wanted = types != null
                ? types.keySet().toArray(new Conversation.ConversationType[0])
                : Conversation.ConversationType.values();
        final int generation = ++loadGeneration;
        if (wanted.length == 0) {
            show(new ArrayList<Conversation>(), types);
            return;
        }
        getConversationList(wanted, new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> data) {
                if (generation == loadGeneration && listView != null) {
                    show(data != null ? data : new ArrayList<Conversation>(), types);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Puts conversations (latest first) in the adapter, keeping only the latest of each gathered type. */
    private void show(List<Conversation> conversations, Map<Conversation.ConversationType, Boolean> types) {
        List<UIConversation> rows = new ArrayList<>();
        List<Conversation.ConversationType> gatheredSeen = new ArrayList<>();
        for (Conversation conversation : conversations) {
            Conversation.ConversationType type = conversation.getConversationType();
            if (types != null && !types.containsKey(type)) {
                continue;
            }
            if (types != null && Boolean.TRUE.equals(types.get(type))) {
                if (gatheredSeen.contains(type)) {
                    continue;
                }
                gatheredSeen.add(type);
            }
            rows.add(UIConversation.obtain(conversation));
        }
        adapter.clear();
        adapter.addCollection(rows);
        adapter.notifyDataSetChanged();
    }
}
