/*
 * Plain holder for one article entry with its id, title and two URLs.
 */
package com.kakao.club.vo;

public class ArticleListBean {
    public int articleId;

    public String title;

    public String articleUrl;

    public String webUrl;
}
