/*
 * Mutable model of one article comment: author name, id and avatar, text, add time, counters, like
 * state and a nested list of ArticleCommentReply. Every field has a getter and setter, and none of
 * them updates another field, so the counters and the replies list move in step only when callers
 * change both.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;
import java.util.List;

public class ArticleComment implements Serializable {
    private String brokerName;
    private int articleId;
    /**
     * Boxed Integer unlike the int ids, so it can be null; compare with equals, since values
     * outside the Integer cache are distinct objects and == fails on them.
     */
    private Integer commentId;
    private String commentContent;
    /**
     * Kept as a String, so this class does no date parsing or time-zone handling.
     */
    private String commentAddTime;
    private int replyStatus;
    /**
     * replyAmount and likeAmount are plain counters, never recomputed from replies.size() or any
     * other field.
     */
    private int replyAmount;
    private int likeAmount;
    /**
     * An int rather than a boolean; its encoding of liked and not liked is not defined here.
     */
    private int isLiked;
    /**
     * setReplies stores the given list itself and getReplies returns it, so changes through either
     * reference change this comment; it may be null.
     */
    private List<ArticleCommentReply> replies;
    private String brokerAvatar;
    private int brokerId;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentAddTime() {
        return commentAddTime;
    }

    public void setCommentAddTime(String commentAddTime) {
        this.commentAddTime = commentAddTime;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public int getReplyAmount() {
        return replyAmount;
    }

    public void setReplyAmount(int replyAmount) {
        this.replyAmount = replyAmount;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public List<ArticleCommentReply> getReplies() {
        return replies;
    }

    public void setReplies(List<ArticleCommentReply> replies) {
        this.replies = replies;
    }

    public String getBrokerAvatar() {
        return brokerAvatar;
    }

    public void setBrokerAvatar(String brokerAvatar) {
        this.brokerAvatar = brokerAvatar;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
