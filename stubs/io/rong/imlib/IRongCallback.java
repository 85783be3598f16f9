// Stand-in for the RongCloud IMLib SDK's IRongCallback: the callback of RongIM.sendMessage in the in-memory RongIM stand-in.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Holder of the send callback of {@link io.rong.imkit.RongIM#sendMessage}.
 */
public interface IRongCallback {

    /**
     * Progress of one send, called on the main thread: on success onAttached then onSuccess; on
     * failure only onError.
     */
    interface ISendMessageCallback {

        /** The message was stored in its conversation and has its id, sender and time. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
