/*
 * Renders broker search results from the base adapter's item list as rows with an avatar, a badge,
 * a name and a store subtitle, and highlights the keyword set through setKeyword. The searchType
 * fixed at construction decides where the highlight goes. Type 3 highlights the name, using the
 * alias when it contains the keyword, and every other type highlights the store name. Every bind
 * forces the round avatar and common layout visible and hides the topic head and post parts of the
 * layout. Tapping a row's main layout opens the broker detail screen.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 搜索经纪人列表
 */
public class BrokerSearchAdapter extends AbstractAdapter<BrokerInfoVO> {
    /**
     * Stays null until setKeyword runs. For searchType 3, a non-blank alias reaches
     * aliasName.contains(keyword), which throws on a null keyword, so set the keyword before the
     * rows bind.
     */
    private String keyword;
    private int searchType;//搜索类型

    public BrokerSearchAdapter(Context context, Handler handler, int searchType) {
        super(context, handler);
        this.searchType = searchType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_body_search_broker_new, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

		final BrokerInfoVO broker = this.getItem(i);

        // Visibilities are reset on every bind because a recycled view may have been left in
        // another state.
        holder.roundHeadLayout.setVisibility(View.VISIBLE);
        holder.topicHead.setVisibility(View.GONE);

        ImageLoaderUtils.loadAvatar(broker.image, holder.head);

        // The Kber badge wins over the star, so a broker with both flags shows ico_kber.
        if (broker.isKber) {
            holder.star.setVisibility(View.VISIBLE);
            holder.star.setImageResource(R.drawable.ico_kber);
        } else if (broker.isStar) {
            holder.star.setVisibility(View.VISIBLE);
            holder.star.setImageResource(R.drawable.ico_star);
        } else {
            holder.star.setVisibility(View.GONE);
        }

        holder.commonLayout.setVisibility(View.VISIBLE);
        holder.postLayout.setVisibility(View.GONE);
        // Example: with alias "Lee Wang" and keyword "Lee", the alias is highlighted. If the alias
        // is blank or lacks the keyword, the real name is passed to the highlighter instead, and
        // the store name is shown plain.
        if (searchType == 3) {
            if (!StringUtil.isBlank(broker.aliasName) && broker.aliasName.contains(keyword))
                holder.name.setText(FaceConversionUtil.highlightKeyword(context,
                        broker.aliasName, keyword));
            else
                holder.name.setText(FaceConversionUtil.highlightKeyword(context,
                        broker.name, keyword));

            holder.subtitle.setText(broker.storeName);
        } else {
            // In every non-3 search type the name is shown plain through getShowName, and only the
            // store name goes through highlighting.
            holder.name.setText(broker.getShowName());
            holder.subtitle.setText(FaceConversionUtil.highlightKeyword(context, broker.storeName, keyword));
        }

        // Only the last row swaps dividers: the middle divider is hidden and the bottom one shown.
        // With 5 results, only i = 4 does this.
        holder.middleDivider.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomDivider.setVisibility(i == getCount() - 1 ? View.VISIBLE : View.GONE);

        final ViewHolder clickHolder = holder;
        // A new listener is built on every bind and captures this row's broker, so a recycled view
        // always opens the broker it currently shows.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The cast needs the adapter's context to be an Activity.
                BrokerDetailActivity.launchWithNameAndBadgeTransition((Activity) context, broker.brokerId, broker.isStar, broker.isKber,broker.image, broker.getShowName(),
                    clickHolder.head, clickHolder.name, clickHolder.star);
            }
        };

        // The listener sits on mainLayout, not on the returned root view, so only taps inside that
        // layout open the detail screen.
        holder.mainLayout.setOnClickListener(clickListener);
        return view;
    }

    private static class ViewHolder {
        RelativeLayout headContainer;
        RelativeLayout roundHeadLayout;
        RoundStrokeImageView head;
        ImageView star;
        ImageView topicHead;
        TextView name, subtitle;
        LinearLayout mainLayout;
        RelativeLayout commonLayout;
        LinearLayout postLayout;
        View middleDivider, bottomDivider;

        public ViewHolder(View view) {
            this.headContainer = (RelativeLayout) view.findViewById(R.id.rvHead);
            this.roundHeadLayout = (RelativeLayout) view.findViewById(R.id.rl_round_head);
            this.head = (RoundStrokeImageView) view.findViewById(R.id.ivHead);
            this.star = (ImageView) view.findViewById(R.id.ivStar);
            this.topicHead = (ImageView) view.findViewById(R.id.iv_topic_head);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.subtitle = (TextView) view.findViewById(R.id.tvSub);
            this.mainLayout = (LinearLayout) view.findViewById(R.id.rvMain);
            this.commonLayout = (RelativeLayout) view.findViewById(R.id.rl_common);
            this.postLayout = (LinearLayout) view.findViewById(R.id.ll_post);
            this.middleDivider = view.findViewById(R.id.middle_divider);
            this.bottomDivider = view.findViewById(R.id.bottom_divider);
        }
    }

}
