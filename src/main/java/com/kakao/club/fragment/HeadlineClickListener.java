/*
 * Click handler that opens the webUrl of the first item in articles in ActivityWebView, titled
 * with the tops_headlines string. A blank URL does nothing; the list must be non-empty and its
 * first element an ArticleListBean.
 */
package com.kakao.club.fragment;

import android.view.View;

import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.ArticleListBean;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;

import java.util.List;

class HeadlineClickListener implements View.OnClickListener {
    FragmentClubChannel fragment;
    List articles;

    @Override
    public void onClick(View v) {
        String headWebUrl=((ArticleListBean)  articles.get(0)).webUrl;
        if(!StringUtil.isBlank(headWebUrl)) ActivityWebView.open(fragment.getActivity(), headWebUrl, fragment.getString(R.string.tops_headlines));
    }
}
