// Stand-in for the RongCloud IMKit SDK's GroupUserInfo: a member's nickname inside one group, cached in memory by the RongIM stand-in.
package io.rong.imkit.model;

/**
 * The name a user goes by in one group. The app hands these to
 * {@link io.rong.imkit.RongIM#refreshGroupUserInfoCache(GroupUserInfo)}; the conversation screen
 * shows it instead of the user's own name in that group.
 */
public class GroupUserInfo {

    private final String groupId;
    private final String userId;
    private final String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return "GroupUserInfo{" + groupId + ", " + userId + ", " + nickname + "}";
    }
}
