/*
 * Public-field record of one group. It holds the group's identity, city, display text and images,
 * sort number, user, broker and post counters, timestamps, the current user's joined flag, and
 * embedded lists of recommended topics and posts. Counters default to 0 and lists stay null until
 * assigned.
 */
package com.kakao.club.vo.group;

import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;

import java.util.List;

public class ClubgroupVO {
    public String clubgroupId;
    //城市ID
    public String cityId;
    //城市名称
    public String cityName;
    //名称
    public String title;
    //描述
    public String describe;
    //图标
    public String iconImage;
    //背景图
    public String backgroundImage;
    //排序号
    public int orderNo;
    //实际用户人数数
    public int realUserCount;
    //总用户人数数（如包括实际人数+虚拟人数）
    public int totalUserCount;
    //经纪人数
    public int brokerCount;
    //帖子数
    public int postCount;
    //创建时间
    public String createTime;
    //更新时间
    public String updateTime;
    //是否已加入
    public boolean joined;
    //推荐话题列表
    public List<PostTopicRecordVO> recommendTopicList;
    //推荐帖子列表
    public List<MyCollectionPostRecordVO> recommendPostList;
}
