/*
 * Renders a list of Card items into one shared item layout, item_index_body_card, and routes taps
 * on each row to screens or to a listener set by the host. getExView reuses a ViewHolder stored in
 * the view's tag and first fills the author header through initHeadView. getXmlType then hides the
 * house and hot-topic blocks, shows the section that fits the card and returns a code that picks a
 * switch branch for the body. That branch calls initCardCommonView and initHouseView as needed.
 * Every clickable view gets an LvButtonListener that dispatches on the view id: it either launches
 * an activity or passes position, sub-position and view id to OnClickCallBackMore. Unsent posts
 * get an overlay that blocks touches and shows either a progress bar or a resend/delete bar, and
 * resending restarts PublishService.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPic;
import com.kakao.broplatform.activity.ActivityTopicList;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.broplatform.activity.PraiseListActivity;
import com.kakao.broplatform.activity.RetweetHouseOrCommentActivity;
import com.kakao.broplatform.activity.RetweetTopicOrCommentActivity;
import com.kakao.broplatform.activity.SystemCardListActivity;
import com.kakao.broplatform.common.SendingPostsCache;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.service.PublishService;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.view.HorizontalListView;
import com.kakao.second.view.MultiListView;
import com.kakao.broplatform.view.PraiseView;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CardExtensionDetail;
import com.kakao.broplatform.vo.Photo;
import com.kakao.broplatform.vo.TopicHouseInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: CardAdapter
 * Description: 解决卡片异构
 */
public class CardAdapter extends AbstractAdapter<Card> {

    /**
     * Read only when a ViewHolder is built, where it is handed to that holder's
     * TalkDetailPicAdapter.
     */
    private int screenWidth;
    /**
     * The viewing broker's id. It is compared with each card's broker id to decide whether the
     * delete button shows, and it is passed to every MainCommentAdapter. equals is called on it,
     * so it must be non-null.
     */
    String brokerId;
    /**
     * Kept so each ViewHolder can hand it to the child adapters it creates; the same object also
     * goes to the base adapter.
     */
    Handler handler;
    /**
     * Scratch value written by initHouseView for the card being bound. It is copied into a final
     * local before the click listener captures it, so each listener keeps its own card's trade
     * type even after this field is overwritten by a later bind.
     */
    int tradeType;
    /**
     * When true, rows hide the copy/send/comment bar and the delete button and show the comment
     * and praise counts as text. The flag is read at bind time, so rows already on screen change
     * only after the next notifyDataSetChanged.
     */
    private boolean isDiscovery;
    /**
     * When true, non-sponsor talk posts get the plain card text conversion instead of the
     * topic-text conversion, both for the post itself and for a retweeted original.
     */
    private boolean isTalkList;

    public boolean isTalkList() {
        return isTalkList;
    }

    public void setIsTalkList(boolean isTalkList) {
        this.isTalkList = isTalkList;
    }

    /**
     * Only delegates to AbstractAdapter. This adapter inflates a single layout, so the card kinds
     * differ only through the visibility toggles made on each bind.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Delegates to the base class; the recycled view is assumed to be the one layout inflated in
     * getExView.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setDiscovery(boolean discovery) {
        isDiscovery = discovery;
    }

    /**
     * Optional. Every call site checks it for null, so taps that forward to it do nothing when no
     * listener is set.
     */
    public OnClickCallBackMore onClickCallBackMore;

    public void setOnClickCallBackMore(OnClickCallBackMore onClickCallBackMore) {
        this.onClickCallBackMore = onClickCallBackMore;
    }

    /**
     * The handler is passed to the base constructor and also kept in this class for the child
     * adapters. screenWdith and brokerId are only stored here and are used later, when ViewHolders
     * are built and rows are bound.
     */
    public CardAdapter(Context context, Handler handler, int screenWdith, String brokerId) {
        super(context, handler);
        this.screenWidth = screenWdith;
        this.handler = handler;
        this.brokerId = brokerId;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // The Card is final because the photo-grid listener and the spans created below capture
        // it.
        final Card data = getItem(position);

        ViewHolder viewHolder = null;
        // A new row inflates the layout and stores its ViewHolder in the tag. A recycled row takes
        // the holder back from the tag, so every section must be reset on each bind or it shows
        // the previous card's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Photo count for the grid branch; a null picture list counts as 0.
        int num;
        if (data.getPicList() == null) {
            num = 0;
        } else {
            num = data.getPicList().size();
        }

        // The header runs before the body. initHeadView hides tvTitle for non-admin cards, and
        // initCardCommonView, which runs later for body codes 1, 30 and 40, sets it again from
        // whether the title is empty.
        initHeadView(viewHolder, data, position);
        // getXmlType returns 1, 201 or the card's own type value. A value with no matching case
        // leaves only the header and the root click listener bound.
        switch (getXmlType(data, viewHolder)) {
            case 1:
                initCardCommonView(viewHolder, data, position);
                // The grid shape follows the photo count. With 1 photo the grid uses the wide
                // dimension and 1 column. With 4 photos it uses the two-or-four dimension and 2
                // columns, giving a 2x2 square. Any other count, such as 5, uses 3 columns, which
                // gives rows of 3 and 2.
                if (num > 0) {
                    viewHolder.talk_content_gridView.setVisibility(View.VISIBLE);
                    if (num == 1) {
                        viewHolder.talk_content_gridView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.photo_three_or_other_size);
                        viewHolder.talk_content_gridView.setNumColumns(1);
                    } else if (num == 4) {
                        viewHolder.talk_content_gridView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.photo_two_or_four_size);
                        viewHolder.talk_content_gridView.setNumColumns(2);
                    } else {
                        viewHolder.talk_content_gridView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.photo_three_or_other_size);
                        viewHolder.talk_content_gridView.setNumColumns(3);
                    }
                } else {
                    viewHolder.talk_content_gridView.setVisibility(View.GONE);
                }
                // The grid adapter is refilled on every bind, even when the grid is hidden, so a
                // recycled row does not keep the previous card's photos.
                viewHolder.talkDetailPicAdapter.clearTo(data.getPicList());
                viewHolder.talk_content_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the tapped photo's index inside the grid, not the row
                        // position, because the listener parameter shadows the outer one. The full
                        // list of big WebP URLs is sent so the viewer can page from that photo.
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList<String> strlist = new ArrayList<String>();
                        for (Photo pho : data.getPicList()) {
                            strlist.add(pho.getBigPicWebPUrl());
                        }
                        intent.putStringArrayListExtra("imgsUrl", strlist);
                        intent.putExtra("whichPhoto", position);
                        intent.putExtra("postId", data.getTopicId());
                        ActivityManager.getManager().goTo((Activity) context, intent);
                    }
                });

                Card origTopic = data.getOrigTopic();
                // The original-post block shows only for a retweet whose original is still
                // present. A retweet whose original is null is shown through tvNoRetweeted further
                // down.
                if (data.isRetweeted() && origTopic != null) {
                    viewHolder.tvNoRetweeted.setVisibility(View.GONE);
                    viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);

                    // The raw "name  content" string is set first and then read back through
                    // getText. The conversion below takes that text together with the name prefix
                    // and broker id, which presumably lets the name become a link.
                    viewHolder.tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  " + origTopic.getContent());
                    viewHolder.tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
                    // The same rule as for the card's own body. A non-sponsor talk original
                    // outside talk-list mode gets the topic-text conversion, and every other case
                    // gets the retweet conversion.
                    if (!origTopic.isTalkSponsor() && origTopic.getType() == TopicType.TYPE_SYSTEM_TALK && !isTalkList) {
                        SpannableString spannableString = FaceConversionUtil.getCardTopicText(context, viewHolder.tvRemarkOrigTopic.getText().toString(), origTopic.getTalkType(), origTopic.getBrokerName() + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker());
                        viewHolder.tvRemarkOrigTopic.setText(spannableString);
                    } else {
                        viewHolder.tvRemarkOrigTopic.setText(FaceConversionUtil.getRetweetedText(context, viewHolder.tvRemarkOrigTopic.getText().toString(), origTopic.getBrokerName() + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker()));
                    }

                    //设置有图片的原贴，topicBgUrl为空时则用PicList的第一张图片
                    int origTopicType = origTopic.getType();
                    // A house original is drawn as a house block with isRetweet true. The grid,
                    // the original-post area just made visible and the deleted notice are then
                    // hidden, so the house block replaces them. If the original has no house or
                    // customer data, nothing is shown for it.
                    if (origTopicType == TopicType.TYPE_HOUSE_BUYANDRENTINT
                            || origTopicType == TopicType.TYPE_HOUSE_SALEANDRENTOUT) {
                        TopicHouseInfo tempHouse;
                        if (origTopicType == TopicType.TYPE_HOUSE_BUYANDRENTINT) {
                            tempHouse = origTopic.getCustomer();
                        } else {
                            tempHouse = origTopic.getHouse();
                        }
                        if (tempHouse == null) {
                            viewHolder.lvMainHouse.setVisibility(View.GONE);
                        } else {
                            initHouseView(viewHolder, origTopic, true);
                        }
                        viewHolder.talk_content_gridView.setVisibility(View.GONE);
                        viewHolder.rvOrigTopic.setVisibility(View.GONE);
                        viewHolder.tvNoRetweeted.setVisibility(View.GONE);
                    } else if ((origTopicType == TopicType.TYPE_SYSTEM_NOTICE
                            || origTopicType == TopicType.TYPE_SYSTEM_MESSAGE
                            || origTopicType == TopicType.TYPE_SYSTEM_HOTHOUSE
                            || origTopicType == TopicType.TYPE_SYSTEM_ACTIVTY)
                            && !StringUtil.isNull(origTopic.getTopicBgUrl())) {
                        // System-type originals with a background URL show that image. The URL is
                        // also stored in the tag, which the image loader presumably uses to match
                        // recycled views.
                        viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                        viewHolder.ivPhotoOrigTopic.setTag(origTopic.getTopicBgUrl());
                        ImageLoaderUtil.loadImageStay(origTopic.getTopicBgUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
                        // The listener is cleared and clicks disabled because a recycled row may
                        // still carry the photo-viewer listener set in the branch below.
                        viewHolder.ivPhotoOrigTopic.setOnClickListener(null);
                        viewHolder.ivPhotoOrigTopic.setClickable(false);
                    } else if (StringUtil.isListNoNull(origTopic.getPicList()) && origTopic.getPicList().size() >= 1) {
                        viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                        // Only the first photo's small URL is shown. A tap goes to
                        // LvButtonListener, which opens every photo of the original starting at
                        // index 0.
                        viewHolder.ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0).getSmallPicUrl());
                        ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0).getSmallPicUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
                        viewHolder.ivPhotoOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                    } else {
                        viewHolder.ivPhotoOrigTopic.setVisibility(View.GONE);
                    }
                    // Both the container and the text open the original's comment list through
                    // LvButtonListener, which passes -1 as the position.
                    viewHolder.rvOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                    viewHolder.tvRemarkOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                } else {
                    viewHolder.rvOrigTopic.setVisibility(View.GONE);
                    // A retweet whose original is gone shows the deleted-original notice. A plain
                    // post hides both the notice and the original area.
                    if (data.isRetweeted() && origTopic == null) {
                        viewHolder.tvNoRetweeted.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvNoRetweeted.setVisibility(View.GONE);
                    }
                }
                // Bound in every code-1 row, whichever branch ran; the tap does something visible
                // only when the notice is shown.
                viewHolder.tvNoRetweeted.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                break;

            case 30:
            case 40:
                initCardCommonView(viewHolder, data, position);
                // The buyer/renter type takes its data from getCustomer and any other type from
                // getHouse, the same choice initHouseView makes.
                TopicHouseInfo tempHouse;
                if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT) {
                    tempHouse = data.getCustomer();
                } else {
                    tempHouse = data.getHouse();
                }
                // initHouseView reads fields of the house info without a null check, so it is
                // called only when that info exists; otherwise the block stays hidden.
                if (tempHouse == null) {
                    viewHolder.lvMainHouse.setVisibility(View.GONE);
                } else {
                    initHouseView(viewHolder, data, false);
                }
                // House cards have no photo grid or original-post area; these are hidden because a
                // recycled row may have shown them.
                viewHolder.talk_content_gridView.setVisibility(View.GONE);
                viewHolder.rvOrigTopic.setVisibility(View.GONE);
                viewHolder.tvNoRetweeted.setVisibility(View.GONE);
                break;

            case 6:
            case 8:
            case 11:
            case 12:
                // Picks the type icon. A type outside the four listed cases leaves the icon from
                // whatever card last used this row.
                switch (data.getType()) {
                    case TopicType.TYPE_SYSTEM_NOTICE:
                        viewHolder.img_type.setBackgroundResource(R.drawable.ico_notice);
                        break;
                    case TopicType.TYPE_SYSTEM_MESSAGE:
                        viewHolder.img_type.setBackgroundResource(R.drawable.ico_news);
                        break;
                    case TopicType.TYPE_SYSTEM_HOTHOUSE:
                        viewHolder.img_type.setBackgroundResource(R.drawable.ico_hotbuilding);
                        break;
                    case TopicType.TYPE_SYSTEM_ACTIVTY:
                        viewHolder.img_type.setBackgroundResource(R.drawable.ico_huodong);
                        break;

                }

                viewHolder.tvTitleSystem.setText(data.getTitle());
                // bitmapUtils is inherited and shared. initHeadView configures it with the avatar
                // placeholder, so the defaults must be switched back to de_pic right before this
                // display call.
                bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
                bitmapUtils.display(viewHolder.ivSystem, data.getTopicBgUrl());
                // Both the look button and the whole system block go to the body-click branch of
                // LvButtonListener.
                viewHolder.txt_lookSystem.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                viewHolder.rvMainSystem.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                break;

            case 201:
                // Topic-sponsor card: a title over a banner image.
                viewHolder.tvTitleTopic.setText(data.getTitle());
                try {
                    // talkColor is expected as a hex string without the leading '#'. A value
                    // Color.parseColor rejects is caught and logged, and the title keeps its
                    // current colour.
                    viewHolder.tvTitleTopic.setTextColor(Color.parseColor("#" + data.getTalkColor()));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // The banner uses the first photo's big WebP URL. Without one, the title is forced
                // to white over a plain gray background and any old image is cleared.
                if (StringUtil.isListNoNull(data.getPicList()) && !StringUtil.isNull(data.getPicList().get(0).getBigPicWebPUrl())) {
                    viewHolder.ivTopic.setTag(data.getPicList().get(0).getBigPicWebPUrl());
                    ImageLoaderUtil.loadImageStay(data.getPicList().get(0).getBigPicWebPUrl(), viewHolder.ivTopic, R.drawable.de_pic);
                } else {
                    viewHolder.tvTitleTopic.setTextColor(context.getResources().getColor(R.color.bg_white));
                    viewHolder.ivTopic.setImageDrawable(null);
                    viewHolder.ivTopic.setBackgroundColor(context.getResources().getColor(R.color.gray1));
                }
                // btnAddTopic forwards to OnClickCallBackMore; a tap on the block opens the topic
                // page.
                viewHolder.btnAddTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                viewHolder.rvMainTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                break;

            case 2020: //热门话题
                // All four topic slots are hidden first and then shown according to how many
                // extension entries exist.
                viewHolder.tvMoreTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                viewHolder.tvFirstTopic.setVisibility(View.GONE);
                viewHolder.tvSecondTopic.setVisibility(View.GONE);
                viewHolder.tvThirdTopic.setVisibility(View.GONE);
                viewHolder.tvForthTopic.setVisibility(View.GONE);

                List<CardExtensionDetail> extensionDetails = data.getListExtension();
                // Slots are filled in pairs. With 2 or 3 entries only the first two show, so a
                // third entry alone is not displayed; with 4 or more entries the first four show.
                // For example, 3 entries fill slots 1 and 2.
                if (extensionDetails.size() >= 2) {
                    viewHolder.tvFirstTopic.setText(extensionDetails.get(0).getContent());
                    viewHolder.tvSecondTopic.setText(extensionDetails.get(1).getContent());
                    viewHolder.tvFirstTopic.setVisibility(View.VISIBLE);
                    viewHolder.tvSecondTopic.setVisibility(View.VISIBLE);
                    viewHolder.tvFirstTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                    viewHolder.tvSecondTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                }
                if (extensionDetails.size() >= 4) {
                    viewHolder.tvThirdTopic.setText(extensionDetails.get(2).getContent());
                    viewHolder.tvForthTopic.setText(extensionDetails.get(3).getContent());
                    viewHolder.tvThirdTopic.setVisibility(View.VISIBLE);
                    viewHolder.tvForthTopic.setVisibility(View.VISIBLE);
                    viewHolder.tvThirdTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                    viewHolder.tvForthTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                }
                break;
        }
        // The root layout is clickable for every card kind and goes to the body-click branch.
        viewHolder.llRoot.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        return convertView;
    }

    /**
     * 设置头部view
     *
     * @param viewHolder
     * @param data
     */
    private void initHeadView(ViewHolder viewHolder, final Card data, final int position) {
        // Send state 1 means the post is still being published: a touch-blocking shadow and a
        // progress bar. State 2 means the upload failed: the shadow with a resend/delete bar. Any
        // other state hides the shadow and the progress bar.
        if (data.getSendState() == 1) {
            viewHolder.llFailed.setVisibility(View.GONE);
            viewHolder.sendingShadow.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so nothing under the shadow can be clicked
            // while the post is pending.
            viewHolder.sendingShadow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            viewHolder.pbSending.setVisibility(View.VISIBLE);
            // Progress 10 is the value the resend handler resets to. It is applied directly, so
            // after a resend the bar jumps down instead of animating backwards.
            if (data.getProgress() == 10) {
                viewHolder.pbSending.setProgress(10);
            } else {
                // Other values animate from the bar's current progress to the card's value.
                // Because rows are recycled, the starting value can come from a different card.
                final ProgressBarAnimation animation = new ProgressBarAnimation(viewHolder.pbSending, viewHolder.pbSending.getProgress(), data.getProgress());
                viewHolder.pbSending.startAnimation(animation);
            }
        } else if (data.getSendState() == 2) {
            viewHolder.sendingShadow.setVisibility(View.VISIBLE);
            viewHolder.pbSending.setVisibility(View.GONE);
            viewHolder.sendingShadow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            viewHolder.llFailed.setVisibility(View.VISIBLE);
            // Resend marks the card as sending again with progress 10 and redraws the list, so the
            // progress overlay shows. It then restarts the upload from the fields stored on the
            // card.
            viewHolder.tvResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured at bind time. The bounds and null check keep a stale
                    // tap on a shortened list from throwing.
                    if (position < getList().size() && getList().get(position) != null) {
                        getList().get(position).setSendState(1);
                        getList().get(position).setProgress(10);
                        notifyDataSetChanged();
                        startPublishService(getList().get(position));
                    }
                }
            });
            // The delete-post button passes its own view id, btn_delete_post, so the dialog takes
            // the local-removal path.
            viewHolder.tvDeletePost.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    createDeleteDialog(position, view.getId());
                }
            });
        } else {
            // Published cards drop the overlay and the progress bar.
            viewHolder.sendingShadow.setVisibility(View.GONE);
            viewHolder.pbSending.setVisibility(View.GONE);
        }
        //个人信息相关
        if (data.getType() == TopicType.TYPE_SYSTEM_HOTTOPICS) {
            // Hot-topics cards have no author, so the whole person row is hidden.
            viewHolder.rvPerson.setVisibility(View.GONE);
        } else {
            viewHolder.rvPerson.setVisibility(View.VISIBLE);
            // Admin cards show the name in red. The else branch also hides tvTitle, which
            // initCardCommonView may show again later.
            if (data.isAdminTopic()) {
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.red1));
            } else {
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.name_blue_color));
                viewHolder.tvTitle.setVisibility(View.GONE);
            }
            viewHolder.ivHead.setOnClickListener(new LvButtonListener(viewHolder, position, data));
            viewHolder.tvName.setText(data.getBrokerName());
            viewHolder.tvCommpany.setText(data.getCompany());
            //运营端账号无级别
            if (data.isAdminTopic()) {
                // Admin accounts have no level, so the level icon is hidden; PublicUtils.getLevel
                // still runs on the same view after this.
                viewHolder.ivLevel.setVisibility(View.GONE);
            } else {
                viewHolder.ivLevel.setVisibility(View.VISIBLE);
            }
            PublicUtils.getLevel(data.getLevelName(), viewHolder.ivLevel);

            //推荐帖、精华帖、热门帖 显示
            if (data.isRecommend()) {
                // Only one badge shows, checked in order: recommended, then essence, then hot.
                // Each sets the first tag's fill, the second tag's text colour and its 1px stroke
                // to the same colour.
                viewHolder.llHot.setVisibility(View.VISIBLE);
                viewHolder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_74c348));
                viewHolder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_74c348));
                ((GradientDrawable) viewHolder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_74c348));
                viewHolder.tvHotFirst.setText(context.getString(R.string.recommend_single));
            } else if (data.isEssence()) {
                viewHolder.llHot.setVisibility(View.VISIBLE);
                viewHolder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_ff801a));
                viewHolder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
                ((GradientDrawable) viewHolder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_ff801a));
                viewHolder.tvHotFirst.setText(context.getString(R.string.essence));
            } else if (data.isHot()) {
                viewHolder.llHot.setVisibility(View.VISIBLE);
                viewHolder.tvHotFirst.setBackgroundColor(context.getResources().getColor(R.color.cl_ff4343));
                viewHolder.tvHotSecond.setTextColor(context.getResources().getColor(R.color.cl_ff4343));
                ((GradientDrawable) viewHolder.tvHotSecond.getBackground()).setStroke(1, context.getResources().getColor(R.color.cl_ff4343));
                viewHolder.tvHotFirst.setText(context.getString(R.string.hot));
            } else {
                viewHolder.llHot.setVisibility(View.GONE);
            }
            // The group tag and its click to the circle page appear only when a badge is visible
            // and the card has a group name. Otherwise the tag is hidden and the badge row is made
            // unclickable.
            if (viewHolder.llHot.getVisibility() == View.VISIBLE) {
                if (!StringUtil.isNull(data.getGroupName())) {
                    viewHolder.tvHotSecond.setText(data.getGroupName());
                    viewHolder.tvHotSecond.setVisibility(View.VISIBLE);
                    viewHolder.llHot.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                } else {
                    viewHolder.tvHotSecond.setVisibility(View.GONE);
                    viewHolder.llHot.setOnClickListener(null);
                    viewHolder.llHot.setClickable(false);
                }
            }

            // The shared loader is set to the avatar placeholder before loading the author's head
            // image.
            bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
            bitmapUtils.display(viewHolder.ivHead, data.getPicUrl());
            // Star status 1 shows the star icon; any other value hides it.
            if (data.getStarStatus() == 1) {
                viewHolder.ivStar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivStar.setVisibility(View.GONE);
            }

            if (data.isStarComment()) {
                viewHolder.llStarRecommend.setVisibility(View.VISIBLE);
                // The line is built from a format resource that holds the star broker's name.
                String targetString = context.getString(R.string.star_broker_recommended, data.getStarBroker().getBrokerName());
                SpannableString spannableString = new SpannableString(targetString);
                // Tapping the name opens that broker's detail page. The span paints the name in
                // blue without an underline.
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        //点击带有标签的人名，跳转到该联系人的详情页面
                        if (data.getStarBroker() != null) {
                            Intent intent = new Intent(context, BrokerDetailActivity.class);
                            intent.putExtra("brokerId", String.valueOf(data.getStarBroker().getBrokerId()));
                            ActivityManager.getManager().goTo((Activity) context, intent);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.blue1));
                        ds.setUnderlineText(false);
                    }
                };
                // The span starts at character 5 and is as long as the name. For a 3-character
                // name it covers characters 5 to 7, so it lines up with the name only when the
                // formatted string puts the name right after a 5-character prefix.
                spannableString.setSpan(span, 5, data.getStarBroker().getBrokerName().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvStarRecommend.setText(spannableString, TextView.BufferType.SPANNABLE);

                viewHolder.llStarRecommend.setOnClickListener(new LvButtonListener(viewHolder, position, data));

                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                viewHolder.tvStarRecommend.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                viewHolder.llStarRecommend.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置body公用内容
     *
     * @param viewHolder
     * @param data
     * @param position
     */
    private void initCardCommonView(ViewHolder viewHolder, final Card data, final int position) {
        // Shared body for normal and house cards: title, text, time, location, counts, praise and
        // comment previews, and the action buttons.
        viewHolder.tvTitle.setText(data.getTitle());
        if (StringUtil.isNull(data.getTitle())) {
            viewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
        }
        // Only non-empty content gets a click listener, which goes to the body-click branch. An
        // empty remark is hidden and keeps any listener from an earlier bind.
        if (StringUtil.isNull(data.getContent())) {
            viewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
            viewHolder.tvRemark.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        }
        // The raw content is set and read back as the input to the conversion below. The
        // conversion also receives the @-mentioned brokers so they can be made into spans.
        viewHolder.tvRemark.setText(data.getContent());
        // Talk posts that are not from the sponsor get the topic-text conversion with an empty
        // name and id, unless the adapter is in talk-list mode.
        if (!data.isTalkSponsor() && data.getType() == TopicType.TYPE_SYSTEM_TALK && !isTalkList) {
            SpannableString spannableString = FaceConversionUtil.getCardTopicText(context, viewHolder.tvRemark.getText().toString(), data.getTalkType(), "", "", data.getLsAtBroker());
            viewHolder.tvRemark.setText(spannableString);
        } else {
            viewHolder.tvRemark.setText(FaceConversionUtil.getCardText(context, viewHolder.tvRemark.getText().toString(), data.getLsAtBroker()));
        }
        viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        //发布时间
        if (!StringUtil.isNull(data.getCreateTime())) {
            // PublicUtils formats the creation time into tvTime; with no time the field is blanked
            // so a recycled row does not show an old one.
            PublicUtils.setTimeFormat(viewHolder.tvTime, data.getCreateTime());
        } else {
            viewHolder.tvTime.setText("");
        }
        // The location row shows only when the card has a position string.
        if (StringUtil.isNullOrEmpty(data.getAddPosition())) {
            viewHolder.locationLayout.setVisibility(View.GONE);
        } else {
            viewHolder.locationLayout.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(data.getAddPosition());
        }

        // The action-bar counts go through StringUtil.getCountStr. The discovery texts put the raw
        // counts into their format resources.
        viewHolder.tvPraiseCount.setText(StringUtil.getCountStr(data.getPraiseCount()));
        viewHolder.tvCommentCount.setText(StringUtil.getCountStr(data.getCommentCount()));
        viewHolder.tvDiscoveryCommentCount.setText(context.getString(R.string.discovery_comment, data.getCommentCount()));
        viewHolder.tvDiscoveryPraiseCount.setText(context.getString(R.string.discovery_praise, data.getPraiseCount()));
        // Re-enabled on every bind because a praise tap disables the button until the list is
        // redrawn, which blocks double taps while the callback is pending.
        viewHolder.lvPraise.setEnabled(true);
        // The praise icon reflects the card's current praised state.
        viewHolder.praiseView.setPraise(data.isPraise());

        //是否可编辑
        if (data.isCanComment()) {
            // lvEdit shows when the card allows comments; its tap does nothing in
            // LvButtonListener.
            viewHolder.lvEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lvEdit.setVisibility(View.GONE);
        }

        //点赞列表
        if (StringUtil.isListNoNull(data.getPraiseList())) {
            // Praise avatars appear only when the praise list is non-empty; the horizontal adapter
            // is refilled with it.
            viewHolder.rvLayoutPraise.setVisibility(View.VISIBLE);
            viewHolder.praiseHeadAdapter.clearTo(data.getPraiseList());
        } else {
            viewHolder.rvLayoutPraise.setVisibility(View.GONE);
        }

        //设置虚线的显示规则
        if (StringUtil.isListNoNull(data.getPraiseList()) && StringUtil.isListNoNull(data.getCommentList())) {
            // The dashed line shows only when both praises and comments exist. With just one of
            // them the container shows without the line, and with neither the container is hidden.
            viewHolder.ivTempLine.setVisibility(View.VISIBLE);
            viewHolder.lvPraiseComment.setVisibility(View.VISIBLE);
        } else if (StringUtil.isListNoNull(data.getPraiseList()) || StringUtil.isListNoNull(data.getCommentList())) {
            viewHolder.lvPraiseComment.setVisibility(View.VISIBLE);
            viewHolder.ivTempLine.setVisibility(View.GONE);
        } else {
            viewHolder.lvPraiseComment.setVisibility(View.GONE);
            viewHolder.ivTempLine.setVisibility(View.GONE);
        }
        //评论列表
        if (StringUtil.isListNoNull(data.getCommentList())) {
            // The comment preview is refilled on each bind. Its callback gives the tapped
            // comment's index and view id, and this adapter adds the row position before
            // forwarding to OnClickCallBackMore.
            viewHolder.rvCommentList.setVisibility(View.VISIBLE);
            viewHolder.mainCommentAdapter.clearTo(data.getCommentList());
            viewHolder.mainCommentAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
                @Override
                public void onClickCallBack(int positionNew, int id) {
                    if (onClickCallBackMore != null)
                        onClickCallBackMore.onClickCallBackMore(position, positionNew, id);
                }
            });

            // The more link compares the total count, not the preview size. For example, a count
            // of 5 shows it, while 3 does not.
            if (data.getCommentCount() > 3) {
                viewHolder.tvCommentMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCommentMore.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvCommentMore.setVisibility(View.GONE);
            viewHolder.rvCommentList.setVisibility(View.GONE);
        }

        //是否显示删除按钮
        if (brokerId.equals(data.getBrokerId()) && !isDiscovery && data.getSendState() == 0) {
            // Delete appears only for the viewer's own post (brokerId equal to the card's broker
            // id), outside discovery mode and when send state is 0.
            viewHolder.txt_delete.setVisibility(View.VISIBLE);
            viewHolder.txt_delete.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        } else {
            viewHolder.txt_delete.setVisibility(View.GONE);
        }

        // Discovery mode swaps the copy/send/comment bar for the plain count texts.
        viewHolder.rlCopySendCommentFunc.setVisibility(isDiscovery ? View.GONE : View.VISIBLE);
        viewHolder.tvDiscoveryCommentCount.setVisibility(isDiscovery ? View.VISIBLE : View.GONE);
        viewHolder.tvDiscoveryPraiseCount.setVisibility(isDiscovery ? View.VISIBLE : View.GONE);
        //按钮
        viewHolder.rvLayoutPraise.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        // These buttons are rebound to a new listener on each bind so they carry this row's
        // position and card.
        viewHolder.lvPraise.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        viewHolder.lvEdit.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        viewHolder.lvComment.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        viewHolder.tvCommentMore.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        viewHolder.lv_copysend.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        viewHolder.lvMain.setOnClickListener(new LvButtonListener(viewHolder, position, data));
    }

    /**
     * 设置房源信息view
     *
     * @param viewHolder
     * @param data
     */
    private void initHouseView(ViewHolder viewHolder, Card data, boolean isRetweet) {

        // The buyer/renter type reads getCustomer and any other type reads getHouse. Callers pass
        // only cards where that info is non-null.
        TopicHouseInfo need_houseInfo;
        if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT)
            need_houseInfo = data.getCustomer();
        else
            need_houseInfo = data.getHouse();

        // Only for a retweeted house card with content, the original text is shown as
        // "@name:content". The author is given as an at-broker entry so the name becomes a link,
        // and the right block gets a white background.
        if (isRetweet) {
            String content = data.getContent();
            if (!StringUtil.isNullOrEmpty(content)) {
                content = "@" + data.getBrokerName() + ":" +content ;
                List<AtBrokerInfo> atBrokerInfoList = new ArrayList<>();
                atBrokerInfoList.add(new AtBrokerInfo(data.getBrokerId(), data.getBrokerName()));
                viewHolder.tvOrigContent.setVisibility(View.VISIBLE);
                viewHolder.tvOrigContent.setText(FaceConversionUtil.getCardText(context, content, atBrokerInfoList));
                viewHolder.tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Without quoted text the right block is transparent, so a recycled white
                // background does not remain.
                viewHolder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
            } else {
                viewHolder.tvOrigContent.setVisibility(View.GONE);
                viewHolder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            viewHolder.tvOrigContent.setVisibility(View.GONE);
            viewHolder.ll_house_right.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT) {
            // Trade type comes from the card type and the info's own type. Buyer/renter cards give
            // 3 for info type 0 and 4 otherwise; other cards give 1 for info type 0 and 2
            // otherwise. getTradeType uses the same mapping.
            if (need_houseInfo.getType() == 0) {
                tradeType = 3;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_buy));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
                // Demand cards show ranges: price and area go through
                // BaseNumberUtils.endRangeViewAction with their start and end values and a unit.
                viewHolder.tv_rentAmount.setText("价格:" + BaseNumberUtils.endRangeViewAction(context,need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_wan)));
                viewHolder.tv_villageName.setText(need_houseInfo.getVillageName() + "求购");
            } else {
                tradeType = 4;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_apply));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
                viewHolder.tv_rentAmount.setText("月租金:" + BaseNumberUtils.endRangeViewAction(context,need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month)));
                viewHolder.tv_villageName.setText(need_houseInfo.getVillageName() + "求租");
            }
            viewHolder.tv_rentArea.setText(" 面积:" + BaseNumberUtils.endRangeViewAction(context,need_houseInfo.getStartArea(), need_houseInfo.getEndArea(), context.getString(R.string.club_cell_area)));
        } else {
            // Supply cards show a single amount and area through BaseNumberUtils.bigDecimalZero
            // with 0 as its second argument, followed by the unit text.
            if (need_houseInfo.getType() == 0) {
                tradeType = 1;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_sale));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
                viewHolder.tv_rentAmount.setText("价格:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0) + context.getString(R.string.house_detail_unit_wan));
            } else {
                tradeType = 2;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_lend));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
                viewHolder.tv_rentAmount.setText("月租金:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0) + context.getString(R.string.house_detail_unit_yuan_month));
            }
            viewHolder.tv_villageName.setText(need_houseInfo.getVillageName());
            viewHolder.tv_rentArea.setText(" 面积:" + BaseNumberUtils.bigDecimalZero(need_houseInfo.getArea(), 0) + context.getString(R.string.club_cell_area));
        }

        // The STCWY text is set the same way for both supply and demand cards.
        viewHolder.tv_STCWY.setText(need_houseInfo.getSTCWY());
        // Final copies let the listener keep this card's info and trade type; reading the
        // tradeType field at click time would give whatever the last bind stored.
        final TopicHouseInfo finalNeed_houseInfo = need_houseInfo;
        final int finalTradeType = tradeType;
        // Opens the house detail page with the info id and trade type. It starts the activity
        // directly on the context.
        viewHolder.lvMainHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseDetailId", finalNeed_houseInfo.getId());
                intent.putExtra("tradeType", finalTradeType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 设置不同布局
     *
     * @param card
     * @param viewHolder
     * @return
     */
    private int getXmlType(Card card, ViewHolder viewHolder) {
        // Returns a code that tells getExView which branch to run, and sets which top-level
        // section is visible. The house and hot-topic blocks are hidden first, so only the
        // matching branch turns them back on.
        int num_xml;
        viewHolder.lvMainHouse.setVisibility(View.GONE);
        viewHolder.llMainHotTopic.setVisibility(View.GONE);
        // A talk card posted by its sponsor uses only the topic banner section, code 201.
        if (card.getType() == TopicType.TYPE_SYSTEM_TALK && card.isTalkSponsor()) {//一般话题
            num_xml = 201;
            viewHolder.rvMainTopic.setVisibility(View.VISIBLE);
            viewHolder.lvMain.setVisibility(View.GONE);
            viewHolder.rvMainSystem.setVisibility(View.GONE);
        } else if (card.getType() == TopicType.TYPE_SYSTEM_NOTICE
                || card.getType() == TopicType.TYPE_SYSTEM_MESSAGE
                || card.getType() == TopicType.TYPE_SYSTEM_HOTHOUSE
                || card.getType() == TopicType.TYPE_SYSTEM_ACTIVTY) {//系统卡片
            // The four system types use the system section and return their own type value.
            num_xml = card.getType();
            viewHolder.rvMainTopic.setVisibility(View.GONE);
            viewHolder.lvMain.setVisibility(View.GONE);
            viewHolder.rvMainSystem.setVisibility(View.VISIBLE);
        } else if (card.getType() == TopicType.TYPE_HOUSE_SALEANDRENTOUT
                || card.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT) {//经纪人求购求租
            // House supply and demand cards use the main section with the house block and return
            // their own type value.
            num_xml = card.getType();
            viewHolder.rvMainTopic.setVisibility(View.GONE);
            viewHolder.lvMain.setVisibility(View.VISIBLE);
            viewHolder.lvMainHouse.setVisibility(View.VISIBLE);
            viewHolder.rvMainSystem.setVisibility(View.GONE);
        } else if (card.getType() == TopicType.TYPE_SYSTEM_HOTTOPICS) {
            // Hot-topics cards show only the hot-topic list.
            num_xml = card.getType();
            viewHolder.rvMainTopic.setVisibility(View.GONE);
            viewHolder.lvMain.setVisibility(View.GONE);
            viewHolder.rvMainSystem.setVisibility(View.GONE);
            viewHolder.llMainHotTopic.setVisibility(View.VISIBLE);
        } else {
            // Everything else uses code 1. When the original post is a house card, the house block
            // is shown too; the code-1 branch later fills it or hides it.
            if (card.getOrigTopic() != null && (card.getOrigTopic().getType() == TopicType.TYPE_HOUSE_SALEANDRENTOUT
                    || card.getOrigTopic().getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT)) {//求购求租的转帖
                viewHolder.rvMainTopic.setVisibility(View.GONE);
                viewHolder.lvMain.setVisibility(View.VISIBLE);
                viewHolder.lvMainHouse.setVisibility(View.VISIBLE);
                viewHolder.rvMainSystem.setVisibility(View.GONE);
            } else {
                //除了系统发布和求购求租
                viewHolder.rvMainTopic.setVisibility(View.GONE);
                viewHolder.lvMain.setVisibility(View.VISIBLE);
                viewHolder.rvMainSystem.setVisibility(View.GONE);
            }
            num_xml = 1;
        }
        return num_xml;
    }

    /**
     * 跳转到单条话题页
     *
     * @param data
     */
    private void goToMainTopicActivity(Card data) {
        // Opens the topic page for the card's talk type with request code 1, so the host activity
        // can react when it returns.
        Intent intent = new Intent(context, MainTopicActivity.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", data.getTitle());
        intent.putExtra("talkType", data.getTalkType());
        ActivityManager.getManager().goFoResult((Activity) context, intent, 1);
    }

    /**
     * 跳转到评论列表页
     *
     * @param data
     * @param position
     */
    private void goToCommentListActivity(Card data, int position) {
        // Opens the card's comment list with request code 1. The row position is passed so the
        // result can be matched to the row.
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("id", data.getTopicId());
        intent.putExtra("position", position);
        // notNeedTopic is true when the host is already a MainTopicActivity. The cast below
        // requires the context to be an Activity.
        intent.putExtra("notNeedTopic", context instanceof MainTopicActivity);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * 跳转到全部话题
     */
    private void goToTopicList() {
        // Used by the more link on the hot-topics card.
        Intent intent = new Intent(context, ActivityTopicList.class);
        ActivityManager.getManager().goTo((Activity) context, intent);
    }

    /**
     * 跳转到圈子activity
     *
     * @param groupName
     * @param groupId
     */
    private void goToCircle(String groupName, String groupId) {
        // Opens the circle page for the badge's group; both values come straight from the card.
        Intent intent = new Intent(context, LongTalkDetailActivity.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_id", groupId);
        ActivityManager.getManager().goTo((Activity) context, intent);
    }

    /**
     * 进入热门话题
     *
     * @param data
     */
    private void goToHotTopic(Card data, int index) {
        List<CardExtensionDetail> list = data.getListExtension();
        // The index comes from which of the four slots was tapped. The bounds check ignores taps
        // whose entry no longer exists.
        if (list != null && index < list.size()) {
            Intent intent = new Intent(context, MainTopicActivity.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("title", list.get(index).getContent());
            // The entry's keyIndex is sent as a string under talkType, the same extra key
            // goToMainTopicActivity uses for a sponsor card.
            intent.putExtra("talkType", String.valueOf(list.get(index).getKeyIndex()));
            ActivityManager.getManager().goFoResult((Activity) context, intent, 1);
        }
    }

    /**
     * getTradeType
     *
     * @param data
     * @return
     */
    private int getTradeType(Card data) {
        // Used when retweeting a house card. It requires the customer or house info to be
        // non-null.
        int type;
        if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT) {
            if (data.getCustomer().getType() == 0)
                type = 3;
            else
                type = 4;
        } else {
            if (data.getHouse().getType() == 0)
                type = 1;
            else
                type = 2;
        }
        return type;
    }

    /**
     * Shows a confirmation dialog. Only a positive answer acts, and what it does depends on which
     * button opened the dialog.
     */
    private void createDeleteDialog(final int position, final int viewId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage("要删除这条帖子吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The failed-post delete button removes the unsent card from the list and its
                // stored draft, both by the card's topic id. Any other delete button, or a stale
                // position, goes to the host callback with sub-position 0.
                if (viewId == R.id.btn_delete_post && position < getList().size() && getList().get(position) != null) {
                    String localId = getList().get(position).getTopicId();
                    getList().remove(position);
                    notifyDataSetChanged();
                    // The card is removed from the list before the cache entry is deleted.
                    SendingPostsCache.getInstance().deleteSendingPostByLocalId(localId);
                } else {
                    if (onClickCallBackMore != null)
                        onClickCallBackMore.onClickCallBackMore(position, 0, viewId);
                }

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Nothing happens until the dialog is shown; both buttons dismiss it.
        builder.createTransferDialog().show();
    }

    /**
     * 发布帖子请求
     */
    private void startPublishService(Card card) {
        // Rebuilds the publish request from the send fields saved on the card; PublishService does
        // the upload.
        Intent service = new Intent(context, PublishService.class);
        try {
            // The local id is expected to be numeric. If parsing fails, the stack trace is printed
            // and the extra is left out, while the other extras are still sent.
            service.putExtra("localIdHash", Integer.parseInt(card.getTopicId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The extras take the card's stored send values: images, location, content, topic flags,
        // group and the @-mentioned ids and names.
        service.putExtra("imgPath", card.getSendImgPaths());
        service.putExtra("AddPosition", card.getAddPosition());
        service.putExtra("Lat", card.getSendLat());
        service.putExtra("Lng", card.getSendLng());
        service.putExtra("Address", card.getSendAddress());
        service.putExtra("type", card.getType());
        service.putExtra("content", card.getSendContent());
        service.putExtra("isTopic", card.isSendIsTopic());
        service.putExtra("title", card.getTitle());
        service.putExtra("talkType", card.getTalkType());
        service.putExtra("groupId", card.getGroupId());
        service.putExtra("hasSelectTopicTalk", card.HasSelectTopicTalk());
        service.putExtra("idStrs", card.getSendIdStrs());
        service.putExtra("nameStrs", card.getSendNameStrs());
        context.startService(service);
    }

    //帖子
    private class ViewHolder {

        //信息部分
        ImageView ivHead;
        /**
         * Holds every view of the shared layout. Each card kind uses a subset of these views and
         * hides the rest.
         */
        TextView tvName;
        ImageView ivStar;
        TextView tvCommpany;
        ImageView ivLevel;
        TextView tvTitle;
        //编辑、点赞
        LinearLayout lvEdit;
        LinearLayout lvPraise;
        PraiseView praiseView;
        TextView tvPraiseCount;
        //评论
        LinearLayout lvComment;
        TextView tvCommentCount;

        LinearLayout llHot;
        TextView tvHotFirst;
        TextView tvHotSecond;

        //删除,复制转发按钮
        TextView txt_delete;
        RelativeLayout rlCopySendCommentFunc;
        TextView tvDiscoveryCommentCount;
        TextView tvDiscoveryPraiseCount;
        //图片网格
        private MultiGridView talk_content_gridView;
        TalkDetailPicAdapter talkDetailPicAdapter;

        //单帖话题
        RelativeLayout rvMainTopic;
        TextView tvTitleTopic;
        ImageView ivTopic;
        Button btnAddTopic;
        LinearLayout lv_copysend;

        LinearLayout lvPraiseComment;

        //点赞列表
        RelativeLayout rvLayoutPraise;
        HorizontalListView hListView;
        PraiseHeadAdapter praiseHeadAdapter;
        ImageView ivTempLine;

        //评论列表
        RelativeLayout rvCommentList;
        MultiListView lVi_comment;
        TextView tvCommentMore;
        MainCommentAdapter mainCommentAdapter;

        //原帖
        RelativeLayout rvOrigTopic;
        ImageView ivPhotoOrigTopic;
        TextView tvRemarkOrigTopic;
        TextView tvNoRetweeted;

        //帖子正文
        TextView tvTime;
        TextView tvAddress;
        RelativeLayout locationLayout;
        TextView tvRemark;
        LinearLayout lvMain;
        RelativeLayout rvPerson;
        LinearLayout llStarRecommend;
        TextView tvStarRecommend;
        LinearLayout llRoot;

        //房源
        LinearLayout lvMainHouse;
        LinearLayout ll_house_right;
        TextView tvOrigContent;
        TextView tv_rentArea;
        TextView tv_STCWY;
        TextView tv_rentAmount;
        TextView tv_villageName;
        TextView tv_type;

        //热门话题
        TextView tvFirstTopic;
        TextView tvSecondTopic;
        TextView tvThirdTopic;
        TextView tvForthTopic;
        TextView tvMoreTopic;

        //系统卡片
        RelativeLayout rvMainSystem;
        ImageView img_type;
        TextView tvTitleSystem;
        ImageView ivSystem;
        TextView txt_lookSystem;

        LinearLayout llMainHotTopic;

        //sending card
        ProgressBar pbSending;
        /**
         * Touches are blocked by the OnTouchListener set in initHeadView, which returns true.
         */
        RelativeLayout sendingShadow; //这个布局用于在card界面发布成功之前，拦截一切touch
        LinearLayout llFailed;
        TextView tvResend;
        TextView tvDeletePost;

        /**
         * Looks up every view once, when the row is inflated. It also creates this row's picture,
         * praise-avatar and comment adapters from the enclosing adapter's context, handler, screen
         * width and broker id.
         */
        public ViewHolder(View v) {
            ivHead = (ImageView) v.findViewById(R.id.ivHead);
            tvName = (TextView) v.findViewById(R.id.tvName);
            ivStar = (ImageView) v.findViewById(R.id.ivStar);
            tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
            ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            lvEdit = (LinearLayout) v.findViewById(R.id.lvEdit);
            lvPraise = (LinearLayout) v.findViewById(R.id.lvPraise);
            praiseView = (PraiseView) v.findViewById(R.id.praise_view);
            tvPraiseCount = (TextView) v.findViewById(R.id.tvPraiseCount);
            lvComment = (LinearLayout) v.findViewById(R.id.lvComment);
            tvCommentCount = (TextView) v.findViewById(R.id.tvCommentCount);

            llHot = (LinearLayout) v.findViewById(R.id.ll_hot);
            tvHotFirst = (TextView) v.findViewById(R.id.tv_hot_tag_first);
            tvHotSecond = (TextView) v.findViewById(R.id.tv_hot_tag_second);

            txt_delete = (TextView) v.findViewById(R.id.txt_delete);
            rlCopySendCommentFunc = (RelativeLayout) v.findViewById(R.id.rl_copysend_comment_func);
            tvDiscoveryCommentCount = (TextView) v.findViewById(R.id.tv_discovery_comment_count);
            tvDiscoveryPraiseCount = (TextView) v.findViewById(R.id.tv_discovery_praise_count);

            //图片网格
            talk_content_gridView = (MultiGridView) v.findViewById(R.id.talk_content_gridView);
            // Picture grid adapter, sized with the screen width given to the CardAdapter
            // constructor.
            talkDetailPicAdapter = new TalkDetailPicAdapter(context, handler, screenWidth);
            talk_content_gridView.setAdapter(talkDetailPicAdapter);

            //单贴话题
            rvMainTopic = (RelativeLayout) v.findViewById(R.id.rvMainTopic);
            tvTitleTopic = (TextView) v.findViewById(R.id.tvTitleTopic);
            ivTopic = (ImageView) v.findViewById(R.id.ivTopic);
            btnAddTopic = (Button) v.findViewById(R.id.btnAddTopic);
            lv_copysend = (LinearLayout) v.findViewById(R.id.lv_copysend);

            lvPraiseComment = (LinearLayout) v.findViewById(R.id.lvPraiseComment);

            //点赞列表
            rvLayoutPraise = (RelativeLayout) v.findViewById(R.id.rvLayoutPraise);
            hListView = (HorizontalListView) v.findViewById(R.id.horizon_listview);
            // PraiseHeadAdapter receives true as its third argument.
            praiseHeadAdapter = new PraiseHeadAdapter(context, handler, true);
            hListView.setAdapter(praiseHeadAdapter);
            ivTempLine = (ImageView) v.findViewById(R.id.ivTempLine);

            //评论列表
            rvCommentList = (RelativeLayout) v.findViewById(R.id.rvCommentList);
            lVi_comment = (MultiListView) v.findViewById(R.id.lVi_comment);
            tvCommentMore = (TextView) v.findViewById(R.id.tvCommentMore);
            // The comment adapter gets the viewing broker's id.
            mainCommentAdapter = new MainCommentAdapter(context, handler, brokerId);
            lVi_comment.setAdapter(mainCommentAdapter);

            //原帖
            rvOrigTopic = (RelativeLayout) v.findViewById(R.id.rvOrigTopic);
            ivPhotoOrigTopic = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic);
            tvRemarkOrigTopic = (TextView) v.findViewById(R.id.tvRemarkOrigTopic);
            tvNoRetweeted = (TextView) v.findViewById(R.id.tvNoRetweeted);

            //帖子正文
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvAddress = (TextView) v.findViewById(R.id.tvAddress);
            locationLayout = (RelativeLayout) v.findViewById(R.id.rl_publish_location);
            tvRemark = (TextView) v.findViewById(R.id.tvRemark);
            lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
            rvPerson = (RelativeLayout) v.findViewById(R.id.rvPerson);
            llStarRecommend = (LinearLayout) v.findViewById(R.id.star_recommend_title);
            tvStarRecommend = (TextView) v.findViewById(R.id.tv_star_recommend);
            llRoot = (LinearLayout) v.findViewById(R.id.ll_topic_root);

            //房源
            lvMainHouse = (LinearLayout) v.findViewById(R.id.lvMainHouse);
            ll_house_right = (LinearLayout) v.findViewById(R.id.ll_house_right);
            tvOrigContent = (TextView) v.findViewById(R.id.tvOrigContent);
            tv_rentArea = (TextView) v.findViewById(R.id.tv_rentArea);
            tv_STCWY = (TextView) v.findViewById(R.id.tv_STCWY);
            tv_rentAmount = (TextView) v.findViewById(R.id.tv_rentAmount);
            tv_villageName = (TextView) v.findViewById(R.id.tv_villageName);
            tv_type = (TextView) v.findViewById(R.id.tv_type);

            //热门话题
            tvFirstTopic = (TextView) v.findViewById(R.id.tv_topic_1);
            tvSecondTopic = (TextView) v.findViewById(R.id.tv_topic_2);
            tvThirdTopic = (TextView) v.findViewById(R.id.tv_topic_3);
            tvForthTopic = (TextView) v.findViewById(R.id.tv_topic_4);
            tvMoreTopic = (TextView) v.findViewById(R.id.tv_more_topic);

            //系统卡片
            rvMainSystem = (RelativeLayout) v.findViewById(R.id.rvMainSystem);
            img_type = (ImageView) v.findViewById(R.id.img_type);
            tvTitleSystem = (TextView) v.findViewById(R.id.tvTitleSystem);
            ivSystem = (ImageView) v.findViewById(R.id.ivSystem);
            txt_lookSystem = (TextView) v.findViewById(R.id.txt_lookSystem);

            llMainHotTopic = (LinearLayout) v.findViewById(R.id.ll_main_hot_topics);

            pbSending = (ProgressBar) v.findViewById(R.id.pb_sending);
            sendingShadow = (RelativeLayout) v.findViewById(R.id.sending_shadow);
            llFailed = (LinearLayout) v.findViewById(R.id.failed_layout);
            tvResend = (TextView) v.findViewById(R.id.btn_resend);
            tvDeletePost = (TextView) v.findViewById(R.id.btn_delete_post);
        }
    }

    /**
     * Click handler for every tappable view in a row. It holds the holder, row position and card
     * captured at bind time and dispatches on the clicked view's id.
     */
    class LvButtonListener implements View.OnClickListener {
        private ViewHolder viewHolder;
        private int position;
        private Card data;

        /**
         * A new listener is made for each view and each bind, so the position and card match the
         * row as it was last drawn.
         */
        LvButtonListener(ViewHolder viewHolder, int position, Card data) {
            this.viewHolder = viewHolder;
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Tapping an admin avatar opens the system card list for that user role; any other
            // avatar opens the broker detail page.
            if (viewId == R.id.ivHead) {
                Intent intent;
                if (data.isAdminTopic()) {//系统话题
                    intent = new Intent(context, SystemCardListActivity.class);
                    intent.putExtra("userRole", data.getUserRole());
                } else {
                    //简介
                    intent = new Intent(context, BrokerDetailActivity.class);
                    intent.putExtra("brokerId", data.getBrokerId());
                }
                context.startActivity(intent);

                //点击帖子主体
            } else if (viewId == R.id.lvMain || viewId == R.id.tvRemark || viewId == R.id.tvTitleOrigTopic || viewId == R.id.tvTitleSystem || viewId == R.id.txt_lookSystem || viewId == R.id.rvMainSystem || viewId == R.id.ll_topic_root || viewId == R.id.tvRemark) {
                // Body tap: a sponsor talk card opens its topic page. A card with pattern 2 opens
                // its content as a web address. Any other card with a topic id opens its comment
                // list.
                if (data.getType() == TopicType.TYPE_SYSTEM_TALK && data.isTalkSponsor()) {
                    goToMainTopicActivity(data);
                } else if (data.getPattern() == 2) {
                    String url = data.getContent();
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    Intent intent = new Intent("com.topbroker.webView");
                    intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(url));
                    context.startActivity(intent);
                } else if (!StringUtil.isNullOrEmpty(data.getTopicId())) {
                    goToCommentListActivity(data, position);
                }

                //原帖跳转到评论列表
            } else if (viewId == R.id.rvOrigTopic || viewId == R.id.tvRemarkOrigTopic) {
                // Opens the original post's comments. Position -1 tells the result handler that no
                // row in this list owns that post.
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("id", data.getOrigTopic().getTopicId());
                intent.putExtra("position", -1);
                intent.putExtra("notNeedTopic", context instanceof MainTopicActivity);
                ((Activity) context).startActivityForResult(intent, 1);

            } else if (viewId == R.id.tvNoRetweeted) {
                // Shown for a retweet whose original has been deleted.
                ToastUtils.show(context, "原贴已删除");
            } else if (viewId == R.id.ivPhotoOrigTopic) {
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> strlist = new ArrayList<String>();
                // Opens all of the original's photos starting at the first, which matches the
                // single thumbnail shown on the row.
                for (int z = 0; z < data.getOrigTopic().getPicList().size(); z++) {
                    strlist.add(data.getOrigTopic().getPicList().get(z).getBigPicWebPUrl());
                }
                intent.putStringArrayListExtra("imgsUrl", strlist);
                intent.putExtra("whichPhoto", 0);
                intent.putExtra("postId", data.getOrigTopic().getTopicId());
                ActivityManager.getManager().goTo((Activity) context, intent);

            } else if (viewId == R.id.tvCommentMore) {
                // Logs an analytics event before opening the full comment list.
                MobclickAgent.onEvent(context, "A_CLUB_GDPL");
                goToCommentListActivity(data, position);
            } else if (viewId == R.id.lvComment) {
                // The comment button is handled by the host through the callback with sub-position
                // 0.
                if (onClickCallBackMore != null)
                    onClickCallBackMore.onClickCallBackMore(position, 0, viewId);

            } else if (viewId == R.id.lv_copysend) {
                // A retweet whose original is missing cannot be forwarded again, so a toast is
                // shown instead.
                if (data.isRetweeted() && data.getOrigTopic() == null) {//原贴已删除
                    ToastUtils.show(context, "原贴已删除");
                } else {
                    MobclickAgent.onEvent(context, "A_CLUB_ZF");
                    Intent intent;
                    Bundle bundle = new Bundle();
                    // For a retweet, the original's type picks the screen: a house original opens
                    // the house retweet screen with the original's trade type, and anything else
                    // opens the topic retweet screen. A card that is not a retweet is checked the
                    // same way on its own type.
                    if (data.isRetweeted()) {//转贴
                        int type = data.getOrigTopic().getType();
                        if (type == TopicType.TYPE_HOUSE_BUYANDRENTINT
                                || type == TopicType.TYPE_HOUSE_SALEANDRENTOUT) {
                            intent = new Intent(context, RetweetHouseOrCommentActivity.class);
                            bundle.putInt("tradeType", getTradeType(data.getOrigTopic()));
                        } else {//除了求购求租的转帖
                            intent = new Intent(context, RetweetTopicOrCommentActivity.class);
                        }
                    } else if (data.getType() == TopicType.TYPE_HOUSE_BUYANDRENTINT
                            || data.getType() == TopicType.TYPE_HOUSE_SALEANDRENTOUT) {
                        intent = new Intent(context, RetweetHouseOrCommentActivity.class);
                        bundle.putInt("tradeType", getTradeType(data));
                    } else {
                        intent = new Intent(context, RetweetTopicOrCommentActivity.class);
                    }
                    // The tapped card is sent in both cases, not its original.
                    bundle.putSerializable("topicDetail", data);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            } else if (viewId == R.id.lvPraise) {
                // Praise is updated on screen before the host saves it. The button is disabled
                // until the next bind, and the count moves one step from the card's stored value:
                // a praised card with 7 shows 6, and an unpraised one shows 8. The card object is
                // not changed here.
                viewHolder.lvPraise.setEnabled(false);
                viewHolder.tvPraiseCount.setText(StringUtil.getCountStr(data.getPraiseCount() + (data.isPraise() ? -1 : 1)));
                // Animates the icon from the card's current praised state.
                viewHolder.praiseView.toggle(data.isPraise());
                // The host is expected to update the card and redraw the list, which enables the
                // button again.
                if (onClickCallBackMore != null)
                    onClickCallBackMore.onClickCallBackMore(position, 0, viewId);

            } else if (viewId == R.id.lvEdit) {
                //编辑按钮不做处理
            } else if (viewId == R.id.rvLayoutPraise) {
                MobclickAgent.onEvent(context, "A_CLUB_GDDZ");
                Intent intent = new Intent(context, PraiseListActivity.class);
                intent.putExtra("topicId", data.getTopicId());
                // Opens the praise list through ActivityManager.goFoResult.
                ActivityManager.getManager().goFoResult((Activity) context, intent);

            } else if (viewId == R.id.tvDelete || viewId == R.id.txt_delete) {
                // Both delete ids open the dialog. Since neither is btn_delete_post, the
                // confirmation is forwarded to the host.
                createDeleteDialog(position, viewId);

            } else if (viewId == R.id.btnAddTopic) {//单帖话题
                // Logs an analytics event, then lets the host handle the join action.
                MobclickAgent.onEvent(context, "A_CLUB_SYHT");
                if (onClickCallBackMore != null)
                    onClickCallBackMore.onClickCallBackMore(position, 0, viewId);

            } else if (viewId == R.id.rvMainTopic) {
                goToMainTopicActivity(data);
            } else if (viewId == R.id.tv_topic_1) {
                // The four slots map to extension indexes 0 to 3, matching the order getExView
                // filled them.
                goToHotTopic(data, 0);
            } else if (viewId == R.id.tv_topic_2) {
                goToHotTopic(data, 1);
            } else if (viewId == R.id.tv_topic_3) {
                goToHotTopic(data, 2);
            } else if (viewId == R.id.tv_topic_4) {
                goToHotTopic(data, 3);
            } else if (viewId == R.id.tv_more_topic) {
                // Opens the full topic list.
                goToTopicList();
            } else if (viewId == R.id.ll_hot) {//热门小圈
                // The badge row has this listener only when the card has a group name.
                goToCircle(data.getGroupName(), data.getGroupId());
            }
        }
    }

    //发布进度条动画
    public static class ProgressBarAnimation extends Animation {
        /**
         * Animates a ProgressBar between two values by setting its progress on each frame.
         */
        private ProgressBar progressBar;
        private int from;
        private int to;

        public ProgressBarAnimation(ProgressBar progressBar, int from, int to) {
            // Each run lasts 300 ms.
            setDuration(300);
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation, truncated to an int. For example, going from 10 to 60, an
            // interpolated time of 0.5 gives 10 + 50 * 0.5 = 35.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

    /**
     * Host callback for taps the adapter does not handle itself.
     */
    public interface OnClickCallBackMore {
        /**
         * position is the row, and viewId is the id of the tapped view. positionNew is the comment
         * index for taps inside the comment preview and 0 for every other caller.
         */
        void onClickCallBackMore(int position, int positionNew, int viewId);
    }
}
