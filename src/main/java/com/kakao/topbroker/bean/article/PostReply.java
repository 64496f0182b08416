/*
 * Mutable holder of reply text plus the ids of the article and comment it targets, each with a
 * getter and setter.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;

public class PostReply implements Serializable {
    private String replyContent;
    /**
     * Both ids are primitive ints, so an unset one reads as 0 rather than null, and no setter
     * rejects 0 or negative values.
     */
    private int articleId;
    private int commentId;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }
}
