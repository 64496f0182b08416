/*
 * Shows one article, identified by the "articleId" intent extra, with its comment thread below it.
 * loadArticleDetail fetches the article into currentArticle. renderArticle then either hands a
 * link-mode article to ActivityWebView and finishes, or renders a Freemarker template to a local
 * HTML file that the header WebView loads, and fills in the related buildings and the video
 * player. After the detail arrives, loadRelatedArticles fills the horizontal video list and picks
 * nextArticle for the player's next action. Comments are paged through PullRefreshHelper, and only
 * for logged-in users. Each row click stores selectedComment and selectedCommentPosition, which
 * the like, reply and delete callbacks later change in place before refreshing the row and the
 * reply panel.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.FreemarkerUtils;
import com.common.support.utils.emoticon.Emoticon;
import com.common.support.view.inputview.CommentClickListener;
import com.common.support.view.inputview.CommentPopWindow;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.article.ArticleComment;
import com.kakao.topbroker.bean.article.ArticleCommentReply;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.bean.article.PostComment;
import com.kakao.topbroker.bean.article.PostReply;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.control.article.adapter.CommentAdapter;
import com.kakao.topbroker.control.article.adapter.ItemBuildingAdapter;
import com.kakao.topbroker.control.article.adapter.RelativeVideoAdapter;
import com.kakao.topbroker.control.article.fragment.ReplyCommentFragment;
import com.kakao.topbroker.control.article.utils.ArticleMode;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.support.ImageJavascriptInterface;
import com.kakao.topbroker.support.view.ArticleDetailVideoPlayer;
import com.kakao.topbroker.utils.webview.JsBridgeHelper;
import com.kakao.topbroker.utils.webview.WebViewJavascriptBridge;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article detail screen. It acts as the player's click listener, to open the next related article,
 * and as the paging listener for the comment list.
 */
public class ArticleDetailActivity extends CBaseActivity implements ArticleDetailVideoPlayer.OnPlayClickListener, IPullRefreshLister {

    //列表参数
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;
    private CommentAdapter commentAdapter;
    //头尾
    private View emptyCommentFoot;
    private View bottomFoot;
    //评论
    private RelativeLayout commentLayout;
    private TextView commentHintView;
    private ReplyCommentFragment replyFragment;
    private CommentPopWindow commentPopWindow;
    /**
     * Routes the input popup's send button: true posts a top-level comment on the article, false
     * posts a reply to selectedComment. showCommentInput sets it each time it opens or closes the
     * popup.
     */
    private boolean replyToArticle; //回复文章、回复楼层

    //头部
    private int articleId;
    private ArticleItem currentArticle;

    private TextView commentNumView; //评论总数
    private TextView readNumView;
    private TextView shareWechatView; //分享
    private TextView shareMomentView;
    private TextView allCommentTitleView;
    private View allCommentLine;
    private TextView videoRecommendView;
    private View buildingLine;
    private View videoLine;
    private WebView webView; //显示文章详情
    private JsBridgeHelper jsBridgeHelper;
    private ItemBuildingAdapter itemBuildingAdapter; //关联楼盘
    private RecyclerView buildingRecycler;
    private RelativeVideoAdapter relativeVideoAdapter; //相关视频
    private RecyclerView videoRecycler;

    private String cacheDir;//缓存路径
    private final String htmlCacheKey = getClass().getSimpleName() + "ArticleHtml"; //html网页
    /**
     * Callbacks from the reply panel fragment. Like and delete ignore their argument and act on
     * selectedComment, which the list click set before the panel was opened with tv_more_reply, so
     * the panel and the list row stay on the same comment object.
     */
    private ReplyCommentFragment.ReplyListener replyListener = new ReplyCommentFragment.ReplyListener() {
        @Override
        public void onCommentLike(ArticleComment comment) {
            toggleCommentLike();
        }

        @Override
        public void onCommentDelete(ArticleComment comment) {
            confirmDeleteComment();
        }

        @Override
        public void onCommentSubmit(String content) {
            postReply(content);
        }

        @Override
        public void onReplyDelete(ArticleCommentReply reply) {
            deleteReply(reply);
        }
    };
    /**
     * Only onSend does anything: it posts a comment or a reply depending on replyToArticle. The
     * popup is hidden later, in the success callback of the post, not here.
     */
    private CommentClickListener commentClickListener = new CommentClickListener() {
        @Override
        public boolean onViewClick(View view) {
            return false;
        }

        @Override
        public boolean onEmoticonClick(Emoticon emoticon) {
            return false;
        }

        @Override
        public boolean onSend(String content) {
            if (replyToArticle) {
                postComment(content);
            } else {
                postReply(content);
            }
            return false;
        }
    };
    //头部黑边
    LinearLayout headBarLayout;
    private RecyclerBuild recyclerBuild;
    /**
     * Set on every comment-row click and read by every comment action and network callback.
     * Replies and likes change this object directly, so the list row and the reply panel show the
     * change without a reload.
     */
    private ArticleComment selectedComment;
    /**
     * Index into commentAdapter, with header and footer offsets removed. It is passed to
     * notifyItemChanged after a like or reply changes selectedComment.
     */
    private int selectedCommentPosition;

    private ArticleDetailVideoPlayer videoPlayer;

    /**
     * Opens a new detail screen on top of the caller. The extra key must match the one read in
     * initData.
     */
    public static void launch(Activity context, int articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        context.startActivity(intent);
    }

    /**
     * 非Activity的context以新任务栈启动
     */
    public static void launchFromContext(Context context, int articleId) {
        // A null context is ignored. Activity contexts go through launch so that no new task flag
        // is set.
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            launch((Activity) context, articleId);
        } else {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("articleId", articleId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cacheDir has no trailing separator, so the icon is copied to files-dir +
        // "html/article_icon.png". renderArticle builds the same string for buildArticleParams,
        // and the two must stay identical or the template cannot find the icon.
        cacheDir = getFilesDir().getAbsolutePath();
        String imgResSrc = "html/article_icon.png";
        String targetPath = cacheDir + imgResSrc;
        ArticleUtils.saveAssetAsPng(this, imgResSrc, targetPath);
    }

    @Override
    public void initHeaderBar() {
        // The menu item with id action_share toggles the article's collected state, not sharing.
        // onPrepareOptionsMenu keeps its icon in step with that state. Returning true marks the
        // click as handled.
        headerBar = new HeaderBar(this).setTitleResId(R.string.article_details_head_title).setMenuResId(R.menu.menu_article_details).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_share) {
                    toggleCollect();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before the detail loads, the icon is left as it is in the menu resource. Uncollected
        // articles with videos get the white icon, matching the white back icon used in
        // updateVideoState. Uncollected articles without videos get the blue one.
        // supportInvalidateOptionsMenu after rendering or collecting brings this method back.
        if (currentArticle != null) {
            //已收藏
            if (currentArticle.getIsCollected() == 1) {
                menu.findItem(R.id.action_share).setIcon(getResources().getDrawable(R.drawable.ico_article_college));
            } else {//未收藏
                if (currentArticle.getArticleVideos() != null && currentArticle.getArticleVideos().size() > 0) {
                    menu.findItem(R.id.action_share).setIcon(getResources().getDrawable(R.drawable.ico_article_detail_not_collect_white));
                } else {
                    menu.findItem(R.id.action_share).setIcon(getResources().getDrawable(R.drawable.ico_article_detail_not_collect_blue));
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.article_activity_article_details);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        pullLayout = findViewById(R.id.mKkPullLayout);
        commentLayout = findViewById(R.id.rl_comment);
        commentHintView = findViewById(R.id.tv_comment_hint);
        commentNumView = findViewById(R.id.tv_all_comment_num);
        // The reply panel is a fragment declared in the layout. Its listener sends likes, deletes
        // and submits back into this activity's handlers.
        replyFragment = (ReplyCommentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_reply); //评论内页
        replyFragment.setReplyListener(replyListener);

        commentAdapter = new CommentAdapter(this); //列表

        // The literal 14 also appears as the page size in loadComments' getArticleComment call.
        // Pull-to-refresh is switched off, so the first page reloads only from initData or an
        // event of type 2, and onLoadMore fetches later pages.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullRefreshHelper.setRefreshEnabled(false);

        //列表初始化
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(commentAdapter, true);
        commentAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder holder) {
                // Maps the clicked holder's position in the header/footer wrapper to an index in
                // commentAdapter. The range check drops any click that maps outside the comment
                // data.
                selectedCommentPosition = recyclerBuild.getHeaderFooterAdapter().getRealPosition(holder.getAdapterPosition());
                if (selectedCommentPosition < 0 || selectedCommentPosition >= commentAdapter.getItemCount()) {
                    return;
                }
                selectedComment = (ArticleComment) commentAdapter.getItem(selectedCommentPosition);
                // Each branch works on the selectedComment stored just above: reply input, full
                // reply panel, delete confirmation, or like toggle.
                if (viewId == R.id.tv_reply) {
                    // Reply mode: the popup hint is formatted with the broker name of the selected
                    // comment.
                    showCommentInput(true, false); //回复框
                } else if (viewId == R.id.tv_more_reply) {
                    replyFragment.showComment(selectedComment);
                } else if (viewId == R.id.tv_delete_comment) {
                    confirmDeleteComment();
                } else if (viewId == R.id.tv_favour_num) {
                    toggleCommentLike();
                }
            }
        });

        // Must run after recyclerBuild exists, because the header is added through it. The footers
        // are only inflated here and get attached later by setLoadMoreVisible and updateEmptyView.
        initHeaderViews();
        initFootViews();
        headBarLayout = (LinearLayout) findViewById(R.id.head_bar);
        videoPlayer = (ArticleDetailVideoPlayer) findViewById(R.id.view_player);
    }

    //初始化头部
    private void initHeaderViews() {
        // The header (web view, read count, share buttons, buildings, related videos, comment
        // title) becomes the single header row of the comment list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.article_header_article_details, null);
        allCommentLine = headerView.findViewById(R.id.view_line_all_comment);
        allCommentTitleView = headerView.findViewById(R.id.tv_all_comment_title);
        readNumView = headerView.findViewById(R.id.tv_read_num);
        shareWechatView = headerView.findViewById(R.id.tv_share_wechat);
        shareMomentView = headerView.findViewById(R.id.tv_share_moment);
        buildingLine = headerView.findViewById(R.id.line_recycler_view_building);
        buildingRecycler = headerView.findViewById(R.id.recycler_view_building);
        videoLine = headerView.findViewById(R.id.line_recycler_view_video);
        videoRecycler = headerView.findViewById(R.id.recycler_view_video);
        videoRecommendView = headerView.findViewById(R.id.tv_relative_video_recommend);

        webView = headerView.findViewById(R.id.web_view);
        jsBridgeHelper = new JsBridgeHelper(this, webView, true);//打开预览 预览点击事件

        //网页加载完毕，调整网页显示
        jsBridgeHelper.getJsBridge().setCustomWebViewClientListener(new WebViewJavascriptBridge.CustomWebViewClientListener() {
            @Override
            public void onPageFinished() {
                // Once the page has finished, the WebView is measured with unspecified size so
                // that it lays out its full content height inside the list header. Only then is
                // the list made visible. The image click script is injected after load so it runs
                // against the finished page.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                recyclerView.setVisibility(View.VISIBLE);
                ImageJavascriptInterface.injectImageClickListener(webView);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }

            @Override
            public void onPageStarted() {

            }

            @Override
            public void onReceivedError() {

            }
        });

        // Added as a header so the article scrolls together with the comments in one RecyclerView.
        recyclerBuild.addHeaderView(headerView);

        //初始化相关视频
        relativeVideoAdapter = new RelativeVideoAdapter(this);
        // Tapping a related video opens its article as a new detail screen stacked on this one.
        // The position indexes the adapter's data list directly.
        new RecyclerBuild(videoRecycler).setHorizontal().bindAdapter(relativeVideoAdapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                ArticleItem item = relativeVideoAdapter.getDatas().get(position);
                ArticleDetailActivity.launch(ArticleDetailActivity.this, item.getArticleId());
            }
        });
    }

    //初始化评论尾部
    private void initFootViews() {
        // Two footers share the bottom of the list. emptyCommentFoot appears when there are no
        // comments, and tapping its text opens the article comment input. bottomFoot appears once
        // the last page has loaded.
        emptyCommentFoot = LayoutInflater.from(this).inflate(R.layout.article_foot_comment_empty, null);
        bottomFoot = LayoutInflater.from(this).inflate(R.layout.foot_common_bottom, null);
        emptyCommentFoot.findViewById(R.id.tv_comment_empty).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0. The detail request and the first comment page are started
        // together, and they do not depend on each other.
        articleId = getIntent().getIntExtra("articleId", 0);
        loadArticleDetail();
        loadComments(pullRefreshHelper.getStartPage());

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every view click goes through here. Only the empty-footer text, the comment count, the
        // hint bar and the two share buttons are handled.
        if (v.getId() == R.id.tv_comment_empty) {
            //点击文章评论
            showCommentInput(true, true);
        } else if (v == commentNumView) {
            //点击跳到评论
            recyclerView.scrollToPosition(1);
        } else if (v == commentHintView) {
            //点击文章评论
            showCommentInput(true, true);
        } else if (v == shareMomentView) {
            //分享-朋友圈
            ArticleUtils.shareArticleWithText(this, currentArticle, ShareName.WEBCHAT.getValue());
        } else if (v == shareWechatView) {
            //微信好友
            ArticleUtils.shareArticleWithText(this, currentArticle, ShareName.WEBCHAT_FRIENDS.getValue());
        }
    }

    @Override
    public void onEvent(BaseResponse response) {
        super.onEvent(response);
        // An event of type 2 reloads the comments from the first page, replacing the list.
        if (response.getEventType() == 2) {
            loadComments(pullRefreshHelper.getStartPage());
        }
    }

    //===评论===

    private void showCommentInput(boolean show, boolean replyToArticle) {
        // The mode is stored before the popup opens so that onSend routes correctly. The popup is
        // created once and reused. In reply mode with no selectedComment, nothing is shown.
        this.replyToArticle = replyToArticle;
        if (show) {
            if (commentPopWindow == null) {
                commentPopWindow = new CommentPopWindow(this);
                commentPopWindow.setClickListener(commentClickListener);
            }
            if (replyToArticle) {
                commentPopWindow.showWithHint(this, getResources().getString(R.string.article_comment_input_hint_2));
            } else if (selectedComment != null) {
                commentPopWindow.showWithHint(this, String.format(getResources().getString(R.string.article_comment_input_hint_1), selectedComment.getBrokerName()));
            }
        } else {
            if (commentPopWindow != null) {
                // Called with show false after a successful post. This closes the popup and clears
                // what was typed.
                commentPopWindow.dismissAndReset();
            }
        }

    }

    @Override
    protected void initListener() {
        commentHintView.setOnClickListener(this);
        shareMomentView.setOnClickListener(this);
        shareWechatView.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
        // The player reports play clicks to onPlayClick, which opens the next related article.
        videoPlayer.setOnPlayClickListener(this);
    }

    //渲染文章
    private void renderArticle() {
        // Does nothing until the detail has loaded.
        if (currentArticle == null) {
            return;
        }

        // Link-mode articles are handed to ActivityWebView, with articleBody as the page to load,
        // and this screen finishes. No header, comment entry or menu update happens in that case.
        if (currentArticle.getArticleMode() == ArticleMode.LINK.getValue()) {
            //文章模式 跳链接 跳转activity webView
            ActivityWebView.open(this, currentArticle.getArticleBody(), currentArticle.getArticleTitle());
            finish();
        } else {
            Map<String, String> params = ArticleUtils.buildArticleParams(currentArticle, cacheDir + "html/article_icon.png");
            //渲染模板 webview 预览
            boolean isOk = FreemarkerUtils.renderTemplate(ArticleDetailActivity.this, params, "html/article", cacheDir + "/html/article.html");
            if (isOk) {
                webView.loadUrl("file://" + cacheDir + "/html/article.html");
                updateCommentEntry();
                commentNumView.setText("" + currentArticle.getCommentAmount());
                if (readNumView != null) {
                    readNumView.setText(String.format(getResources().getString(R.string.article_read_num), "" + currentArticle.getViewAmount()));
                }

                // The building adapter is created on the first render and reused afterwards. Its
                // divider and list are hidden when the article has no promotions.
                if (itemBuildingAdapter == null) {
                    itemBuildingAdapter = new ItemBuildingAdapter(this);

                    new RecyclerBuild(buildingRecycler).setLinearLayout(true).disableNestedScroll().bindAdapter(itemBuildingAdapter, true);
                }
                itemBuildingAdapter.replaceAll(currentArticle.getPromotions());
                if (itemBuildingAdapter.getItemCount() > 0) {
                    buildingLine.setVisibility(View.VISIBLE);
                    buildingRecycler.setVisibility(View.VISIBLE);
                } else {
                    buildingLine.setVisibility(View.GONE);
                    buildingRecycler.setVisibility(View.GONE);
                }
                updateVideoState();
                // Makes onPrepareOptionsMenu choose the collect icon now that currentArticle is
                // known.
                supportInvalidateOptionsMenu();
            }
        }
    }

    private void updateVideoState() {

        // Only called from renderArticle after its null check, so currentArticle is set. Without
        // videos, the normal header bar shows with a blue back icon and no top offset. With
        // videos, only the first video is set up and may start playing after a network check. The
        // header bar is hidden and the head bar is pushed down 20 pixels with a white back icon.
        if (currentArticle.getArticleVideos() == null || currentArticle.getArticleVideos().size() == 0) {
            //没有视频
            headerBar.setHeaderVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            setHeaderMargin(0);
            headerBar.setNavigationIcon(R.drawable.common_back_btn_blue);

        } else {
            //有视频
            videoPlayer.setUpVideo(currentArticle.getArticleVideos().get(0), this);
            setPlayerHeight(videoPlayer);
            String duration = ArticleUtils.formatDuration(currentArticle.getArticleVideos().get(0).getVideoDuration());
            videoPlayer.setTime(duration);
            videoPlayer.checkNetworkAndPlay();
            headerBar.setHeaderVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            headerBar.setTitle("");
            headerBar.setBackgroundColor(0, "ffffff");
            headerBar.setShadow(0, false);
            setHeaderMargin(20);
            headerBar.setNavigationIcon(R.drawable.common_back_btn_white);
        }
    }

    /**
     * 设置播放器的高度
     *
     * @param videoPlayer 播放器
     */
    private void setPlayerHeight(ArticleDetailVideoPlayer videoPlayer) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        // 16:9 height from the screen width, with the multiplication done before the integer
        // division. For example, a width of 1080 gives 9720 / 16 = 607.
        layoutParams.height = AbScreenUtil.getScreenWidth() * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
    }

    private void setHeaderMargin(int margin) {
        // Replaces the head bar's layout params with new full-width, wrap-content params. Any
        // alignment rules from the layout file are not carried over. The cast requires the parent
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.setMargins(0, margin, 0, 0);
        headBarLayout.setLayoutParams(relativeParams);
    }

    //===评论===

    @Override
    public void onLoadMore() {
        // Paging callbacks from PullRefreshHelper. Both go through loadComments, which decides
        // between replacing and appending the list.
        loadComments(pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadComments(pullRefreshHelper.getStartPage());
    }

    //加载文章详情
    private void loadArticleDetail() {
        // On a non-null result, it stores the article, renders it and only then requests the
        // related articles, because that request needs the article's topic id.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getArticleDetails(articleId).compose(Transform.<ArticleItem>applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<ArticleItem>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<ArticleItem> response) {
                if (response == null) {
                    return;
                }
                if (response.getData() != null) {
                    currentArticle = response.getData();
                    //在线模板模式
                    renderArticle();
                    loadRelatedArticles(currentArticle.getArticleTopicId(), currentArticle.getArticleId());
                }
            }
        });
    }

    //加载相关文章
    private void loadRelatedArticles(int topicId, final int articleId) {

        // Articles with topic id 0 get no related list, so the video section keeps its layout
        // visibility.
        if (topicId == 0) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageSize", -1);
        params.put("pageIndex", 1);

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).searchArticle(params).compose(Transform.<WrapList<ArticleItem>>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<ArticleItem>>() {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<ArticleItem>> response) {
                        if (response == null || response.getData() == null || response.getData().getItems() == null) {
                            return;
                        }
                        List<ArticleItem> articles = response.getData().getItems();
                        // An empty result returns early, so the adapter and the section visibility
                        // from the layout are left as they are.
                        if (articles == null || articles.size() == 0) {

                            return;
                        }

                        //刷新列表
                        relativeVideoAdapter.replaceAll(articles);
                        // Tells the adapter which entry is the article on screen.
                        relativeVideoAdapter.setSelectedArticleId(articleId);

                        if (relativeVideoAdapter.getItemCount() > 0) {
                            videoLine.setVisibility(View.VISIBLE);
                            videoRecommendView.setVisibility(View.VISIBLE);
                            videoRecycler.setVisibility(View.VISIBLE);
                        } else {
                            videoLine.setVisibility(View.GONE);
                            videoRecommendView.setVisibility(View.GONE);
                            videoRecycler.setVisibility(View.GONE);
                        }
                        //滚动播放
                        scrollToArticle(articles, articleId);

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops and releases every video player and hides this player's start
        // button.
        JZVideoPlayer.releaseAllVideos();
        if (videoPlayer != null)
            videoPlayer.startButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When the player library handles the back press, for example by leaving full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Set by scrollToArticle. nextArticle remains null until a related list containing the current
     * article, with at least one entry after it, has loaded.
     */
    private int currentIndex = 0;

    private ArticleItem nextArticle = null; //下一个视频

    /**
     * 滚动到选中的文章
     */
    private void scrollToArticle(List<ArticleItem> articleItems, int articleId) {
        // Finds the current article in the related list. For ids [5, 8, 9] and articleId 8,
        // currentIndex becomes 1 and nextArticle becomes id 9. For articleId 9, currentIndex
        // becomes 2 and nextArticle is left unchanged. If the id is absent, currentIndex keeps its
        // previous value and the list scrolls there.
        for (int i = 0; i < articleItems.size(); i++) {
            ArticleItem articleItem = articleItems.get(i);
            if (articleItem.getArticleId() == articleId) {
                currentIndex = i;
                if (currentIndex + 1 < articleItems.size()) {
                    nextArticle = articleItems.get(currentIndex + 1);
                }
                break;
            }
        }

        videoRecycler.getLayoutManager().scrollToPosition(currentIndex);
    }

    //加载评论
    private void loadComments(final int pageIndex) {
        //登陆
        if (!AbUserCenter.isLoggedIn()) {
            return;
        }
        // The title and divider are shown before the request, so they appear even if it fails.
        allCommentTitleView.setVisibility(View.VISIBLE);
        allCommentLine.setVisibility(View.VISIBLE);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getArticleComment(articleId, pageIndex, 14).compose(Transform.<WrapList<ArticleComment>>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<ArticleComment>>() {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<ArticleComment>> response) {
                        // A missing response or payload becomes a null list, which is still handed
                        // to the adapter and the paging helper.
                        List<ArticleComment> items = response == null || response.getData() == null ? null : response.getData().getItems();
                        // The first page replaces the list and any later page appends to it.
                        // handleListResult is told which of the two happened.
                        if (pageIndex == pullRefreshHelper.getStartPage()) {
                            commentAdapter.replaceAll(items);
                            pullRefreshHelper.handleListResult(true, items, pullLayout);
                        } else {
                            commentAdapter.addAll(items);
                            pullRefreshHelper.handleListResult(false, items, pullLayout);
                        }
                        // A short page means there are no more pages. With a page size of 14, a
                        // page of 9 items or a null list shows bottomFoot, and a full page of 14
                        // removes it.
                        setLoadMoreVisible(items == null || items.size() < pullRefreshHelper.getPageSize());
                        updateCommentEntry();
                    }

                    @Override
                    public void onFinish(Throwable t) {
                        super.onFinish(t);
                        // Run in onFinish, so the empty footer is reconsidered after both
                        // successful and failed loads.
                        updateEmptyView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Ends the loading state with no data, marking it as a first-page load or
                        // a later page.
                        pullRefreshHelper.handleListResult(pageIndex == pullRefreshHelper.getStartPage(), null, pullLayout);
                    }
                });

    }

    //发布评论
    private void postComment(final String commentText) {
        // Posts a top-level comment. On success, the popup closes and a local copy built from the
        // logged-in broker's profile is inserted at the top, without reloading the list. The
        // comment count goes up by one.
        PostComment postCommentBody = new PostComment();
        postCommentBody.setArticleId(articleId);
        postCommentBody.setCommentContent(commentText);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).addArticleComment(postCommentBody).compose(Transform.<Integer>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        showCommentInput(false, true);
                        Integer commentId = response.getData();
                        BrokerDetailBean broker = AbUserCenter.getBrokerDetail();
                        if (broker != null) {
                            //插入评论列表
                            ArticleComment comment = new ArticleComment();
                            comment.setArticleId(articleId);
                            comment.setCommentId(commentId);
                            comment.setCommentContent(commentText);
                            // The timestamp comes from the device clock in "yyyy-MM-dd HH:mm"
                            // form, not from the server.
                            comment.setCommentAddTime(AbDateUtil.formatCurrentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                            comment.setBrokerName(broker.getBrokerName());
                            comment.setBrokerAvatar(broker.getPicUrl());
                            comment.setBrokerId(broker.getBrokerId());
                            // replyStatus is 1 unless currentArticle is missing or its articleType
                            // is 2.
                            comment.setReplyStatus(currentArticle != null && currentArticle.getArticleType() != 2 ? 1 : 0);
                            comment.setReplyAmount(0);
                            comment.setLikeAmount(0);
                            comment.setIsLiked(0);
                            commentAdapter.add(0, comment);
                            // Removes the empty-comment footer now that the list has an item.
                            updateEmptyView();
                        }

                        if (currentArticle != null) {
                            currentArticle.setCommentAmount(currentArticle.getCommentAmount() + 1);
                            commentNumView.setText("" + currentArticle.getCommentAmount());
                        }
                    }
                });
    }

    //删除评论
    public void deleteComment() {
        // Called from the confirmation dialog and acts on whichever comment is selected at that
        // moment. On success, it removes that object from the list, lowers the count with a floor
        // of 0, and closes the reply panel.
        if (selectedComment == null) {
            return;
        }

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).deleteArticleComment(selectedComment.getCommentId()).compose(Transform.<Boolean>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> response) {
                        if (response == null || response.getData() == null || !response.getData().booleanValue()) {
                            return;
                        }

                        if (selectedComment != null) {
                            commentAdapter.remove(selectedComment); //移除列表
                        }

                        if (currentArticle != null) {
                            //减少文章计数
                            currentArticle.setCommentAmount(currentArticle.getCommentAmount() > 0 ? currentArticle.getCommentAmount() - 1 : 0);
                            commentNumView.setText("" + currentArticle.getCommentAmount());
                        }
                        if (replyFragment != null) {
                            replyFragment.hideReplyPanel(); //隐藏内页
                        }

                    }
                });
    }

    //点赞评论
    public void toggleCommentLike() {
        if (selectedComment == null) {
            return;
        }
        // Sends the comment's current like state (1 if liked, otherwise 0), not the target state.
        // The local state flips only after the server returns true. For example, isLiked 0 with 3
        // likes sends 0 and ends as isLiked 1 with 4 likes.
        int liked = selectedComment.getIsLiked() != 1 ? 0 : 1;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).favourCommentRemote(selectedComment.getCommentId(), liked).compose(Transform.<Boolean>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> response) {
                        if (response == null || response.getData() == null || !response.getData().booleanValue()) {
                            return;
                        }

                        // Unliking never takes the like count below 0.
                        if (selectedComment.getIsLiked() == 1) {
                            //取消点赞
                            selectedComment.setIsLiked(0);
                            selectedComment.setLikeAmount(selectedComment.getLikeAmount() > 0 ? selectedComment.getLikeAmount() - 1 : 0);
                        } else {
                            selectedComment.setIsLiked(1);
                            selectedComment.setLikeAmount(selectedComment.getLikeAmount() + 1);
                        }

                        // Refreshes both the list row and the reply panel, because both show the
                        // same selectedComment object.
                        commentAdapter.notifyItemChanged(selectedCommentPosition); //刷新列表评论信息
                        if (replyFragment != null) {
                            replyFragment.bindCommentView(); //刷新内页评论信息
                        }
                    }
                });
    }

    //发布回复
    private void postReply(String replyText) {
        // Shared by the popup in reply mode and the reply panel's submit. It returns early when no
        // comment is selected.
        if (selectedComment == null) {
            return;
        }
        final PostReply postReplyBody = new PostReply();
        postReplyBody.setArticleId(selectedComment.getArticleId());
        postReplyBody.setCommentId(selectedComment.getCommentId());
        postReplyBody.setReplyContent(replyText);

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).addArticleReply(postReplyBody).compose(Transform.<Integer>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }

                        // Hides the popup only on success, so a failed post keeps the typed text.
                        showCommentInput(false, false);

                        Integer replyId = response.getData();
                        BrokerDetailBean broker = AbUserCenter.getBrokerDetail();
                        if (broker != null) {
                            final ArticleCommentReply reply = new ArticleCommentReply();
                            reply.setArticleId(postReplyBody.getArticleId());
                            reply.setCommentId(postReplyBody.getCommentId());
                            reply.setReplyId(replyId); //回复id
                            reply.setReplyContent(postReplyBody.getReplyContent()); //回复内容
                            reply.setReplyTime(AbDateUtil.formatCurrentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm"))); //回复时间
                            reply.setBrokerName(broker.getBrokerName()); //经纪人姓名
                            reply.setBrokerAvatar(broker.getPicUrl()); //经纪人头像
                            reply.setBrokerId(broker.getBrokerId()); //经纪人id

                            //刷新列表回复
                            if (selectedComment != null) {
                                // The new reply is placed first in the comment's reply list. A
                                // list is created when the comment had none, and the reply count
                                // goes up by one.
                                List<ArticleCommentReply> replies = selectedComment.getReplies();
                                if (replies == null) {
                                    replies = new ArrayList<>();
                                }
                                replies.add(0, reply);
                                selectedComment.setReplies(replies);
                                selectedComment.setReplyAmount(selectedComment.getReplyAmount() + 1);
                            }

                            commentAdapter.notifyItemChanged(selectedCommentPosition); //刷新列表评论信息
                            if (replyFragment != null) {
                                replyFragment.bindCommentView(); //刷新内页评论信息
                            }
                        }
                    }
                });
    }

    //删除回复
    private void deleteReply(final ArticleCommentReply reply) {
        // Removes the reply object from selectedComment's reply list only after the server
        // confirms. The reply count does not drop below 0.
        if (selectedComment == null || reply == null) {
            return;
        }

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).deleteArticleReply(reply.getReplyId()).compose(Transform.<Boolean>applyCommonTransform()).compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> response) {
                        if (response == null || response.getData() == null || !response.getData().booleanValue()) {
                            return;
                        }

                        if (selectedComment != null) {
                            //更新UI
                            List<ArticleCommentReply> replies = selectedComment.getReplies();
                            if (replies != null) {
                                // List.remove(Object) matches through the reply's equals.
                                replies.remove(reply);
                            }
                            selectedComment.setReplyAmount(selectedComment.getReplyAmount() > 0 ? selectedComment.getReplyAmount() - 1 : 0);
                        }

                        commentAdapter.notifyItemChanged(selectedCommentPosition); //刷新列表评论信息
                        if (replyFragment != null) {
                            replyFragment.bindCommentView(); //刷新内页评论信息
                        }
                    }
                });
    }

    //收藏
    private void toggleCollect() {
        if (currentArticle == null) {
            return;
        }
        // Sends the current collected state (1 or 0). On success, the local state flips, a toast
        // reports collected or uncollected, and the menu icon is refreshed. This call uses its own
        // NetWorkLoading instance rather than the shared one.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).collectArticle(currentArticle.getArticleId(),
                currentArticle.getIsCollected() != 1 ? 0 : 1)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>(new NetWorkLoading(this)) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> response) {
                        if (response == null || response.getData() == null || !response.getData().booleanValue()) {
                            return;
                        }
                        currentArticle.setIsCollected(currentArticle.getIsCollected() == 1 ? 0 : 1);
                        AbToast.show(currentArticle.getIsCollected() == 1 ? R.string.article_collect_success_tips : R.string.article_collect_cancel_tips);
                        supportInvalidateOptionsMenu(); //刷新收藏图标
                    }
                });


    }

    //删除评论确认框
    private void confirmDeleteComment() {
        // Deleting happens only when the positive button is pressed. Either button closes the
        // dialog.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.sys_tips).setMessageResId(R.string.article_delete_comment_tips).setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComment();
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setLoadMoreVisible(boolean visible) {
        // Adds or removes the bottom footer that marks the end of the comments. loadComments
        // decides visibility from the size of the last page.
        if (visible) {
            recyclerBuild.addFooterView(bottomFoot);
        } else {
            recyclerBuild.removeFooterView(bottomFoot);
        }
    }

    private void updateEmptyView() {
        // With no comments, the empty footer replaces the bottom footer. Otherwise only the empty
        // footer is removed, and bottomFoot keeps whatever setLoadMoreVisible last set.
        if (commentAdapter.getItemCount() == 0) { //空
            recyclerBuild.addFooterView(emptyCommentFoot);
            recyclerBuild.removeFooterView(bottomFoot);
        } else {
            recyclerBuild.removeFooterView(emptyCommentFoot); //主动移除footer
        }
    }

    private void updateCommentEntry() {
        // The comment input bar appears only when the article is loaded, its comment status is 1
        // and the user is logged in. It is re-evaluated after each render and each comment page.
        if (currentArticle == null || currentArticle.getArticleCommentStatus() != 1 || !AbUserCenter.isLoggedIn()) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayClick(boolean isFullscreen) {
        // When isFullscreen is false, opens the next related article on top of this one, or shows a
        // toast if there is none.
        if (!isFullscreen) {
            // nextArticle is filled only after the related list loads and the current article is
            // found before its last entry. Until then, the toast is shown.
            if (nextArticle != null) {
                launch(this, nextArticle.getArticleId());
            } else {
                AbToast.show(R.string.toast_no_next_one);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the custom player's resources through the application context when the screen
        // is destroyed.
        ArticleDetailVideoPlayer.releasePlayers(getApplicationContext());

    }
}
