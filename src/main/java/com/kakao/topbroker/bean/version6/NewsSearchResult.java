/*
 * One news search hit read through getters, plus a static converter that turns a list of hits into
 * ArticleItem entries one by one, keeping their order.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.bean.article.ArticleItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsSearchResult implements Serializable {
    private int id;
    private List<String> imageUrls;
    private String title;
    private String publishTime;
    private int articleMode;
    private List<String> publishColumnNames;
    private int viewCount;

    /**
     * 把搜索到的文章转成文章列表项
     */
    public static List<ArticleItem> getArticleList(List<NewsSearchResult> results) {
        // A new list is returned in every case, so null input gives an empty list rather than
        // null.
        List<ArticleItem> articleItems = new ArrayList<>();
        if (results == null) {
            return articleItems;
        }
        // Mapping renames fields: id becomes articleId, publishColumnNames becomes articleTag and
        // viewCount becomes viewAmount; two hits in give two items out. A null element is not
        // skipped, and calling getId() on it throws NullPointerException.
        for (NewsSearchResult result : results) {
            ArticleItem item = new ArticleItem();
            item.setArticleId(result.getId());
            item.setArticleTitle(result.getTitle());
            item.setArticleImageUrls(result.getImageUrls());
            item.setArticleAddTime(result.getPublishTime());
            item.setArticleMode(result.getArticleMode());
            item.setArticleTag(result.getPublishColumnNames());
            item.setViewAmount(result.getViewCount());
            articleItems.add(item);
        }
        return articleItems;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getArticleMode() {
        return articleMode;
    }

    public List<String> getPublishColumnNames() {
        return publishColumnNames;
    }

    public int getViewCount() {
        return viewCount;
    }
}
