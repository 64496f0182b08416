/*
 * Bundles three lists of initial data into one object; each list stays null until something
 * assigns it.
 */
package com.kakao.club.vo.post;

import com.kakao.club.vo.group.ClubgroupVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;

import java.util.List;

public class FindInitVO {
    //话题
    public List<PostTopicRecordVO> topicList;
    //经纪人群
    public List<ClubgroupVO> groupList;
    //推荐文章列表
    public List<PostRecordVO> postList;
}
