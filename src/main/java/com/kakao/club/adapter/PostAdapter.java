/*
 * Binds a list of PostRecordVO posts to reusable card rows on top of AbstractAdapter, and routes
 * taps on those cards to other screens or to a host callback. getItemView reuses or inflates one
 * layout and caches its views in a ViewHolder. It then binds the author header, hides every
 * optional section, and picks one binder by postType: house rows, topic cards, notice rows, or
 * ordinary content rows with images, forwarded post and video. Each clickable view gets a fresh
 * LvButtonListener holding that bind's holder, position and post, and its onClick dispatches on
 * the view id. Actions the adapter can't finish itself go to the host's OnClickCallBackMore.
 * Row-independent state lives in the adapter: topicMode, readOnly, the viewer's broker id, the
 * per-position expand states and the remembered hot topic gid.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActClubPlayer;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.ActivityForwardCommonPost;
import com.kakao.club.activity.ActivityOfficialPost;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.ActivityTopicList;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.service.PublishService;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.second.view.MultiListView;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.common.utils.BlurUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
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
import java.util.List;

/**
 * Row adapter for the post feed. The data list, getItem and getData come from AbstractAdapter, and
 * every row, whatever its postType, is the item_index_body_card_club layout with sections switched
 * on or off by visibility.
 */
public class PostAdapter extends AbstractAdapter<PostRecordVO> {

    /**
     * Gid of the first topic post bound while this field was still null. Only rows for that same
     * gid show the hot topics strip afterwards; topic rows with any other gid leave it hidden.
     */
    private String hotTopicGid;
    /**
     * Width handed to each PostImageAdapter created in bindContent; nothing else in this adapter
     * reads it.
     */
    private int gridWidth;
    /**
     * Host receiver for actions this adapter forwards: comment, praise, add topic, comment-list
     * taps and deletes that aren't local. Every use checks for null, so leaving it unset silently
     * drops those actions.
     */
    public OnClickCallBackMore callBack;
    /**
     * Topic list feeding the topic card's links. While it is null, bindTopicItem binds none of the
     * four topic links nor the add, card and more listeners, and openTopicAt does nothing.
     */
    private List<PostTopicRecordVO> topics;
    /**
     * When true, a post's topic tag is hidden and only the text after the topic is shown, and a
     * forwarded original uses the plain forward spannable instead of the topic-aware one.
     */
    private boolean topicMode;
    /**
     * One map shared by all rows and keyed by list position; it is created once here and handed to
     * ExpandableTextView.setText together with the row position on each body bind, so it outlives
     * any single recycled view.
     */
    private SparseBooleanArray expandStates;
    /**
     * Broker id of the viewing user. A post whose owner has the same id gets a delete link, and
     * the id is passed to every SimpleCommentAdapter. It must not be null once posts with
     * ownerInfo are bound, because equals is called on it.
     */
    private String currentBrokerId;
    /**
     * When true, the edit area, praise list, comment list and delete link are hidden, and the
     * plain comment and praise count texts are shown instead.
     */
    private boolean readOnly;

    /**
     * gridWidth and currentBrokerId stay fixed for the adapter's life; topicMode and readOnly
     * start false until their setters are called.
     */
    public PostAdapter(Context context, int gridWidth, String currentBrokerId) {
        super(context);
        this.gridWidth = gridWidth;
        this.currentBrokerId = currentBrokerId;
        expandStates = new SparseBooleanArray();
    }

    /**
     * Read only while binding, so rows already on screen keep their old look until the list is
     * redrawn, e.g. through notifyDataSetChanged.
     */
    public void setTopicMode(boolean topicMode) {
        this.topicMode = topicMode;
    }

    /**
     * Like topicMode, read only during binding; already bound rows change on their next bind.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Both view-type methods only delegate to AbstractAdapter. One recycled view can serve any
     * postType because getItemView hides every optional section before binding.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setCallBack(OnClickCallBackMore callBack) {
        this.callBack = callBack;
    }

    /**
     * Reuses convertView when given; otherwise it inflates the card and stores a ViewHolder in its
     * tag, so a recycled row skips the findViewById lookups.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        final PostRecordVO post = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list supplies layout params instead of the
            // root's XML layout attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card_club, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The header is bound before the type switch for every post; for topic types 310 and 320
        // it only hides itself.
        bindUserHeader(holder, post, position);

        // A recycled row may still show sections of its previous post. Every optional section is
        // therefore hidden here, and the binder chosen below turns on only what its post needs.
        holder.houseLayout.setVisibility(View.GONE);
        holder.topicLayout.setVisibility(View.GONE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.mainLayout.setVisibility(View.GONE);
        holder.hotTopicsLayout.setVisibility(View.GONE);
        holder.originalTopicLayout.setVisibility(View.GONE);
        holder.noRetweetText.setVisibility(View.GONE);
        holder.imageGrid.setVisibility(View.GONE);
        holder.topicTag.setVisibility(View.GONE);
        holder.channelTag.setVisibility(View.GONE);
        holder.videoCard.setVisibility(View.GONE);

        // Picks one binder by postType: 112/113 go to bindHouseItem, 310/320 to the topic card,
        // and each 21x/22x pair sets its own icon before sharing bindSystemNotice. Any other value
        // is an ordinary content post. For example postType 222 sets ico_hotbuilding, then binds
        // as a notice.
        switch (post.postType) {
            case 112:
            case 113:
                bindHouseItem(holder, post, position);
                break;
            case 310:
            case 320:
                bindTopicItem(holder, post, position);
                break;
            case 211:
            case 221:
                holder.typeIcon.setBackgroundResource(R.drawable.ico_notice);
                bindSystemNotice(holder, post, position);
                break;
            case 212:
            case 222:
                holder.typeIcon.setBackgroundResource(R.drawable.ico_hotbuilding);
                bindSystemNotice(holder, post, position);
                break;
            case 213:
            case 223:
                holder.typeIcon.setBackgroundResource(R.drawable.ico_news);
                bindSystemNotice(holder, post, position);
                break;
            case 214:
            case 224:
                holder.typeIcon.setBackgroundResource(R.drawable.ico_huodong);
                bindSystemNotice(holder, post, position);
                break;
            default://普通动态
                bindContent(holder, post, position);
                break;
        }


        // Set last, for every type. Taps on the root fall into the shared ll_topic_root branch of
        // LvButtonListener, which opens the topic for type 320 and otherwise a web page or the
        // post detail.
        holder.topicRootLayout.setOnClickListener(new LvButtonListener(holder, position, post));

        return convertView;
    }

    /**
     * True when the post carries the object its type reads: postType 113 checks only customer,
     * every other type checks only house. So a 113 post holding just a house returns false.
     */
    private boolean hasHouseOrCustomer(PostRecordVO postVO) {
        PostHouseVO house = null;
        PostCustomerVO customer = null;
        if (postVO.postType == 113) {
            customer = postVO.customer;
        } else {
            house = postVO.house;
        }

        return house != null || customer != null;
    }

    /**
     * Same rule as the PostRecordVO overload, applied to the forwarded original's own type and
     * fields.
     */
    private boolean hasHouseOrCustomer(ForwardedPostInfoVO postVO) {
        PostHouseVO house = null;
        PostCustomerVO customer = null;
        if (postVO.postType == 113) {
            customer = postVO.customer;
        } else {
            house = postVO.house;
        }

        return house != null || customer != null;
    }

    /**
     * Binds an ordinary post in a fixed order: body text and footer, image grid, forwarded
     * original, then video.
     */
    private void bindContent(ViewHolder holder, final PostRecordVO post, final int position) {
        holder.mainLayout.setVisibility(View.VISIBLE);
        bindPostBody(holder, post, position);

        // A null image list counts as zero pictures; the grid then stays GONE from the reset in
        // getItemView.
        int picCount = post.imageList == null ? 0 : post.imageList.size();
        if (picCount > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            // One picture fills the row in a single column; two or more use three columns of 80 dp
            // each. For example, five pictures lay out as a row of three and a row of two.
            if (picCount == 1) {
                holder.imageGrid.setNumColumns(1);
                holder.imageGrid.setColumnWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            } else {
                holder.imageGrid.setNumColumns(3);
                holder.imageGrid.setColumnWidth(ScreenUtil.dp2px(80));
            }
        }

        // A new PostImageAdapter is made on every bind, so no image state carries over from the
        // previous post shown in this recycled row.
        holder.imageAdapter = new PostImageAdapter(context, gridWidth, post.postGid);
        holder.imageGrid.setAdapter(holder.imageAdapter);
        // A tap on any picture opens the whole post's detail. The tapped imageIndex is only
        // reported to VdsAgent and doesn't choose what opens.
        holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int imageIndex, long id) {
                VdsAgent.onItemClick(this, parent, view, imageIndex, id);
                openPostDetail(post, position);
            }
        });
        holder.imageAdapter.setData(post.imageList);

        // Both run for every content post. Each has a branch that hides or clears its views when
        // the post has no such part, so a reused row doesn't keep the previous post's forward or
        // video.
        bindForwardedPost(holder, post, position);
        bindVideo(holder, post, position);


    }

    /**
     * Shows the original of a forwarded post inside this post's card. A deleted original, or no
     * original at all, goes to the final else branch.
     */
    private void bindForwardedPost(ViewHolder holder, final PostRecordVO post, int position) {
        if (post.forwardedPostInfo != null && !post.forwardedPostInfo.isDeleted) {
            ForwardedPostInfoVO origPost = post.forwardedPostInfo;

            holder.noRetweetText.setVisibility(View.GONE);
            holder.originalTopicLayout.setVisibility(View.VISIBLE);

            String topicName;
            String atName;//被转发人用户的昵称
            // The '//@name ' prefix is placed at the start of the text and also passed separately,
            // so the spannable helper can tell where the owner's name is and link it to that
            // owner's broker id.
            if (origPost.ownerInfo != null) {
                atName = "//@" + origPost.ownerInfo.getShowName() + " ";
                topicName = atName + StringUtil.nullToEmpty(origPost.title);
                // A topic id outside topic mode selects the topic-aware spannable, which also gets
                // the topic id. Otherwise the plain forward spannable is used.
                if (origPost.postTopicId != null && !topicMode) {
                    SpannableString topicNameSpan = FaceConversionUtil.getForwardTopicSpannable(context, topicName, origPost.postTopicId, atName, origPost.ownerInfo.brokerId, origPost.atBrokerList);
                    holder.originalBrokerRemark.setText(topicNameSpan);
                } else {
                    holder.originalBrokerRemark.setText(FaceConversionUtil.getForwardSpannable(context, topicName, atName, origPost.ownerInfo.brokerId, origPost.atBrokerList));
                }
            }

            // LinkMovementMethod lets the ClickableSpans inside the text receive taps.
            holder.originalBrokerRemark.setMovementMethod(LinkMovementMethod.getInstance());

            // Originals of type 112 or 113 show the house block, and the forwarded text box set
            // visible above is hidden again. All other originals may show up to three thumbnails.
            switch (origPost.postType) {
                case 112:
                case 113:
                    if (hasHouseOrCustomer(origPost)) { //工作圈转发
                        holder.houseLayout.setVisibility(View.VISIBLE);
                        bindForwardedInfo(holder, origPost);
                    }
                    holder.originalTopicLayout.setVisibility(View.GONE);
                    break;
                default:
                    if (StringUtil.isNotEmpty(origPost.imageList)) { //转发图片显示
                        holder.forwardImageLayout.setVisibility(View.VISIBLE);
                        int size = origPost.imageList.size();
                        // Slots follow the image count. More than three fills all three slots and
                        // shows '+' with the rest, e.g. 5 images show three thumbnails and '+2'.
                        // Exactly three, two or one fill that many slots and hide the counter.
                        if (size > 3) {
                            holder.forwardImage2.setVisibility(View.VISIBLE);
                            holder.forwardImage3.setVisibility(View.VISIBLE);
                            // Each load goes through the application context, so Glide ties the
                            // request to the app rather than the host activity. It uses
                            // thumbImageUrl, with xg_default as placeholder and error image.
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(0).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage1);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(1).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage2);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(2).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage3);
                            holder.morePhotoCountText.setVisibility(View.VISIBLE);
                            holder.morePhotoCountText.setText("+" + String.valueOf(size - 3));
                        } else if (size > 2) {
                            holder.forwardImage2.setVisibility(View.VISIBLE);
                            holder.forwardImage3.setVisibility(View.VISIBLE);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(0).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage1);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(1).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage2);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(2).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage3);
                            holder.morePhotoCountText.setVisibility(View.GONE);
                        } else if (size > 1) {
                            holder.forwardImage2.setVisibility(View.VISIBLE);
                            holder.forwardImage3.setVisibility(View.GONE);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(0).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage1);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(1).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage2);
                            holder.morePhotoCountText.setVisibility(View.GONE);
                        } else if (size > 0) {
                            holder.forwardImage2.setVisibility(View.GONE);
                            holder.forwardImage3.setVisibility(View.GONE);
                            Glide.with(AppProfile.getAppContext())
                                    .load(origPost.imageList.get(0).thumbImageUrl).asBitmap().fitCenter()
                                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                                    .into(holder.forwardImage1);
                            holder.morePhotoCountText.setVisibility(View.GONE);
                        }
                        // All three image views and the counter get listeners whatever the count.
                        // LvButtonListener maps each id to a start index in the big-picture
                        // viewer.
                        holder.forwardImage1.setOnClickListener(new LvButtonListener(holder, position, post));
                        holder.forwardImage2.setOnClickListener(new LvButtonListener(holder, position, post));
                        holder.forwardImage3.setOnClickListener(new LvButtonListener(holder, position, post));
                        holder.morePhotoCountText.setOnClickListener(new LvButtonListener(holder, position, post));
                    } else {
                        holder.forwardImageLayout.setVisibility(View.GONE);
                    }
                    break;
            }

            // Taps on the forwarded box open the original post. Taps on its remark text open the
            // original's owner; both are resolved by view id in LvButtonListener.
            holder.originalTopicLayout.setOnClickListener(new LvButtonListener(holder, position, post));
            holder.originalBrokerRemark.setOnClickListener(new LvButtonListener(holder, position, post));
        } else {  //转发的内容为空
            // Reached with a deleted original or none. The notice text shows only when forwarded
            // info exists, that is when it is marked deleted; tapping it shows a toast.
            holder.noRetweetText.setVisibility(post.forwardedPostInfo != null ? View.VISIBLE : View.GONE);
            holder.noRetweetText.setOnClickListener(new LvButtonListener(holder, position, post));
        }
    }

    /**
     * Shows the video card and loads its preview when videoVO is not null. The else branch also
     * clears the listener, so a reused row can't start the previous post's video.
     */
    private void bindVideo(ViewHolder holder, final PostRecordVO post, int position) {
        // 有播放视频
        if (AbPreconditions.isNotNull(post.videoVO)) {
            holder.videoCard.setVisibility(View.VISIBLE);
            holder.videoCard.setOnClickListener(new LvButtonListener(holder, position, post));
            Glide.with(BaseLibConfig.getContext())
                    .load(post.videoVO.getPreviewUrl()).asBitmap().fitCenter()
                    .error(R.drawable.xg_default).placeholder(R.drawable.xg_default)
                    .into(holder.videoOverlay);
        } else {
            holder.videoCard.setVisibility(View.GONE);
            holder.videoCard.setOnClickListener(null);
        }
    }

    /**
     * House and customer posts reuse the ordinary body and footer. The house block appears only
     * when the object matching the post type exists.
     */
    private void bindHouseItem(ViewHolder holder, final PostRecordVO post, int index) {
        holder.mainLayout.setVisibility(View.VISIBLE);
        bindPostBody(holder, post, index);

        if (hasHouseOrCustomer(post)) {
            holder.houseLayout.setVisibility(View.VISIBLE);
            // bindHouseOrCustomer also resets the padding, text and background that
            // bindForwardedInfo may have left on this reused row.
            bindHouseOrCustomer(holder, post);
        }
    }

    /**
     * Notice rows show a title and, when there is one, the first image's full imageUrl with de_pic
     * as placeholder. Both the look text and the whole block lead to LvButtonListener's shared
     * branch, which picks a web page or the post detail.
     */
    private void bindSystemNotice(ViewHolder holder, final PostRecordVO post, int position) {
        holder.systemLayout.setVisibility(View.VISIBLE);
        holder.systemTitle.setText(post.title);
        if (StringUtil.isNotEmpty(post.imageList) && post.imageList.get(0).imageUrl != null) {
            Glide.with(AppProfile.getAppContext())
                    .load(post.imageList.get(0).imageUrl).asBitmap().fitCenter().placeholder(R.drawable.de_pic)
                    .error(R.drawable.de_pic).into(holder.systemImage);
        }
        holder.lookSystemText.setOnClickListener(new LvButtonListener(holder, position, post));
        holder.systemLayout.setOnClickListener(new LvButtonListener(holder, position, post));
    }

    /**
     * Builds a topic card: title, background image and, when topics is set, up to four topic
     * links.
     */
    private void bindTopicItem(ViewHolder holder, final PostRecordVO post, int index) {
        holder.topicLayout.setVisibility(View.VISIBLE);
        // The first topic post bound while hotTopicGid is null claims it. For example, with topic
        // posts A then B, A's row shows the hot topics strip and B's row doesn't, even when
        // scrolled back.
        if (hotTopicGid == null || hotTopicGid.equals(post.postGid)) {
            hotTopicGid = post.postGid;
            holder.hotTopicsLayout.setVisibility(View.VISIBLE);
        }
        // topic_name_format wraps the title here and in each topic link below, so all topic names
        // share one look.
        holder.topicTitle.setText(context.getString(R.string.topic_name_format, post.title));

        if (StringUtil.isNotEmpty(post.imageList) && post.imageList.get(0).imageUrl != null) {

            final Context ct = AppProfile.getAppContext();
            // Above JELLY_BEAN_MR1 the image runs through a Glide BitmapTransformation that calls
            // BlurUtils.blurBitmap; older levels load it unblurred. ct is final so the anonymous
            // transformation can use it. A post without an image gets the bg_topic drawable
            // instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Glide.with(AppProfile.getAppContext())
                        .load(post.imageList.get(0).imageUrl).asBitmap().fitCenter()
                        .transform(new BitmapTransformation(ct) {
                            @Override
                            protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                                               int outWidth, int outHeight) {
                                return BlurUtils.blurBitmap(ct, toTransform, 10);
                            }

                            // Glide 3 uses this id in the cache key of transformed bitmaps, so the
                            // constant keeps blurred results apart from plain loads of the same
                            // url.
                            @Override
                            public String getId() {
                                return "blur";
                            }
                        }).placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable).into(holder.topicImage);
            } else {
                Glide.with(AppProfile.getAppContext())
                        .load(post.imageList.get(0).imageUrl).asBitmap().fitCenter().placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable).into(holder.topicImage);
            }
        } else {
            holder.topicImage.setImageResource(R.drawable.bg_topic);
        }

        // All four links are hidden first, then shown in pairs. Two or three topics show links 1
        // and 2; four or more show links 1 to 4; fewer than two show none. Each link's tap maps to
        // openTopicAt with its slot index.
        if (topics != null) {
            holder.addTopicButton.setOnClickListener(new LvButtonListener(holder, index, post));
            holder.topicLayout.setOnClickListener(new LvButtonListener(holder, index, post));
            holder.moreTopicText.setOnClickListener(new LvButtonListener(holder, index, post));
            holder.topicText1.setVisibility(View.GONE);
            holder.topicText2.setVisibility(View.GONE);
            holder.topicText3.setVisibility(View.GONE);
            holder.topicText4.setVisibility(View.GONE);
            if (topics.size() >= 2) {
                holder.topicText1.setText(context.getString(R.string.topic_name_format,
                        topics.get(0).title));
                holder.topicText2.setText(context.getString(R.string.topic_name_format,
                        topics.get(1).title));
                holder.topicText1.setVisibility(View.VISIBLE);
                holder.topicText2.setVisibility(View.VISIBLE);
                holder.topicText1.setOnClickListener(new LvButtonListener(holder, index, post));
                holder.topicText2.setOnClickListener(new LvButtonListener(holder, index, post));
            }
            if (topics.size() >= 4) {
                holder.topicText3.setText(context.getString(R.string.topic_name_format,
                        topics.get(2).title));
                holder.topicText4.setText(context.getString(R.string.topic_name_format,
                        topics.get(3).title));
                holder.topicText3.setVisibility(View.VISIBLE);
                holder.topicText4.setVisibility(View.VISIBLE);
                holder.topicText3.setOnClickListener(new LvButtonListener(holder, index, post));
                holder.topicText4.setOnClickListener(new LvButtonListener(holder, index, post));
            }
        }
    }

    /**
     * Binds the author header, the overlay for posts still being sent, the highlight tag and the
     * star-broker line. Topic types 310 and 320 only hide the header.
     */
    private void bindUserHeader(ViewHolder holder, final PostRecordVO post, final int position) {
        if (post.postType == 320 || post.postType == 310) {
            holder.personLayout.setVisibility(View.GONE);
        } else {
            // sendState 1 shows the overlay and progress bar without resend or delete buttons.
            if (post.sendingPostInfo != null && post.sendingPostInfo.sendState == 1) {
                holder.resendButton.setVisibility(View.GONE);
                holder.deletePostButton.setVisibility(View.GONE);
                holder.sendingShadow.setVisibility(View.VISIBLE);
                // Returning true consumes every touch on the overlay, so the card beneath can't be
                // tapped while it is shown.
                holder.sendingShadow.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                holder.sendingProgress.setVisibility(View.VISIBLE);
                // The resend handler below resets progress to 10, and that value is set directly.
                // Any other value animates from the bar's current progress over 300 ms, e.g. from
                // 10 to 60.
                if (post.sendingPostInfo.progress == 10) {
                    holder.sendingProgress.setProgress(10);
                } else {
                    ProgressBarAnimation proAnim = new ProgressBarAnimation(holder.sendingProgress,
                            holder.sendingProgress.getProgress(), post.sendingPostInfo.progress);
                    holder.sendingProgress.startAnimation(proAnim);
                }
            } else if (post.sendingPostInfo != null && post.sendingPostInfo.sendState == 2) {
                holder.sendingShadow.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);
                holder.sendingShadow.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                holder.resendButton.setVisibility(View.VISIBLE);
                holder.deletePostButton.setVisibility(View.VISIBLE);
                holder.resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The click may come after the list changed, so the captured position is
                        // checked against the current data size and for a null entry before use.
                        if (position < getData().size() && getData().get(position) != null) {
                            // The state returns to 1 and progress to 10, the list is redrawn so
                            // the row shows the progress overlay, and then PublishService starts
                            // with the post.
                            getData().get(position).sendingPostInfo.sendState = 1;
                            getData().get(position).sendingPostInfo.progress = 10;
                            notifyDataSetChanged();
                            PublishService.start(context, getData().get(position));
                        }
                    }
                });
                holder.deletePostButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The button's id is btn_delete_post, which makes confirmDeletePost remove
                        // the post from this adapter instead of calling the host.
                        confirmDeletePost(position, v.getId());
                    }
                });
            } else {
                // Any other send state, or no send info, hides the overlay and progress bar.
                holder.sendingShadow.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
            }

            holder.personLayout.setVisibility(View.VISIBLE);

            holder.headImage.setOnClickListener(new LvButtonListener(holder, position, post));

            // isVipType on postType picks the name colour: red1 for those types, name_blue_color
            // for the rest.
            if (PublicUtils.isVipType(post.postType)) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.red1));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.name_blue_color));
            }
            if (post.ownerInfo != null) {
                holder.nameText.setText(StringUtil.nullToEmpty(post.ownerInfo.getShowName()));
                holder.companyText.setText(StringUtil.nullToEmpty(post.ownerInfo.companyName));
                PublicUtils.setLevelTag(post.ownerInfo.levelShow, holder.levelIcon);
                ImageLoaderUtils.loadAvatar(StringUtil.nullToEmpty(post.ownerInfo.headImageUrl), holder.headImage);

                // isKber wins over isStar when both are set, so at most one badge shows.
                if (post.ownerInfo.isKber) {
                    holder.starIcon.setVisibility(View.VISIBLE);
                    holder.starIcon.setImageResource(R.drawable.ico_kber);
                } else if (post.ownerInfo.isStar) {
                    holder.starIcon.setVisibility(View.VISIBLE);
                    holder.starIcon.setImageResource(R.drawable.ico_star);
                } else {
                    holder.starIcon.setVisibility(View.GONE);
                }
            }

            //置顶、推荐、精华、热贴
            if (post.isTop) {
                holder.hotLayout.setVisibility(View.VISIBLE);

                holder.hotTagFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_0091e8));
                holder.hotTagSecond.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
                ((GradientDrawable) holder.hotTagSecond.getBackground()).setStroke(1,
                        context.getResources().getColor(R.color.cl_0091e8));
                holder.hotTagFirst.setText(context.getString(R.string.top));

            } else if (post.isRecommend) {
                holder.hotLayout.setVisibility(View.VISIBLE);

                holder.hotTagFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_74c348));
                holder.hotTagSecond.setTextColor(context.getResources().getColor(R.color.cl_74c348));
                ((GradientDrawable) holder.hotTagSecond.getBackground()).setStroke(1,
                        context.getResources().getColor(R.color.cl_74c348));
                holder.hotTagFirst.setText(context.getString(R.string.club_recommend_tag));

            } else if (post.isEssence) {
                holder.hotLayout.setVisibility(View.VISIBLE);

                holder.hotTagFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_ff801a));
                holder.hotTagSecond.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
                ((GradientDrawable) holder.hotTagSecond.getBackground()).setStroke(1,
                        context.getResources().getColor(R.color.cl_ff801a));
                holder.hotTagFirst.setText(context.getString(R.string.essence));

            } else if (post.isHot) {
                holder.hotLayout.setVisibility(View.VISIBLE);

                holder.hotTagFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_ff4343));
                holder.hotTagSecond.setTextColor(context.getResources().getColor(R.color.cl_ff4343));
                ((GradientDrawable) holder.hotTagSecond.getBackground()).setStroke(1,
                        context.getResources().getColor(R.color.cl_ff4343));
                holder.hotTagFirst.setText(context.getString(R.string.hot));
            } else {
                holder.hotLayout.setVisibility(View.GONE);
            }
            // The chain above checks top, recommend, essence and hot in that order, so a post both
            // top and hot gets the top tag. Each case sets the same colour on the first tag's
            // background and the second tag's text and stroke. The second tag is then hidden
            // whenever the highlight row is shown.
            if (holder.hotLayout.getVisibility() == View.VISIBLE) {
                holder.hotTagSecond.setVisibility(View.GONE);
            }

            // Shown only when a star broker with a non-blank name is attached. The name becomes a
            // blue, non-underlined link that opens BrokerDetailActivity if brokerId is not blank.
            if (post.commentStarBroker != null && !StringUtil.isBlank(post.commentStarBroker.brokerName)) {
                holder.starRecommendLayout.setVisibility(View.VISIBLE);
                final String text = context.getString(R.string.star_broker_recommended, post.commentStarBroker.brokerName);
                // The clickable span starts at character 6 of the formatted string and runs for
                // the length of brokerName.
                SpannableString spanText = new SpannableString(text);
                spanText.setSpan(new ClickableSpan() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (!StringUtil.isBlank(post.commentStarBroker.brokerId)) {
                            Intent intent = new Intent(context, BrokerDetailActivity.class);
                            intent.putExtra("brokerId", post.commentStarBroker.brokerId);
                            ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.blue1));
                        ds.setUnderlineText(false);
                    }
                }, 6, 6 + post.commentStarBroker.brokerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.starRecommendText.setText(spanText, TextView.BufferType.SPANNABLE);
                holder.starRecommendText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.starRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the post text and the footer shared by content and house rows: time, location, counts,
     * praise and comment lists, delete link and the action listeners.
     */
    private void bindPostBody(ViewHolder holder, final PostRecordVO post, final int position) {
        if (StringUtil.isBlank(post.title)) {
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setOnClickListener(new LvButtonListener(holder, position, post));

            // With a topic id, the title is split: part 0 becomes the topic tag and part 1 the
            // remark text. Outside topic mode a non-blank part 0 shows the tag, which opens that
            // topic by name. In topic mode the tag is hidden and only part 1 shows. With a blank
            // part 0 the whole title is shown.
            if (!StringUtil.isBlank(post.postTopicId)) {
                final String[] titleParts = FaceConversionUtil.splitTopicTitle(context, post.title);
                SpannableString postTitleSpan = FaceConversionUtil.getAtSpannable(context, titleParts[1], post.atBrokerList);
                holder.remarkText.setText(postTitleSpan, expandStates, position);

                if (!StringUtil.isBlank(titleParts[0]) && !topicMode) {
                    holder.topicTag.setVisibility(View.VISIBLE);
                    holder.topicTag.setText(StringUtil.abbreviate(titleParts[0]));

                    holder.topicTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            openTopicByName(titleParts[0], post.postTopicId);
                        }
                    });
                } else if (topicMode) {
                    holder.topicTag.setVisibility(View.GONE);
                    holder.remarkText.setText(FaceConversionUtil.getAtSpannable(context, titleParts[1], post.atBrokerList), expandStates, position);
                } else {
                    holder.topicTag.setVisibility(View.GONE);
                    holder.remarkText.setText(FaceConversionUtil.getAtSpannable(context, post.title, post.atBrokerList), expandStates, position);
                }
            } else {
                holder.remarkText.setText(FaceConversionUtil.getAtSpannable(context, post.title, post.atBrokerList), expandStates, position);
            }

            holder.remarkText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // PublicUtils.bindDateText formats createTime into the time view.
        PublicUtils.bindDateText(holder.timeText, post.createTime);

        // A blank position hides the whole location row instead of showing an empty address.
        if (StringUtil.isBlank(post.position)) {
            holder.locationLayout.setVisibility(View.GONE);
        } else {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.addressText.setText(post.position);
        }

        // The count texts are filled for every post, but only shown in readOnly mode, further
        // down.
        holder.commentCountText.setText(context.getString(R.string.discovery_comment, post.commentCount));
        holder.praiseCountText.setText(context.getString(R.string.discovery_praise, post.praiseCount));

        // Re-enabled on each bind because a praise tap disables it until the host rebinds the row.
        holder.praiseLayout.setEnabled(true);
        holder.praiseView.setPraise(post.isPraise);

        // The edit area needs both canComment and not readOnly.
        if (post.canComment && !readOnly) {
            holder.editLayout.setVisibility(View.VISIBLE);
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }

        // bind comment, praise list
        boolean isPraiseList = StringUtil.isNotEmpty(post.praiseBrokerList);
        boolean isCommentList = StringUtil.isNotEmpty(post.commentInfoList);

        // The wrapper is hidden first and turned on by either list below, so it shows only when at
        // least one list is shown.
        holder.praiseCommentLayout.setVisibility(View.GONE);

        if (isPraiseList && !readOnly) { //bind praise info
            holder.praiseCommentLayout.setVisibility(View.VISIBLE);
            holder.praiseListLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            SimpleBrokerInfoVO brokerInfoVO;
            // Names are joined with a full-width comma, and each broker's start and end index in
            // the text is stored on its VO for getPraiseSpannable to link. E.g. names A and B with
            // praiseCount 12: A gets 0 to 1, B gets 2 to 3, and since 12 exceeds 10, B is followed
            // by a space, club_some_people_1, 12 and club_some_people_2. Null entries are skipped.
            for (int i = 0; i < post.praiseBrokerList.size(); i++) {
                brokerInfoVO = post.praiseBrokerList.get(i);
                if (brokerInfoVO != null) {
                    brokerInfoVO.startIndex = builder.length();
                    builder.append(brokerInfoVO.getShowName());
                    brokerInfoVO.endIndex = builder.length();
                    if (i != post.praiseBrokerList.size() - 1) {
                        builder.append("，");
                    } else if (post.praiseCount > 10) {
                        builder.append(" " + context.getResources().getString(R.string.club_some_people_1));
                        builder.append(post.praiseCount);
                        builder.append(context.getResources().getString(R.string.club_some_people_2));
                    }
                }
            }

            CharSequence nameList = FaceConversionUtil.getPraiseSpannable(context, builder.toString(), post.praiseBrokerList);
            holder.praiseListText.setText(nameList);
            holder.praiseListText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.praiseListLayout.setVisibility(View.GONE);
        }

        if (isCommentList && !readOnly) {
            // bind comment list
            holder.praiseCommentLayout.setVisibility(View.VISIBLE);
            holder.commentListLayout.setVisibility(View.VISIBLE);

            // A new SimpleCommentAdapter per bind. Its callback gives the comment index and view
            // id, which are passed to callBack along with this row's position.
            holder.commentAdapter = new SimpleCommentAdapter(context, currentBrokerId);
            holder.commentList.setAdapter(holder.commentAdapter);

            holder.commentAdapter.setData(post.commentInfoList);
            holder.commentAdapter.setOnClickCallBack(new OnClickCallBack() {
                @Override
                public void onClickCallBack(int index, int viewId) {
                    if (callBack != null) {
                        callBack.onItemAction(position, index, viewId);
                    }
                }
            });

            // More than three comments adds a view-all line with the total, e.g. commentCount 7
            // shows view_all_comment formatted with 7.
            if (post.commentCount > 3) {
                holder.commentMoreText.setText(context.getString(R.string.view_all_comment, post.commentCount));
                holder.commentMoreText.setVisibility(View.VISIBLE);
            } else {
                holder.commentMoreText.setVisibility(View.GONE);
            }
        } else {
            holder.commentMoreText.setVisibility(View.GONE);
            holder.commentListLayout.setVisibility(View.GONE);
        }

        // The divider depends only on whether either list has items; readOnly does not affect it.
        holder.tempLine.setVisibility(!isCommentList && !isPraiseList ? View.GONE : View.VISIBLE);

        // The delete link needs ownerInfo, an owner id equal to currentBrokerId, and not readOnly.
        // Its tap goes through confirmDeletePost with txt_delete, which hands the delete to
        // callBack.
        if (post.ownerInfo != null && currentBrokerId.equals(post.ownerInfo.brokerId) && !readOnly) {
            holder.deleteText.setVisibility(View.VISIBLE);
            holder.deleteText.setOnClickListener(new LvButtonListener(holder, position, post));
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }

        holder.commentCountText.setVisibility(readOnly ? View.VISIBLE : View.GONE);
        holder.praiseCountText.setVisibility(readOnly ? View.VISIBLE : View.GONE);
        // listeners
        holder.praiseLayout.setOnClickListener(new LvButtonListener(holder, position, post));
        // Footer listeners are replaced on every bind, so each carries this row's current position
        // and post.
        holder.editLayout.setOnClickListener(new LvButtonListener(holder, position, post));
        holder.commentLayout.setOnClickListener(new LvButtonListener(holder, position, post));
        holder.commentMoreText.setOnClickListener(new LvButtonListener(holder, position, post));
        holder.forwardLayout.setOnClickListener(new LvButtonListener(holder, position, post));
        holder.mainLayout.setOnClickListener(new LvButtonListener(holder, position, post));
    }

    /**
     * Fills the shared house block with the post's own house or customer. It then undoes what
     * bindForwardedInfo may have set on a reused row: padding goes back to 0, the forwarded text
     * is hidden and the background is made transparent.
     */
    private void bindHouseOrCustomer(ViewHolder holder, PostRecordVO postVO) {
        if (postVO.postType == 113) {
            bindCustomerInfo(holder, postVO.customer);
        } else {
            bindHouseInfo(holder, postVO.house);
        }

        holder.houseRowLayout.setPadding(0, 0, 0, 0);
        holder.originalContentText.setVisibility(View.GONE);
        holder.houseRightLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    private void bindForwardedInfo(ViewHolder holder, ForwardedPostInfoVO origPost) {
        if (origPost.postType == 113) {
            bindCustomerInfo(holder, origPost.customer);
        } else {
            bindHouseInfo(holder, origPost.house);
        }

        int padding = ScreenUtil.dp2px(5);
        holder.houseRowLayout.setPadding(padding, padding, padding, padding);

        String content = origPost.title;
        if (!StringUtil.isBlank(content) && origPost.ownerInfo != null) {
            // The "@name:" prefix is linked through a one-item at-list built from the owner.
            String ueserName = "@" + origPost.ownerInfo.getShowName();
            content = ueserName + ":" + content;

            List<BrokerIdAndNameVO> atBrokerVoList = new ArrayList<BrokerIdAndNameVO>();
            BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
            brokerIdAndNameVO.brokerId = origPost.ownerInfo.brokerId;
            brokerIdAndNameVO.brokerName = origPost.ownerInfo.getShowName();
            atBrokerVoList.add(brokerIdAndNameVO);


            holder.originalContentText.setVisibility(View.VISIBLE);
            holder.originalContentText.setText(FaceConversionUtil.getAtSpannable(context, content, atBrokerVoList));
            holder.originalContentText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.houseRightLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        } else {
            holder.originalContentText.setVisibility(View.GONE);
            holder.houseRightLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Type 0 uses the sale label, colour and price format; any other type uses the lend ones.
     * Amount and area are shown with zero decimals through toScaledDecimal, and text fields go
     * through nullToEmpty.
     */
    private void bindHouseInfo(ViewHolder holder, PostHouseVO house) {
        if (house == null) {
            return;
        }

        if (house.type == 0) {
            holder.typeText.setText(context.getString(R.string.club_home_sale));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            holder.priceText.setText(context.getString(R.string.sale_house_price, BaseNumberUtils.toScaledDecimal(house.amount, 0).toString()));
        } else {
            holder.typeText.setText(context.getString(R.string.club_home_lend));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            holder.priceText.setText(context.getString(R.string.rent_house_price, BaseNumberUtils.toScaledDecimal(house.amount, 0).toString()));
        }
        holder.villageText.setText(StringUtil.nullToEmpty(house.villageName));
        holder.areaText.setText(context.getString(R.string.house_area, BaseNumberUtils.toScaledDecimal(house.area, 0).toString()));
        holder.stcwyText.setText(StringUtil.nullToEmpty(house.stcwy));
    }

    /**
     * Type 0 uses buy strings priced with sys_price_unit_w; any other type uses rent strings with
     * sys_price_rental. formatPriceRange turns each pair of quote or area bounds into one range
     * text.
     */
    private void bindCustomerInfo(ViewHolder holder, PostCustomerVO customer) {
        if (customer == null) {
            return;
        }

        if (customer.type == 0) {
            holder.typeText.setText(context.getString(R.string.club_home_buy));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            holder.priceText.setText(context.getString(R.string.price, BaseNumberUtils.formatPriceRange(context, customer.startQuote, customer.endQuote, context.getString(R.string.sys_price_unit_w))));
            holder.villageText.setText(context.getString(R.string.buy_demand, customer.villageName));
        } else {
            holder.typeText.setText(context.getString(R.string.club_home_apply));
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            holder.priceText.setText(context.getString(R.string.rent, BaseNumberUtils.formatPriceRange(context, customer.startQuote, customer.endQuote, context.getString(R.string.sys_price_rental))));
            holder.villageText.setText(context.getString(R.string.rent_demand, customer.villageName));
        }
        holder.areaText.setText(context.getString(R.string.area, BaseNumberUtils.formatPriceRange(context, customer.startArea, customer.endArea, context.getString(R.string.sys_area_unit))));
        holder.stcwyText.setText(StringUtil.nullToEmpty(customer.stcwy));
    }

    /**
     * Broadcasts a BaseResponse to every TViewWatcher observer, with cmd 506, the post gid as
     * data, and status and code 1. It is sent after the video player is started.
     */
    private void postRefreshEvent(PostRecordVO post) {
        BaseResponse resp = new BaseResponse();
        resp.setCmd(506);
        resp.setData(post.postGid);
        resp.setStatus(1);
        resp.setCode(1);
        TViewWatcher.getInstance().notifyWatchers(resp);
    }

    /**
     * 打开话题详情
     */
    private void openTopicDetail(PostRecordVO post) {
        // The post's own title and postGid go out as the topic title and talkType, with isTopic
        // true and request code 1; context must be an Activity.
        Intent intent = new Intent(context, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", post.title);
        intent.putExtra("talkType", post.postGid);
        ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, intent, 1);
    }

    private void placeholder(String action, String oper) { //TODO 占位用
    }

    /**
     * 打开内容详情
     */
    private void openPostDetail(PostRecordVO post, int index) {
        // context must be an Activity. notNeedTopic is true when the host is ActivityTopicDetail.
        // This opener calls startActivityForResult on the activity directly with request code 1,
        // while the others go through ActivityManagerUtils.
        Intent intent = new Intent(context, ActivityPostDetail.class);
        intent.putExtra("id", post.postGid);
        intent.putExtra("position", index);
        intent.putExtra("notNeedTopic", context instanceof ActivityTopicDetail);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * 打开更多话题列表
     */
    private void openTopicList() {
        Intent intent = new Intent(context, ActivityTopicList.class);
        ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
    }

    /**
     * Same extras as openTopicDetail, but the title and id come from the split post title and the
     * post's postTopicId.
     */
    private void openTopicByName(String topic, String id) {
        Intent intent = new Intent(context, ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", topic);
        intent.putExtra("talkType", id);
        ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, intent, 1);
    }

    /**
     * The index is checked against the current topics size, so a link tap after the list shrank or
     * was cleared does nothing.
     */
    private void openTopicAt(int index) {
        if (topics != null && index < topics.size()) {
            Intent intent = new Intent(context, ActivityTopicDetail.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("title", topics.get(index).title);
            intent.putExtra("talkType", topics.get(index).postGid);
            ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, intent, 1);
        }
    }

    /**
     * Opens ActivityOfficialPost with the whole owner VO as an extra; a null owner does nothing.
     */
    private void openOfficialPost(SimpleBrokerInfoVO ownerInfo) {
        if (ownerInfo != null) {
            Intent intent = new Intent(context, ActivityOfficialPost.class);
            intent.putExtra("ownerInfo", ownerInfo);
            ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
        }
    }

    /**
     * postIndex is the adapter position. commentIndex is the comment's index for comment-list taps
     * and 0 for every other action. id is the tapped view's id, which tells the host which action
     * was asked for.
     */
    public interface OnClickCallBackMore {
        public abstract void onItemAction(int postIndex, int commentIndex, int id);
    }

    /**
     * Asks for confirmation first. On confirm, a btn_delete_post id removes the post from the
     * adapter and from SendingPostsCache by gid, but only if the position is still in range. Any
     * other id goes to callBack with comment index 0.
     */
    private void confirmDeletePost(final int position, final int viewId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage(context.getResources().getString(R.string.want_to_delete_this_post));
        builder.setPositiveButton(context.getResources().getString(R.string.sys_affirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        if (viewId == R.id.btn_delete_post && position < getData().size() && getData().get(position) != null) {
                            // The gid is read before remove, because the slot holds a different
                            // post or none afterwards.
                            String postGid = getData().get(position).postGid;
                            getData().remove(position);
                            notifyDataSetChanged();
                            SendingPostsCache.getInstance().removePost(postGid);
                        } else if (callBack != null) {
                            callBack.onItemAction(position, 0, viewId);
                        }
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.sys_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        // The dialog is built with createTransferDialog, shown, and then reported to VdsAgent.
        CustomDialog dialog = builder.createTransferDialog();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Holds the views of one inflated row so the binders don't repeat findViewById. It lives in
     * the row's tag and is reused with the view; imageAdapter and commentAdapter are replaced on
     * each bind.
     */
    private class ViewHolder {

        PraiseView praiseView;

        PostImageAdapter imageAdapter;
        SimpleCommentAdapter commentAdapter;

        TextView commentCountText;
        TextView praiseCountText;

        RelativeLayout houseRowLayout;
        LinearLayout houseRightLayout;

        TextView originalTopicRemark;
        RelativeLayout originalTopicLayout;
        RelativeLayout topicLayout;
        RelativeLayout personLayout;
        TextView noRetweetText;
        LinearLayout mainLayout;
        RelativeLayout systemLayout;
        LinearLayout houseLayout;

        View videoCard;
        ImageView videoOverlay;

        RoundStrokeImageView headImage;
        TextView nameText;
        TextView companyText;
        ImageView levelIcon;
        ImageView starIcon;

        ImageView forwardImage1;
        ImageView forwardImage2;
        ImageView forwardImage3;
        TextView morePhotoCountText;

        TextView originalBrokerRemark;
        TextView areaText;
        TextView priceText;
        TextView villageText;
        TextView typeText;
        TextView stcwyText;
        TextView originalContentText;
        ImageView topicImage;
        Button addTopicButton;
        TextView topicTitle;
        TextView topicText1;
        TextView topicText2;
        TextView topicText3;
        TextView topicText4;
        TextView moreTopicText;
        ImageView typeIcon;
        TextView systemTitle;
        ImageView systemImage;
        TextView lookSystemText;
        TextView deleteText;
        RelativeLayout copySendLayout;
        LinearLayout forwardLayout;
        LinearLayout commentLayout;
        LinearLayout editLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseCommentLayout;
        View tempLine;
        RelativeLayout praiseListLayout;
        RelativeLayout commentListLayout;
        TextView commentMoreText;
        MultiGridView imageGrid;
        TextView titleText;
        TextView topicTag;
        TextView channelTag;
        TextView timeText;
        TextView addressText;
        TextView hotTagFirst;
        TextView hotTagSecond;
        ExpandableTextView remarkText;
        MultiListView commentList;
        LinearLayout hotTopicsLayout;
        LinearLayout starRecommendLayout;
        TextView starRecommendText;
        TextView praiseListText;
        LinearLayout hotLayout;
        ProgressBar sendingProgress;
        LinearLayout sendingShadow;
        TextView resendButton;
        TextView deletePostButton;
        LinearLayout topicRootLayout;

        RelativeLayout forwardImageLayout;
        RelativeLayout locationLayout;

        /**
         * Looks up each view once by id; each cast must match the view's class in the row layout
         * or it throws.
         */
        public ViewHolder(View v) {
            videoCard = v.findViewById(R.id.include_video_card);
            videoOverlay = (ImageView) v.findViewById(R.id.iv_club_card_video_over);

            headImage = (RoundStrokeImageView) v.findViewById(R.id.ivHead);
            nameText = (TextView) v.findViewById(R.id.tvName);
            starIcon = (ImageView) v.findViewById(R.id.ivStar);
            companyText = (TextView) v.findViewById(R.id.tvCommpany);
            levelIcon = (ImageView) v.findViewById(R.id.ivLevel);
            titleText = (TextView) v.findViewById(R.id.tvTitle);
            editLayout = (LinearLayout) v.findViewById(R.id.lvEdit);
            praiseLayout = (LinearLayout) v.findViewById(R.id.lvPraise);
            praiseView = (PraiseView) v.findViewById(R.id.praise_view);
            commentLayout = (LinearLayout) v.findViewById(R.id.lvComment);
            hotLayout = (LinearLayout) v.findViewById(R.id.ll_hot);
            hotTagFirst = (TextView) v.findViewById(R.id.tv_hot_tag_first);
            hotTagSecond = (TextView) v.findViewById(R.id.tv_hot_tag_second);
            deleteText = (TextView) v.findViewById(R.id.txt_delete);
            copySendLayout = (RelativeLayout) v.findViewById(R.id.rl_copysend_comment_func);

            commentCountText = (TextView) v.findViewById(R.id.tv_discovery_comment_count);
            praiseCountText = (TextView) v.findViewById(R.id.tv_discovery_praise_count);
            imageGrid = (MultiGridView) v.findViewById(R.id.talk_content_gridView);

            topicLayout = (RelativeLayout) v.findViewById(R.id.rvMainTopic);
            topicTitle = (TextView) v.findViewById(R.id.tvTitleTopic);
            topicImage = (ImageView) v.findViewById(R.id.ivTopic);
            addTopicButton = (Button) v.findViewById(R.id.btnAddTopic);
            topicTag = (TextView) v.findViewById(R.id.tv_post_tag_topic);
            channelTag = (TextView) v.findViewById(R.id.tv_post_tag_channel);

            forwardLayout = (LinearLayout) v.findViewById(R.id.lv_copysend);
            praiseCommentLayout = (LinearLayout) v.findViewById(R.id.lvPraiseComment);
            praiseListLayout = (RelativeLayout) v.findViewById(R.id.rvLayoutPraise);
            praiseListText = (TextView) v.findViewById(R.id.tv_praise_people);
            tempLine = v.findViewById(R.id.ivTempLine);
            commentListLayout = (RelativeLayout) v.findViewById(R.id.rvCommentList);
            commentList = (MultiListView) v.findViewById(R.id.lVi_comment);
            commentMoreText = (TextView) v.findViewById(R.id.tvCommentMore);

            originalTopicLayout = (RelativeLayout) v.findViewById(R.id.rvOrigTopic);
            originalTopicRemark = (TextView) v.findViewById(R.id.tvRemarkOrigTopic);
            originalBrokerRemark = (TextView) v.findViewById(R.id.tvRemarkOrigBroker);
            noRetweetText = (TextView) v.findViewById(R.id.tvNoRetweeted);
            timeText = (TextView) v.findViewById(R.id.tvTime);
            addressText = (TextView) v.findViewById(R.id.tvAddress);
            locationLayout = (RelativeLayout) v.findViewById(R.id.rl_publish_location);
            remarkText = (ExpandableTextView) v.findViewById(R.id.tvRemark);
            mainLayout = (LinearLayout) v.findViewById(R.id.lvMain);
            personLayout = (RelativeLayout) v.findViewById(R.id.rvPerson);
            starRecommendLayout = (LinearLayout) v.findViewById(R.id.star_recommend_title);
            starRecommendText = (TextView) v.findViewById(R.id.tv_star_recommend);

            topicRootLayout = (LinearLayout) v.findViewById(R.id.ll_topic_root);

            houseLayout = (LinearLayout) v.findViewById(R.id.lvMainHouse);
            houseRowLayout = (RelativeLayout) v.findViewById(R.id.rl_house);
            houseRightLayout = (LinearLayout) v.findViewById(R.id.ll_house_right);
            originalContentText = (TextView) v.findViewById(R.id.tvOrigContent);
            areaText = (TextView) v.findViewById(R.id.tv_rentArea);
            stcwyText = (TextView) v.findViewById(R.id.tv_STCWY);
            priceText = (TextView) v.findViewById(R.id.tv_rentAmount);
            villageText = (TextView) v.findViewById(R.id.tv_villageName);
            typeText = (TextView) v.findViewById(R.id.tv_type);

            topicText1 = (TextView) v.findViewById(R.id.tv_topic_1);
            topicText2 = (TextView) v.findViewById(R.id.tv_topic_2);
            topicText3 = (TextView) v.findViewById(R.id.tv_topic_3);
            topicText4 = (TextView) v.findViewById(R.id.tv_topic_4);
            moreTopicText = (TextView) v.findViewById(R.id.tv_more_topic);

            systemLayout = (RelativeLayout) v.findViewById(R.id.rvMainSystem);
            typeIcon = (ImageView) v.findViewById(R.id.img_type);
            systemTitle = (TextView) v.findViewById(R.id.tvTitleSystem);
            systemImage = (ImageView) v.findViewById(R.id.ivSystem);
            lookSystemText = (TextView) v.findViewById(R.id.txt_lookSystem);

            hotTopicsLayout = (LinearLayout) v.findViewById(R.id.ll_main_hot_topics);

            sendingProgress = (ProgressBar) v.findViewById(R.id.pb_sending);
            sendingShadow = (LinearLayout) v.findViewById(R.id.sending_shadow);
            resendButton = (TextView) v.findViewById(R.id.btn_resend);
            deletePostButton = (TextView) v.findViewById(R.id.btn_delete_post);

            forwardImageLayout = (RelativeLayout) v.findViewById(R.id.rl_forward_post_image);
            forwardImage1 = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic);
            forwardImage2 = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic2);
            forwardImage3 = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic3);
            morePhotoCountText = (TextView) v.findViewById(R.id.tv_more_orig_photo_count);
        }
    }

    /**
     * Moves a ProgressBar from one value to another over 300 ms by setting its progress on each
     * animation frame.
     */
    public static class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private int fromProgress;
        private int toProgress;

        public ProgressBarAnimation(ProgressBar progressBar, int fromProgress, int toProgress) {
            super();
            setDuration(300);
            this.progressBar = progressBar;
            this.fromProgress = fromProgress;
            this.toProgress = toProgress;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // The value is linear in interpolatedTime: from 10 to 60 at time 0.5 gives 10 + 50 ×
            // 0.5 = 35. The cast truncates, so 10 to 15 at 0.5 (12.5) gives 12.
            float progress = fromProgress + (toProgress - fromProgress) * interpolatedTime;
            progressBar.setProgress((int) progress);
        }
    }

    /**
     * Created per view on every bind. It keeps that bind's holder, position and post, so a tap
     * acts on the post that was bound, and onClick picks the action by the tapped view's id.
     */
    class LvButtonListener implements View.OnClickListener {
        private ViewHolder holder;
        private int position;
        private PostRecordVO post;

        LvButtonListener(ViewHolder holder, int position, PostRecordVO post) {
            this.holder = holder;
            this.position = position;
            this.post = post;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // Returns early without ownerInfo. Vip-type posts open the official account page;
            // others open broker detail with a transition from the head, name and star views of
            // this holder.
            if (id == R.id.ivHead) {
                if (post.ownerInfo == null) {
                    return;
                }

                if (PublicUtils.isVipType(post.postType)) {
                    openOfficialPost(post.ownerInfo);
                } else {
                    BrokerDetailActivity.launchWithNameAndBadgeTransition((Activity) context, post.ownerInfo.brokerId, post.ownerInfo.isStar, post.ownerInfo.isKber, post.ownerInfo.headImageUrl,
                            post.ownerInfo.getShowName(), holder.headImage, holder.nameText, holder.starIcon);
                }

            } else if (id == R.id.tvRemarkOrigBroker) {
                // Needs the forwarded owner. Vip-type originals open the official page; others
                // start broker detail straight from context.
                if (post.forwardedPostInfo == null || post.forwardedPostInfo.ownerInfo == null) {
                    return;
                }

                if (PublicUtils.isVipType(post.forwardedPostInfo.postType)) {
                    openOfficialPost(post.forwardedPostInfo.ownerInfo);
                } else {
                    Intent intent = new Intent(context, BrokerDetailActivity.class);
                    intent.putExtra("brokerId", post.forwardedPostInfo.ownerInfo.brokerId);
                    context.startActivity(intent);
                }
            } else if (id == R.id.lvMain
                    || id == R.id.expandable_text
                    || id == R.id.tvTitleOrigTopic
                    || id == R.id.tvTitleSystem
                    || id == R.id.txt_lookSystem
                    || id == R.id.rvMainSystem
                    || id == R.id.ll_topic_root) {

                // The main area, expandable text, notice views and row root all share this branch.
                // Type 320 opens its topic; any other type opens the web page or the post detail,
                // chosen by noticePattern.
                if (post.postType == 320) {
                    openTopicDetail(post);

                } else {
                    // notice pattern 3 opens the content url in a web view
                    if (post.noticePattern == 3) {
                        String url = post.contentUrl;
                        ActivityWebView.open((Activity) context, UrlSecurityUtil.getSafeAkUrl(url), "");
                    } else {
                        openPostDetail(post, position);
                    }

                }
            } else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigTopic) {
                // Opens the forwarded original rather than this post, with position -1 instead of
                // a row index.
                Intent intent = new Intent(context, ActivityPostDetail.class);
                intent.putExtra("id", post.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                intent.putExtra("notNeedTopic", context instanceof ActivityTopicDetail);
                ((Activity) context).startActivityForResult(intent, 1);
            } else if (id == R.id.tvNoRetweeted) {
                ToastUtils.show(context, R.string.paste_has_been_deleted);
            } else if (id == R.id.ivPhotoOrigTopic
                    || id == R.id.ivPhotoOrigTopic2
                    || id == R.id.ivPhotoOrigTopic3
                    || id == R.id.tv_more_orig_photo_count) {
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgUrl = new ArrayList<String>();
                // The viewer gets the full imageUrl of every image in the forwarded post, not the
                // thumbnails, and opens at the tapped one.
                for (int i = 0; i < post.forwardedPostInfo.imageList.size(); i++) {
                    imgUrl.add(post.forwardedPostInfo.imageList.get(i).imageUrl);
                }
                // The start index follows the tapped view: second thumbnail gives 1, third
                // thumbnail or counter gives 2, anything else 0, each only if enough urls exist.
                // E.g. a counter tap with 5 images opens at index 2.
                int whichPhoto = 0;
                if (id == R.id.ivPhotoOrigTopic2 && imgUrl.size() >= 2) {
                    whichPhoto = 1;
                } else if ((id == R.id.ivPhotoOrigTopic3 || id == R.id.tv_more_orig_photo_count) && imgUrl.size() >= 3) {
                    whichPhoto = 2;
                }
                intent.putStringArrayListExtra("imgsUrl", imgUrl);
                intent.putExtra("whichPhoto", whichPhoto);
                intent.putExtra("postId", post.forwardedPostInfo.postGid);
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
            } else if (id == R.id.tvCommentMore) {
                // Logs an analytics event through MobclickAgent, then opens the post detail like
                // other body taps.
                MobclickAgent.onEvent(context, "A_CLUB_GDPL");
                openPostDetail(post, position);
            } else if (id == R.id.lvComment) {
                // Commenting is left to the host; this only forwards the position and view id.
                if (callBack != null) {
                    callBack.onItemAction(position, 0, v.getId());
                }
            } else if (id == R.id.lv_copysend) {
                // Forwarding a post whose original is deleted stops here with a toast.
                if (post.forwardedPostInfo != null && post.forwardedPostInfo.isDeleted) {
                    ToastUtils.show(context, R.string.paste_has_been_deleted);
                    return;
                }
                MobclickAgent.onEvent(context, "A_CLUB_ZF");
                Bundle bundle = new Bundle();

                Intent intent = null;
                // The forward screen opens only when the post to forward, meaning the original if
                // there is one or else this post, is not type 112 or 113. Otherwise intent stays
                // null and the tap does nothing. The whole post is passed as a Parcelable.
                if (post.forwardedPostInfo != null) {
                    if (post.forwardedPostInfo.postType != 112
                            && post.forwardedPostInfo.postType != 113) {
                        intent = new Intent(context, ActivityForwardCommonPost.class);
                    }
                } else if (post.postType != 112
                        && post.postType != 113) {
                    intent = new Intent(context, ActivityForwardCommonPost.class);
                }
                if (intent == null) {
                    return;
                }
                bundle.putParcelable("postRecord", post);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 1);

            } else if (id == R.id.lvPraise) {
                // Disables the praise area and flips the praise view at once. bindPostBody
                // re-enables it on the next bind, so repeated taps are blocked until the host
                // updates the row.
                holder.praiseLayout.setEnabled(false);
                holder.praiseView.updatePraiseState(post.isPraise);

                if (callBack != null) {
                    callBack.onItemAction(position, 0, v.getId());
                }
            } else if (id == R.id.lvEdit) {
            } else if (id == R.id.tvDelete || id == R.id.txt_delete) {
                // Both delete ids pass their own id, so confirmDeletePost forwards the delete to
                // callBack instead of removing the post locally.
                confirmDeletePost(position, v.getId());
            } else if (id == R.id.btnAddTopic) {
                MobclickAgent.onEvent(context, "A_CLUB_SYHT");

                if (callBack != null) {
                    callBack.onItemAction(position, 0, v.getId());
                }
            } else if (id == R.id.rvMainTopic) {
                openTopicDetail(post);
            } else if (id == R.id.tv_topic_1) {
                // The four topic links map to indexes 0 to 3 of topics, in the order bindTopicItem
                // filled them.
                openTopicAt(0);
            } else if (id == R.id.tv_topic_2) {
                openTopicAt(1);
            } else if (id == R.id.tv_topic_3) {
                openTopicAt(2);
            } else if (id == R.id.tv_topic_4) {
                openTopicAt(3);
            } else if (id == R.id.tv_more_topic) {
                openTopicList();
            } else if (id == R.id.ll_hot) {
                placeholder(post.groupInfo.groupName, post.groupInfo.groupId);
            } else if (id == R.id.include_video_card) {
                // Starts the player with the video and preview urls, then broadcasts the refresh
                // event for this post.
                ActClubPlayer.start((Activity) context, post.videoVO.getVideoUrl(), post.videoVO.getPreviewUrl());
                postRefreshEvent(post);
            }
        }
    }
}
