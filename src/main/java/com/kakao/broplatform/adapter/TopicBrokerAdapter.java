/*
 * Binds a list of Card posts to rows of one inflated layout, reusing row views through a
 * ViewHolder stored as the row's tag. getExView picks one of three layouts for each card: the
 * card's own body, a repost showing its original, or a placeholder for a repost whose original is
 * null. It also toggles the photo, date and delete views. Every clickable view gets an
 * LvButtonListener holding the row's position and card. The listener dispatches on the clicked
 * view's id to open comment or picture screens, or hands the first-photo tap to the inherited
 * onClickCallBack; delete goes to that callback only after createDeleteDialog is confirmed.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPic;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.TimeUtils;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.Photo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.util.ArrayList;

public class TopicBrokerAdapter extends AbstractAdapter<Card> {
    Handler handler;
    /**
     * When true, each row shows a delete action that asks for confirmation before it reports to
     * onClickCallBack; when false, the delete view is hidden.
     */
    boolean isMine;


    public TopicBrokerAdapter(Context context, Handler handler, boolean isMine) {
        super(context, handler);
        this.handler = handler;
        this.isMine = isMine;
    }

    /**
     * Builds one row. convertView may be a recycled row that showed another card, so each branch
     * below sets visibility, text and listeners for both outcomes. A view left untouched in one
     * branch would keep the previous card's state.
     */
    @Override
    protected View getExView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_card_mine, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Card data = getItem(position);
        // Picture count, with a null list counted as zero so the checks below need no null guard.
        int num;
        if (data.getPicList() == null) {
            num = 0;
        } else {
            num = data.getPicList().size();
        }
        // Time and date labels are filled only when StringUtil.isNull does not report the create
        // time as missing.
        if (!StringUtil.isNull(data.getCreateTime())) {
            PublicUtils.setTimeTopicMyDate(viewHolder.tvTime, viewHolder.tvDate, data.getCreateTime());

        }


        // With no pictures, the photo block and count are hidden and the remark gets a solid
        // background color. With pictures, that background is removed, the count reads like "3图",
        // and only the first picture's small WebP URL is loaded; the URL is also stored as the
        // image view's tag.
        if (num == 0) {
            viewHolder.rvPhoto.setVisibility(View.GONE);
            viewHolder.tvPhotoNum.setVisibility(View.GONE);
            viewHolder.tvRemark.setBackgroundColor(context.getResources().getColor(R.color.bg_white3));
        } else {
            viewHolder.tvRemark.setBackgroundResource(0);
            viewHolder.rvPhoto.setVisibility(View.VISIBLE);
            viewHolder.tvPhotoNum.setVisibility(View.VISIBLE);

            viewHolder.tvPhotoNum.setText(num + "图");
            viewHolder.ivPhotoFirst.setTag(data.getPicList().get(0).getSamllPicWebPUrl());
            ImageLoaderUtil.loadImageStay(data.getPicList().get(0).getSamllPicWebPUrl(), viewHolder.ivPhotoFirst, R.drawable.de_pic);
        }
        // Runs after the block above, so a single picture shows no count label: for num 1, the
        // else branch first makes tvPhotoNum visible and this line hides it again.
        if (num == 1) {
            viewHolder.tvPhotoNum.setVisibility(View.GONE);
        }

        // The date label appears only on the first card of each day. Position 0 always shows it. A
        // later row hides it when TimeUtils.sameDay matches the previous card's create time, so
        // adjacent cards from one day share one label.
        if (position > 0) {
            Card dataFront = getItem(position - 1);
            if (TimeUtils.sameDay(dataFront.getCreateTime(), data.getCreateTime())) {
                viewHolder.tvDate.setVisibility(View.GONE);
            } else
                viewHolder.tvDate.setVisibility(View.VISIBLE);
        } else
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        // The delete listener is set on every bind so that it carries this row's current position
        // and card.
        if (isMine) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        } else {
            viewHolder.tvDelete.setVisibility(View.GONE);
        }

        viewHolder.ivPhotoFirst.setOnClickListener(new LvButtonListener(viewHolder, position, data));

        // Three blocks share the row: rvOrigTopic for a repost with its original, lvTopicNo for a
        // repost whose original is null, and rvMine for a plain post. Each branch shows one block
        // and hides the others.
        final Card origTopic = data.getOrigTopic();
        //转发
        if (data.isRetweeted() && origTopic != null) {
            viewHolder.tvTitleOrigTopic.setText(data.getContent());
            // The first setText lets getText return the content as a plain string. getCardText
            // then rebuilds it as styled text using the card's mentioned brokers, and
            // LinkMovementMethod makes those spans respond to taps.
            viewHolder.tvTitleOrigTopic.setText(FaceConversionUtil.getCardText(context, viewHolder.tvTitleOrigTopic.getText().toString(), data.getLsAtBroker()));
            viewHolder.tvTitleOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.lvTopicNo.setVisibility(View.GONE);
            viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
            viewHolder.rvMine.setVisibility(View.GONE);
            viewHolder.tvTitleOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
            viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
            // The original's text is prefixed with its broker name and two spaces, and the same
            // prefix is passed to the converters below along with the broker id.
            viewHolder.tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  " + origTopic.getContent());
            viewHolder.tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            // A system talk whose author is not the talk sponsor is rendered with its talk type;
            // every other original goes through the repost converter.
            if (!origTopic.isTalkSponsor() && origTopic.getType() == TopicType.TYPE_SYSTEM_TALK) {
                SpannableString spannableString = FaceConversionUtil.getCardTopicText(context, viewHolder.tvRemarkOrigTopic.getText().toString(), origTopic.getTalkType(),
                        origTopic.getBrokerName() + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker());
                viewHolder.tvRemarkOrigTopic.setText(spannableString);
            } else {
                viewHolder.tvRemarkOrigTopic.setText(FaceConversionUtil.getRetweetedText(context, viewHolder.tvRemarkOrigTopic.getText().toString(), origTopic.getBrokerName() + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker()));
            }
            // System notice, message, hothouse and activity originals that have a background URL
            // show that image instead of their pictures, and the image is made unclickable. The
            // listener is cleared because a recycled row may still carry the picture listener set
            // in the else branch.
            if ((origTopic.getType() == TopicType.TYPE_SYSTEM_NOTICE || origTopic.getType() == TopicType.TYPE_SYSTEM_MESSAGE
                    || origTopic.getType() == TopicType.TYPE_SYSTEM_HOTHOUSE || origTopic.getType() == TopicType.TYPE_SYSTEM_ACTIVTY)
                    && !StringUtil.isNull(origTopic.getTopicBgUrl())) {
                viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                viewHolder.ivPhotoOrigTopic.setTag(origTopic.getTopicBgUrl());
                viewHolder.ivPhotoOrigTopic.setOnClickListener(null);
                viewHolder.ivPhotoOrigTopic.setClickable(false);
                ImageLoaderUtil.loadImageStay(origTopic.getTopicBgUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
            } else {
                // Otherwise the original's first small picture is shown and its tap opens the
                // gallery; with no pictures the image is hidden.
                if (StringUtil.isListNoNull(origTopic.getPicList()) && origTopic.getPicList().size() >= 1) {
                    viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                    viewHolder.ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0).getSamllPicWebPUrl());
                    ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0).getSamllPicWebPUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
                    viewHolder.ivPhotoOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                } else
                    viewHolder.ivPhotoOrigTopic.setVisibility(View.GONE);
            }
            // Taps on the original's area or text open the original's comments, not this card's.
            viewHolder.rvOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
            viewHolder.tvRemarkOrigTopic.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        } else {
            viewHolder.rvOrigTopic.setVisibility(View.GONE);
            //转发原贴为null 原帖已删除
            if (data.isRetweeted() && origTopic == null) {
                viewHolder.lvTopicNo.setVisibility(View.VISIBLE);
                viewHolder.rvMine.setVisibility(View.GONE);
                viewHolder.tvTitleOrigTopicNo.setText(data.getContent());
                viewHolder.tvTitleOrigTopicNo.setText(FaceConversionUtil.getCardText(context, viewHolder.tvTitleOrigTopicNo.getText().toString(), data.getLsAtBroker()));
                viewHolder.tvTitleOrigTopicNo.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.lvTopicNo.setOnClickListener(new LvButtonListener(viewHolder, position, data));
                viewHolder.tvTitleOrigTopicNo.setOnClickListener(new LvButtonListener(viewHolder, position, data));
            } else {
                viewHolder.rvMine.setVisibility(View.VISIBLE);
                viewHolder.lvTopicNo.setVisibility(View.GONE);
            }
        }
        // The text is set even when the view is hidden, so an empty value replaces any text left
        // by the recycled row.
        if (StringUtil.isNull(data.getContent())) {
            viewHolder.tvRemark.setVisibility(View.GONE);
        } else {
            viewHolder.tvRemark.setVisibility(View.VISIBLE);
        }
        viewHolder.tvRemark.setText(data.getContent());
        // Same talk rule as for the original, but with an empty name prefix and an empty broker
        // id, because the card's own text has no name in front of it.
        if (!data.isTalkSponsor() && data.getType() == TopicType.TYPE_SYSTEM_TALK) {
            SpannableString spannableString = FaceConversionUtil.getCardTopicText(context, viewHolder.tvRemark.getText().toString(), data.getTalkType(), "", "", data.getLsAtBroker());
            viewHolder.tvRemark.setText(spannableString);
        } else {
            viewHolder.tvRemark.setText(FaceConversionUtil.getCardText(context, viewHolder.tvRemark.getText().toString(), data.getLsAtBroker()));
        }
        viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping the row body or the remark opens this card's comments.
        viewHolder.lvMain.setOnClickListener(new LvButtonListener(viewHolder, position, data));
        viewHolder.tvRemark.setOnClickListener(new LvButtonListener(viewHolder, position, data));

        return convertView;
    }


    /**
     * One listener class serves every clickable view in a row. onClick dispatches on the view id,
     * so attaching it to a new view also needs a matching branch below.
     */
    class LvButtonListener implements View.OnClickListener {
        private TopicBrokerAdapter.ViewHolder viewHolder;
        private int position;
        private Card data;

        LvButtonListener(TopicBrokerAdapter.ViewHolder viewHolder, int position, Card data) {
            this.viewHolder = viewHolder;
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.ivHead) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("brokerId", data.getBrokerId());
                context.startActivity(intent);
            } else if (viewId == R.id.lvMain || viewId == R.id.tvRemark || viewId == R.id.tvTitleOrigTopic || viewId == R.id.tvTitleOrigTopicNo) {
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("id", data.getTopicId());
                intent.putExtra("position", position);
                intent.putExtra("isAdminTopic", data.isAdminTopic());
                ((Activity) context).startActivityForResult(intent, 1);
            } else if (viewId == R.id.rvOrigTopic || viewId == R.id.tvRemarkOrigTopic) {
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("id", data.getOrigTopic().getTopicId());
                intent.putExtra("position", -1);
                intent.putExtra("isAdminTopic", data.getOrigTopic().isAdminTopic());
                ((Activity) context).startActivityForResult(intent, 1);
            } else if (viewId == R.id.ivPhotoOrigTopic) {
                {
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> strlist = new ArrayList<>();
                    for (int z = 0; z < data.getOrigTopic().getPicList().size(); z++) {
                        strlist.add(data.getOrigTopic().getPicList().get(z).getBigPicWebPUrl());
                    }
                    intent.putStringArrayListExtra("imgsUrl", strlist);
                    intent.putExtra("whichPhoto", 0);
                    intent.putExtra("postId", data.getOrigTopic().getTopicId());
                    ActivityManager.getManager().goTo((Activity) context, intent);
                }

            } else if (viewId == R.id.lvTopicNo) {
                ToastUtils.show(context, "原贴已删除");
            } else if (viewId == R.id.ivPhotoFirst) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(position, R.id.ivPhotoFirst);

                }
            } else if (viewId == R.id.tvDelete) {
                // Delete goes through a confirmation dialog instead of reporting straight away.
                createDeleteDialog(position, viewId);
            }
        }
    }


    /**
     * Confirm dismisses the dialog and reports the position and the clicked view's id to
     * onClickCallBack; cancel only dismisses it. Nothing here removes the card from the list; that
     * is left to the callback.
     */
    private void createDeleteDialog(final int position, final int viewId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("");
        builder.setMessage("要删除这条帖子吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onClickCallBack != null) {
                            onClickCallBack.onClickCallBack(position, viewId);

                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.createTransferDialog().show();

    }

    /**
     * Views are looked up once per inflated row and kept as the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        //共有
        TextView tvDate;
        TextView tvPhotoNum;
        RelativeLayout rvPhoto;
        ImageView ivPhotoFirst;
        TextView tvTime;
        TextView tvRemark;
        LinearLayout lvMain;
        RelativeLayout rvMine;
        TextView tvTitleOrigTopic;
        RelativeLayout rvOrigTopic;
        ImageView ivPhotoOrigTopic;
        TextView tvRemarkOrigTopic;
        LinearLayout lvTopicNo;
        TextView tvTitleOrigTopicNo;
        TextView tvDelete;

        public ViewHolder(View v) {
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvPhotoNum = (TextView) v.findViewById(R.id.tvPhotoNum);
            tvDelete = (TextView) v.findViewById(R.id.tvDelete);

            rvPhoto = (RelativeLayout) v.findViewById(R.id.rvPhoto);
            ivPhotoFirst = (ImageView) v.findViewById(R.id.ivPhotoFirst);

            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvRemark = (TextView) v.findViewById(R.id.tvRemark);
            lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
            rvMine = (RelativeLayout) v.findViewById(R.id.rvMine);
            tvTitleOrigTopic = (TextView) v.findViewById(R.id.tvTitleOrigTopic);
            rvOrigTopic = (RelativeLayout) v.findViewById(R.id.rvOrigTopic);
            ivPhotoOrigTopic = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic);
            tvRemarkOrigTopic = (TextView) v.findViewById(R.id.tvRemarkOrigTopic);
            lvTopicNo = (LinearLayout) v.findViewById(R.id.lvTopicNo);
            tvTitleOrigTopicNo = (TextView) v.findViewById(R.id.tvTitleOrigTopicNo);
        }
    }

}
