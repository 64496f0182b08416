/*
 * Shows a single pinned article card, or nothing if the server returns none. It asks the search
 * endpoint for one article of the college type in the user's city with pinned recommend status,
 * and fills the card from the first result. The card stays hidden until an article is shown, and
 * each onResume repeats the query while no article has been stored. Clicking "more" opens the full
 * college list. Clicking the card or its title opens the stored article.
 */
package com.kakao.topbroker.control.article.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.ArticleType;
import com.kakao.topbroker.control.article.TopicStatus;
import com.kakao.topbroker.control.article.activity.TopCollegeActivity;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 首页-置顶文章
 */
public class HomeTopCollege extends CBaseFragment {
    private RelativeLayout contentLayout;
    private TextView moreText;
    private ImageView picture;
    private ImageView videoIcon;
    private TextView titleText;
    private TextView readNumText;
    private TextView commentNumText;

    private ArticleItem article;

    @Override
    protected int getLayoutId() {
        return R.layout.article_fragment_top_college;
    }

    @Override
    protected void bindViews(View view) {
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        picture = (ImageView) view.findViewById(R.id.img_pic1);
        videoIcon = (ImageView) view.findViewById(R.id.img_video);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        readNumText = (TextView) view.findViewById(R.id.tv_read_num);
        commentNumText = (TextView) view.findViewById(R.id.tv_comment_num);
        // The card stays hidden until showArticle receives a non-null article, so an empty result
        // leaves no blank card.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // All three views route to the fragment's own onClick, which tells them apart by identity.
        moreText.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an article is stored it is never reloaded here. An empty or failed response leaves
        // it null, so the next resume queries again.
        if (article == null) {
            loadArticle();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Both navigation paths need an Activity context. The card click is also ignored until an
        // article has been loaded.
        if (v == moreText && context instanceof Activity) {
            TopCollegeActivity.start((Activity) context);
        }

        if ((v == contentLayout || v == titleText) && article != null && context instanceof Activity) {
            ArticleUtils.openArticle(context, article.getArticleId(), article.getArticleH5Url());
        }
    }

    private void loadArticle() {
        Map<String, Object> params = new HashMap<>();
        params.put("articleType", ArticleType.TOP_COLLEGE.getValue());
        // The city id is sent as the string from AbUserCenter, unlike the recommend-topic call
        // elsewhere, which parses it.
        params.put("cityId", AbUserCenter.getCityId());
        params.put("topicRecommendStatus", TopicStatus.STICK.getValue());
        // Page size 1 with page index 1 asks for only the first matching article.
        params.put("pageSize", 1);
        params.put("pageIndex", 1);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).searchArticle(params)
                .compose(Transform.<WrapList<ArticleItem>>applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<ArticleItem>>() {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<ArticleItem>> response) {
                        if (response == null || response.getData() == null || response.getData().getItems() == null) {
                            return;
                        }

                        List<ArticleItem> articles = response.getData().getItems();
                        // An empty item list passes null, which showArticle ignores, so the card
                        // remains hidden.
                        ArticleItem item = articles.size() > 0 ? articles.get(0) : null;
                        showArticle(item);
                    }
                });
    }

    /**
     * 展示
     */
    private void showArticle(ArticleItem article) {
        if (article == null) {
            return;
        }

        this.article = article;
        contentLayout.setVisibility(View.VISIBLE);
        // Picks the cover in priority order: the first video's cover with the play icon, else the
        // first image without it, else an empty URL.
        if (article.getArticleVideos() != null && article.getArticleVideos().size() > 0) {
            videoIcon.setVisibility(View.VISIBLE);
            AbImageDisplay.displayCenterCrop(picture, article.getArticleVideos().get(0).getCoverImageUrl());
        } else if (article.getArticleImageUrls() != null && article.getArticleImageUrls().size() > 0) {
            videoIcon.setVisibility(View.GONE);
            AbImageDisplay.displayCenterCrop(picture, article.getArticleImageUrls().get(0));
        } else {
            videoIcon.setVisibility(View.GONE);
            AbImageDisplay.displayCenterCrop(picture, "");
        }

        titleText.setText(article.getArticleTitle());
        // The counts are turned into strings by appending "" and then formatted into the string
        // resource templates.
        readNumText.setText(String.format(context.getResources().getString(R.string.article_browse_num), article.getViewAmount() + ""));
        commentNumText.setText(String.format(context.getResources().getString(R.string.article_comment_num), article.getCommentAmount() + ""));

    }
}
