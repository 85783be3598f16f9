// Stand-in for the RongCloud IMLib SDK's Group: a group's id, name and portrait, as cached in memory by the RongIM stand-in.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * A group's id, display name and portrait URI. The app hands these to
 * {@link io.rong.imkit.RongIM#refreshGroupInfoCache(Group)}.
 */
public class Group {

    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    @Override
    public String toString() {
        return "Group{" + id + ", " + name + "}";
    }
}
