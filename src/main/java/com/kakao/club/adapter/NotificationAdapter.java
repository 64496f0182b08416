/*
 * Binds each notification record to a recycled list row, and the record's numeric type decides
 * what the row shows. The type picks the action word after the timestamp, whether the reply
 * button, comment block and original-post card appear, and how the remark text is built with
 * tappable broker links. getItemView reuses one ViewHolder per row, kept in the view's tag, and
 * attaches fresh ViewClickListener objects on each bind so every listener holds the current
 * record, position and holder. Tapping the avatar opens the broker's detail screen, and tapping
 * the origin block or a liked comment opens the post detail screen. The reply button and a long
 * press on the row hand the position and a view id to the inherited onClickCallBack, and replied
 * records are drawn faded.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.emoticon.EmoticonUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.notify.NotifyVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器(评论，回复，赞)
 */
public class NotificationAdapter extends AbstractAdapter<NotifyVO> {
    /**
     * Hands the context and handler to AbstractAdapter; the context and onClickCallBack used
     * throughout this class are inherited from it.
     */
    public NotificationAdapter(Context context, Handler uiHandler) {
        super(context, uiHandler);
    }

    /**
     * Fills one row in a fixed order: listeners, broker header, time label, reply button, comment
     * block, per-type remark text, origin block, then alpha. Later steps can override earlier
     * ones; type 4 has no case in the switch, and its remark text and visibilities are set in the
     * origin step after it. Rows are recycled, so most steps set visibility in both branches
     * rather than relying on the layout's defaults.
     */
    @Override
    protected View getItemView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // attachToRoot is false, so the parent only supplies layout params and the list itself
            // adds the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_topic_msg_new, parent,false);
        }
        NotifyVO notifyVO = getItem(position);
        // The holder lookup is separate from inflation, so a passed-in view without a tag still
        // gets a holder built once and cached on it.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        // New listeners are made on every bind so each one captures this bind's record, position
        // and holder, not those of the item the row showed before.
        viewHolder.headImage.setOnClickListener(new ViewClickListener(notifyVO, position, viewHolder));
        viewHolder.replyButton.setOnClickListener(new ViewClickListener(notifyVO, position, viewHolder));
        viewHolder.originLayout.setOnClickListener(new ViewClickListener(notifyVO, position, viewHolder));

        // Clears any listener left from an earlier bind; only type 8 sets one again below.
        viewHolder.originCommentsText.setOnClickListener(null);

        // A long press anywhere on the row asks the callback to handle this position under
        // R.id.lvDelete; returning false leaves the long press unconsumed.
        viewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.lvDelete);
                }
                return false;
            }
        });
        // Type codes as the branches below use them: 1 comment, 2 like, 3 mention, 4 follow, 5
        // reply, 6 and 7 forward, 8 a like on the user's comment.
        int type = notifyVO.getType();
        NotifyVO.ContentBean contentVO = notifyVO.getContent();

        // These nested beans are read without null checks, so each record needs content and broker
        // info, and the types that read the comment or origin post need those as well.
        NotifyVO.ContentBean.BrokerInfoBean brokerInfo = contentVO.getBrokerInfo();
        NotifyVO.ContentBean.CommentBean comment = contentVO.getComment();
        NotifyVO.ContentBean.OriginPostInfoBean originPostInfo = contentVO.getOriginPostInfo();

        //user
        ImageLoaderUtils.loadAvatar(brokerInfo.getHeadImageUrl(), viewHolder.headImage);
        viewHolder.nameText.setText(brokerInfo.getBrokerName());

        // The kber flag is checked first, so a broker flagged both kber and star shows only
        // ico_kber.
        if (brokerInfo.isKber()) {// KB 会员

            viewHolder.starImage.setVisibility(View.VISIBLE);
            viewHolder.starImage.setImageResource(R.drawable.ico_kber);
        } else if (brokerInfo.isIsStar()) {

            viewHolder.starImage.setVisibility(View.VISIBLE);
            viewHolder.starImage.setImageResource(R.drawable.ico_star);
        } else {
            viewHolder.starImage.setVisibility(View.GONE);
        }

        // The date is bound first and a space plus an action word appended; for example, type 5
        // gets the date followed by " " and the club_comment string, while type 3 keeps the date
        // alone. A null or empty time clears the text so a recycled row shows no old time.
        if (!StringUtil.isNullText(notifyVO.getCreateTime())) {
            PublicUtils.bindDateText(viewHolder.timeText, notifyVO.getCreateTime());
            if (type == 1 || type == 5) {
                viewHolder.timeText.append(" " + context.getResources().getString(R.string.club_comment));
            } else if (type == 6 || type == 7) {
                viewHolder.timeText.append(" " + context.getResources().getString(R.string.forward));
            } else if (type == 4) {
                viewHolder.timeText.append(" " + context.getResources().getString(R.string.club_attention));
            } else if (type == 2 || type == 8) {
                viewHolder.timeText.append(" " + context.getResources().getString(R.string.club_praise));
            }
        } else {
            viewHolder.timeText.setText("");
        }
        // @、赞、关注、转发没有回复按钮
        if (type == 3 || type == 4 || type == 2 || type == 8 || type == 6 || type == 7) {
            viewHolder.replyButton.setVisibility(View.GONE);
        } else {
            viewHolder.replyButton.setVisibility(View.VISIBLE);
        }

        // Only type 6 hides the comment block; every other type shows it again on recycled rows.
        if (type == 6) {
            viewHolder.commentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case 1://评论
                viewHolder.originCommentsText.setVisibility(View.GONE);
                List<BrokerIdAndNameVO> ids = null;
                // The commenter becomes the only linkable broker; with a blank id, ids stays null
                // and null is what getSpannableWithBrokers receives.
                if (!StringUtil.isBlank(brokerInfo.getBrokerId())) {
                    ids = new ArrayList<>();
                    BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                    brokerIdAndNameVO.brokerId = brokerInfo.getBrokerId();
                    brokerIdAndNameVO.brokerName = brokerInfo.getBrokerName();
                    ids.add(brokerIdAndNameVO);
                }
                viewHolder.remarkText.setText(FaceConversionUtil.getSpannableWithBrokers(context, comment.getComment(), ids));
                // LinkMovementMethod lets the clickable spans inside the text receive taps.
                viewHolder.remarkText.setMovementMethod(LinkMovementMethod.getInstance());

                break;
            case 2://点赞
                viewHolder.remarkText.setText(EmoticonUtil.getInstance().parseEmoticon(context, contentVO.getMessage()));
                viewHolder.originCommentsText.setVisibility(View.GONE);
                break;
            case 3://@
                viewHolder.remarkText.setText(R.string.Mentioned_you);
                viewHolder.originCommentsText.setVisibility(View.GONE);

                break;
            case 5://回复

                viewHolder.originCommentsText.setVisibility(View.VISIBLE);
                // ids1 ends up with at most one entry and may stay empty; both texts below share
                // it.
                List<BrokerIdAndNameVO> ids1 = new ArrayList<>();

                //1 优先使用 comment 的 RepliedBrokerId 和 RepliedBrokerName   2 为空则使用 brokerInfo 的 BrokerId 和 BrokerName   3 都为空则不加链接
                if (!StringUtil.isBlank(comment.getRepliedBrokerId())) {
                    BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                    brokerIdAndNameVO.brokerId = comment.getRepliedBrokerId();
                    brokerIdAndNameVO.brokerName = comment.getRepliedBrokerName();
                    ids1.add(brokerIdAndNameVO);
                } else if (!StringUtil.isBlank(brokerInfo.getBrokerId())) {
                    BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                    brokerIdAndNameVO.brokerId = brokerInfo.getBrokerId();
                    brokerIdAndNameVO.brokerName = brokerInfo.getBrokerName();
                    ids1.add(brokerIdAndNameVO);
                }

                // With replied name "A" and comment "hi", this gives the sys_replay string
                // followed by "@A:hi".
                String replyText = context.getResources().getString(R.string.sys_replay) + "@" + comment.getRepliedBrokerName() + ":" + comment.getComment();

                // The quoted text names the replied broker before the club_comment word; for "A"
                // whose comment was "ok", it reads "@A" + club_comment + ":ok".
                String repliedText = "@" + comment.getRepliedBrokerName() + context.getResources().getString(R.string.club_comment) + ":" + comment.getRepliedComment();

                viewHolder.remarkText.setText(FaceConversionUtil.getSpannableWithBrokers(context, replyText, ids1));
                viewHolder.originCommentsText.setText(FaceConversionUtil.getSpannableWithBrokers(context, repliedText, ids1));


                viewHolder.remarkText.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.originCommentsText.setMovementMethod(LinkMovementMethod.getInstance());

                break;
            case 6://转发
            {
                // Type 6 sets only this fixed label, since its comment block is hidden above.
                viewHolder.remarkText.setText(R.string.forward);

            }
            break;
            case 7://转发

                viewHolder.originCommentsText.setVisibility(View.GONE);
                List<BrokerIdAndNameVO> ids2 = new ArrayList<>();

                //1 优先使用 brokerInfo   2 为空则使用 comment 的被回复人   3 都为空则不加链接
                if (!StringUtil.isBlank(brokerInfo.getBrokerId()) && !StringUtil.isBlank(brokerInfo.getBrokerName())) {
                    BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                    brokerIdAndNameVO.brokerId = brokerInfo.getBrokerId();
                    brokerIdAndNameVO.brokerName = brokerInfo.getBrokerName();
                    ids2.add(brokerIdAndNameVO);
                } else if (!StringUtil.isBlank(comment.getRepliedBrokerId()) && !StringUtil.isBlank(comment.getRepliedBrokerName())) {
                    BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                    brokerIdAndNameVO.brokerId = comment.getRepliedBrokerId();
                    brokerIdAndNameVO.brokerName = comment.getRepliedBrokerName();
                    ids2.add(brokerIdAndNameVO);
                }

                // Type 7 renders the content's message rather than the comment text.
                viewHolder.remarkText.setText(FaceConversionUtil.getSpannableWithBrokers(context, contentVO.getMessage(), ids2));
                viewHolder.remarkText.setMovementMethod(LinkMovementMethod.getInstance());

                break;
            case 8: //被点赞
                // The liked comment is shown under a fixed notice, and its text gets a listener so
                // tapping it opens the post the same way the origin block does.
                viewHolder.remarkText.setText(R.string.comment_praise_notice);
                viewHolder.originCommentsText.setVisibility(View.VISIBLE);
                viewHolder.originCommentsText.setText(FaceConversionUtil.getExpressionString(context, comment.getComment()));

                viewHolder.originCommentsText.setOnClickListener(new ViewClickListener(notifyVO, position, viewHolder));//评论可点击
                break;

            default:
                break;
        }

        //关注：不显示原帖
        if (type == 4) {
            viewHolder.originLayout.setVisibility(View.GONE);
            viewHolder.remarkText.setVisibility(View.VISIBLE);
            viewHolder.originCommentsText.setVisibility(View.GONE);
            viewHolder.remarkText.setText(R.string.I_attention_to_you);
        } else if (type == 8) {//被点赞

            viewHolder.originLayout.setVisibility(View.VISIBLE);
            // For type 8 the origin block stays visible for its comment text while the post card
            // inside it is hidden.
            viewHolder.originCardLayout.setVisibility(View.GONE);//被点赞的评论不显示原帖卡片
        } else {
            viewHolder.originLayout.setVisibility(View.VISIBLE);
            viewHolder.originCardLayout.setVisibility(View.VISIBLE);

            // getOwnerInfo is read without a null check, so the origin post and its owner must be
            // present for every type reaching this branch.
            List<BrokerIdAndNameVO> ids3 = new ArrayList<>();

            if (!StringUtil.isBlank(originPostInfo.getOwnerInfo().getBrokerId())) {
                BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
                brokerIdAndNameVO.brokerId = originPostInfo.getOwnerInfo().getBrokerId();
                brokerIdAndNameVO.brokerName = originPostInfo.getOwnerInfo().getBrokerName();
                ids3.add(brokerIdAndNameVO);
            }
            String originTitle;
            // A blank title is replaced by an empty string before it is combined with the post's
            // topic id.
            if (!StringUtil.isBlank(originPostInfo.getTitle())) {
                originTitle = originPostInfo.getTitle();
            } else {
                originTitle = "";
            }

            viewHolder.originCardContentText.setText(FaceConversionUtil.getSpannableWithTopic(context, originTitle, notifyVO.getContent().getOriginPostInfo().getPostTopicId(), "", "", null));
            viewHolder.originCardContentText.setMovementMethod(LinkMovementMethod.getInstance());

            String thumbUrl = originPostInfo.getContentImage();
            // The branch only chooses the fallback drawable: a blank url gets avatar_default_big
            // as placeholder and error image, a set url gets de_pic. The application context ties
            // the load to the app's lifetime rather than to this screen's.
            if (StringUtil.isBlank(thumbUrl)) {
                Glide.with(AppProfile.getAppContext()).load(thumbUrl)
                        .asBitmap()
                        .fitCenter()
                        .error(R.drawable.avatar_default_big)
                        .placeholder(R.drawable.avatar_default_big)
                        .into(viewHolder.originCardImage);

            } else {
                Glide.with(AppProfile.getAppContext()).load(thumbUrl)
                        .asBitmap()
                        .fitCenter()
                        .error(R.drawable.de_pic)
                        .placeholder(R.drawable.de_pic)
                        .into(viewHolder.originCardImage);
            }
            // The owner's name is shown with an "@" prefix, e.g. "@A".
            viewHolder.originCardNameText.setText("@" + originPostInfo.getOwnerInfo().getBrokerName());
        }

        //已回复的消息半透明显示
        if (notifyVO.isReplyed()) {//已回复
            viewHolder.commentLayout.setAlpha(.5f);
            viewHolder.originLayout.setAlpha(.5f);
        } else {//未回复
            viewHolder.commentLayout.setAlpha(1f);
            viewHolder.originLayout.setAlpha(1f);
        }

        return view;
    }

    /**
     * Finds each child view once per inflated row by id; the casts require the layout's views to
     * be of these types.
     */
    private static class ViewHolder {
        RelativeLayout mainLayout;
        RoundStrokeImageView headImage;
        ImageView starImage;
        TextView nameText;
        TextView timeText;
        Button replyButton;
        TextView remarkText;
        TextView originCommentsText;
        ImageView originCardImage;
        TextView originCardNameText;
        TextView originCardContentText;
        RelativeLayout originCardLayout;

        RelativeLayout originLayout;
        RelativeLayout commentLayout;

        public ViewHolder(View convertView) {
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.rvMain);
            headImage = (RoundStrokeImageView) convertView.findViewById(R.id.ivHead);
            starImage = (ImageView) convertView.findViewById(R.id.ivStar);
            nameText = (TextView) convertView.findViewById(R.id.tvName);
            timeText = (TextView) convertView.findViewById(R.id.tvTime);
            replyButton = (Button) convertView.findViewById(R.id.btn_reply);
            remarkText = (TextView) convertView.findViewById(R.id.tvRemark);


            originCommentsText = (TextView) convertView.findViewById(R.id.origin_comments);
            originCardImage = (ImageView) convertView.findViewById(R.id.origin_card_pic);
            originCardNameText = (TextView) convertView.findViewById(R.id.origin_card_name);
            originCardContentText = (TextView) convertView.findViewById(R.id.origin_card_content);
            originCardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_origin_card);
            originLayout = (RelativeLayout) convertView.findViewById(R.id.rl_origin);
            commentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment);


        }
    }

    /**
     * Dispatches by the clicked view's id; the avatar, reply button, origin block and type 8
     * comment text all share this class.
     */
    private class ViewClickListener implements android.view.View.OnClickListener {
        private NotifyVO notify;
        private int position;
        private ViewHolder holder;

        public ViewClickListener(NotifyVO notify, int position, ViewHolder holder) {
            this.notify = notify;
            this.position = position;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // The agent call comes first, so it runs for every click, even when notify is null and
            // nothing else happens.
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (notify == null) {
                return;
            }
            // The context is cast to Activity, so the adapter must be created with an Activity;
            // the avatar, name and badge views go along with the broker's id, flags, image url and
            // name.
            if (id == R.id.ivHead) {//user头像
                {
                    BrokerDetailActivity.launchWithNameAndBadgeTransition((Activity) context, notify.getContent().getBrokerInfo().getBrokerId(), notify.getContent().getBrokerInfo().isIsStar(), notify.getContent().getBrokerInfo().isKber(), notify.getContent().getBrokerInfo().getHeadImageUrl(), notify.getContent().getBrokerInfo().getBrokerName(), holder.headImage, holder.nameText, holder.starImage);
                }
            } else if (id == R.id.rl_origin || id == R.id.origin_comments) {//comment/origin
                {
                    // targetBrokerId comes from the notification itself, not from the broker in
                    // its content.
                    final Intent intent = new Intent(context, ActivityPostDetail.class);
                    intent.putExtra("targetBrokerId", notify.getBrokerId());
                    if (notify.getContent().getOriginPostInfo() != null) {

                        intent.putExtra("id", notify.getContent().getOriginPostInfo().getPostGid());
                    } else {
                        //没有原帖时使用消息自身的 postGid
                        intent.putExtra("id", notify.getContent().getPostGid());
                    }
                    // whichCommentId is added only when the content carries a comment, so follow
                    // and mention records open the post without it.
                    if (notify.getContent().getComment() != null) {

                        intent.putExtra("whichCommentId", notify.getContent().getComment().getCommentId());
                    }
                    context.startActivity(intent);
                }

            } else if (id == R.id.btn_reply) {//回复
                // The adapter does not reply itself; it hands the position and R.id.btn_reply to
                // the callback.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.btn_reply);
                }
            }
        }

    }
}
