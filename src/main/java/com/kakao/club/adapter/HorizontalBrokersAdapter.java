/*
 * Feeds a RecyclerView with brokers, showing at most ten, or a single grey placeholder row when
 * the list is empty or missing. getBroker is the one lookup used by both binding and clicks. It
 * returns null for the placeholder, which bindHolder turns into the placeholder name and default
 * avatar and which the click handler ignores. Tapping a real broker opens the broker detail
 * screen, with the avatar, name and star views shared in the transition.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.List;

/**
 * description：水平滑动的经纪人列表Adapter
 */
public class HorizontalBrokersAdapter extends RecyclerView.Adapter<HorizontalBrokersAdapter.ViewHolder>
{
    private Context context;

    private List<SimpleBrokerInfoVO> brokers;

    public HorizontalBrokersAdapter(Context context, List<SimpleBrokerInfoVO> brokers)
    {
        this.context = context;
        this.brokers = brokers;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent but not attached, since RecyclerView attaches the view
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_brokers, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position)
    {
        // Name colour and star visibility are set on both branches, because a holder may move
        // between a real broker and the placeholder.
        SimpleBrokerInfoVO broker = getBroker(position);
        if (broker != null) {
            holder.nameText.setText(broker.getShowName());
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cl_333333));
            ImageLoaderUtils.loadAvatar(broker.headImageUrl, holder.avatar);
            holder.starIcon.setVisibility(broker.isStar ? View.VISIBLE : View.GONE);
        } else {
            holder.nameText.setText(context.getString(R.string.name_placeholder));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cl_999999));
            holder.avatar.setImageResource(R.drawable.avatar_default_big);
            holder.starIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        // an empty list still shows one placeholder item; at most 10 brokers are shown
        if (!StringUtil.isNotEmpty(brokers)) {
            return 1;
        } else {
            // With 15 brokers this gives 10 rows; with 3 brokers it gives 3.
            return brokers.size() <= 10 ? brokers.size() : 10;
        }
    }

    public SimpleBrokerInfoVO getBroker(int position)
    {
        // Positions come from bound or clicked rows below getItemCount, so with a non-empty list
        // the index is at most 9 and lies inside the list.
        return !StringUtil.isNotEmpty(brokers) ? null : brokers.get(position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        RoundStrokeImageView avatar;

        ImageView starIcon;

        TextView nameText;

        public ViewHolder(View itemView)
        {
            super(itemView);

            avatar = (RoundStrokeImageView) itemView.findViewById(R.id.iv_avatar);
            starIcon = (ImageView) itemView.findViewById(R.id.iv_star);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // getAdapterPosition returns NO_POSITION when the holder is being removed or
                    // its position is not yet laid out, and the tap is then dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SimpleBrokerInfoVO vo = getBroker(position);
                    // A null broker means the placeholder row, which opens nothing. The context is
                    // cast to Activity, so the adapter must be built with an Activity for taps to
                    // launch the screen.
                    if (vo != null) {
                        // The avatar, name and star views are handed over for the shared transition.
                        BrokerDetailActivity.launchWithNameTransition(
                                (Activity) context,
                                vo.brokerId,
                                vo.isStar,
                                vo.headImageUrl,
                                vo.getShowName(),
                                avatar,
                                nameText,
                                starIcon);
                    }
                }
            });
        }
    }
}
