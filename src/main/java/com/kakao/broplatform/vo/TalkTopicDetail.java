/*
 * Serializable, read-only view of one topic's detail: nine fields with getters and no setters, so
 * the values stay as they were filled in from outside.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A topic of the club: its circle, title, text, pictures, author, number of participants and
 * whether the broker has collected it (1).
 */
public class TalkTopicDetail implements Serializable {

    private String GroupId;
    /**
     * TopicId is an int while GroupId is a String, so code matching topics to circles compares
     * values of different types.
     */
    private int TopicId;
    private String Title;
    private String BrokerName;
    private List<Photo> PicList;
    private int ParticiCount;
    private String Content;
    private String GroupName;
    /**
     * An int, not a boolean: compare it against 1, and note that an unset value reads as 0.
     */
    private int IsCollection;

    public TalkTopicDetail() {
    }

    public String getGroupId() {
        return GroupId;
    }

    public int getTopicId() {
        return TopicId;
    }

    public String getTitle() {
        return Title;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public List<Photo> getPicList() {
        return PicList;
    }

    public int getParticiCount() {
        return ParticiCount;
    }

    public String getContent() {
        return Content;
    }

    public String getGroupName() {
        return GroupName;
    }

    public int getIsCollection() {
        return IsCollection;
    }

}
