/*
 * Serializable topic row with getters and setters for most fields, so both search results and
 * hand-built rows can be filled in place. Id can be set but has no getter, and TalkType stays at
 * -1 until a type is set.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * A topic as listed or searched: id, circle, title, text, background picture, type and number of
 * participants.
 */
public class TopicTalk implements Serializable {

    private String Content;
    private String GroupId;
    private String GroupName;
    private int ParticiCount;
    private String TopicBgUrl;
    /**
     * A check for the new-topic row should test getTalkType() == -1; a row built with the empty
     * constructor and never given a type also reads as -1.
     */
    private int TalkType = -1; // none: the "new topic" row of the search
    private String Title;
    /**
     * Write-only through this class: setId stores it, and nothing here reads it back.
     */
    private int Id;

    public TopicTalk() {
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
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

    public int getParticiCount() {
        return ParticiCount;
    }

    public void setParticiCount(int particiCount) {
        this.ParticiCount = particiCount;
    }

    public String getTopicBgUrl() {
        return TopicBgUrl;
    }

    public void setTopicBgUrl(String topicBgUrl) {
        this.TopicBgUrl = topicBgUrl;
    }

    public int getTalkType() {
        return TalkType;
    }

    public void setTalkType(int talkType) {
        this.TalkType = talkType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setId(int id) {
        this.Id = id;
    }

}
