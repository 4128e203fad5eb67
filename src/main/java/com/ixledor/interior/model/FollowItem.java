/*
 * Holds one row of a follow list and turns its raw fields into what the row shows. The title and
 * picture fall back to member data when the scrap-specific value is empty. setData fills every
 * field at once, and setFollowYn later changes only the follow state.
 */
package com.ixledor.interior.model;

/**
 * One row of the followers/following lists (FollowersFragment, FollowingFragment, FollowAdapter):
 * a member, or a scrap folder when type is "scrap".
 */
public class FollowItem {
    private String mSeq = "";
    private String nickname = "";
    private String profileUrl = "";
    private String introduce = "";
    private String likeCount = "";
    private String followerCount = "";
    private String followedYn = "";
    private String imageUrl = "";
    private String color = "";
    private String title = "";
    private String type = "";
    private String scrapKey = "";

    public void setData(String mSeq, String nickname, String profileUrl, String introduce, String likeCount,
                        String followerCount, String followedYn, String imageUrl, String color, String title,
                        String type, String scrapKey) {
        this.mSeq = mSeq;
        this.nickname = nickname;
        this.profileUrl = profileUrl;
        this.introduce = introduce;
        this.likeCount = likeCount;
        this.followerCount = followerCount;
        this.followedYn = followedYn;
        this.imageUrl = imageUrl;
        this.color = color;
        this.title = title;
        this.type = type;
        this.scrapKey = scrapKey;
    }

    public String getMSeq() {
        return mSeq;
    }

    public String getFollowedYn() {
        return followedYn;
    }

    /**
     * Only followedYn changes, so a follow toggle can update the row without refilling it.
     */
    public void setFollowYn(String followedYn) {
        this.followedYn = followedYn;
    }

    public String getImageUrl() {
        // Uses imageUrl when it is non-empty, otherwise profileUrl. A member row with no imageUrl
        // therefore shows its profile picture, and the result is empty if both are empty.
        return imageUrl != null && imageUrl.length() > 0 ? imageUrl : profileUrl;
    }

    /** Key of the bundled profile drawable: the member's colour. */
    public String getProfileImageKey() {
        return color;
    }

    public String getType() {
        return type;
    }

    /** A scrap's title, or the member's nickname for member rows. */
    public String getTitle() {
        return title != null && title.length() > 0 ? title : nickname;
    }

    /**
     * Returns likeCount, the same value getDetailText returns.
     */
    public String getCount() {
        return likeCount;
    }

    public String getSubtitle() {
        return introduce;
    }

    public String getStatusText() {
        // Returns followerCount, not a status word.
        return followerCount;
    }

    public String getDetailText() {
        return likeCount;
    }

    public String getScrapKey() {
        return scrapKey;
    }
}
