/*
 * Holds an article id and comment text; setters exist but no getters, so only reflection or
 * serialization reads them.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;

public class PostComment implements Serializable {
    private int articleId;
    private String commentContent;

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
