/*
 * Renders search results of one kind, fixed per adapter by whichType: broker-name match,
 * company-name match, post match or topic match. getExView picks a header (a round avatar with
 * star badge, or a topic image) and a body (two text lines, or a post block with poster, time,
 * content and up to four thumbnails). Matched text is highlighted against keyWord through
 * FaceConversionUtil. LvButtonListener uses the same whichType to open broker detail, the comment
 * list or the topic screen.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.SearchItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

/**
 * 新搜索页adapter
 */
public class SearchNewAdapter extends AbstractAdapter<SearchItem> {

    private Context context;
    /**
     * Values 1 to 4 select both row content and click target; any other value leaves the header
     * and body views as inflated or recycled.
     */
    private int whichType;
    /**
     * Read at bind time by every highlight call; rows bound before setKeyWord is called see it as
     * null.
     */
    private String keyWord;

    /**
     * Only stores the word; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchNewAdapter(Context context, Handler handler, int whichType) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        this.whichType = whichType;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_search_broker_new, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SearchItem data = getItem(position);

        switch (whichType) {
            //经纪人名字匹配
            case 1:
                // Header first, then the body visibility switch, so the round head and the
                // two-line body are both shown for broker-name matches.
                showCommonHead(viewHolder, data);
                showCommonInfo(viewHolder);
                //关键字变色
                viewHolder.tvMain.setText(FaceConversionUtil.getTextChange(context, data.getBrokerName(), keyWord));
                viewHolder.tvSub.setText(data.getCompany());
                break;
            //公司名字匹配
            case 2:
                showCommonHead(viewHolder, data);
                showCommonInfo(viewHolder);
                viewHolder.tvMain.setText(data.getBrokerName());
                //关键字变色
                viewHolder.tvSub.setText(FaceConversionUtil.getTextChange(context, data.getCompany(), keyWord));
                break;
            //按照帖子匹配
            case 3:
                showCommonHead(viewHolder, data);
                showPostInfo(viewHolder, data);
                break;
            //话题匹配
            case 4:
                showTopicHead(viewHolder, data);
                showCommonInfo(viewHolder);
                viewHolder.tvMain.setText(FaceConversionUtil.getTextChange(context, data.getTitle(), keyWord));
                // The people_discussing format string gets the topic's participant count as its
                // argument.
                viewHolder.tvSub.setText(context.getString(R.string.people_discussing, data.getParticiCount()));
                break;
        }
        /* 分割线 */
        viewHolder.middleDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // The two dividers are exclusive: with 3 items, positions 0 and 1 show the middle divider
        // and position 2 shows only the bottom one.
        viewHolder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);


        // Header and body get fresh listeners each bind, so recycled rows carry the current item
        // and position.
        viewHolder.rlHead.setOnClickListener(new LvButtonListener(data, position));
        viewHolder.llMain.setOnClickListener(new LvButtonListener(data, position));
        return convertView;
    }


    /**
     * Shows the two-line body and hides the post block; used by whichType 1, 2 and 4.
     */
    private void showCommonInfo(ViewHolder viewHolder) {
        viewHolder.rlCommon.setVisibility(View.VISIBLE);
        viewHolder.llPost.setVisibility(View.GONE);
    }

    /**
     * Post layout: hides the two-line body and fills poster, company, time, highlighted content
     * and thumbnails.
     */
    private void showPostInfo(ViewHolder viewHolder, SearchItem data) {
        viewHolder.rlCommon.setVisibility(View.GONE);
        viewHolder.llPost.setVisibility(View.VISIBLE);

        viewHolder.tvPoster.setText(data.getBrokerName());
        viewHolder.tvPosterCompany.setText(data.getCompany());
        // The raw time is set first; PublicUtils.setTimeFormat then reformats it only when the
        // string is not empty.
        viewHolder.tvPostTime.setText(data.getCreateTime());
        viewHolder.tvPostContent.setText(FaceConversionUtil.getTextChange(context, data.getContent(), keyWord));

        if (!StringUtil.isNull(data.getCreateTime())) {
            PublicUtils.setTimeFormat(viewHolder.tvPostTime, data.getCreateTime());
        }

        // An empty picture list hides the whole thumbnail strip.
        if (data.getPicList().size() <= 0) {
            viewHolder.llTopicPics.setVisibility(View.GONE);
        } else {
            viewHolder.llTopicPics.setVisibility(View.VISIBLE);
            // All thumbnails are hidden first, so a recycled row that had more pictures does not
            // keep extra ones; then one slot is shown per picture, up to four.
            hideAllPics(viewHolder);
            if (data.getPicList().size() > 0) {
                showPostImage(data.getPicList().get(0).getSmallPicUrl(), viewHolder.ivPic1);
            }
            if (data.getPicList().size() > 1) {
                showPostImage(data.getPicList().get(1).getSmallPicUrl(), viewHolder.ivPic2);
            }
            if (data.getPicList().size() > 2) {
                showPostImage(data.getPicList().get(2).getSmallPicUrl(), viewHolder.ivPic3);
            }
            if (data.getPicList().size() > 3) {
                showPostImage(data.getPicList().get(3).getSmallPicUrl(), viewHolder.ivPic4);
            }

            // With more than four pictures the fourth slot is hidden again and the count text
            // takes its place: with 6 pictures, slots 1 to 3 show images and the text is formatted
            // with 6.
            if (data.getPicList().size() > 4) {
                viewHolder.ivPic4.setVisibility(View.GONE);
                viewHolder.tvPicCount.setVisibility(View.VISIBLE);
                viewHolder.tvPicCount.setText(context.getString(R.string.total_pic_count, data.getPicList().size()));
            }
        }


    }

    /**
     * Resets every thumbnail slot and the count text to GONE before a post row is filled.
     */
    private void hideAllPics(ViewHolder viewHolder) {
        viewHolder.ivPic1.setVisibility(View.GONE);
        viewHolder.ivPic2.setVisibility(View.GONE);
        viewHolder.ivPic3.setVisibility(View.GONE);
        viewHolder.ivPic4.setVisibility(View.GONE);
        viewHolder.tvPicCount.setVisibility(View.GONE);
    }


    /**
     * Makes the slot visible and loads the URL with Glide as a centre-cropped bitmap, showing
     * de_pic until it arrives.
     */
    private void showPostImage(String picUrl, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(picUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.de_pic)
                .into(imageView);
    }

    /**
     * Round-avatar header for broker and post rows; the topic image is hidden, and the star badge
     * shows only for star status 1.
     */
    private void showCommonHead(ViewHolder viewHolder, SearchItem data) {
        viewHolder.rlRoundHead.setVisibility(View.VISIBLE);
        viewHolder.ivTopicHead.setVisibility(View.GONE);

        ImageLoaderUtil.loadUserImage(data.getPicUrl(), viewHolder.ivHead);
        if (data.getStarStatus() == 1) {
            viewHolder.ivStar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivStar.setVisibility(View.GONE);
        }
    }

    /**
     * Topic header: hides the round avatar and loads getPicUrls into the topic image with no
     * placeholder, falling back to ico_newtopic on a load error.
     */
    private void showTopicHead(ViewHolder viewHolder, SearchItem data) {
        viewHolder.rlRoundHead.setVisibility(View.GONE);
        viewHolder.ivTopicHead.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(data.getPicUrls())
                .asBitmap()
                .centerCrop()
                .placeholder(null)
                .error(R.drawable.ico_newtopic)
                .into(viewHolder.ivTopicHead);

    }


    /**
     * Holds the views of both the header variants and the body variants; the visibility switches
     * decide which set is seen.
     */
    private static class ViewHolder {
        RelativeLayout rlHead, rlRoundHead;
        ImageView ivHead, ivStar, ivTopicHead;
        TextView tvMain, tvSub;
        TextView tvPoster, tvPostTime, tvPosterCompany;
        TextView tvPostContent;

        LinearLayout llTopicPics;
        ImageView ivPic1, ivPic2, ivPic3, ivPic4;
        TextView tvPicCount;

        LinearLayout llMain;

        RelativeLayout rlCommon;
        LinearLayout llPost;

        View middleDivider, bottomDivider;

        public ViewHolder(View convertView) {
            // The header is looked up under the rvHead id, which is the id LvButtonListener checks
            // for header taps.
            rlHead = (RelativeLayout) convertView.findViewById(R.id.rvHead);
            rlRoundHead = (RelativeLayout) convertView.findViewById(R.id.rl_round_head);
            ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
            ivTopicHead = (ImageView) convertView.findViewById(R.id.iv_topic_head);
            tvMain = (TextView) convertView.findViewById(R.id.tvMain);
            tvSub = (TextView) convertView.findViewById(R.id.tvSub);

            tvPoster = (TextView) convertView.findViewById(R.id.tv_poster);
            tvPostTime = (TextView) convertView.findViewById(R.id.tv_poster_time);
            tvPosterCompany = (TextView) convertView.findViewById(R.id.tv_poster_company);
            tvPostContent = (TextView) convertView.findViewById(R.id.tv_post_content);

            llTopicPics = (LinearLayout) convertView.findViewById(R.id.ll_topic_pics);
            ivPic1 = (ImageView) convertView.findViewById(R.id.iv_pic_1);
            ivPic2 = (ImageView) convertView.findViewById(R.id.iv_pic_2);
            ivPic3 = (ImageView) convertView.findViewById(R.id.iv_pic_3);
            ivPic4 = (ImageView) convertView.findViewById(R.id.iv_pic_4);
            tvPicCount = (TextView) convertView.findViewById(R.id.tv_pics_count);

            // The body is the view with id rvMain, matching the second branch in onClick.
            llMain = (LinearLayout) convertView.findViewById(R.id.rvMain);

            rlCommon = (RelativeLayout) convertView.findViewById(R.id.rl_common);
            llPost = (LinearLayout) convertView.findViewById(R.id.ll_post);

            middleDivider = convertView.findViewById(R.id.middle_divider);
            bottomDivider = convertView.findViewById(R.id.bottom_divider);

        }
    }


    /**
     * A non-static inner class, so it reads the adapter's context and current whichType when a
     * click happens.
     */
    class LvButtonListener implements View.OnClickListener {

        /**
         * 点击的item位置
         */
        private int position;
        /**
         * 传递的数据
         */
        private SearchItem data;

        LvButtonListener(SearchItem data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A header tap, for every whichType, opens broker detail with the item's broker id
            // through goFoResult with request code 10.
            if (viewId == R.id.rvHead) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("brokerId", data.getBrokerId());
                ActivityManager.getManager().goFoResult((Activity) context, intent, 10);
            } else if (viewId == R.id.rvMain) {
                // A body tap goes to a different screen per result kind, through goTo without a
                // result.
                switch (whichType) {
                    case 1:
                    case 2:
                        // Broker and company matches both open broker detail for the item's broker
                        // id.
                        Intent intent = new Intent(context, BrokerDetailActivity.class);
                        intent.putExtra("brokerId", data.getBrokerId());
                        ActivityManager.getManager().goTo((Activity) context, intent);
                        break;
                    case 3:
                        // Post rows open the comment list, with the topic id in "id" and the
                        // poster's broker id in "targetBrokerId".
                        Intent postIntent = new Intent(context, CommentListActivity.class);
                        postIntent.putExtra("id", data.getTopicId());
                        postIntent.putExtra("targetBrokerId", data.getBrokerId());
                        ActivityManager.getManager().goTo((Activity) context, postIntent);
                        break;
                    case 4:
                        // Topic rows open the topic screen with isTopic set to true plus the
                        // topic's title and talk type.
                        Intent topicIntent = new Intent(context, MainTopicActivity.class);
                        topicIntent.putExtra("isTopic", true);
                        topicIntent.putExtra("title", data.getTitle());
                        topicIntent.putExtra("talkType", data.getTalkType());
                        ActivityManager.getManager().goTo((Activity) context, topicIntent);
                        break;
                }
            }
        }
    }
}
