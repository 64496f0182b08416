/*
 * Mutable model of one reply to an article comment: reply id, time, content, author name, avatar
 * and id, plus the ids of the article and comment it belongs to.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;

public class ArticleCommentReply implements Serializable {
    /**
     * Boxed so it may be null; compare with equals rather than ==.
     */
    private Integer replyId;
    /**
     * A plain String, not parsed or validated.
     */
    private String replyTime;
    private String brokerAvatar;
    private String brokerName;
    private String replyContent;
    private int brokerId;
    /**
     * articleId and commentId have setters but no getters, so once set they are read only by
     * reflection or serialization.
     */
    private int articleId;
    private int commentId;

    public Integer getReplyId() {
        return replyId;
    }

    public void setReplyId(Integer replyId) {
        this.replyId = replyId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getBrokerAvatar() {
        return brokerAvatar;
    }

    public void setBrokerAvatar(String brokerAvatar) {
        this.brokerAvatar = brokerAvatar;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
