package com.ixledor.interior.model;

/**
 * One member of the legacy follower/following list (ZzimActivity, ProfileListAdapter), as read by
 * network.JsonUtil.parseUserItem.
 */
public class UserItem {
    public String memberSeq = "";
    public String memberId = "";
    public String nickname = "";
    public String memberName = "";
    public String memberType = "";
    public String color = "";
    public String thumbUrl = "";
    public String message = "";
    public boolean following = false;
}
