/*
 * Three counters for the user's contacts screen, held as plain int fields with getters and
 * setters; friendsCount is stored, not computed from the other two.
 */
package com.kakao.club.vo.broker;

/**
 * 我的通讯录的人数统计：关注、粉丝、好友（互相关注）。
 */
public class ContactsVO {

    /** 我关注的人数 */
    private int attentionsCount;

    /** 关注我的人数 */
    private int fansCount;

    /** 互相关注的人数 */
    private int friendsCount;

    public int getAttentionsCount() {
        return attentionsCount;
    }

    public void setAttentionsCount(int attentionsCount) {
        this.attentionsCount = attentionsCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }


}
