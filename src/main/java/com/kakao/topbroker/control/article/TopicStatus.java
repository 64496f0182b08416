/*
 * Lists the recommendation levels a topic can hold, from not recommended through pinned, each
 * mapped to integer codes 0 to 3.
 */
package com.kakao.topbroker.control.article;

/**
 * Describe: 话题审核状态
 */
public enum TopicStatus{

    NOT_RECOMMEND(0),//不推荐
    RECOMMEND(1),   //推荐
    WELL_CHOSEN(2), //精选
    STICK(3);   //置顶
    private int value;

    private TopicStatus(int value){
        this.value = value;

    }

    public int getValue() {
        return value;
    }

}
