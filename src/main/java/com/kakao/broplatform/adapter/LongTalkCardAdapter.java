/*
 * Binds a list of Card posts for a long-talk thread as two kinds of row. Position 0 is a header
 * for the thread, with like, participant and view counts, the declaration and a background image.
 * Every later position shows one post: author, tags, photo grid, praise heads, comments and any
 * retweeted post. getExView picks a layout by position, builds or reuses a ViewHolder whose nested
 * picture, praise and comment adapters belong to that row, then fills it. Clicks go to
 * LvButtonListener, which either starts an activity itself or passes (row position, comment
 * position, view id) to the host's OnClickCallBackMore.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPic;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.PraiseListActivity;
import com.kakao.broplatform.activity.SystemCardListActivity;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.view.HorizontalListView;
import com.kakao.second.view.MultiListView;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.Photo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.MultiGridView;

import java.util.ArrayList;

/**
 * 长帖子列表
 */
public class LongTalkCardAdapter extends AbstractAdapter<Card> {

    /**
     * Passed into each row's TalkDetailPicAdapter when the holder is built; it is not read
     * anywhere else in this class.
     */
    private int screenWidth;
    /**
     * The same Handler given to the superclass; kept here so it can be passed to the nested
     * picture, praise-head and comment adapters.
     */
    Handler handler;
    /**
     * Compared with each post's broker id to decide whether the delete button shows, and handed to
     * MainCommentAdapter. It must not be null, because equals is called on it for every post row.
     */
    String brokerId;

    /**
     * The listener may be set after construction; each callback site checks it for null, so with
     * no listener like, praise, comment and delete taps do nothing beyond their local effects.
     */
    public void setOnClickCallBackMore(OnClickCallBackMore onClickCallBackMore) {
        this.onClickCallBackMore = onClickCallBackMore;
    }

    public OnClickCallBackMore onClickCallBackMore;


    /**
     * The context must be an Activity, because several click branches cast it to start activities
     * or open the big-picture viewer.
     */
    public LongTalkCardAdapter(Context con, Handler hl, int screenWidth, String brokerId) {
        super(con, hl);
        this.screenWidth = screenWidth;
        this.handler = hl;
        this.brokerId = brokerId;
    }

    /**
     * Row 0 uses the header layout and every other row uses the post layout. convertView is reused
     * only when its holder is of the same kind: a header holder leaves ivHead null, and a post
     * holder sets it. For example, a recycled post row offered for position 0 fails the test,
     * because position == 0 is true while ivHead == null is false. A fresh header is then inflated
     * instead of reading header fields that are null.
     */
    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        final Card data = getItem(position);
        ViewHolder viewHolder = null;

        // The XOR-style comparison rebuilds the view whenever the row kind and the holder kind
        // disagree, in either direction.
        if (convertView == null
                || (position == 0) != (((ViewHolder) convertView.getTag()).ivHead == null)) {
            switch (position){
                case 0:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.head_long_talk_detail, null);
                    break;
                default:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_index_body_card_long_talk, null);
                    break;
            }
            // The holder looks up only the views of its own layout kind, so the fields of the
            // other kind stay null.
            viewHolder = new ViewHolder(convertView,position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        switch (position){
            case 0:
                // Concatenating with an empty string turns the count into text; passing an int
                // straight to setText would be read as a string resource id.
                viewHolder.txt_love_num.setText(""+data.getLikeCount());
                viewHolder.txt_partake_count.setText(data.getPartakeCount()+"个参与");
                viewHolder.txt_view_count.setText(data.getViewCount()+"人浏览");
                viewHolder.txt_remark.setText(data.getGroupDeclaration());
                // The image loader's default images are shared state. They are reset to de_pic
                // here and to head_default before the avatar load, so each display call gets the
                // placeholder set just before it.
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
                bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);

                //背景图
                bitmapUtils.display(viewHolder.img_background,data.getBgFileUrl());
                //是否已点赞
                if(data.isLiked()){
                    // The heart image reflects the liked state on every bind; the click listener
                    // below is only attached when not yet liked.
                    viewHolder.img_love.setBackgroundResource(R.drawable.btn_great_click);
                }else {
                    viewHolder.img_love.setBackgroundResource(R.drawable.ico_group_great);
                }
                if (!data.isLiked()) {
                // Taps on the like area reach the host as (0, 0, R.id.lv_love).
                viewHolder.lv_love.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                }
                // Alpha runs from 0 to 255, so 128 leaves the bottom bar's background about half
                // transparent.
                viewHolder.lv_bottom.getBackground().setAlpha(128);

                // The "no data" text shows only when no one has taken part yet; any positive count
                // hides it.
                if(data.getPartakeCount()==0){
                    viewHolder.tvNoData.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.tvNoData.setVisibility(View.GONE);
                }
                break;
            default:
                // lvMain is set visible on every bind, so a row is always shown again after reuse.
                viewHolder.lvMain.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(data.getTitle());
                if(StringUtil.isNull(data.getTitle())){
                    viewHolder.tvTitle.setVisibility(View.GONE);
                }else {
                    viewHolder.tvTitle.setVisibility(View.VISIBLE);
                }
                // Name and company colours are set on every bind rather than only in the layout,
                // so a reused row always ends up with these colours.
                viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.name_blue_color));
                viewHolder.tvCommpany.setTextColor(context.getResources().getColor(R.color.black8));
                viewHolder.tvTitle.setVisibility(View.GONE);
                // Tapping the avatar opens the system card list for admin posts, or the broker's
                // detail page otherwise.
                viewHolder.ivHead.setOnClickListener(new LvButtonListener(viewHolder,position,data));

                viewHolder.tvName.setText(data.getBrokerName());
                viewHolder.tvCommpany.setText(data.getCompany());
              //级别视图
                PublicUtils.getLevel(data.getLevelName(), viewHolder.ivLevel);
                //置顶精华还是热门的问题
                if (data.isRecommend()) {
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
                // The group name is shown as a second tag only when one of the three tags is on
                // and the name is not empty.
                if (viewHolder.llHot.getVisibility() == View.VISIBLE) {
                    if (!StringUtil.isNull(data.getGroupName())) {
                        viewHolder.tvHotSecond.setText(data.getGroupName());
                        viewHolder.tvHotSecond.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvHotSecond.setVisibility(View.GONE);
                    }
                }
                //头像
                bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
                // Loads the author avatar with head_default as both the loading and the failed
                // image, configured just above.
                bitmapUtils.display(viewHolder.ivHead, data.getPicUrl());
                //头像右下方的星标
                if (data.getStarStatus() == 1) {
                    viewHolder.ivStar.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.ivStar.setVisibility(View.GONE);
                }

                if (!StringUtil.isNull(data.getCreateTime())) {//时间
                    PublicUtils.setTimeFormat(viewHolder.tvTime, data.getCreateTime());
                } else {
                    // The time is cleared explicitly so that a reused row does not keep the
                    // previous post's time.
                    viewHolder.tvTime.setText("");
                }


                //照片墙
                int count =0;

                // A null picture list counts as zero pictures, which hides the grid below.
                if(data.getPicList()==null){

                }else {
                    count =data.getPicList().size();
                }
                if (count > 0) {
                    viewHolder.talk_content_gridView.setVisibility(View.VISIBLE);
                    //按图片数量设置列数
                    if (count == 1) {

                        viewHolder.talk_content_gridView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.photo_three_or_other_size);
                        viewHolder.talk_content_gridView.setNumColumns(1);
                    } else if (count == 4) {

                        viewHolder.talk_content_gridView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.photo_two_or_four_size);
                        viewHolder.talk_content_gridView.setNumColumns(2);
                    } else {
                        viewHolder.talk_content_gridView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.photo_three_or_other_size);
                        viewHolder.talk_content_gridView.setNumColumns(3);
                    }
                } else {
                    viewHolder.talk_content_gridView.setVisibility(View.GONE);
                }

                // Rebinds the row's own picture adapter to this post's list on every bind, so a
                // reused row drops the old post's pictures.
                viewHolder.talkDetailPicAdapter.clearTo(data.getPicList());
                // The inner position parameter shadows the row position. It is the tapped
                // picture's index, which becomes "whichPhoto" so the viewer opens at that image.
                // The viewer gets every picture's big WebP URL in list order.
                viewHolder.talk_content_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //查看大图
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList<String> bigList = new ArrayList<String>();
                        for (Photo pho : data.getPicList()) {
                            bigList.add(pho.getBigPicWebPUrl());
                        }
                        intent.putStringArrayListExtra("imgsUrl", bigList);
                        intent.putExtra("whichPhoto", position);
                        // The context is cast to Activity here, so the adapter must be built with
                        // an Activity.
                        ActivityManager.getManager().goTo((Activity) context,
                                intent);
                    }
                });

                //喜欢 评论 转发
                viewHolder.tvPraiseCount.setText(""+data.getPraiseCount());
                viewHolder.tvCommentCount.setText(""+data.getCommentCount());

                // The praise icon follows isPraise, while the header used isLiked; the two flags
                // are separate fields of Card.
                if(data.isPraise()){
                    viewHolder.ivPraise.setBackgroundResource(R.drawable.btn_great_click);
                }else {
                    viewHolder.ivPraise.setBackgroundResource(R.drawable.btn_great);
                }

                //是否可评论
                if(data.isCanComment()){
                    viewHolder.lvEdit.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.lvEdit.setVisibility(View.GONE);
                }

                //点赞部分
                if(StringUtil.isListNoNull(data.getPraiseList())){
                    viewHolder.rvLayoutPraise.setVisibility(View.VISIBLE);
                    viewHolder.praiseHeadAdapter.clearTo(data.getPraiseList());
                }else{
                    viewHolder.rvLayoutPraise.setVisibility(View.GONE);
                }

                // The block holding praise and comments shows if either list has entries. The
                // divider between them appears only when both do. For example, 2 praises and no
                // comments shows the block without the divider.
                if(StringUtil.isListNoNull(data.getPraiseList())&&StringUtil.isListNoNull(data.getCommentList())){
                    viewHolder.ivTempLine.setVisibility(View.VISIBLE);
                    viewHolder.lvPraiseComment.setVisibility(View.VISIBLE);
                }else if(StringUtil.isListNoNull(data.getPraiseList())||StringUtil.isListNoNull(data.getCommentList())){
                    //只有一个有数据
                    viewHolder.lvPraiseComment.setVisibility(View.VISIBLE);
                    viewHolder.ivTempLine.setVisibility(View.GONE);
                }else{
                    viewHolder.lvPraiseComment.setVisibility(View.GONE);
                    viewHolder.ivTempLine.setVisibility(View.GONE);
                }

                if(StringUtil.isListNoNull(data.getCommentList())){
                    viewHolder.rvCommentList.setVisibility(View.VISIBLE);
                    viewHolder.mainCommentAdapter.clearTo(data.getCommentList());
                    // Comment-item taps are forwarded with this row's position plus the comment's
                    // index and id from MainCommentAdapter. They go to the host as (row, comment
                    // index, id).
                    viewHolder.mainCommentAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
                        @Override
                        public void onClickCallBack(int positionNew, int id) {
                            if(onClickCallBackMore!=null){
                                onClickCallBackMore.onClickCallBackMore(position,positionNew,id);
                            }
                        }
                    });
                    // The "more" link appears only when the total comment count is above 3: a post
                    // with 5 comments shows it, one with exactly 3 does not.
                    if(data.getCommentCount()>3){
                        viewHolder.tvCommentMore.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.tvCommentMore.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.tvCommentMore.setVisibility(View.GONE);
                    viewHolder.rvCommentList.setVisibility(View.GONE);
                }
                //删除按钮  如果是自己的 才能显示
                if(brokerId.equals(data.getBrokerId())){
                    viewHolder.txt_delete.setVisibility(View.VISIBLE);
                    viewHolder.txt_delete.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                }else {
                    viewHolder.txt_delete.setVisibility(View.GONE);
                }


                //转发部分

                Card origTopic = data.getOrigTopic();
                // A retweet whose original post is present shows the original. A retweet without
                // one shows the "no retweet" text instead; see the else branch.
                if(data.isRetweeted() && origTopic != null){
                    viewHolder.tvNoRetweeted.setVisibility(View.GONE);
                    viewHolder.rvOrigTopic.setVisibility(View.VISIBLE);
                    // The text is first set to the author's name, two spaces and the content. It
                    // is then read back as a plain string and passed, with the same name prefix,
                    // to FaceConversionUtil, which returns the styled text that replaces it.
                    viewHolder.tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  "
                            + origTopic.getContent());
                    // LinkMovementMethod makes clickable spans in the styled text respond to taps.
                    viewHolder.tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    // Sponsor posts and any non-system-talk type get retweet styling with the
                    // author id and @-list; only non-sponsor system talks use the topic styling,
                    // which also takes the talk type.
                    if (origTopic.isTalkSponsor() || origTopic.getType() != TopicType.TYPE_SYSTEM_TALK) {

                        viewHolder.tvRemarkOrigTopic.setText(FaceConversionUtil.getRetweetedText(
                                context, viewHolder.tvRemarkOrigTopic.getText().toString(),
                                origTopic.getBrokerName() + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker()));
                    }else{
                        SpannableString spannableString = FaceConversionUtil.getCardTopicText(
                                context, viewHolder.tvRemarkOrigTopic.getText().toString(),
                                origTopic.getTalkType(), origTopic.getBrokerName() + "  ",
                                origTopic.getBrokerId(), origTopic.getLsAtBroker());
                        viewHolder.tvRemarkOrigTopic.setText(spannableString);
                    }
                    // For the four system types, a topic background URL wins, and its image is not
                    // clickable. Without one, and for every other type, the first picture's small
                    // URL is shown and tapping it opens all the original's pictures from index 0.
                    // With no pictures the image is hidden.
                    if (origTopic.getType() == TopicType.TYPE_SYSTEM_NOTICE || origTopic.getType() == TopicType.TYPE_SYSTEM_MESSAGE
                            || origTopic.getType() == TopicType.TYPE_SYSTEM_HOTHOUSE || origTopic.getType() == TopicType.TYPE_SYSTEM_ACTIVTY) {
                        if (!StringUtil.isNull(origTopic.getTopicBgUrl())) {
                            viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                            viewHolder.ivPhotoOrigTopic.setTag(origTopic.getTopicBgUrl());
                            ImageLoaderUtil.loadImageStay(origTopic.getTopicBgUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
                            // Clearing the listener and clickability stops a reused row from
                            // opening the picture viewer for a background image.
                            viewHolder.ivPhotoOrigTopic.setOnClickListener(null);
                            viewHolder.ivPhotoOrigTopic.setClickable(false);
                        } else {
                            if (StringUtil.isListNoNull(origTopic.getPicList())
                                    && origTopic.getPicList().size() >= 1) {
                                viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                                viewHolder.ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0)
                                        .getSmallPicUrl());
                                ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0).getSmallPicUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
                                viewHolder.ivPhotoOrigTopic
                                        .setOnClickListener(new LvButtonListener(viewHolder,
                                                position, data));
                            } else {
                                viewHolder.ivPhotoOrigTopic.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if (StringUtil.isListNoNull(origTopic.getPicList())
                                && origTopic.getPicList().size() >= 1) {
                            viewHolder.ivPhotoOrigTopic.setVisibility(View.VISIBLE);
                            viewHolder.ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0)
                                    .getSmallPicUrl());
                            ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0).getSmallPicUrl(), viewHolder.ivPhotoOrigTopic, R.drawable.de_pic);
                            viewHolder.ivPhotoOrigTopic
                                    .setOnClickListener(new LvButtonListener(viewHolder,
                                            position, data));
                        } else {
                            viewHolder.ivPhotoOrigTopic.setVisibility(View.GONE);
                        }
                    }
                    // Tapping the original post's block opens its detail with position -1, because
                    // it is not a row of this list.
                    viewHolder.rvOrigTopic.setOnClickListener(new LvButtonListener(viewHolder,
                            position, data));
                }else{
                    viewHolder.rvOrigTopic.setVisibility(View.GONE);
                    if (data.isRetweeted() && origTopic == null) {
                        viewHolder.tvNoRetweeted.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvNoRetweeted.setVisibility(View.GONE);
                    }
                }


                // Empty content hides the text view; the text is still set below either way.
                if(StringUtil.isNull(data.getContent())){
                    viewHolder.tvRemark.setVisibility(View.GONE);
                }else{
                    viewHolder.tvRemark.setVisibility(View.VISIBLE);
                }
                viewHolder.tvRemark.setText(data.getContent());
                // Sponsor posts and any non-system-talk type get normal card styling with the
                // @-list. Non-sponsor system talks get topic styling with an empty name prefix and
                // empty author id.
                if (data.isTalkSponsor() || data.getType() != TopicType.TYPE_SYSTEM_TALK) {
                    viewHolder.tvRemark.setText(FaceConversionUtil.getCardText(context,
                            viewHolder.tvRemark.getText().toString(), data.getLsAtBroker()));
                }else{
                    SpannableString spannableString = FaceConversionUtil.getCardTopicText(
                            context, viewHolder.tvRemark.getText().toString(),
                            data.getTalkType(), "", "", data.getLsAtBroker());
                    viewHolder.tvRemark.setText(spannableString);
                }

                viewHolder.tvRemark.setMovementMethod(LinkMovementMethod.getInstance());

                //各个点击事件
                viewHolder.rvLayoutPraise.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                viewHolder.lvMain.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                viewHolder.lvPraise.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                viewHolder.lvEdit.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                viewHolder.lvComment.setOnClickListener(new LvButtonListener(viewHolder,position,data));
                viewHolder.tvCommentMore.setOnClickListener(new LvButtonListener(viewHolder,position,data));

                // The copy-send and house sections are always hidden in this list.
                viewHolder.lv_copysend.setVisibility(View.GONE);
                viewHolder.lvMainHouse.setVisibility(View.GONE);



                break;
        }

        return convertView;
    }




    /**
     * Caches one row's views and nested adapters. Only the fields of one layout kind are filled,
     * chosen by the position given at construction: header fields for 0 and post fields otherwise.
     * getExView tells the two kinds apart by whether ivHead is null.
     */
    private class ViewHolder {
        ImageView ivHead;//头像
        ImageView ivStar;//星标
        TextView tvName;//名字
        TextView tvCommpany;//公司
        ImageView ivLevel;//级别
        TextView tvTitle;//帖子主题
        TextView tvTime;//时间
        TextView tvRemark;//内容

        private MultiGridView talk_content_gridView;
        LinearLayout lvEdit;
        //喜欢和转发
        LinearLayout lvPraise;
        ImageView ivPraise;
        TextView tvPraiseCount;
        LinearLayout lvComment;
        TextView tvCommentCount;
        LinearLayout lvMain;
        LinearLayout lvMainHouse;
        LinearLayout llHot;//精华置顶热门
        TextView tvHotFirst;
        TextView tvHotSecond;
        TextView txt_delete;
        TalkDetailPicAdapter talkDetailPicAdapter;
        LinearLayout lv_copysend;



        //==========点赞
        LinearLayout lvPraiseComment;
        RelativeLayout rvLayoutPraise;
        HorizontalListView hListView;
        PraiseHeadAdapter praiseHeadAdapter;

        ImageView img_line;
        ImageView ivTempLine;


        //=====评论相关
        RelativeLayout rvCommentList;//评论布局
        MultiListView lVi_comment;//listview
        TextView tvCommentMore;//点击查看更多
        MainCommentAdapter mainCommentAdapter;


        //==========转发
        RelativeLayout rvOrigTopic;//转发的布局
        ImageView ivPhotoOrigTopic;	// 原始信息图片
        TextView tvRemarkOrigTopic;	// 原始信息内容
        TextView tvNoRetweeted;	// 转发为空展示的文字

        //头部
        LinearLayout lv_love;
        ImageView img_love;
        TextView txt_love_num;
        TextView txt_remark;
        TextView txt_partake_count;
        TextView txt_view_count;
        ImageView img_background;
        LinearLayout lv_bottom;

        TextView tvNoData;

        /**
         * Looks up the views for the header layout when position is 0, and the post layout
         * otherwise. In the post case it creates one picture, one praise-head and one comment
         * adapter per row and attaches them to their lists. These adapters are reused whenever the
         * row is recycled.
         */
        public ViewHolder(View v,int position) {
            super();
            switch (position){
                case 0:
                    lv_love = (LinearLayout) v.findViewById(R.id.lv_love);
                    img_love = (ImageView) v.findViewById(R.id.img_love);
                    txt_love_num = (TextView) v.findViewById(R.id.txt_love_num);
                    txt_remark = (TextView) v.findViewById(R.id.txt_remark);
                    txt_partake_count = (TextView) v.findViewById(R.id.txt_partake_count);
                    txt_view_count = (TextView) v.findViewById(R.id.txt_view_count);
                    img_background = (ImageView) v.findViewById(R.id.img_background);
                    lv_bottom = (LinearLayout) v.findViewById(R.id.lv_bottom);
                    tvNoData = (TextView) v.findViewById(R.id.tvNoData);




                    break;
                default:
                    ivHead = (ImageView) v.findViewById(R.id.ivHead);
                    ivStar = (ImageView) v.findViewById(R.id.ivStar);
                    tvName = (TextView) v.findViewById(R.id.tvName);
                    tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
                    ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
                    tvTitle = (TextView) v.findViewById(R.id.tvTitle);




                    lvEdit = (LinearLayout) v.findViewById(R.id.lvEdit);
                    lvPraise = (LinearLayout) v.findViewById(R.id.lvPraise);
                    ivPraise = (ImageView) v.findViewById(R.id.ivPraise);
                    tvPraiseCount = (TextView) v.findViewById(R.id.tvPraiseCount);
                    lvComment = (LinearLayout) v.findViewById(R.id.lvComment);
                    tvCommentCount = (TextView) v.findViewById(R.id.tvCommentCount);

                    llHot = (LinearLayout) v.findViewById(R.id.ll_hot);
                    tvHotFirst = (TextView) v.findViewById(R.id.tv_hot_tag_first);
                    tvHotSecond = (TextView) v.findViewById(R.id.tv_hot_tag_second);
                    txt_delete = (TextView) v.findViewById(R.id.txt_delete);


                    talk_content_gridView = (MultiGridView) v.findViewById(R.id.talk_content_gridView);
                    // Each post row owns its picture adapter, sized by the screen width, and
                    // getExView only swaps its data.
                    talkDetailPicAdapter = new TalkDetailPicAdapter(context, handler, screenWidth);
                    talk_content_gridView.setAdapter(talkDetailPicAdapter);
                    lv_copysend = (LinearLayout) v.findViewById(R.id.lv_copysend);




                    img_line = (ImageView) v.findViewById(R.id.img_line);
                    lvPraiseComment = (LinearLayout) v.findViewById(R.id.lvPraiseComment);
                    rvLayoutPraise = (RelativeLayout) v.findViewById(R.id.rvLayoutPraise);
                    hListView = (HorizontalListView) v.findViewById(R.id.horizon_listview);
                    // Each post row owns its own praise-head adapter for the horizontal avatar
                    // strip; getExView rebinds it with clearTo.
                    praiseHeadAdapter = new PraiseHeadAdapter(context, handler,true);
                    hListView.setAdapter(praiseHeadAdapter);
                    ivTempLine = (ImageView) v.findViewById(R.id.ivTempLine);



                    rvCommentList = (RelativeLayout) v.findViewById(R.id.rvCommentList);
                    lVi_comment = (MultiListView) v.findViewById(R.id.lVi_comment);
                    tvCommentMore = (TextView) v.findViewById(R.id.tvCommentMore);
                    // The comment adapter gets the current broker id along with the context and
                    // handler.
                    mainCommentAdapter = new MainCommentAdapter(context, handler,brokerId);
                    lVi_comment.setAdapter(mainCommentAdapter);



                    rvOrigTopic = (RelativeLayout) v.findViewById(R.id.rvOrigTopic);
                    ivPhotoOrigTopic = (ImageView) v.findViewById(R.id.ivPhotoOrigTopic);
                    tvRemarkOrigTopic = (TextView) v.findViewById(R.id.tvRemarkOrigTopic);
                    tvNoRetweeted = (TextView) v.findViewById(R.id.tvNoRetweeted);

                    tvTime = (TextView) v.findViewById(R.id.tvTime);
                    tvRemark = (TextView) v.findViewById(R.id.tvRemark);
                    lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
                    lvMainHouse = (LinearLayout) v.findViewById(R.id.lvMainHouse);





                    break;
            }
        }

    }

    /**
     * Holds the row holder, row position and Card captured at bind time, and handles every tap in
     * a row by switching on the tapped view's id.
     */
    class LvButtonListener implements View.OnClickListener {


        private ViewHolder viewHolder;
        private int position;
        private Card data;

        /**
         * The captured values stay fixed for this listener; a rebind creates a new listener rather
         * than updating this one.
         */
        LvButtonListener(ViewHolder viewHolder,int position,Card data) {
            this.viewHolder = viewHolder;
            this.position = position;
            this.data = data;

        }

        /**
         * Detail screens are started for result with request code 1 and get the topic id, row
         * position and admin flag. Like, praise, comment and confirmed delete are not handled
         * here; they go to the host callback with comment position 0 and the view id, so the host
         * can tell them apart by id.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivHead) {
                if(data.isAdminTopic()){//官方帖子
                    Intent intent= new Intent(context,SystemCardListActivity.class);
                    context.startActivity(intent);
                }else{//其他跳转
                    Intent intent = new Intent(context, BrokerDetailActivity.class);
                    intent.putExtra("brokerId", data.getBrokerId());
                    context.startActivity(intent);
                }

            } else if (id == R.id.lvMain || id == R.id.tvRemark
                    || id == R.id.tvTitleOrigTopic) {
                //详情
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("id", data.getTopicId());
                intent.putExtra("position", position);
                intent.putExtra("isAdminTopic", data.isAdminTopic());
                ((Activity)context).startActivityForResult(intent, 1);
            } else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigTopic) {
                //查看转发的详情
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("id", data.getOrigTopic().getTopicId());
                // -1 marks that the opened detail is for the original post, not for a row of this
                // list.
                intent.putExtra("position", -1);
                intent.putExtra("isAdminTopic", data.getOrigTopic().isAdminTopic());
                ((Activity)context).startActivityForResult(intent, 1);
            } else if (id == R.id.ivPhotoOrigTopic) {//原始帖子的照片
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> strlist = new ArrayList<String>();
                // Builds the full list of the original's big picture URLs, and the viewer opens at
                // index 0.
                for (int z = 0; z < data.getOrigTopic().getPicList().size(); z++) {
                    strlist.add(data.getOrigTopic().getPicList().get(z).getBigPicWebPUrl());
                }
                intent.putStringArrayListExtra("imgsUrl", strlist);
                intent.putExtra("whichPhoto", 0);
                ActivityManager.getManager().goTo((Activity)context,
                        intent);
            } else if (id == R.id.tvCommentMore) {//查看更多评论
                Intent intent = new Intent(context, CommentListActivity.class);
                intent.putExtra("id", data.getTopicId());
                intent.putExtra("position", position);
                intent.putExtra("isAdminTopic", data.isAdminTopic());
                ((Activity)context).startActivityForResult(intent, 1);
            } else if (id == R.id.lvComment) {//评论
                //回调
                if(onClickCallBackMore!=null){
                    onClickCallBackMore.onClickCallBackMore(position,0,id);
                }
            } else if (id == R.id.lvPraise) {//点赞
                    // Clickability is turned off to block repeat praise taps. On the next bind,
                    // setOnClickListener on lvPraise makes the view clickable again.
                    viewHolder.lvPraise.setClickable(false);
                //回调
                if(onClickCallBackMore!=null){
                    onClickCallBackMore.onClickCallBackMore(position,0,id);
                }
            } else if (id == R.id.lvEdit) {//编辑
            } else if(id == R.id.rvLayoutPraise){
                //查看所有点赞详情
                Intent intent = new Intent(context,
                        PraiseListActivity.class);
                intent.putExtra("topicId", data
                        .getTopicId());
                // Opens the full praise list for this topic through ActivityManager's result-based
                // navigation.
                ActivityManager.getManager().goFoResult(
                        (Activity)context, intent);
            }else if( id == R.id.tvDelete||id==R.id.txt_delete){//删除
                // Nothing is reported until the user confirms in the dialog.
                createDeleteDialog(position,id);

            }else if(id==R.id.lv_love){
                if(onClickCallBackMore!=null){
                    onClickCallBackMore.onClickCallBackMore(position,0,id);
                }
            }
        }

}

    /**
     * Shows a confirm dialog with an empty title. Only the positive button reports the delete to
     * the host, as (position, 0, id); cancel just dismisses.
     */
    private void createDeleteDialog(final int position, final int id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                context);
        builder.setTitle("");
        builder.setMessage("要删除这条帖子吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The dialog is dismissed before the callback, so the host acts with the
                        // dialog already closed.
                        dialog.dismiss();
                        if(onClickCallBackMore!=null){
                            onClickCallBackMore.onClickCallBackMore(position,0,id);
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.createTransferDialog().show();
    }

    //回调：条目位置，评论位置，被点击的视图id
    public interface OnClickCallBackMore{
        /**
         * The first argument is the tapped row's position. The second is the comment's index, or 0
         * for row-level actions. The third is the tapped view's id, or for comment items the id
         * passed up by MainCommentAdapter.
         */
        void onClickCallBackMore(int position,int positionNew, int id);
    }
}
