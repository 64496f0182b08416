/*
 * Mutable holder for one broker's profile: id, name, image, imUid, store and alias names, star and
 * kber flags, and two follow flags. Every member is a plain field with a getter and setter, and
 * nothing is computed or validated.
 */
package com.kakao.club.vo.broker;

public class BrokerVO {
    /**
     * Held as a long here, while BrokerRecommendVO keeps its broker id as an int, so copying an id
     * from this class into that one needs a narrowing cast.
     */
    private long brokerId;

    private String name;

    private String image;

    private String imUid;

    private boolean isStar;

    private String storeName;

    private boolean followed;

    /**
     * Set independently of followed; the class does not tie the two flags together.
     */
    private boolean followedMe;

    private boolean isKber;

    private String aliasName;

    public boolean isFollowedMe() {
        return followedMe;
    }

    public void setFollowedMe(boolean followedMe) {
        this.followedMe = followedMe;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImUid() {
        return imUid;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isKber() {
        return isKber;
    }

    public void setKber(boolean kber) {
        isKber = kber;
    }
}
