/*
 * Click handler that opens the article's articleUrl in ActivityWebView from the fragment's
 * activity, titled with the article's title. A blank URL does nothing, and both fields must be set
 * before a click.
 */
package com.kakao.club.fragment;

import android.view.View;

import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.ArticleListBean;
import com.kakao.topbroker.activity.ActivityWebView;

class ArticleClickListener implements View.OnClickListener {
    FragmentClubChannel fragment;
    ArticleListBean article;

    @Override
    public void onClick(View v) {
        String articleUrl=article.articleUrl;
        if(!StringUtil.isBlank(articleUrl)) ActivityWebView.open(fragment.getActivity(), articleUrl,article.title);
    }
}
