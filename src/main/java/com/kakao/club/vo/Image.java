package com.kakao.club.vo;

/**
 * Not Parcelable, unlike ImageVO. Per the field list, type 1 marks a post image.
 */
public class Image {

    /**
     *     imageId      图片ID
     *     urlPath      urlpath
     *     urlDomain    urlDomain
     *     type         图片类型 1.帖子图片
     *     brokerId     经纪人id
     *     objectCode   关联物业
     *     objectId     物业id
     *     width        宽
     *     height       高
     *     createTime   创建时间
     *     updateTime   修改时间
     */
    public String imageId;
    public String urlPath;
    public String urlDomain;
    public int type;
    public String brokerId;
    public int objectCode;
    public String objectId;
    public int width;
    public int height;
    public String createTime;
    public String updateTime;

}
