/*
 * Extends WrapList with one read-only int count, 0 unless assigned externally.
 */
package com.kakao.topbroker.bean.article;

import com.kakao.topbroker.http.WrapList;

/**
 * 文章分页列表，多带一个更新条数
 */
public class ArticleWrapList<T> extends WrapList<T> {
    private int updateCount;//新更新的文章数

    public int getUpdateCount() {
        return updateCount;
    }
}
