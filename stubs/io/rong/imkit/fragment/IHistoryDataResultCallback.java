// Stand-in for the RongCloud IMKit SDK's IHistoryDataResultCallback: how ConversationListFragment.getConversationList hands back the conversations to show.
package io.rong.imkit.fragment;

/**
 * Receives data loaded for a kit screen, such as the conversations of
 * {@link ConversationListFragment#getConversationList}. Called on the main thread.
 */
public interface IHistoryDataResultCallback<T> {

    /** The data; may be empty, never null. */
    void onResult(T data);

    /** Loading failed; the screen keeps what it showed. */
    void onError();
}
