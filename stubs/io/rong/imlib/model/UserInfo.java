// Stand-in for the RongCloud IMLib SDK's UserInfo: a user's id, name and portrait, as cached in memory by the RongIM stand-in.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A user's id, display name and portrait URI. The app hands these to
 * {@link io.rong.imkit.RongIM#refreshUserInfoCache(UserInfo)}.
 */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String id, String name, Uri portraitUri) {
        this.userId = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public String toString() {
        return "UserInfo{" + userId + ", " + name + "}";
    }
}
