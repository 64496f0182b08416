/*
 * Binds a mixed feed of club posts into a RecyclerView using one card layout, and shows only the
 * sections that each item's postType needs. The item kinds are image and forwarded posts, house or
 * customer posts, system notices, topic cards, video items, two recommendation cards and an empty
 * placeholder. replaceAll and updateHeader shape the data list by inserting synthetic PostRecordVO
 * entries: type -3 for the broker card and -4 for the placeholder. recommendPosition remembers
 * where the broker card sits. Every bind runs through bindPostView, and taps go to
 * LvButtonListener, which turns adapter positions into data indexes and either opens a screen or
 * forwards the event to OnClickCallBackMore.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.UserCache;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityForwardCommonPost;
import com.kakao.club.activity.ActivityOfficialPost;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.ActivityTopicList;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PostShareUtils;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.UrlPath;
import com.kakao.second.view.MultiListView;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.broker.RecommendBrokerVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.common.utils.BlurUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.bean.article.ArticleVideo;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.control.article.utils.UploadViewsUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.support.OnPlayCompleteListener;
import com.kakao.topbroker.support.OnUploadPageView;
import com.kakao.topbroker.support.view.CommonVideoPlayer;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.base.rxjavabaselib.RxAppCompatActivity;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.ExpandableTextView;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子 RecyclerView 列表适配器
 */
public class PostRecyclerAdapter extends CommonRecyclerviewAdapter implements CommonVideoPlayer.OnPlayClickListener {

    /**
     * Width in pixels used to size the image grid: each column of a multi-image post is 27% of it.
     * The value is also handed to every PostImageAdapter.
     */
    private int itemWidth;
    /**
     * Club broker id of the user who was logged in when the adapter was built. It is compared with
     * each owner's brokerId to decide whether the delete button shows, and it is passed to comment
     * adapters. It must be non-null, because bindPostContent calls equals on it.
     */
    private String brokerClubId;
    /**
     * Channel id of this feed. bindEmptyView compares it with "friend" and passes it to the
     * publish screen, so it must be non-null whenever the empty placeholder is bound.
     */
    private String columnId;
    /**
     * Expanded or collapsed state of each post text, keyed by adapter position and shared by every
     * ExpandableTextView. This lets a recycled view show the state its current position had, not
     * the one from its previous item.
     */
    private SparseBooleanArray expandStates;
    /**
     * Topics shown in the horizontal recommended-topic card. When non-empty, they also suppress
     * the divider on and above that card, and openTopicAt indexes into this list.
     */
    private List<PostTopicRecordVO> topicRecords;
    /**
     * Brokers for the recommendation card. When this list is non-empty, replaceAll and
     * updateHeader insert a synthetic type -3 entry into the data list so the card appears.
     */
    private List<RecommendBrokerVO> recommendBrokers;
    /**
     * Supplies the number of header rows ahead of the data, which is needed to turn adapter
     * positions into data indexes. When it is null, positions are used unchanged and isPostTypeAt
     * always answers false.
     */
    private RecyclerHeaderDelegate headerDelegate;
    /**
     * When true, post and forwarded titles are rendered whole, without splitting off a topic name
     * into a separate tag.
     */
    private boolean hideTopicTag;
    /**
     * Hides the channel tag on image posts even when a post carries a channel title.
     */
    private boolean hideChannelTag = false;
    /**
     * On a detail page the comment entry, the praise and comment previews and the delete button
     * are hidden, and the plain count texts are shown instead.
     */
    private boolean isDetailPage;
    /**
     * Data index of the inserted broker card, or -1 when replaceAll added none. updateHeader
     * removes the entry at this index before inserting a new card, so it must still point at the
     * card.
     */
    private int recommendPosition = 2;
    /**
     * Receives the taps the adapter does not finish itself: comment, praise, add-topic, non-local
     * deletes and comment rows. Each arrives with a data index, a comment index (0 when not from a
     * comment row) and the view id.
     */
    public OnClickCallBackMore clickCallBack;
    /**
     * Outside listener that onPlayClick forwards to. The adapter registers itself on each player
     * and relays events to this listener.
     */
    private CommonVideoPlayer.OnPlayClickListener playClickListener;
    /**
     * Outside listener for video completion. It is called only when the player reports an Integer
     * payload, which is the position stored in the player's tag.
     */
    private OnPlayCompleteListener playCompleteListener;

    /**
     * Every item inflates the single layout item_index_body_card_club, and item kinds differ only
     * in which sections are visible.
     */
    public PostRecyclerAdapter(Context context, int itemWidth, boolean hideChannelTag, String columnId) {
        super(context, R.layout.item_index_body_card_club);
        this.itemWidth = itemWidth;
        // The current user's club broker id is read once here, so a different logged-in user needs
        // a new adapter.
        this.brokerClubId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
        this.hideChannelTag = hideChannelTag;
        this.columnId = columnId;
        // Starts empty; ExpandableTextView fills it as texts are expanded or collapsed.
        expandStates = new SparseBooleanArray();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // Every item is cast to PostRecordVO, so the data list may hold only that type, including
        // the synthetic card and placeholder entries.
        PostRecordVO p = (PostRecordVO) item;
        bindPostView(holder, p, position);
    }

    /**
     * Stores the list by reference without notifying. The caller must refresh so the topic card
     * and the dividers around it rebind.
     */
    public void setTopicRecords(List<PostTopicRecordVO> topicRecords) {
        this.topicRecords = topicRecords;
    }

    /**
     * Stores the list without touching the data. The broker card appears only after a later
     * replaceAll or updateHeader inserts its entry.
     */
    public void setRecommendBrokers(List<RecommendBrokerVO> recommendBrokers) {
        this.recommendBrokers = recommendBrokers;
    }

    /**
     * Entry point for every item. It binds the author header, resets all optional sections,
     * chooses the divider, then switches on postType to a single bind method.
     */
    protected void bindPostView(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        bindCommonInfo(holder, p, position);
        // Views are recycled across item kinds, so every optional section is hidden first and each
        // bind method turns on only what its kind uses. Without this reset, sections of the
        // previously bound item would stay visible.
        holder.getView(R.id.rl_nodata).setVisibility(View.GONE);
        holder.getView(R.id.ll_topic_root).setVisibility(View.GONE);
        holder.getView(R.id.lvMainHouse).setVisibility(View.GONE);
        holder.getView(R.id.rvMainTopic).setVisibility(View.GONE);
        holder.getView(R.id.rvRecommend).setVisibility(View.GONE);
        holder.getView(R.id.rvMainSystem).setVisibility(View.GONE);
        holder.getView(R.id.lvMain).setVisibility(View.GONE);
        holder.getView(R.id.ll_main_hot_topics).setVisibility(View.GONE);
        holder.getView(R.id.rvOrigTopic).setVisibility(View.GONE);
        holder.getView(R.id.tvNoRetweeted).setVisibility(View.GONE);
        holder.getView(R.id.talk_content_gridView).setVisibility(View.GONE);
        holder.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
        holder.getView(R.id.tv_post_tag_channel).setVisibility(View.GONE);
        holder.getView(R.id.include_video_card).setVisibility(View.GONE);
        holder.getView(R.id.ll_club_video_list).setVisibility(View.GONE);

        // The divider is hidden when this item is the topic card (-2), or when the next data entry
        // is, provided topics are loaded. Example with one header row: at adapter position 3 this
        // item is data index 2, and isPostTypeAt checks index 3.
        if (StringUtil.isNotEmpty(topicRecords) && (p.postType == -2 || isPostTypeAt(position, -2))) {
            holder.getView(R.id.card_divider).setVisibility(View.GONE);
        } else if (StringUtil.isNotEmpty(recommendBrokers) && (p.postType == -3 || isPostTypeAt(position, -3))) {
            holder.getView(R.id.card_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.card_divider).setVisibility(View.VISIBLE);
        }
        // Paired types such as 212 and 222 share the system layout and differ only in the icon
        // placed on img_type before bindSystemPost runs. Any type not listed falls through to
        // bindImagePost, which covers plain and forwarded posts.
        switch (p.postType) {
            case -4: // 空列表占位
                bindEmptyView(holder);
                break;
            case 112:
            case 113:
                bindHousePost(holder, p, position);
                break;
            case 212:
            case 222:
                holder.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_hotbuilding);
                bindSystemPost(holder, p, position);
                break;
            case 213:
            case 223:
                holder.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_news);
                bindSystemPost(holder, p, position);
                break;
            case 214:
            case 224:
                holder.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_huodong);
                bindSystemPost(holder, p, position);
                break;
            case 211:
            case 221:
                holder.getView(R.id.img_type).setBackgroundResource(R.drawable.ico_notice);
                bindSystemPost(holder, p, position);
                break;
            case 310:
            case 320:
                bindTopicPost(holder, p, position);
                break;
            case -2:
                bindRecommendTopics(holder, p);
                break;
            case -3:
                bindRecommendBrokers(holder);
                break;
            case 330:
                bindVideoPost(holder, p, position);
                break;
            default:
                bindImagePost(holder, p, position);
                break;
        }
        // Set after the switch for every kind, so the card root always carries a listener for the
        // current position, including the empty placeholder.
        holder.getView(R.id.ll_topic_root).setOnClickListener(new LvButtonListener(holder, position, p));
    }

    /**
     * Copies the video item in itemsBean into an ArticleItem so ArticleUtils can bind the cover
     * and player. View counting, share and collect are then wired against that same ArticleItem.
     * Later clicks read and update its isCollected flag, not itemsBean.
     */
    private void bindVideoPost(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.ll_club_video_list).setVisibility(View.VISIBLE);
        holder.getView(R.id.rvPerson).setVisibility(View.GONE);
        // The card root is disabled for video items. The author name and head get their own
        // listeners, which open the article or the post depending on videoType.
        holder.getView(R.id.ll_topic_root).setEnabled(false);
        holder.getView(R.id.tv_user_name).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.img_user_head).setOnClickListener(new LvButtonListener(holder, position, p));
        TextView tv = (TextView) holder.getView(R.id.tv_read_num);
        // Read count is the fixed prefix followed by the raw getViewAmount value.
        tv.setText("浏览 " + p.itemsBean.getViewAmount());
        final TextView tv_user_name = ((TextView) holder.getView(R.id.tv_user_name));
        final TextView tv_video_title = ((TextView) holder.getView(R.id.tv_video_title));
        tv_user_name.setText(StringUtil.nullToEmpty(p.itemsBean.getArticleUserName()));
        tv_video_title.setText(p.itemsBean.getTitle());
        tv_user_name.setTextColor(mContext.getResources().getColor(R.color.name_blue_color));

        ImageLoaderUtils.loadAvatar(StringUtil.nullToEmpty(p.itemsBean.getHeadImageUrl()), ((ImageView) holder.getView(R.id.img_user_head)));

        // Built fresh on every bind, so a collect toggle survives only in this object until the
        // item is rebound from itemsBean.
        final ArticleItem articleItem = new ArticleItem();

        List<ArticleVideo> videoList = new ArrayList<>();
        ArticleVideo video = new ArticleVideo();

        articleItem.setArticleId(p.itemsBean.getPostGid());
        articleItem.setIsCollected(p.itemsBean.isCollect() ? 1 : 0);
        articleItem.setArticleSummary(p.itemsBean.getArticleSummary());
        articleItem.setForwardShareUrl(p.itemsBean.getForwardShareUrl());
        articleItem.setArticleTitle(p.itemsBean.getTitle());
        List<String> imgList = new ArrayList<>();
        // The preview thumbnail becomes the only article image, which shareArticle then uses as
        // the share picture.
        imgList.add(p.itemsBean.getVideoVO().getPreviewThumbUrl());
        articleItem.setArticleImageUrls(imgList);

        video.setVideoUrl(p.itemsBean.getVideoVO().getVideoUrl());
        video.setCoverImageUrl(p.itemsBean.getVideoVO().getPreviewUrl());
        video.setVideoSize(1.2);
        video.setVideoDuration((int)p.itemsBean.getVideoVO().getVideoTime());

        videoList.add(video);
        articleItem.setArticleVideos(videoList);
        // bindArticleMedia receives this adapter as the play listener and the adapter position as
        // data.
        ArticleUtils.bindArticleMedia((ImageView) holder.getView(R.id.img_pic)
                , (CommonVideoPlayer) holder.getView(R.id.view_player), articleItem,
                this, position);

        // The player hooks are attached only when the article has at least one video; the
        // ArticleItem built above always has one.
        if (articleItem.getArticleVideos() != null && articleItem.getArticleVideos().size() != 0) {
            final CommonVideoPlayer player = (CommonVideoPlayer) holder.getView(R.id.view_player);
            player.setOnPlayClickListener(this);
            // The tag holds the adapter position. This Integer is the payload a completion event
            // must carry for playCompleteListener to be called.
            player.setTag(position);
            player.setTime(ArticleUtils.formatDuration((long) articleItem.getArticleVideos().get(0).getVideoDuration()));
            player.setOnPlayCompleteListener(new OnPlayCompleteListener() {
                @Override
                public void onPlayComplete(boolean isFullscreen, Object data) {
                    // Completion is passed on only for an Integer payload, and the player's
                    // complete overlay is hidden only in that case.
                    if (playCompleteListener != null && data != null && data instanceof Integer) {
                        playCompleteListener.onPlayComplete(isFullscreen, data);
                        player.completeView.setVisibility(View.GONE);
                    }
                }

            });
            // A one-element array lets the anonymous listener change a flag captured from this
            // method. An upload is sent only while the flag is true; each call then sets it false
            // and posts a Runnable that resets it 1000 ms later. Example: calls at 0 ms and 400 ms
            // send one upload, and a call at 1200 ms sends a second.
            final boolean[] mIsScrolling = {true};
            player.setOnUploadPageView(new OnUploadPageView() {
                @Override
                public void onUpload() {
                    if (mIsScrolling[0]) {
                        // videoType 1 records an article view keyed by the article id. Any other
                        // type records a club view keyed by the id converted to a string.
                        if (p.itemsBean.getVideoType() == 1) {
                            UploadViewsUtils.uploadArticleView(articleItem.getArticleId());
                        } else {
                            UploadViewsUtils.uploadClubView(articleItem.getArticleId() + "");
                        }
                    }
                    mIsScrolling[0] = false;
                    player.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsScrolling[0] = true;
                        }
                    }, 1000);

                }
            });

        }
        // Sharing runs only with an Activity context. videoType 1 builds an article share entity;
        // other types build the post share link.
        holder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext != null && mContext instanceof Activity) {
                    if (p.itemsBean.getVideoType() == 1) {
                        shareArticle(mContext, articleItem);
                    } else {
                        sharePost(mContext, p);
                    }
                }
            }
        });

        final ImageView collectView = (ImageView) holder.getView(R.id.img_collect);
        // The icon reflects the collected flag copied from itemsBean at bind time.
        if (articleItem.getIsCollected() == 1) {
            collectView.setImageResource(R.drawable.ico_article_college);
        } else {
            collectView.setImageResource(R.drawable.ico_article_not_college);
        }
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoType 1 toggles through a single article endpoint. Other types change the
                // local CollectionManager record first and then call the post endpoint, so the
                // local mark changes before the server answers.
                if (mContext != null && mContext instanceof Activity) {
                    if (p.itemsBean.getVideoType() == 1) {
                        collectArticle(collectView, articleItem);
                    } else {
                        Collection collection = new Collection();
                        collection.setAvatarUrl(p.itemsBean.getHeadImageUrl());
                        collection.setName(p.itemsBean.getArticleUserName());
                        collection.setSubTitle(p.itemsBean.getTitle());
                        collection.setTopicId(p.itemsBean.getPostGid() + "");
                        if (articleItem.getIsCollected() == 1) {
                            CollectionManager.markCancelled(collection);
                            cancelCollect(collectView, articleItem);
                        } else {
                            addCollect(collectView, articleItem);
                            CollectionManager.markCollected(collection);
                        }
                    }

                }
            }
        });

        // Only the item at adapter position 0 starts playback on bind, and only after the player's
        // own network check.
        if (position == 0 && articleItem.getArticleVideos() != null && articleItem.getArticleVideos().size() != 0) {
            ((CommonVideoPlayer) holder.getView(R.id.view_player)).checkNetworkAndPlay();
        }
    }

    /**
     * 分享文章
     */
    private void shareArticle(Context context, final ArticleItem article) {
        // A missing forward URL becomes an empty string. The summary falls back to a string
        // resource, and the image falls back to a fixed default address when the article has no
        // image.
        String urlDefaultHost = article.getForwardShareUrl();
        final ShareEntity entity = new ShareEntity();
        entity.setUrl(TextUtils.isEmpty(urlDefaultHost) ? "" : urlDefaultHost);
        entity.setContent(TextUtils.isEmpty(article.getArticleSummary()) ? context.getResources().getString(R.string.article_default_summary) : article.getArticleSummary());
        entity.setImageUrl(article.getArticleImageUrls() != null && article.getArticleImageUrls().size() > 0 ? article.getArticleImageUrls().get(0) :
                "http://static.example/app/images/logo.jpg");
        entity.setTitle(article.getArticleTitle());

        PostShareUtils.showSharePop(context, entity, String.valueOf(article.getArticleId()));
    }

    /**
     * The share link is the configured share-page base, then the post id, then the author's broker
     * id as a query value. A blank title is replaced by the club name, and the same title is
     * passed twice to the share entity.
     */
    private void sharePost(Context context, final PostRecordVO p) {
        String shareImage  = p.itemsBean.getVideoVO().getPreviewThumbUrl();
            String shareUrl = UrlPath.getInstance().sharePageUrl + p.itemsBean.getPostGid() + "&brokerId=" + p.itemsBean.getArticleUserId();
            String shareTitle;
            if(StringUtil.isBlank(p.itemsBean.getTitle())){
                shareTitle = context.getString(R.string.club_name);
            }else{
                shareTitle = p.itemsBean.getTitle();
            }
        PostShareUtils.showSharePop(context, new ShareEntity(shareUrl, shareImage, shareTitle, shareTitle), String.valueOf(p.itemsBean.getPostGid()));
    }

    /**
     * In the "friend" column the placeholder shows a no-posts text and hides the publish button.
     * Any other column shows the button, which opens the publish screen for this columnId.
     */
    private void bindEmptyView(ViewRecycleHolder holder) {
        holder.getView(R.id.rl_nodata).setVisibility(View.VISIBLE);
        if (columnId.equals("friend")) {
            ((TextView) holder.getView(R.id.tv_hint_1)).setText(R.string.No_posts);
            holder.getView(R.id.tv_publish).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ActivityPublish.class);
                    intent.putExtra("columnId", columnId); // 频道ID传过去
                    mContext.startActivity(intent);
                }
            });
            holder.getView(R.id.tv_publish).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the entry after this position, not the one at it. The adapter position minus the
     * header count is this item's data index, and one more is its neighbour. Example: with 1
     * header and 5 data entries, position 5 maps to index 4; neighbour 5 is out of range, so the
     * result is false.
     */
    private boolean isPostTypeAt(int position, int postType) {
        if (headerDelegate == null) {
            return false;
        }
        int pos = position - headerDelegate.getHeaderCount();
        if (pos + 1 >= 0 && pos + 1 < getDatas().size()) {
            return ((PostRecordVO) getDatas().get(pos + 1)).postType == postType;
        } else {
            return false;
        }
    }

    /**
     * Delegates to the base adapter. Item kinds are not separate view types here; they are handled
     * by showing sections inside one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A null collection clears the list without adding a placeholder. Otherwise the data is
     * replaced and the broker card is inserted when brokers exist. The placeholder is added only
     * when there are neither brokers nor posts.
     */
    @Override
    public void replaceAll(java.util.Collection elem) {
        if (elem == null) {
            clear();
            return;
        }
        mDatas.clear();
        mDatas.addAll(elem);
        if (StringUtil.isNotEmpty(recommendBrokers)) {
            PostRecordVO p = new PostRecordVO();
            p.postType = -3;
            // The card goes third when more than two posts exist, otherwise at the end. Example: 5
            // posts give 6 entries with the card at index 2; 1 post gives the card at index 1; 0
            // posts leave only the card at index 0.
            if (mDatas.size() > 2) {
                mDatas.add(2, p);
                recommendPosition = 2;
            } else {
                mDatas.add(p);
                recommendPosition = mDatas.size() - 1;
            }
        } else {
            // -1 tells updateHeader that there is no card entry to remove.
            recommendPosition = -1;
            if (mDatas.size() == 0) {
                PostRecordVO p = new PostRecordVO();
                p.postType = -4;
                mDatas.add(p);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the broker card after recommendBrokers changes. It removes the old card entry and
     * falls back to the placeholder if the list became empty. If brokers exist, it then drops a
     * lone placeholder and inserts a new card using the same index rule as replaceAll.
     */
    public void updateHeader() {

        // This is only an index guard: the entry at recommendPosition is removed whatever it
        // holds. The list must not have been reordered since the card was placed.
        if (recommendPosition >= 0 && mDatas.size() > recommendPosition) {
            mDatas.remove(recommendPosition);

            if (mDatas.size() == 0) {
                PostRecordVO p = new PostRecordVO();
                p.postType = -4;
                mDatas.add(p);
            }
        }

        if (StringUtil.isNotEmpty(recommendBrokers)) {

            // A lone placeholder would otherwise sit next to the broker card, so the card replaces
            // it.
            if (mDatas.size() == 1 && ((PostRecordVO) mDatas.get(0)).postType == -4) {

                mDatas.clear();
            }

            PostRecordVO p = new PostRecordVO();
            p.postType = -3;
            if (mDatas.size() > 2) {
                mDatas.add(2, p);
                recommendPosition = 2;
            } else {
                mDatas.add(p);
                recommendPosition = mDatas.size() - 1;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickCallBackMore(OnClickCallBackMore callBack) {
        clickCallBack = callBack;
    }

    /**
     * Type 113 reads only the customer field; every other type reads only the house field. A house
     * attached to a 113 post therefore does not count.
     */
    private boolean hasHouseOrCustomer(PostRecordVO p) {
        PostHouseVO house = null;
        PostCustomerVO customer = null;
        if (p.postType == 113) {
            customer = p.customer;
        } else {
            house = p.house;
        }
        return house != null || customer != null;
    }

    /**
     * Same rule as hasHouseOrCustomer, applied to the forwarded original.
     */
    private boolean hasForwardHouseOrCustomer(ForwardedPostInfoVO post) {
        PostHouseVO house = null;
        PostCustomerVO customer = null;
        if (post.postType == 113) {
            customer = post.customer;
        } else {
            house = post.house;
        }
        return house != null || customer != null;
    }

    /**
     * 普通帖子：图文帖子、转发帖子
     */
    private void bindImagePost(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // Shows the main body and binds text, praises and comments through bindPostContent. It
        // then binds the image grid, channel tag, forwarded original and video card in that order.
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.lvMain).setVisibility(View.VISIBLE);
        bindPostContent(holder, p, position);

        // Columns by image count: 1 image gives one full-width column, 2 or 4 give two columns,
        // and 3 or 5 and more give three. Columns are 27% of itemWidth, e.g. 270 px for an
        // itemWidth of 1000.
        int imgCount = p.imageList == null ? 0 : p.imageList.size();
        if (imgCount > 0) {
            holder.getView(R.id.talk_content_gridView).setVisibility(View.VISIBLE);
            if (imgCount == 1) {
                ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setNumColumns(1);
                ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setColumnWidth(GridView.LayoutParams.MATCH_PARENT);
            } else if (imgCount == 2 || imgCount == 4) { // 每排两个的
                ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setNumColumns(2);
                ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setColumnWidth((int) (itemWidth * 0.27f));
            } else { //每排三个的
                ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setNumColumns(3);
                ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setColumnWidth((int) (itemWidth * 0.27f));
            }
        }

        // The grid adapter is kept when it already belongs to this postGid, and only its list is
        // refreshed. Otherwise a new adapter and click listener are installed, because the old
        // listener captured a different post and position.
        PostImageAdapter adapter = (PostImageAdapter) ((MultiGridView) holder.getView(R.id.talk_content_gridView)).getAdapter();

        if (adapter != null && adapter.getPostId() != null && adapter.getPostId().equals(p.postGid)) { // 可以复用
            adapter.setList(p.imageList);
        } else {
            adapter = new PostImageAdapter(mContext, itemWidth, p.postGid); // 需要更新一下图片
            ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setAdapter(adapter);
            ((MultiGridView) holder.getView(R.id.talk_content_gridView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int index, long id) {
                    // Tapping any image opens the post detail rather than an image viewer.
                    openPostDetail(p, position);
                }

            });
            adapter.setList(p.imageList);
        }

        // The tag is hidden when channel tags are off for this adapter or the post has no channel
        // title.
        if (hideChannelTag || p.columnVO == null || StringUtil.isBlank(p.columnVO.title)) {
            holder.getView(R.id.tv_post_tag_channel).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_post_tag_channel).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_post_tag_channel)).setText(p.columnVO.title);
            holder.getView(R.id.tv_post_tag_channel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the channel tag broadcasts a BaseResponse with command 518 and the
                    // channel id to all TViewWatcher observers. The adapter itself does not
                    // navigate.
                    final BaseResponse mResponse = new BaseResponse();
                    mResponse.setCmd(518);
                    mResponse.setData(p.columnVO.columnId);
                    TViewWatcher.getInstance().notifyWatchers(mResponse);
                }
            });
        }

        // Both run for every image post, and each hides its own section when the post has no
        // forwarded original or no video.
        bindForwardedPost(holder, p, position);
        bindVideoCard(holder, p, position);
    }

    private void bindVideoCard(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // When a video is present, the card shows the preview image scaled to fit, with the
        // default drawable while loading and on error.
        if (AbPreconditions.isNotNull(p.videoVO)) {
            holder.getView(R.id.include_video_card).setVisibility(View.VISIBLE);
            holder.getView(R.id.include_video_card).setOnClickListener(new LvButtonListener(holder, position, p));
            Glide
                    .with(BaseLibConfig.getContext())
                    .load(p.videoVO.getPreviewUrl())
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.xg_default)
                    .placeholder(R.drawable.xg_default)
                    .into(((ImageView) holder.getView(R.id.iv_club_card_video_over)));
        } else {
            holder.getView(R.id.include_video_card).setVisibility(View.GONE);
            // Clearing the listener keeps a recycled card from launching the video of an earlier
            // post.
            holder.getView(R.id.include_video_card).setOnClickListener(null);
        }
    }

    /**
     * 展示转发贴
     */
    private void bindForwardedPost(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // A present, non-deleted original is shown beneath the post. A deleted original shows a
        // not-available text, and no original hides both blocks.
        final ForwardedPostInfoVO post = p.forwardedPostInfo;
        if (post != null && !post.isDeleted) {
            holder.getView(R.id.tvNoRetweeted).setVisibility(View.GONE);
            holder.getView(R.id.rvOrigTopic).setVisibility(View.VISIBLE);

            if (post.ownerInfo != null) {
                // The remark is "//@", the owner's display name and a space, followed by the
                // original title. The at prefix is passed separately so the name can become a link
                // to the owner's brokerId.
                String at = "//@" + post.ownerInfo.getShowName() + " ";
                String remark = at + StringUtil.nullToEmpty(post.title);
                // The topic-aware span is used only when the original has a topic id and topic
                // tags are not hidden.
                if (post.postTopicId != null && !hideTopicTag) {
                    SpannableString spannableString = FaceConversionUtil.buildForwardRemarkWithTopic(mContext, remark, post.postTopicId, at, post.ownerInfo.brokerId, post.atBrokerList);
                    ((TextView) holder.getView(R.id.tvRemarkOrigBroker)).setText(spannableString);
                } else {
                    ((TextView) holder.getView(R.id.tvRemarkOrigBroker)).setText(FaceConversionUtil.buildForwardRemark(mContext, remark, at, post.ownerInfo.brokerId, post.atBrokerList));
                }
            }
            ((TextView) holder.getView(R.id.tvRemarkOrigBroker)).setMovementMethod(LinkMovementMethod.getInstance());

            // 房源
            if (post.postType == 112 || post.postType == 113) {
                // Forwarded house or customer posts show the house block instead of the
                // original-text block. The house block becomes visible only when the type-matching
                // field is non-null.
                if (hasForwardHouseOrCustomer(post)) {
                    holder.getView(R.id.lvMainHouse).setVisibility(View.VISIBLE);
                    bindForwardedHouse(holder, post);
                }
                // rvOrigTopic is hidden for these types even when no house block is shown.
                holder.getView(R.id.rvOrigTopic).setVisibility(View.GONE);
            } else if (StringUtil.isNotEmpty(post.imageList)) {
                holder.getView(R.id.rl_forward_post_image).setVisibility(View.VISIBLE);

                // Up to three thumbnails are loaded, and a "+N" counter stands for the rest.
                // Example: 5 images load the first three and show "+2"; 2 images show two views
                // and hide the third.
                int size = post.imageList.size();
                if (size > 3) {
                    holder.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.VISIBLE);
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(0).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic)));
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(1).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic2)));
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(2).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic3)));
                    // N counts the images beyond the third, size - 3.
                    holder.getView(R.id.tv_more_orig_photo_count).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_more_orig_photo_count)).setText("+" + String.valueOf(size - 3));
                } else if (size > 2) {
                    holder.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.VISIBLE);
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(0).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic)));
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(1).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic2)));
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(2).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic3)));
                    holder.getView(R.id.tv_more_orig_photo_count).setVisibility(View.GONE);
                } else if (size > 1) {
                    holder.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.GONE);
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(0).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic)));
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(1).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic2)));
                    holder.getView(R.id.tv_more_orig_photo_count).setVisibility(View.GONE);
                } else if (size > 0) {
                    holder.getView(R.id.ivPhotoOrigTopic2).setVisibility(View.GONE);
                    holder.getView(R.id.ivPhotoOrigTopic3).setVisibility(View.GONE);
                    Glide
                            .with(AppProfile.getAppContext())
                            .load(post.imageList.get(0).thumbImageUrl)
                            .asBitmap()
                            .fitCenter()
                            .error(R.drawable.xg_default)
                            .placeholder(R.drawable.xg_default)
                            .into(((ImageView) holder.getView(R.id.ivPhotoOrigTopic)));
                    holder.getView(R.id.tv_more_orig_photo_count).setVisibility(View.GONE);
                }

                // All thumbnails and the counter open the big-picture screen through
                // LvButtonListener, which picks the starting image from the tapped view's id.
                holder.getView(R.id.ivPhotoOrigTopic).setOnClickListener(new LvButtonListener(holder, position, p));
                holder.getView(R.id.ivPhotoOrigTopic2).setOnClickListener(new LvButtonListener(holder, position, p));
                holder.getView(R.id.ivPhotoOrigTopic3).setOnClickListener(new LvButtonListener(holder, position, p));
                holder.getView(R.id.tv_more_orig_photo_count).setOnClickListener(new LvButtonListener(holder, position, p));

            } else {
                // With no images, the forwarded image row is hidden.
                holder.getView(R.id.rl_forward_post_image).setVisibility(View.GONE);
            }
            holder.getView(R.id.rvOrigTopic).setOnClickListener(new LvButtonListener(holder, position, p));
            holder.getView(R.id.tvRemarkOrigBroker).setOnClickListener(new LvButtonListener(holder, position, p));
        } else { // 或者原文暂时不可用
            // Only a deleted original shows the notice; a missing original hides it.
            holder.getView(R.id.tvNoRetweeted).setVisibility(post != null ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tvNoRetweeted).setOnClickListener(new LvButtonListener(holder, position, p));
        }
    }

    /**
     * 房源\客源
     */
    private void bindHousePost(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // House and customer posts reuse the body binding of image posts and add the house block
        // only when the type-matching field is set.
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.lvMain).setVisibility(View.VISIBLE);
        bindPostContent(holder, p, position);

        if (hasHouseOrCustomer(p)) {
            holder.getView(R.id.lvMainHouse).setVisibility(View.VISIBLE);
            bindHouseInfo(holder, p);
        }
    }

    /**
     * 系统帖子
     */
    private void bindSystemPost(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // System notices show only a title and the first image; the type icon was already set in
        // bindPostView. Both the look text and the whole block route to the main-content branch of
        // LvButtonListener, which opens a web page when noticePattern is 3.
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.rvMainSystem).setVisibility(View.VISIBLE);

        ((TextView) holder.getView(R.id.tvTitleSystem)).setText(p.title);

        // The image is loaded only when the first entry has a non-null imageUrl.
        if (StringUtil.isNotEmpty(p.imageList) && (p.imageList.get(0).imageUrl != null)) {
        Glide
                .with(AppProfile.getAppContext())
                .load(p.imageList.get(0).imageUrl)
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.de_pic)
                .error(R.drawable.de_pic)
                .into(((ImageView) holder.getView(R.id.ivSystem)));
        }
        holder.getView(R.id.txt_lookSystem).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.rvMainSystem).setOnClickListener(new LvButtonListener(holder, position, p));
    }

    /**
     * 话题帖子
     */
    private void bindTopicPost(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // Topic cards show the formatted title over the first image, and send the more and add
        // buttons to LvButtonListener.
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.rvMainTopic).setVisibility(View.VISIBLE);

        ((TextView) holder.getView(R.id.tvTitleTopic)).setText(mContext.getString(R.string.topic_name_format, p.title));
        holder.getView(R.id.tv_more_topic).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.btnAddTopic).setOnClickListener(new LvButtonListener(holder, position, p));

        if (StringUtil.isNotEmpty(p.imageList) && (p.imageList.get(0).imageUrl != null)) {
            // Shadows the adapter's context with the application context, which the blur
            // transformation uses.
            final Context mContext = AppProfile.getAppContext();
            // Blurring runs only above API 17; older versions load the same image unblurred.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Glide
                        .with(AppProfile.getAppContext())
                        .load(p.imageList.get(0).imageUrl)
                        .asBitmap()
                        .fitCenter()
                        .transform(new BitmapTransformation(mContext) {
                            @Override
                            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                                // The loaded bitmap is replaced by a blurred copy with radius 10.
                                return BlurUtils.blurBitmap(mContext, toTransform, 10);
                            }

                            @Override
                            public String getId() {
                                // Glide 3 uses this id in the cache key of transformed bitmaps.
                                return "blur";
                            }
                        })
                        .placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable)
                        .into(((ImageView) holder.getView(R.id.ivTopic)));
            } else {
                Glide
                        .with(AppProfile.getAppContext())
                        .load(p.imageList.get(0).imageUrl)
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable)
                        .into(((ImageView) holder.getView(R.id.ivTopic)));
            }
        } else {
            ((ImageView) holder.getView(R.id.ivTopic)).setImageResource(R.drawable.bg_topic);
        }
    }

    /**
     * 绑定推荐话题
     */
    private void bindRecommendTopics(ViewRecycleHolder holder, final PostRecordVO p) {
        // Builds the horizontal topic strip with a new layout manager and adapter on every bind.
        // The header's right side opens the full topic list for this entry's column, or for an
        // empty id when the entry has no column.
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.card_divider).setVisibility(View.GONE);
        holder.getView(R.id.rvRecommend).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_recommend_title)).setText(R.string.topic_today);
        ((TextView) holder.getView(R.id.tv_recommend_sub)).setText(R.string.sys_all);
        ((ImageView) holder.getView(R.id.ico_recommend)).setImageResource(R.drawable.ico_all_topic);
        holder.getView(R.id.rl_recommend_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicList(p.columnVO != null ? p.columnVO.columnId : "");
            }
        });

        RecyclerView hotTopics = (RecyclerView) holder.getView(R.id.recommend_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotTopics.setLayoutManager(linearLayoutManager);
        HotTopicAdapter adapter = new HotTopicAdapter(mContext, R.layout.item_hot_topics, topicRecords);
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes topicRecords; openTopicAt ignores it when it is out of
                // range.
                openTopicAt(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        hotTopics.setAdapter(adapter);
    }

    /**
     * Uses the same strip layout as the topic card, with the subtitle and icon hidden.
     */
    private void bindRecommendBrokers(ViewRecycleHolder holder) {
        holder.getView(R.id.ll_topic_root).setVisibility(View.VISIBLE);
        holder.getView(R.id.card_divider).setVisibility(View.GONE);
        holder.getView(R.id.rvRecommend).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_recommend_title)).setText(R.string.recommend);
        holder.getView(R.id.tv_recommend_sub).setVisibility(View.GONE);
        holder.getView(R.id.ico_recommend).setVisibility(View.GONE);

        RecyclerView recommendRecycler = (RecyclerView) holder.getView(R.id.recommend_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(linearLayoutManager);
        FriendRecommendAdapter adapter = new FriendRecommendAdapter(mContext, R.layout.club_item_recommend_broker, recommendBrokers);
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the broker at that index in recommendBrokers, so mContext must be an
                // Activity.
                BrokerDetailActivity.launch((Activity) mContext, recommendBrokers.get(position).recommendBrokerId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recommendRecycler.setAdapter(adapter);
    }

    /**
     * 绑定发帖人信息、发送状态及标签
     */
    private void bindCommonInfo(ViewRecycleHolder holder, final PostRecordVO p, final int position) {
        // 话题卡片和推荐卡片不显示发帖人信息
        if (p.postType == 320 || p.postType == 310 || p.postType == -2 || p.postType == -3) {
            // Topic cards and both recommendation cards have no author row and no send progress.
            holder.getView(R.id.rvPerson).setVisibility(View.GONE);
            holder.getView(R.id.pb_sending).setVisibility(View.GONE);
        } else {

            // sendState 1 is the state the resend handler sets before starting PublishService. A
            // shadow covers the card and consumes every touch, and the progress bar moves toward
            // sendingPostInfo.progress.
            if (p.sendingPostInfo != null && p.sendingPostInfo.sendState == 1) {
                holder.getView(R.id.btn_resend).setVisibility(View.GONE);
                holder.getView(R.id.btn_delete_post).setVisibility(View.GONE);
                holder.getView(R.id.sending_shadow).setVisibility(View.VISIBLE);
                holder.getView(R.id.sending_shadow).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // 拦截触摸事件
                        return true;
                    }
                });
                holder.getView(R.id.pb_sending).setVisibility(View.VISIBLE);
                // Progress 10 is the value the resend handler starts from, so it is set directly.
                // Any other value animates from the bar's current progress to the new one.
                if (p.sendingPostInfo.progress == 10) {
                    ((ProgressBar) holder.getView(R.id.pb_sending)).setProgress(10);
                } else {
                    ProgressBarAnimation anim = new ProgressBarAnimation((ProgressBar) holder.getView(R.id.pb_sending), ((ProgressBar) holder.getView(R.id.pb_sending)).getProgress(), p.sendingPostInfo.progress);
                    holder.getView(R.id.pb_sending).startAnimation(anim);
                }
            } else if (p.sendingPostInfo != null && p.sendingPostInfo.sendState == 2) {
                // sendState 2 shows resend and delete buttons instead of progress, and the shadow
                // still blocks touches on the rest of the card.
                holder.getView(R.id.sending_shadow).setVisibility(View.VISIBLE);
                holder.getView(R.id.pb_sending).setVisibility(View.GONE);
                holder.getView(R.id.sending_shadow).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // 拦截触摸事件
                        return true;
                    }
                });
                holder.getView(R.id.btn_resend).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_delete_post).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_resend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works on the data entry rather than the captured p. It resets the entry
                        // to state 1 with progress 10, rebinds the list and hands the entry to
                        // PublishService.
                        int realPosition = toRealPosition(position);
                        if (realPosition < getDatas().size() && getDatas().get(realPosition) != null) {
                            ((PostRecordVO) getDatas().get(realPosition)).sendingPostInfo.sendState = 1;
                            ((PostRecordVO) getDatas().get(realPosition)).sendingPostInfo.progress = 10;
                            notifyDataSetChanged();
                            PublishService.start(mContext, (PostRecordVO) getDatas().get(realPosition));
                        }
                    }
                });
                holder.getView(R.id.btn_delete_post).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing btn_delete_post makes confirmDeletePost remove the entry locally
                        // instead of calling back.
                        confirmDeletePost(toRealPosition(position), v.getId());
                    }
                });
            } else {
                holder.getView(R.id.sending_shadow).setVisibility(View.GONE);
                holder.getView(R.id.pb_sending).setVisibility(View.GONE);
            }

            // The author row is shown for every other kind, including the empty placeholder.
            holder.getView(R.id.rvPerson).setVisibility(View.VISIBLE);
            holder.getView(R.id.ivHead).setOnClickListener(new LvButtonListener(holder, position, p));
            // VIP-type posts get a red name, and a head tap on them opens the official column
            // instead of the broker page.
            if (PublicUtils.isVipType(p.postType)) {
                ((TextView) holder.getView(R.id.tvName)).setTextColor(mContext.getResources().getColor(R.color.red1));
            } else {
                ((TextView) holder.getView(R.id.tvName)).setTextColor(mContext.getResources().getColor(R.color.name_blue_color));
            }
            if (p.ownerInfo != null) {
                SimpleBrokerInfoVO ownerInfo = p.ownerInfo;
                // The crown shows only when enabled through setShowCrown and the owner is not an
                // admin.
                if (showCrown && !ownerInfo.isAdmin) {
                    holder.setVisible(R.id.iv518Crown, true);
                } else {
                    holder.setVisible(R.id.iv518Crown, false);
                }
                // 经纪人名字
                ((TextView) holder.getView(R.id.tvName)).setText(StringUtil.nullToEmpty(p.ownerInfo.getShowName()));
                // 公司名
                ((TextView) holder.getView(R.id.tvCommpany)).setText(StringUtil.nullToEmpty(p.ownerInfo.companyName));

                PublicUtils.setLevelTag(p.ownerInfo.levelShow, ((ImageView) holder.getView(R.id.ivLevel)));

                // 头像
                ImageLoaderUtils.loadAvatar(StringUtil.nullToEmpty(p.ownerInfo.headImageUrl), ((ImageView) holder.getView(R.id.ivHead)));

                // isKber takes precedence over isStar for the badge; with neither, the badge is
                // hidden.
                if (p.ownerInfo.isKber) {
                    holder.getView(R.id.ivStar).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.ivStar)).setImageResource(R.drawable.ico_kber);
                } else {
                    if (p.ownerInfo.isStar) {
                        holder.getView(R.id.ivStar).setVisibility(View.VISIBLE);
                        ((ImageView) holder.getView(R.id.ivStar)).setImageResource(R.drawable.ico_star);
                    } else {
                        holder.getView(R.id.ivStar).setVisibility(View.GONE);
                    }
                }
            }

            // Label priority is top, then recommend, then essence, then hot. Each sets the first
            // tag's background, and the second tag's text and stroke, to the same colour.
            if (p.isTop) { // 置顶
                holder.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_0091e8));
                ((TextView) holder.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_0091e8));
                ((GradientDrawable) holder.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_0091e8));
                ((TextView) holder.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.top));
            } else if (p.isRecommend) { // 推荐
                holder.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_74c348));
                ((TextView) holder.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_74c348));
                ((GradientDrawable) holder.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_74c348));
                ((TextView) holder.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.club_recommend_tag));
            } else if (p.isEssence) { // 精华
                holder.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_ff801a));
                ((TextView) holder.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_ff801a));
                ((GradientDrawable) holder.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_ff801a));
                ((TextView) holder.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.essence));
            } else if (p.isHot) { // 热门
                holder.getView(R.id.ll_hot).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_hot_tag_first).setBackgroundColor(mContext.getResources().getColor(R.color.cl_ff4343));
                ((TextView) holder.getView(R.id.tv_hot_tag_second)).setTextColor(mContext.getResources().getColor(R.color.cl_ff4343));
                ((GradientDrawable) holder.getView(R.id.tv_hot_tag_second).getBackground()).setStroke(1, mContext.getResources().getColor(R.color.cl_ff4343));
                ((TextView) holder.getView(R.id.tv_hot_tag_first)).setText(mContext.getString(R.string.hot));
            } else {
                holder.getView(R.id.ll_hot).setVisibility(View.GONE);
            }
            // The second tag is hidden whenever the label row is visible.
            if (holder.getView(R.id.ll_hot).getVisibility() == View.VISIBLE) {
                holder.getView(R.id.tv_hot_tag_second).setVisibility(View.GONE);
            }

            // Shown only when the star broker has a non-blank name.
            if (p.commentStarBroker != null && !StringUtil.isBlank(p.commentStarBroker.brokerName)) {
                holder.getView(R.id.star_recommend_title).setVisibility(View.VISIBLE);
                String text = mContext.getString(R.string.star_broker_recommended, p.commentStarBroker.brokerName);
                SpannableString spanString = new SpannableString(text);
                // The clickable span covers the name from offset 6 to 6 plus its length in the
                // formatted text. Example: a 3-character name spans offsets 6 to 9.
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A blank brokerId leaves the tap without effect.
                        if (!StringUtil.isBlank(p.commentStarBroker.brokerId)) {
                            Intent intent = new Intent(mContext, BrokerDetailActivity.class);
                            intent.putExtra("brokerId", p.commentStarBroker.brokerId);
                            ActivityManagerUtils.getInstance().startActivity((Activity) mContext, intent);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The link is drawn in blue1 without an underline.
                        ds.setColor(mContext.getResources().getColor(R.color.blue1));
                        ds.setUnderlineText(false);
                    }
                }, 6, 6 + p.commentStarBroker.brokerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView) holder.getView(R.id.tv_star_recommend)).setText(spanString, TextView.BufferType.SPANNABLE);
                ((TextView) holder.getView(R.id.tv_star_recommend)).setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.getView(R.id.star_recommend_title).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 绑定帖子正文、评论点赞等
     */
    private void bindPostContent(ViewRecycleHolder holder, final PostRecordVO p, final int position) {

        // A blank title hides the text view. Otherwise the text is set together with expandStates
        // so its expansion survives recycling.
        if (StringUtil.isBlank(p.title)) {
            holder.getView(R.id.tvRemark).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tvRemark).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvRemark).setOnClickListener(new LvButtonListener(holder, position, p));
            // The topic id is parsed as an int with -1 on failure, and only positive ids split the
            // title. splitTopic puts the topic name in parts[0] and the remaining text in
            // parts[1].
            if (AbStringUtils.toInt(p.postTopicId, -1) > 0 && !hideTopicTag) { // 看看显示的时候是否需要去掉话题
                final String[] parts = FaceConversionUtil.splitTopic(mContext, p.title);

                SpannableString spannableString = FaceConversionUtil.buildRemarkSpan(mContext, parts[1], p.atBrokerList);
                ((ExpandableTextView) holder.getView(R.id.tvRemark)).setText(spannableString, expandStates, position);
                // The body shows parts[1], and a non-blank name becomes an abbreviated tag that
                // opens the topic with the post's topic id.
                if (!StringUtil.isBlank(parts[0])) {
                    holder.getView(R.id.tv_post_tag_topic).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_post_tag_topic)).setText(StringUtil.abbreviate(parts[0]));
                    holder.getView(R.id.tv_post_tag_topic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTopicByName(parts[0], p.postTopicId);
                        }
                    });
                } else if (hideTopicTag) {
                    holder.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
                    SpannableString str = FaceConversionUtil.buildRemarkSpan(mContext, parts[1], p.atBrokerList);
                    ((ExpandableTextView) holder.getView(R.id.tvRemark)).setText(str, expandStates, position);
                } else {
                    // When no topic name was found, the whole title is shown unsplit.
                    holder.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
                    ((ExpandableTextView) holder.getView(R.id.tvRemark)).setText(FaceConversionUtil.buildRemarkSpan(mContext, p.title, p.atBrokerList), expandStates, position);
                }


            } else { // 无话题或不展示话题，显示为普通文本
                holder.getView(R.id.tv_post_tag_topic).setVisibility(View.GONE);
                ((ExpandableTextView) holder.getView(R.id.tvRemark)).setText(FaceConversionUtil.buildRemarkSpan(mContext, p.title, p.atBrokerList), expandStates, position);
            }
            ((ExpandableTextView) holder.getView(R.id.tvRemark)).setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 创建时间
        PublicUtils.bindDateText(((TextView) holder.getView(R.id.tvTime)), p.createTime);

        // 位置信息
        if (StringUtil.isBlank(p.position)) {
            holder.getView(R.id.rl_publish_location).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rl_publish_location).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tvAddress)).setText(p.position);
        }

        // 评论
        ((TextView) holder.getView(R.id.tv_discovery_comment_count)).setText(mContext.getString(R.string.discovery_comment, p.commentCount));
        ((TextView) holder.getView(R.id.tv_discovery_praise_count)).setText(mContext.getString(R.string.discovery_praise, p.praiseCount));
        // Re-enabled on every bind, because the praise click disables it until the item is bound
        // again.
        holder.getView(R.id.lvPraise).setEnabled(true);

        ((PraiseView) holder.getView(R.id.praise_view)).setPraise(p.isPraise);
        // The comment entry shows only when the post allows comments and this is not a detail
        // page.
        if (p.canComment && !isDetailPage) {
            holder.getView(R.id.lvEdit).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.lvEdit).setVisibility(View.GONE);
        }

        boolean hasPraise = StringUtil.isNotEmpty(p.praiseBrokerList);
        boolean hasComments = StringUtil.isNotEmpty(p.commentInfoList);
        // The praise-and-comment block starts hidden, and either of the two parts below can show
        // it.
        holder.getView(R.id.lvPraiseComment).setVisibility(View.GONE);

        if (hasPraise && !isDetailPage) {
            holder.getView(R.id.lvPraiseComment).setVisibility(View.VISIBLE);
            holder.getView(R.id.rvLayoutPraise).setVisibility(View.VISIBLE);
            // Builds "name，name" and records each broker's start and end offsets, which
            // buildPraiseSpan turns into links. Example: names A and Bo give "A，Bo", with A at 0-1
            // and Bo at 2-4. After the last name, a count above 10 appends praiseCount between two
            // string resources.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < p.praiseBrokerList.size(); i++) {
                SimpleBrokerInfoVO broker = p.praiseBrokerList.get(i);
                // Null entries receive no offsets and add no name.
                if (broker != null) {
                    broker.startIndex = sb.length();
                    sb.append(broker.getShowName());
                    broker.endIndex = sb.length();
                    if (!(i == p.praiseBrokerList.size() - 1)) {
                        sb.append("，");
                    } else if (p.praiseCount > 10) {
                        sb.append(" " + mContext.getResources().getString(R.string.club_some_people_1));
                        sb.append(p.praiseCount);
                        sb.append(mContext.getResources().getString(R.string.club_some_people_2));
                    }
                }
            }
            SpannableString spannableString = FaceConversionUtil.buildPraiseSpan(mContext, sb.toString(), p.praiseBrokerList);
            ((TextView) holder.getView(R.id.tv_praise_people)).setText(spannableString);
            ((TextView) holder.getView(R.id.tv_praise_people)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // 否则无赞
            holder.getView(R.id.rvLayoutPraise).setVisibility(View.GONE);
        }

        if (hasComments && !isDetailPage) {
            holder.getView(R.id.lvPraiseComment).setVisibility(View.VISIBLE);
            holder.getView(R.id.rvCommentList).setVisibility(View.VISIBLE);

            // 评论列表
            SimpleCommentAdapter adapter = new SimpleCommentAdapter(mContext, brokerClubId);
            ((MultiListView) holder.getView(R.id.lVi_comment)).setAdapter(adapter);
            // A new comment adapter is created on each bind. Its callback converts the post's
            // adapter position into a data index and forwards the comment index and view id.
            adapter.setList(p.commentInfoList);
            adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
                @Override
                public void onClickCallBack(int commentIndex, int viewId) {
                    if (clickCallBack != null) {
                        clickCallBack.onCallBack(toRealPosition(position), commentIndex, viewId);
                    }
                }
            });

            // More than three comments adds a view-all link showing the total count.
            if (p.commentCount > 3) {
                ((TextView) holder.getView(R.id.tvCommentMore)).setText(mContext.getString(R.string.view_all_comment, p.commentCount));
                holder.getView(R.id.tvCommentMore).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tvCommentMore).setVisibility(View.GONE);
            }

        } else {
            // 否则无评论
            holder.getView(R.id.tvCommentMore).setVisibility(View.GONE);
            holder.getView(R.id.rvCommentList).setVisibility(View.GONE);
        }
        // The separator line shows whenever praises or comments exist, even on a detail page where
        // both blocks stay hidden.
        holder.getView(R.id.ivTempLine).setVisibility(hasComments || hasPraise ?  View.VISIBLE : View.GONE);

        // 删除按钮
        // 如果是你自己发的帖子
        if (p.ownerInfo != null && brokerClubId.equals(p.ownerInfo.brokerId) && !isDetailPage) {
            // The delete button shows only on the user's own posts outside detail pages. It goes
            // through confirmDeletePost with txt_delete, which ends in the callback.
            holder.getView(R.id.txt_delete).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_delete).setOnClickListener(new LvButtonListener(holder, position, p));
        } else {
            holder.getView(R.id.txt_delete).setVisibility(View.GONE);
        }
        // The count texts appear only on detail pages.
        holder.getView(R.id.tv_discovery_comment_count).setVisibility(isDetailPage ? View.VISIBLE : View.GONE);
        holder.getView(R.id.tv_discovery_praise_count).setVisibility(isDetailPage ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so each one captures the current post and position.
        holder.getView(R.id.lvPraise).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.lvEdit).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.lvComment).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.tvCommentMore).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.lv_copysend).setOnClickListener(new LvButtonListener(holder, position, p));
        holder.getView(R.id.lvMain).setOnClickListener(new LvButtonListener(holder, position, p));

    }

    /**
     * 绑定房源信息
     */
    private void bindHouseInfo(ViewRecycleHolder holder, PostRecordVO p) {
        // A post's own house block gets no padding, no original text and a transparent right
        // panel. This undoes what bindForwardedHouse may have set on a recycled view.
        if (p.postType == 113) {
            bindCustomer(holder, p.customer);
        } else {
            bindHouse(holder, p.house);
        }

        holder.getView(R.id.rl_house).setPadding(0, 0, 0, 0);
        holder.getView(R.id.tvOrigContent).setVisibility(View.GONE);
        holder.getView(R.id.ll_house_right).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }

    /**
     * 绑定转发房源信息
     */
    private void bindForwardedHouse(ViewRecycleHolder holder, ForwardedPostInfoVO post) {

        // A forwarded house block gets 5 dp padding. When the original has a title and an owner,
        // it also shows "@owner:title" with a one-entry at list, so the owner name links to their
        // brokerId. The right panel turns white only in that case.
        if (post.postType == 113) {
            bindCustomer(holder, post.customer);
        } else {
            bindHouse(holder, post.house);
        }
        int padding = ScreenUtil.dip2px(5.0F);
        holder.getView(R.id.rl_house).setPadding(padding, padding, padding, padding);
        final String remark = post.title;
        if (!StringUtil.isBlank(remark) && post.ownerInfo != null) {
            String remarkWithOwner = "@" + post.ownerInfo.getShowName() + ":" + remark;
            List<BrokerIdAndNameVO> list = new ArrayList<>();
            BrokerIdAndNameVO itemVo = new BrokerIdAndNameVO();
            itemVo.brokerId = post.ownerInfo.brokerId;
            itemVo.brokerName = post.ownerInfo.getShowName();
            list.add(itemVo);
            holder.getView(R.id.tvOrigContent).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tvOrigContent)).setText(FaceConversionUtil.buildRemarkSpan(mContext, remarkWithOwner, list));
            ((TextView) holder.getView(R.id.tvOrigContent)).setMovementMethod(LinkMovementMethod.getInstance());
            holder.getView(R.id.ll_house_right).setBackgroundColor(mContext.getResources().getColor(R.color.bg_white));
        } else {
            holder.getView(R.id.tvOrigContent).setVisibility(View.GONE);
            holder.getView(R.id.ll_house_right).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * 绑定出租出售信息
     */
    private void bindHouse(ViewRecycleHolder holder, PostHouseVO p) {
        // A null house returns without touching the views.
        if (p == null) return;
        // Type 0 is labelled as a sale and any other value as a rental. Amount and area are scaled
        // to 0 decimals before formatting.
        if (p.type == 0) { // 出售
            // 类型
            ((TextView) holder.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_sale));
            holder.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_salehouse_cl));

            // 出售金额
            ((TextView) holder.getView(R.id.tv_rentAmount))
                    .setText(mContext.getString(R.string.sale_house_price, BaseNumberUtils.toScaledDecimal(p.amount, 0).toString()));

        } else { // 出租
            // 类型
            ((TextView) holder.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_lend));
            holder.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_renthouse_cl));

            // 出租金额
            ((TextView) holder.getView(R.id.tv_rentAmount))
                    .setText(mContext.getString(R.string.rent_house_price, BaseNumberUtils.toScaledDecimal(p.amount, 0).toString()));
        }
        // 小区名
        ((TextView) holder.getView(R.id.tv_villageName)).setText(StringUtil.nullToEmpty(p.villageName));

        // 面积
        ((TextView) holder.getView(R.id.tv_rentArea))
                .setText(mContext.getString(R.string.house_area, BaseNumberUtils.toScaledDecimal(p.area, 0).toString()));

        // 房子户型
        ((TextView) holder.getView(R.id.tv_STCWY)).setText(StringUtil.nullToEmpty(p.stcwy));
    }

    /**
     * 绑定买房求租房信息
     */
    private void bindCustomer(ViewRecycleHolder holder, PostCustomerVO p) {
        // A null customer returns without touching the views.
        if (p == null) return;
        // Type 0 is a buying demand and any other value a renting one. Price and area ranges go
        // through formatPriceRange with the matching unit resource.
        if (p.type == 0) { // 买
            // 类型
            ((TextView) holder.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_buy));
            holder.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_buy_cl));
            // 价格区间
            ((TextView) holder.getView(R.id.tv_rentAmount)).setText(mContext.getString(R.string.price, BaseNumberUtils
                    .formatPriceRange(mContext, p.startQuote, p.endQuote, mContext.getString(R.string.sys_price_unit_w))));

            // 小区名
            ((TextView) holder.getView(R.id.tv_villageName)).setText(mContext.getString(R.string.buy_demand, p.villageName));
        } else { // 租
            // 类型
            ((TextView) holder.getView(R.id.tv_type)).setText(mContext.getString(R.string.club_home_apply));
            holder.getView(R.id.tv_type).setBackgroundColor(mContext.getResources().getColor(R.color.bg_rent_cl));
            // 价格区间
            ((TextView) holder.getView(R.id.tv_rentAmount)).setText(mContext.getString(R.string.rent,
                    BaseNumberUtils.formatPriceRange(mContext, p.startQuote, p.endQuote, mContext.getString(R.string.sys_price_rental))));

            // 小区名
            ((TextView) holder.getView(R.id.tv_villageName)).setText(mContext.getString(R.string.rent_demand, p.villageName));
        }

        // 面积范围
        ((TextView) holder.getView(R.id.tv_rentArea)).setText(mContext.getString(R.string.area,
                BaseNumberUtils.formatPriceRange(mContext, p.startArea, p.endArea, mContext.getString(R.string.sys_area_unit))));

        // 户型
        ((TextView) holder.getView(R.id.tv_STCWY)).setText(StringUtil.nullToEmpty(p.stcwy));
    }

    /**
     * 打开talk详情
     */
    private void openTopicDetail(PostRecordVO recommendTopic) {
        // Uses the post's title and postGid as the topic title and topic type, with request code 1
        // so the caller can react when the screen returns.
        Intent intent = new Intent(mContext, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", recommendTopic.title);
        intent.putExtra("talkType", recommendTopic.postGid);
        ActivityManagerUtils.getInstance().startActivityForResult((Activity) mContext, intent, 1);
    }

    /**
     * 打开帖子详情
     */
    private void openPostDetail(PostRecordVO p, int position) {
        // Passes the data index so a returned result can be matched to its entry. Starts the
        // screen directly on the Activity, so mContext must be one.
        Intent intent = new Intent(mContext, ActivityPostDetail.class);
        intent.putExtra("id", p.postGid);
        intent.putExtra("position", position);
        // True when the feed itself is hosted in a topic detail screen.
        intent.putExtra("notNeedTopic", mContext instanceof ActivityTopicDetail);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    /**
     * 打开话题列表
     */
    private void openTopicList(String topicColumnId) {
        // Opens the topic list for the given column; an empty id is passed when no column is
        // known.
        Intent intent = new Intent(mContext, ActivityTopicList.class);
        intent.putExtra("columnId", topicColumnId);
        ActivityManagerUtils.getInstance().startActivity((Activity) mContext, intent);
    }

    private void openTopicAt(int position) {
        // Bounds-checked against topicRecords: a null list or an out-of-range index does nothing.
        if (topicRecords != null && position < topicRecords.size()) {
            Intent intent = new Intent(mContext, ActivityTopicDetail.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("title", topicRecords.get(position).title);
            intent.putExtra("talkType", topicRecords.get(position).postGid);
            ActivityManagerUtils.getInstance().startActivityForResult((Activity) mContext, intent, 1);
        }
    }

    /**
     * 打开话题帖子详情
     */
    private void openTopicByName(String title, String postTopicId) {
        // Opens a topic from a post's tag, using the split topic name and the post's topic id.
        Intent intent = new Intent(mContext, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", title);
        intent.putExtra("talkType", postTopicId);
        ActivityManagerUtils.getInstance().startActivityForResult((Activity) mContext, intent, 1);

    }

    private void placeholder(String groupName, String groupID) {
    }

    /**
     * 打开官方专栏帖子
     */
    private void openOfficialPost(SimpleBrokerInfoVO ownerInfo) {
        // A null owner does nothing; otherwise the owner object is passed as an extra.
        if (ownerInfo != null) {
            Intent intent = new Intent(mContext, ActivityOfficialPost.class);
            intent.putExtra("ownerInfo", ownerInfo);
            ActivityManagerUtils.getInstance().startActivity((Activity) mContext, intent);
        }
    }

    /**
     * 处理帖子布局中的子View事件
     */
    class LvButtonListener implements View.OnClickListener {
        /**
         * Holder kept for the praise and head branches, which read views from it at click time.
         */
        private ViewRecycleHolder holder;
        private PostRecordVO post;
        /**
         * Data index, not adapter position.
         */
        private int position;

        LvButtonListener(ViewRecycleHolder holder, int position, PostRecordVO post) {
            this.holder = holder;
            // Converted once at construction, so a listener keeps the index valid at bind time.
            this.position = toRealPosition(position);
            this.post = post;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the tapped view's id, so one listener class serves every clickable
            // view on the card.
            int id = view.getId();
            // A head tap without owner info does nothing.
            if (id == R.id.ivHead) { // 头像
                if (post.ownerInfo == null) return;
                if (PublicUtils.isVipType(post.postType)) {  // 进入官方专栏
                    openOfficialPost(post.ownerInfo);
                } else {
                    // Hands the head, name and badge views over for the shared transition into the
                    // broker page.
                    BrokerDetailActivity.launchWithNameAndBadgeTransition(
                            (Activity) mContext,
                            post.ownerInfo.brokerId,
                            post.ownerInfo.isStar,
                            post.ownerInfo.isKber,
                            post.ownerInfo.headImageUrl,
                            post.ownerInfo.getShowName(),
                            (RoundStrokeImageView) holder.getView(R.id.ivHead),
                            (TextView) holder.getView(R.id.tvName),
                            (ImageView) holder.getView(R.id.ivStar));
                }
            } else if (id == R.id.lvMain || id == R.id.expandable_text || id == R.id.tvTitleOrigTopic || id == R.id.tvTitleSystem || id == R.id.txt_lookSystem
                    || id == R.id.rvMainSystem || id == R.id.ll_topic_root) { // 列表
                // Main content: type 320 opens the topic, and noticePattern 3 opens contentUrl in
                // a web view. Otherwise a non-blank postGid opens the post detail.
                if (post.postType == 320) {
                    openTopicDetail(post);
                } else if (post.noticePattern == 3) { // 外部页面
                    // The URL is passed through getSafeAkUrl before being opened in the web view.
                    String url = (post.contentUrl);
                    ActivityWebView.open((Activity) mContext, UrlSecurityUtil.getSafeAkUrl(url), "");
                } else if (!StringUtil.isBlank(post.postGid)) { // 校验下talkId
                    openPostDetail(post, position);
                }

            } else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigBroker) { // 转发帖内容
                // 打开转发的帖子id
                Intent intent = new Intent(mContext, ActivityPostDetail.class);
                // The original opens with position -1, since it is not an entry of this list.
                intent.putExtra("id", post.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                intent.putExtra("notNeedTopic", mContext instanceof ActivityTopicDetail);
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (id == R.id.tvNoRetweeted) {
                // A deleted original only shows a toast.
                ToastUtils.show(mContext, R.string.paste_has_been_deleted);
            } else if (id == R.id.ivPhotoOrigTopic
                    || id == R.id.ivPhotoOrigTopic2
                    || id == R.id.ivPhotoOrigTopic3
                    || id == R.id.tv_more_orig_photo_count) { // 转发帖图片
                // Collects the full-size image URLs of the forwarded original, in list order.
                Intent intent = new Intent(mContext, ActivityBigPic.class);
                ArrayList<String> imgsUrl = new ArrayList<String>();
                for (int i = 0; i < post.forwardedPostInfo.imageList.size(); i++) {
                    imgsUrl.add(post.forwardedPostInfo.imageList.get(i).imageUrl);
                }
                // The start index is 1 for the second thumbnail, and 2 for the third thumbnail or
                // the counter, each only when that many images exist. Example: with 5 images, the
                // "+2" counter opens at image index 2.
                int whichPhoto = 0;
                if (id == R.id.ivPhotoOrigTopic2 && imgsUrl.size() >= 2) {
                    whichPhoto = 1;
                } else if ((id == R.id.ivPhotoOrigTopic3 || id == R.id.tv_more_orig_photo_count) && imgsUrl.size() >= 3) {
                    whichPhoto = 2;
                }
                intent.putStringArrayListExtra("imgsUrl", imgsUrl);
                intent.putExtra("whichPhoto", whichPhoto);
                intent.putExtra("postId", post.forwardedPostInfo.postGid);
                ActivityManagerUtils.getInstance().startActivity((Activity) mContext, intent);
            } else if (id == R.id.tvCommentMore) { // 更多评论
                MobclickAgent.onEvent(mContext, "A_CLUB_GDPL");// 友盟统计
                openPostDetail(post, position);
            } else if (id == R.id.lvComment) { // 评论
                if (clickCallBack != null) {
                    clickCallBack.onCallBack(position, 0, id);
                }
            } else if (id == R.id.lv_copysend) { // 转发
                // A deleted original cannot be forwarded.
                if (post.forwardedPostInfo != null && post.forwardedPostInfo.isDeleted) {
                    ToastUtils.show(mContext, R.string.paste_has_been_deleted);
                } else {
                    MobclickAgent.onEvent(mContext, "A_CLUB_ZF");// 友盟统计
                    // A forward screen is chosen only when the original, or the post itself when
                    // there is no original, is neither type 112 nor 113. For those two types the
                    // method returns without action.
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    if (post.forwardedPostInfo != null) {
                        if (post.forwardedPostInfo.postType != 112 && post.forwardedPostInfo.postType != 113) {
                            intent = new Intent(mContext, ActivityForwardCommonPost.class);
                        }
                    } else if (post.postType != 112 && post.postType != 113) {
                        intent = new Intent(mContext, ActivityForwardCommonPost.class);
                    }
                    if (intent == null) {
                        return;
                    }
                    // The whole post travels to the forward screen as a Parcelable.
                    bundle.putParcelable("postRecord", post);
                    intent.putExtras(bundle);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            } else if (id == R.id.lvPraise) { // 点赞
                // The button stays disabled until bindPostContent runs again for this item. The
                // praise view toggles first, and then the callback performs the request.
                holder.getView(R.id.lvPraise).setEnabled(false);
                ((PraiseView) holder.getView(R.id.praise_view)).updatePraiseState(post.isPraise);
                if (clickCallBack != null) {
                    clickCallBack.onCallBack(position, 0, id);
                }
            } else if (id == R.id.lvEdit) {
                // 编辑入口点击不在此处理
            } else if (id == R.id.tvDelete || id == R.id.txt_delete) { // 删除
                // 添加确认弹窗
                confirmDeletePost(position, id);
            } else if (id == R.id.btnAddTopic) {
                // Records an analytics event before handing the add-topic tap to the callback.
                MobclickAgent.onEvent(mContext, "A_CLUB_SYHT");// 友盟统计
                if (clickCallBack != null) {
                    clickCallBack.onCallBack(position, 0, id);
                }
            } else if (id == R.id.rvRecommend) {
                openTopicDetail(post);
            } else if (id == R.id.ll_hot) {
                placeholder(post.groupInfo.groupName, post.groupInfo.groupId);
            } else if (id == R.id.tv_more_topic) {
                openTopicList(post.columnVO != null ? post.columnVO.columnId : "");
            } else if (id == R.id.include_video_card) {
                // Plays the video from its URL with its preview image and records a club view for
                // the post.
                ActClubPlayer.start((Activity) mContext, post.videoVO.getVideoUrl(), post.videoVO.getPreviewUrl());
                UploadViewsUtils.uploadClubView(post.postGid);
            } else if (id == R.id.img_user_head || id == R.id.tv_user_name) {
                // Author name or head of a video item: videoType 1 opens the article, and other
                // types open the post detail.
                if (post.itemsBean.getVideoType() == 1) {
                    ArticleUtils.openArticle(mContext, post.itemsBean.getPostGid(), "");
                } else {
                    ActivityPostDetail.start(mContext, post.itemsBean.getPostGid() + "");
                }
            }
        }
    }

    /**
     * 模拟进度条动画
     */
    private static class ProgressBarAnimation extends Animation {
        /**
         * Bar driven on every animation frame; the animation only changes its progress.
         */
        private ProgressBar progressBar;
        private int fromProgress;
        private int toProgress;

        ProgressBarAnimation(ProgressBar progressBar, int fromProgress, int toProgress) {
            // Each step of send progress takes 300 ms.
            setDuration(300);
            this.progressBar = progressBar;
            this.fromProgress = fromProgress;
            this.toProgress = toProgress;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear blend between the two values. Example: from 10 to 60 at interpolatedTime 0.5
            // gives 35.
            float progress = fromProgress + (toProgress - fromProgress) * interpolatedTime;
            progressBar.setProgress((int) progress);
        }
    }

    /**
     * 确认删除弹窗
     */
    private void confirmDeletePost(final int position, final int viewId) {
        // Asks for confirmation before deleting. Cancel only dismisses the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("");
        builder.setMessage(mContext.getResources().getString(R.string.want_to_delete_this_post));
        builder.setPositiveButton(mContext.getResources().getString(R.string.sys_affirm),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // For btn_delete_post, the entry is removed from the list and from
                        // SendingPostsCache by its postGid. Every other id goes to clickCallBack
                        // with the same index. Only the upper bound is checked, because position
                        // comes from toRealPosition.
                        if (viewId == R.id.btn_delete_post && position < getDatas().size() && getDatas().get(position) != null) {
                            String postGid = ((PostRecordVO) getDatas().get(position)).postGid;
                            // Removed before notifying so the rebind no longer sees the entry; the
                            // cache is cleared afterwards using the postGid read first.
                            getDatas().remove(position);
                            notifyDataSetChanged();
                            SendingPostsCache.getInstance().removePost(postGid);
                        } else if (clickCallBack != null) {
                            clickCallBack.onCallBack(position, 0, viewId);
                        }


                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.sys_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is built with the transfer style and shown at once; the title is empty.
        CustomDialog cd = builder.createTransferDialog();
        cd.show();
    }

    /**
     * 将列表位置换算为数据中的位置
     */
    private int toRealPosition(int position) {
        // Subtracts the header count unless the result would be negative, in which case the
        // position is kept. Example: with 2 headers, position 5 gives 3 and position 1 stays 1.
        if (headerDelegate != null && position - headerDelegate.getHeaderCount() >= 0) {
            return position - headerDelegate.getHeaderCount();
        }
        return position;
    }

    /**
     * Should be set before binding, since positions are converted at bind and click time.
     */
    public void setHeaderDelegate(RecyclerHeaderDelegate headerDelegate) {
        this.headerDelegate = headerDelegate;
    }

    /**
     * Implemented by the host to handle the taps the adapter forwards.
     */
    public interface OnClickCallBackMore {
        /**
         * position is a data index; commentIndex is 0 unless the tap came from a comment row.
         */
        void onCallBack(int position, int commentIndex, int viewId);
    }

    /**
     * Implemented by the host so the adapter can offset positions by the rows placed before the
     * data.
     */
    public interface RecyclerHeaderDelegate {
        int getHeaderCount();
    }

    // 设置是否显示王冠，默认不显示
    public void setShowCrown(boolean showCrown) {
        // Takes effect on the next bind of each item.
        this.showCrown = showCrown;
    }
    /**
     * False by default, so no crown shows until setShowCrown(true).
     */
    private boolean showCrown = false;

    /**
     * Toggles an article's collection on the server: it sends the id with 1 when the article is
     * currently collected and 0 otherwise.
     */
    private void collectArticle(final ImageView imgView, final ArticleItem article){
        if(article == null)
            return;
        // The article service is created from the broker API manager and goes through the common
        // transform before subscribing.
        BaseBrokerApiManager
                .getInstance()
                .create(BrokerServiceApi.class)
                .collectArticle(article.getArticleId(),(article.getIsCollected() != 1 ? 0 : 1))
                .compose(Transform.<Boolean>applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onResult(KKHttpResult<Boolean> result) {
                        // Only a true result flips isCollected and the icon, so a failed or false
                        // answer leaves both unchanged.
                        if(result != null && result.getData() != null && result.getData()){
                            article.setIsCollected(
                                    article.getIsCollected() == 1? 0 : 1);
                            if(article.getIsCollected() == 1){
                                imgView.setImageResource(R.drawable.ico_article_college);
                            } else{
                                imgView.setImageResource(R.drawable.ico_article_not_college);
                            }
                        }
                    }
                });
    }

    /**
     * Adds a post to the collection on the server; a null article returns at once.
     */
    private void addCollect(final ImageView imgView, final ArticleItem article){

        if(article == null)
            return;

        // The body is JSON with the post id as a string and the current user's club broker id.
        Map<String, Object> params = new HashMap<>();
        params.put("postGid", article.getArticleId() + "");
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        String json = AbJsonParseUtils.toJson(params);

        // The subscription is tied to the hosting activity's lifetime, so mContext must be an
        // RxAppCompatActivity.
        AbRxJavaUtils.subscribeOnMain(
                ClubApi.getInstance().collectPost(json),
                ((com.dorvono.rxlibui.control.base.rxjavabaselib.RxAppCompatActivity) mContext).bindUntilDestroy(),
                new NetSubscriber<Integer>() {
                    @Override
                    public void onResult(KKHttpResult<Integer> result) {
                        // Code 0 sets the icon and the flag, and marks the CollectionManager
                        // record as uploaded.
                        if(result.getCode() == 0){
                            imgView.setImageResource(R.drawable.ico_article_college);
                            article.setIsCollected(1);
                            CollectionManager.markUploaded(article.getArticleId()+"");
                        }
                    }
                });

    }

    /**
     * Removes a post from the collection using the same JSON body and lifetime binding as
     * addCollect.
     */
    private void cancelCollect(final ImageView imgView, final ArticleItem article){
        Map<String, Object> params = new HashMap<>();
        params.put("postGid", article.getArticleId() + "");
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        String json = AbJsonParseUtils.toJson(params);
        AbRxJavaUtils.subscribeOnMain(
                ClubApi.getInstance().cancelCollectPost(json),
                ((com.dorvono.rxlibui.control.base.rxjavabaselib.RxAppCompatActivity) mContext).bindUntilDestroy(),
                new NetSubscriber<Integer>() {
                    @Override
                    public void onResult(KKHttpResult<Integer> result) {
                        // Code 0 clears the icon and the flag, and purges the cancelled record
                        // from CollectionManager.
                        if(result.getCode() == 0){
                            imgView.setImageResource(R.drawable.ico_article_not_college);
                            article.setIsCollected(0);
                            CollectionManager.purgeCancelled(article.getArticleId()+"");
                        }
                    }
                });

    }

    /**
     * Receives the play clicks relayed by onPlayClick.
     */
    public void setOnPlayClickListener(CommonVideoPlayer.OnPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * Receives the completion events of players bound in bindVideoPost.
     */
    public void setOnPlayCompleteListener(OnPlayCompleteListener playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }

    /**
     * The adapter is each player's play listener and relays the click unchanged when an outside
     * listener is set.
     */
    @Override
    public void onPlayClick(boolean isFullscreen, Object data, CommonVideoPlayer player) {
        if(playClickListener != null){
            playClickListener.onPlayClick(isFullscreen,data,player);
        }
    }
}
