/*
 * Shows one article topic: a collapsing app-bar header with the topic's image, title, summary and
 * counts, above a paged list of that topic's articles whose rows can hold inline video players.
 * initData reads the topic id from the launch intent, then requests the topic details and the
 * first page of articles; pull-to-refresh and load-more callbacks request further pages through
 * the same loadArticles path. The app bar's scroll offset fades the header bar in and enables
 * pull-to-refresh only while the bar is fully expanded. Video callbacks from the adapter advance
 * playback and scrolling to the next row, and playback is released when a playing row leaves the
 * screen or the activity pauses.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.bean.article.ArticleTopic;
import com.kakao.topbroker.control.article.ArticleType;
import com.kakao.topbroker.control.article.adapter.TopCollegeListAdapter;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.AutoPlayScrollListener;
import com.kakao.topbroker.support.OnPlayCompleteListener;
import com.kakao.topbroker.support.view.CommonVideoPlayer;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章主题详情页
 */

public class TopCollegeListActivity extends CBaseActivity
        implements OnPlayCompleteListener, CommonVideoPlayer.OnPlayClickListener, IPullRefreshLister {

    /**
     * Sentinel payload for onPlayClick meaning there is no next item, which shows a toast instead
     * of scrolling.
     */
    public static final Integer NO_NEXT_ID = -1;

    /**
     * Passes the topic id as the "themeId" extra; initData reads it back, defaulting to 0 when the
     * extra is absent.
     */
    public static void launch(Activity activity, int themeId) {
        Intent intent = new Intent(activity, TopCollegeListActivity.class);
        intent.putExtra("themeId", themeId);
        activity.startActivity(intent);
    }

    @Override
    public void initHeadBar() {
        // Starts fully transparent with a blue back icon and no title, the same state the offset
        // listener produces before any collapse.
        headerBar = new HeaderBar(this, false)
                .setHeaderAlpha(0, true)
                .setHeaderColor(0, "ffffff")
                .setBackIcon(R.drawable.common_back_btn_blue)
                .setTitleVisibility(View.GONE);
    }

    /**
     * alpha runs from 0 (transparent) to 255 (opaque) and drives both the header alpha and its
     * white background colour; isBlue picks the blue back icon over the white one.
     */
    private void updateHeader(String title, int alpha, boolean isBlue, boolean showTitle) {
        headerBar.setTitle(title)
                .setHeaderAlpha(alpha, false)
                .setHeaderColor(alpha, "ffffff")
                .setTitleVisibility(showTitle ? View.VISIBLE : View.GONE)
                .setBackIcon(isBlue ? R.drawable.common_back_btn_blue : R.drawable.common_back_btn_white);
    }

    private CoordinatorLayout contentLayout;
    private KkPullLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private RelativeLayout themeLayout;
    private TextView themeTitle;
    private TextView themeContent;
    private TextView viewNum;
    private TextView videoNum;
    private ImageView topicImage;
    private TopCollegeListAdapter adapter;
    private View footerView;
    private int themeId;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Default of 100dp is used only until the post in initView replaces it with the measured
     * range.
     */
    private int collapseRange = AbScreenUtil.dip2px(100.0F);
    private RecyclerBuild recyclerBuild;
    private ArticleTopic topic;
    private AbEmptyViewHelper emptyViewHelper;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.article_activity_top_college_list);
    }

    @Override
    protected void initView() {
        contentLayout = (CoordinatorLayout) findViewById(R.id.layout_content);
        refreshLayout = (KkPullLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        topicImage = (ImageView) findViewById(R.id.img_pic);
        themeLayout = (RelativeLayout) findViewById(R.id.rl_theme);
        themeContent = (TextView) findViewById(R.id.tv_theme_content);
        themeTitle = (TextView) findViewById(R.id.tv_theme_title);
        viewNum = (TextView) findViewById(R.id.tv_theme_view_num);
        videoNum = (TextView) findViewById(R.id.tv_video_num);

        //设置下拉刷新样式和内容
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(refreshLayout);
        // Refresh stays off until the offset listener sees the app bar fully expanded (offset >=
        // 0), so pulling cannot fight the app bar's own collapse.
        pullRefreshHelper.setRefreshEnabled(false);

        // Wraps the refresh layout so dismissLoading can show an error or retry view in its place.
        emptyViewHelper = new AbEmptyViewHelper(refreshLayout, this);

        adapter = new TopCollegeListAdapter(this);
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        ArticleItem item = adapter.getItem(position);
                        // getItem can return null for positions without an article, so clicks
                        // there are ignored.
                        if (item != null) {
                            ArticleUtils.openArticle(TopCollegeListActivity.this, item.getArticleId(), item.getArticleH5Url());
                        }
                    }
                });

        // Posted so the heights are read after layout; read directly in initView they would still
        // be 0. collapseRange becomes the scroll distance before the app bar reaches the header's
        // bottom, e.g. app bar 600px and header bottom 150px give 450px. The empty view gets the
        // content height left below the app bar.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                collapseRange = appBarLayout.getHeight() - headerBar.getHeaderView().getBottom();
                emptyViewHelper.setContentHeight(contentLayout.getHeight() - appBarLayout.getHeight());
            }
        });

        initFooter();

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Not every row holds a player, so a null lookup is skipped.
                CommonVideoPlayer player = (CommonVideoPlayer) view.findViewById(R.id.view_player);
                if (player != null && player.dataSourceObjects != null) {
                    // Only releases playback when the detached row owns the source that is
                    // currently playing; other rows scrolling away do nothing.
                    if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {//当前播放视频的url是否匹配
                        JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
                        // A full-screen player keeps playing even though its list row has scrolled
                        // off.
                        if (currentPlayer != null && currentPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        });
        // The scroll listener is given the id of the player view inside each row.
        recyclerView.addOnScrollListener(new AutoPlayScrollListener(R.id.view_player));
        adapter.setPlayClickListener(this);
        adapter.setPlayCompleteListener(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            themeId = getIntent().getIntExtra("themeId", 0);
        }
        // Inline players start muted.
        CommonVideoPlayer.setMute(true);
        loadTopicDetails();
        // Only the initial load shows the blocking loading view; refresh and load-more pass false.
        loadArticles(true, pullRefreshHelper.getStartPage());
    }

    private void initFooter() {
        // Inflated once with no parent so setFooterVisible can add and remove the same view
        // repeatedly.
        footerView = LayoutInflater.from(this).inflate(R.layout.foot_common_bottom, null);
    }

    @Override
    protected void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // lastOffset filters repeated callbacks with an unchanged offset, so the header is
                // only updated on real movement.
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                pullRefreshHelper.setRefreshEnabled(verticalOffset >= 0);
                int offset = (-lastOffset);
                int alpha = 0;
                // Alpha stays 0 for the first half of the collapse range, then ramps linearly to
                // 255. With collapseRange 400: offset 150 gives 0, offset 300 gives
                // (300-200)*255/200 = 127 by integer division, and 400 or more gives 255.
                if (offset < collapseRange / 2) {
                    alpha = 0;
                } else if (offset < collapseRange) {
                    alpha = (offset - collapseRange / 2) * 255 / (collapseRange / 2);
                } else {
                    alpha = 255;
                }
                // Above 128 the bar shows the topic title text and a blue back icon; the title
                // view itself only becomes visible at full opacity. Before the topic loads the
                // title text stays empty.
                updateHeader(alpha > 128 && topic != null ? topic.getTopicTitle() : "", alpha, alpha > 128, alpha == 255);

            }
        });
    }

    /**
     * A null topic is ignored, so the content layout stays in its earlier visibility until details
     * arrive.
     */
    private void bindTopic(ArticleTopic topic) {
        if (topic != null) {
            this.topic = topic;
            contentLayout.setVisibility(View.VISIBLE);
            // Uses the first image URL; with no URLs it passes an empty string so the image view
            // is still reset.
            if (topic.getTopicImageUrls() != null && topic.getTopicImageUrls().size() > 0) {
                AbImageDisplay.displayCenterCrop(topicImage, topic.getTopicImageUrls().get(0));
            } else {
                AbImageDisplay.displayCenterCrop(topicImage, "");
            }
            themeTitle.setText(topic.getTopicTitle());
            themeContent.setText(topic.getTopicSummary());
            // Counts are concatenated into Strings before being substituted into the resource
            // format.
            viewNum.setText(String.format(getResources().getString(R.string.article_browse_num_2), topic.getTopicViewAmount() + ""));
            videoNum.setText(String.format(getResources().getString(R.string.article_video_num_2), topic.getTopicArticleAmount() + ""));
            // Resets the header to transparent with a white back icon over the freshly bound
            // image.
            updateHeader("", 0, false, false);
        }
    }

    private void loadTopicDetails() {
        // The request is bound to the activity lifecycle and shows the shared loading view; a null
        // result or null data leaves the screen unchanged.
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .getTopicDetails(themeId)
                .compose(Transform.<ArticleTopic>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<ArticleTopic>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<ArticleTopic> topicKKHttpResult) {
                        if (topicKKHttpResult != null && topicKKHttpResult.getData() != null) {
                            bindTopic(topicKKHttpResult.getData());
                        }
                    }
                });
    }

    /**
     * Holds only the most recently received page, not the whole list.
     */
    List<ArticleItem> articles;

    /**
     * pageIndex decides how the result is merged: the start page replaces the adapter's contents
     * and any other page is appended. The same flag tells pullRefreshHelper whether this was a
     * refresh or a load-more.
     */
    private void loadArticles(boolean showLoading, final int pageIndex) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("articleType", ArticleType.TOP_COLLEGE.getValue());
        paramMap.put("cityId", AbUserCenter.getCityId());
        paramMap.put("topicId", themeId);
        paramMap.put("pageSize", pullRefreshHelper.getPageSize());
        paramMap.put("pageIndex", pageIndex);

        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .searchArticle(paramMap)
                .compose(Transform.<WrapList<ArticleItem>>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<ArticleItem>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<ArticleItem>> wrapListKKHttpResult) {
                        if (wrapListKKHttpResult != null && wrapListKKHttpResult.getData() != null && wrapListKKHttpResult.getData().getItems() != null) {
                            articles = wrapListKKHttpResult.getData().getItems();
                            if (pageIndex == pullRefreshHelper.getStartPage()) {
                                adapter.replaceAll(articles);
                            } else {
                                adapter.addAll(articles);
                            }
                            pullRefreshHelper.handleListResult(
                                    pageIndex == pullRefreshHelper.getStartPage(), articles, refreshLayout);
                            // A page shorter than the page size is taken as the last one, so the
                            // end-of-list footer is shown.
                            setFooterVisible(articles == null || articles.size() < pullRefreshHelper.getPageSize());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page hides the footer; a failed later page shows it.
                        setFooterVisible(pageIndex == pullRefreshHelper.getStartPage() ? false : true);
                        // A null list lets the helper end the refresh or load-more state after a
                        // failure.
                        pullRefreshHelper.handleListResult(
                                pageIndex == pullRefreshHelper.getStartPage(), null, refreshLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // The helper is given the adapter's current items and the error; its retry
                        // action reloads the start page with the loading view.
                        emptyViewHelper.showErrorView(adapter.getDatas(), e, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadArticles(true, pullRefreshHelper.getStartPage());
                            }
                        });
                    }
                });
    }

    private void setFooterVisible(boolean visible) {
        // The footer is only attached when the list has items, so an empty result never shows a
        // footer on its own.
        if (visible && adapter.getItemCount() > 0) {
            recyclerBuild.addFooterView(footerView);
        } else {
            recyclerBuild.removeFooterView(footerView);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the start page, replacing the list.
        loadArticles(false, pullRefreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the helper's next page, which is appended.
        loadArticles(false, pullRefreshHelper.getNextPage());
    }

    /**
     * Starts at -1 so an initial offset of 0 is not swallowed by the duplicate check and triggers
     * the first header update.
     */
    private int lastOffset = -1;

    @Override
    public void onPlayClick(boolean isFullscreen, Object o, CommonVideoPlayer playerView) {
        // Pauses the full-screen player before the list moves to the next item.
        if (isFullscreen) {
            CommonVideoPlayer.pauseCurrent();
        }
        // The payload is the current row's position, or NO_NEXT_ID; null and non-Integer payloads
        // are ignored.
        if (o != null && o instanceof Integer) {
            if (o == NO_NEXT_ID) {
                AbToast.show(R.string.toast_no_next_one);
            } else {
                scrollToNextItem((Integer) o);
            }
        }
    }

    /**
     * Auto-advance happens only in window mode; finishing a video in full screen leaves the list
     * where it is.
     */
    @Override
    public void onPlayComplete(boolean isFullscreen, Object o) {
        if (!isFullscreen) {
            // When not full screen, the payload is cast to Integer and taken as the current
            // item's position.
            scrollToNextItem((Integer) o);
        }
    }

    /**
     * Plays and scrolls to the row after the given position, doing nothing for a negative position
     * or the last row.
     */
    private void scrollToNextItem(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (position >= 0 && position < adapter.getItemCount() - 1) {//不是最后一个
            // getChildAt counts only attached children from the first visible one, so the adapter
            // position is shifted: first visible 3 and position 4 give child index 2. A null child
            // means the next row is not attached and nothing happens.
            View nextView = recyclerView.getChildAt(position + 1 - firstPosition);
            if (nextView != null) {
                CommonVideoPlayer player = (CommonVideoPlayer) nextView.findViewById(R.id.view_player);
                if (player != null) {
                    player.checkNetworkAndPlay();
                }
                int nextViewTop = nextView.getTop();
                int nextViewBottom = nextView.getBottom();
                // 1.5*top - 0.5*bottom equals top minus half the row height, so the row ends with
                // its top half its height below the list's top. For example top 800 and bottom
                // 1200 scroll by 600, leaving the top at 200.
                recyclerView.scrollBy(0, (int) (nextViewTop * 1.5 - nextViewBottom * 0.5));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player cleanup is passed the application context, not the activity.
        CommonVideoPlayer.releasePlayers(getApplicationContext());
    }
}
