/*
 * Conversation list fragment that hands the library one adapter, created on first request and
 * reused afterwards, while loading conversations exactly as its parent does.
 */
package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.content.Context;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class SubConversationListFragment extends ConversationListFragment {

    private ConversationListAdapter mAdapter;

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Created lazily with the first context passed in; later calls return the same adapter
        // even when given another context.
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback) {
        super.getConversationList(conversationTypes,callback);
    }
}
