/*
 * Plain data holder for a topic post summary; unlike its neighbours it is not Parcelable.
 */
package com.kakao.club.vo;

public class TopicPostVO {
    public ImageVO homeImage;
    public String title;
    public int postCount;
    public String postGid;
}
