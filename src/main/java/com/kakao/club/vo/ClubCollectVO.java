/*
 * Holds the latest notification together with a list of articles.
 */
package com.kakao.club.vo;

import com.kakao.club.vo.notify.LatestNotify;

import java.util.List;

public class ClubCollectVO {
    public LatestNotify lastNotify;
    public List<ArticleListBean> articleList;
}
