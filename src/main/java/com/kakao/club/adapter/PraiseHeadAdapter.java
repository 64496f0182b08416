/*
 * Shows the brokers who liked a post, either as a short comma-separated list of names or as
 * avatars with a badge; showNames is fixed at construction and picks the mode for every row. Each
 * name or avatar gets its own LvButtonListener, which opens BrokerDetailActivity for that broker.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.umeng.analytics.MobclickAgent;

public class PraiseHeadAdapter extends AbstractAdapter<SimpleBrokerInfoVO> {
    private Context context;
    private boolean showNames = false;

    public PraiseHeadAdapter(Context context, Handler h, boolean showNames) {
        super(context, h);
        this.context = context;
        this.mHandler = h;
        this.showNames = showNames;
    }

    @Override
    protected View createItemView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_index_body_praise_head, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        SimpleBrokerInfoVO brokerInfo = getItem(position);

        if (showNames) {
//            点赞的名字
            holder.headLayout.setVisibility(View.GONE);
            holder.praiseText.setVisibility(View.VISIBLE);
            // For one name it is plain; up to five names end with the last shown plain, e.g. three
            // give "A," "B," "C". With more than five, positions 0 to 3 end in commas, position 4
            // ends in "..." and the rest are hidden, e.g. seven give "A," to "D," then "E...".
            if (position == 0 && getCount() == 1) {
                holder.praiseText.setText(brokerInfo.getShowName());
            } else if (position < getCount() - 1 && position < 4) {
                holder.praiseText.setText(brokerInfo.getShowName() + ",");
            } else if (getCount() <= 5 && position == getCount() - 1) {
                holder.praiseText.setText(brokerInfo.getShowName());
            } else if (getCount() > 5 && position == 4) {
                holder.praiseText.setText(brokerInfo.getShowName() + "...");
            } else {
                holder.praiseText.setVisibility(View.GONE);
            }
            holder.praiseText.setOnClickListener(new LvButtonListener(brokerInfo, holder));
        } else {
//            点赞的头像
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.praiseText.setVisibility(View.GONE);
            ImageLoaderUtils.loadAvatar(brokerInfo.headImageUrl, holder.headImage);

            // isKber is checked first, so it wins when both flags are set.
            if (brokerInfo.isKber) {
                holder.starIcon.setVisibility(View.VISIBLE);
                holder.starIcon.setImageResource(R.drawable.ico_kber);
            } else if (brokerInfo.isStar) {
                holder.starIcon.setImageResource(R.drawable.ico_star);
                holder.starIcon.setVisibility(View.VISIBLE);
            } else {
                holder.starIcon.setVisibility(View.GONE);
            }
            holder.headImage.setOnClickListener(new LvButtonListener(brokerInfo, holder));
        }

        return contentView;
    }

    private static class ViewHolder {

        RelativeLayout headLayout;

        RoundStrokeImageView headImage;

        ImageView starIcon;

        TextView praiseText;

        public ViewHolder(View view) {
            headLayout = (RelativeLayout) view.findViewById(R.id.rvHead);
            headImage = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            starIcon = (ImageView) view.findViewById(R.id.ivStar);
            praiseText = (TextView) view.findViewById(R.id.tvPraisePerson);
        }
    }

    /**
     * Holds the broker and holder of the row it was created for; a new listener is attached on
     * every bind, so a recycled row always opens its current broker. context must be an Activity
     * for both launches.
     */
    class LvButtonListener implements View.OnClickListener {
        private SimpleBrokerInfoVO brokerInfo;
        private ViewHolder holder;

        LvButtonListener(SimpleBrokerInfoVO brokerInfo, ViewHolder holder) {
            this.brokerInfo = brokerInfo;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int vid = v.getId();
            // Avatar taps are counted and animate the avatar into the detail page. Name taps open
            // the page without animation.
            if (vid == R.id.ivHead) {
                MobclickAgent.onEvent(context, "A_CLUB_DZTX");
                // The holder's avatar and badge views are passed as the shared elements of the
                // transition.
                BrokerDetailActivity.launchWithAvatarTransition((Activity) context, brokerInfo.brokerId,
                        brokerInfo.isStar, brokerInfo.isKber, brokerInfo.headImageUrl, holder.headImage,
                        holder.starIcon);

            } else if (vid == R.id.tvPraisePerson) {
                BrokerDetailActivity.launch((Activity) context, brokerInfo.brokerId);
            }
        }
    }

}
