// Stand-in for the RongCloud IMLib SDK's RongIMClient: only the callback and error-code types that the RongIM stand-in reports through.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Holder of the callback types and error codes used by {@link io.rong.imkit.RongIM}. This
 * stand-in talks to no server, so these are all it needs.
 */
public class RongIMClient {

    private RongIMClient() {
    }

    /**
     * Errors reported by the stand-in. The codes are this stand-in's own.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_INIT(33001, "RongIM.init was not called"),
        NOT_CONNECTED(33002, "not connected, call RongIM.connect first"),
        PARAMETER_ERROR(33003, "invalid parameter");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return name() + "(" + code + "): " + message;
        }
    }

    /**
     * Result of {@link io.rong.imkit.RongIM#connect}. Every method is called on the main thread,
     * and exactly one of them is called per connect.
     */
    public abstract static class ConnectCallback {

        /** Connected; userId is the id of the user the token belongs to. */
        public abstract void onSuccess(String userId);

        /** Could not connect, for the reason given. */
        public abstract void onError(ErrorCode errorCode);

        /** The token was empty or otherwise unusable; a new token is needed. */
        public abstract void onTokenIncorrect();
    }

    /**
     * Progress of {@link io.rong.imkit.RongIM#sendImageMessage}, called on the main thread: on
     * success onAttached, onProgress (100) and onSuccess in that order; on failure only onError.
     */
    public abstract static class SendImageMessageCallback {

        /** The message was stored in its conversation. */
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        /** Percentage of the image sent. */
        public void onProgress(Message message, int progress) {
        }
    }

    /**
     * Result of an operation of {@link io.rong.imkit.RongIM} that yields a value, called on the
     * main thread: exactly one of onSuccess and onError per call.
     */
    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }
}
