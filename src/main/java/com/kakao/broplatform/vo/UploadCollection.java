/*
 * Names a topic and whether to collect or uncollect it. Flag defaults to 0, so an unset flag means
 * cancel under the rule in its comment.
 */
package com.kakao.broplatform.vo;

public class UploadCollection {
    private int Flag;//1表示收藏，0表示取消收藏
    private String TopicId;

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }
}
