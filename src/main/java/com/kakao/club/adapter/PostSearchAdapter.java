/*
 * Renders post search results: poster name, company, avatar and badge, the title with the keyword
 * highlighted, the date, up to four thumbnails with a total-count label, and dividers.
 * createItemView reuses a ViewHolder per row and sets every view it shows, because rows are
 * recycled. It hides the topic-only parts and resets the picture slots through hidePics before
 * loadImage shows the needed ones. Tapping a row opens ActivityPostDetail. setKeyword only stores
 * the keyword, which is read on each bind, so rows bound afterward use the new value.
 */
package com.kakao.club.adapter;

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
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerPostVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class PostSearchAdapter extends AbstractAdapter<BrokerPostVO> {
    /**
     * May be null before setKeyword is called; it is passed unchanged to
     * FaceConversionUtil.getHighlightText.
     */
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public PostSearchAdapter(Context context, Handler h) {
        super(context, h);
    }

    @Override
    protected View createItemView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_index_body_search_broker_new, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        final BrokerPostVO post = getItem(position);
        //贴子
        holder.roundHeadLayout.setVisibility(View.VISIBLE);
        holder.topicHead.setVisibility(View.GONE);

        // Without owner info the texts and badge are cleared explicitly, so a recycled row does
        // not keep the previous poster's name or company.
        if (null != post.ownerInfo) {
            holder.posterName.setText(post.ownerInfo.getShowName());
            holder.posterCompany.setText(post.ownerInfo.companyName);
            ImageLoaderUtils.loadAvatar(post.ownerInfo.headImageUrl, holder.headImage);

            // isKber is checked first, so a broker with both flags gets the kber icon.
            if (post.ownerInfo.isKber) {
                holder.starIcon.setVisibility(View.VISIBLE);
                holder.starIcon.setImageResource(R.drawable.ico_kber);
            } else if (post.ownerInfo.isStar) {
                holder.starIcon.setVisibility(View.VISIBLE);
                holder.starIcon.setImageResource(R.drawable.ico_star);
            } else {
                holder.starIcon.setVisibility(View.GONE);
            }

        } else {
            holder.posterName.setText("");
            holder.posterCompany.setText("");
            ImageLoaderUtils.loadAvatar(null, holder.headImage);
            holder.starIcon.setVisibility(View.GONE);
        }
        holder.commonLayout.setVisibility(View.GONE);
        holder.postLayout.setVisibility(View.VISIBLE);

        holder.contentText.setText(FaceConversionUtil.getHighlightText(mContext, post.title, keyword));
        PublicUtils.bindDateText(holder.posterTime, post.createTime);

        // Rows whose image list StringUtil.isNotEmpty rejects hide the whole picture strip.
        if (!StringUtil.isNotEmpty(post.imageList)) {
            holder.picsLayout.setVisibility(View.GONE);
        } else {
            holder.picsLayout.setVisibility(View.VISIBLE);

            // All four slots and the count label are hidden first, then one slot is shown per
            // image, so a recycled row that had four pictures shows only as many as this post has.
            hidePics(holder);

            if (post.imageList.size() > 0) {
                loadImage(post.imageList.get(0).thumbImageUrl, holder.pic1);
            }

            if (post.imageList.size() > 1) {
                loadImage(post.imageList.get(1).thumbImageUrl, holder.pic2);
            }

            if (post.imageList.size() > 2) {
                loadImage(post.imageList.get(2).thumbImageUrl, holder.pic3);
            }

            if (post.imageList.size() > 3) {
                loadImage(post.imageList.get(3).thumbImageUrl, holder.pic4);
            }

            // With more than four images the fourth slot gives way to the count label, e.g. six
            // images show three thumbnails and a label built from 6.
            if (post.imageList.size() > 4) {
                holder.pic4.setVisibility(View.GONE);
                holder.picsCount.setVisibility(View.VISIBLE);
                holder.picsCount.setText(mContext.getString(R.string.total_pic_count, post.imageList.size()));
            }

        }

        // Only the last row shows the bottom divider instead of the middle one.
        holder.middleDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击帖子，跳到详情帖子
                if (null != post.ownerInfo && post.ownerInfo.brokerId != null) {
                    Intent intent = new Intent(mContext, ActivityPostDetail.class);
                    intent.putExtra("id", post.postGid);
                    intent.putExtra("targetBrokerId", post.ownerInfo.brokerId);
                    ActivityManagerUtils.getInstance().startActivity((Activity) mContext, intent);
                }
            }
        };

        holder.mainLayout.setOnClickListener(onItemClick);

        return contentView;
    }

    private void loadImage(String url, ImageView view) {
        view.setVisibility(View.VISIBLE);
        // Uses the application context, so the request is not tied to this screen's lifecycle;
        // dontAnimate turns off Glide's fade-in, so recycled slots show the new bitmap at once.
        Glide.with(AppProfile.getAppContext())
                .load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(R.drawable.de_pic)
                .into(view);
    }

    private void hidePics(ViewHolder holder) {
        holder.pic1.setVisibility(View.GONE);
        holder.pic2.setVisibility(View.GONE);
        holder.pic3.setVisibility(View.GONE);
        holder.pic4.setVisibility(View.GONE);
        holder.picsCount.setVisibility(View.GONE);
    }


    /**
     * Finds each view once per inflated row so recycled rows skip the lookups.
     */
    private static class ViewHolder {

        RelativeLayout headLayout;

        RelativeLayout roundHeadLayout;

        ImageView headImage;

        ImageView starIcon;

        ImageView topicHead;

        TextView nameText;

        TextView subText;

        TextView posterName;//发贴人名字

        TextView posterTime;//发贴时间

        TextView posterCompany;//所属公司

        TextView contentText;//贴子内容

        LinearLayout picsLayout;

        ImageView pic1;

        ImageView pic2;

        ImageView pic3;

        ImageView pic4;

        TextView picsCount;

        LinearLayout mainLayout;

        RelativeLayout commonLayout;

        LinearLayout postLayout;

        View middleDivider;

        View bottomDivider;

        public ViewHolder(View view) {
            headLayout = (RelativeLayout) view.findViewById(R.id.rvHead);
            roundHeadLayout = (RelativeLayout) view.findViewById(R.id.rl_round_head);
            headImage =  (ImageView) view.findViewById(R.id.ivHead);
            starIcon = (ImageView) view.findViewById(R.id.ivStar);
            topicHead = (ImageView) view.findViewById(R.id.iv_topic_head);
            nameText = (TextView) view.findViewById(R.id.tvName);
            subText = (TextView) view.findViewById(R.id.tvSub);
            posterName = (TextView) view.findViewById(R.id.tv_poster);
            posterTime = (TextView) view.findViewById(R.id.tv_poster_time);
            posterCompany = (TextView) view.findViewById(R.id.tv_poster_company);
            contentText = (TextView) view.findViewById(R.id.tv_post_content);
            picsLayout = (LinearLayout) view.findViewById(R.id.ll_topic_pics);
            pic1 = (ImageView) view.findViewById(R.id.iv_pic_1);
            pic2 = (ImageView) view.findViewById(R.id.iv_pic_2);
            pic3 = (ImageView) view.findViewById(R.id.iv_pic_3);
            pic4 = (ImageView) view.findViewById(R.id.iv_pic_4);
            picsCount = (TextView) view.findViewById(R.id.tv_pics_count);
            mainLayout = (LinearLayout) view.findViewById(R.id.rvMain);
            commonLayout = (RelativeLayout) view.findViewById(R.id.rl_common);
            postLayout = (LinearLayout) view.findViewById(R.id.ll_post);

            middleDivider = view.findViewById(R.id.middle_divider);
            bottomDivider = view.findViewById(R.id.bottom_divider);
        }
    }

}
