/*
 * Extra data sent with a post list: hot topics and their position.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.topic.PostTopicRecordVO;

import java.util.List;

public class PostListExtends {

    public List<PostTopicRecordVO> hotTopicList;
    public int hotTopicPosition;
}
