package com.kakao.club.vo;

import java.util.List;

/**
 * imageList holds ImageVO. ownerInfo is typed SimpleBrokerInfoVO.
 */
public class BrokerPostVO {


    /**
    PostGuid	string	帖子GID
     OwnerInfo	使用TopicPostExBrokerInfoVO
     CreateTime years	string	发帖时间
     ImageList	image array	帖子图片列表
     Title	string	帖子标题
     */
    public String postGid;
    public SimpleBrokerInfoVO ownerInfo;
    public String createTime;
    public List<ImageVO> imageList;
    public String title;

}
