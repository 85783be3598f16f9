// Stand-in for the RongCloud push SDK's PushType: which push channel delivered a notification.
package io.rong.push;

/**
 * Push channel a notification came through. The stand-in's receiver reads it from the broadcast
 * by constant name and falls back to {@link #RONG}.
 */
public enum PushType {
    RONG,
    HUAWEI,
    XIAOMI,
    MEIZU,
    OPPO,
    VIVO,
    GOOGLE_FCM
}
