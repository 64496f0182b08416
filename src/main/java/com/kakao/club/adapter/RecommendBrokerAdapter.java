/*
 * Binds recommended brokers into RecyclerView cards showing avatar, badge, name, description and a
 * follow button, with margins that depend on the card's position. The base adapter calls convert
 * for each row, and convert delegates to bindBroker. Every branch sets visibility, text, colour,
 * clickability and margins again, so nothing shown by a recycled card survives into the next bind.
 * A card tap opens the broker detail screen, while a tap on the follow button of an unfollowed
 * broker is passed to the ClickListener given to the constructor; the adapter never changes the
 * item's followed state itself.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.vo.broker.BrokerRecommendVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

public class RecommendBrokerAdapter extends CommonRecyclerviewAdapter<BrokerRecommendVO> {

    /**
     * Receiver for follow taps; it may be null, and then taps on the follow button do nothing.
     */
    private ClickListener clickListener;

    public RecommendBrokerAdapter(Context context, int layoutId, List<BrokerRecommendVO> brokerInfoList, ClickListener clickListener) {
        super(context, layoutId, brokerInfoList);
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(ViewRecycleHolder viewHolder, BrokerRecommendVO item, int position) {
        bindBroker(viewHolder, item, position);
    }

    protected void bindBroker(final ViewRecycleHolder holder, final BrokerRecommendVO item, int position) {

        //头像
        AbImageDisplay.displayCenterCrop((ImageView) holder.getView( R.id.img_head), item.getRecommendBrokerImage());

        //vip
        if (item.isKber()) {
            // The star branch is reached only when isKber is false, so a broker with both flags
            // shows the kber badge; with neither flag img_vip is hidden.
            holder.setImageResource(R.id.img_vip, R.drawable.ico_kber);
            holder.setVisible(R.id.img_vip,true);
        } else if (item.isStar()) {
            holder.setImageResource(R.id.img_vip, R.drawable.ico_star);
            holder.setVisible(R.id.img_vip,true);
        } else {
            holder.setVisible(R.id.img_vip,false);
        }

        //名字
        holder.setText(R.id.tv_name,item.getRecommendBrokerName());

        //信息
        holder.setText(R.id.tv_info,item.getRecommendDesc());

        //关注状态
        final TextView textView = (TextView) holder.getView( R.id.tv_add);

        // The id is copied into a final local so both anonymous listeners below capture the value
        // from this bind.
        final long brokerId = item.getRecommendBrokerId();
        //点击事件
        AbViewUtil.setThrottledClickListener(holder.getView( R.id.card_view), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // mContext comes from the base adapter and is cast to Activity, so the adapter
                // must be built with an Activity context; the id is passed on as a string.
                BrokerDetailActivity.launch((Activity) mContext,String.valueOf(brokerId));
            }
        });

        // A followed broker's button is made non-clickable; a listener left over from an earlier
        // bind may still be attached, but a non-clickable view does not fire it.
        if (item.isFollowed()) {
            textView.setBackgroundResource(R.drawable.club_my_concern);
            textView.setText(R.string.club_broker_detail_already_attention);
            textView.setClickable(false);
            holder.setTextColorRes(R.id.tv_add, R.color.cl_999999);
        } else {
            textView.setBackgroundResource(R.drawable.club_my_fans);
            textView.setText(R.string.club_follow);
            textView.setClickable(true);

            // The listener is replaced on each bind so it carries this card's brokerId.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (clickListener != null) {
                        clickListener.onFollowClick(brokerId);
                    }
                }
            });
            holder.setTextColorRes(R.id.tv_add, R.color.cl_ffffff);
        }

        CardView cardView = (CardView) holder.getView( R.id.card_view);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardView.getLayoutParams();
        // The first card gets a 10dp left margin, and every card gets 8dp on the right. For
        // example, the list starts 10dp in and cards 0 and 1 sit 8dp apart. The else branch resets
        // leftMargin to 0 so a recycled first card does not keep its 10dp.
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtil.dip2px(10);
            layoutParams.rightMargin = ScreenUtil.dip2px(8);
        }else{
            layoutParams.leftMargin = ScreenUtil.dip2px(0);
            layoutParams.rightMargin = ScreenUtil.dip2px(8);
        }

        // Setting the params again requests a new layout, so the changed margins take effect.
        cardView.setLayoutParams(layoutParams);

    }

    /**
     * Receives the id of the broker whose follow button was tapped.
     */
    public interface ClickListener {
        void onFollowClick(long brokerId);
    }
}
