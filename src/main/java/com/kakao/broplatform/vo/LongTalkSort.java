/*
 * Serializable holder of one discussion circle's data, read through getters. Id, name, icon, like
 * count and the liked flag also have setters, so a screen can update them in place; the file URL,
 * declaration and participant count are read-only.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * A discussion circle (group): id, name, icon, declaration, likes, participants and whether the
 * broker has joined (liked) it.
 */
public class LongTalkSort implements Serializable {

    private String GroupId;
    private String GroupName;
    private String IconFileUrl;
    private int LikeCount;
    /**
     * Paired with LikeCount: neither setter touches the other field, so whoever flips this flag
     * with setLiked also has to adjust the count through setLikeCount.
     */
    private boolean Liked;
    private String FileUrl;
    private String GroupDeclaration;
    private int PartakeCount;

    public LongTalkSort() {
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        this.GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public String getIconFileUrl() {
        return IconFileUrl;
    }

    public void setIconFileUrl(String iconFileUrl) {
        this.IconFileUrl = iconFileUrl;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }

    public boolean isLiked() {
        return Liked;
    }

    public void setLiked(boolean liked) {
        this.Liked = liked;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public String getGroupDeclaration() {
        return GroupDeclaration;
    }

    public int getPartakeCount() {
        return PartakeCount;
    }

}
