/*
 * Turns a list of broker summaries into a fixed run of seven ranking rows, each showing an avatar,
 * a name, a weekly interaction count, a star badge and a rank label. getView reuses rows through a
 * ViewHolder stored in the view tag and asks getItem for the broker at that row. When the list is
 * null or shorter than seven, the missing rows get a grey placeholder. A click on a filled row
 * opens the broker detail screen and passes it the row's avatar, name and star views.
 * updateRankNumber writes the rank label into two stacked TextViews whose alphas add up to one.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

import java.util.List;

/**
 * 经纪人排行adapter
 */
public class BrokerRankAdapter extends BaseAdapter {

    private List<SimpleBrokerInfoVO> brokerList;
    private Context context;

    public BrokerRankAdapter(Context context, List<SimpleBrokerInfoVO> brokerList) {
        this.context = context;
        this.brokerList = brokerList;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null list or for any index at or past its end, and getView reads that
        // null as "draw a placeholder". With a list of 3 brokers and a fixed count of 7, rows 3 to
        // 6 get null here.
        if (brokerList != null && i < brokerList.size()) {
            return brokerList.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        // The row count is fixed at seven whatever brokerList holds. Missing entries become
        // placeholder rows, and entries past index 6 are never shown.
        return 7;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_broker_rank, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SimpleBrokerInfoVO broker = (SimpleBrokerInfoVO) getItem(i);
        if (broker != null) {
            holder.name.setText(broker.getShowName());
            holder.name.setTextColor(context.getResources().getColor(R.color.cl_333333));
            ImageLoaderUtils.loadAvatar(broker.headImageUrl, holder.avatar);
            holder.postCount.setText(context.getString(R.string.interaction_this_week, broker.interactionCount));
            holder.star.setVisibility(broker.isStar ? View.VISIBLE : View.GONE);
            // holder is assigned in two branches, so it is not effectively final and the anonymous
            // listener cannot capture it directly; this final copy is what the click handler
            // reads.
            final ViewHolder innerHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The cast needs the Context given to the constructor to be an Activity, or
                    // the click throws ClassCastException.
                    BrokerDetailActivity.launchWithNameTransition((Activity) context,
                            broker.brokerId, broker.isStar,broker.headImageUrl, broker.getShowName(),
                            innerHolder.avatar, innerHolder.name, innerHolder.star);
                }
            });
        } else {
            holder.name.setText(context.getString(R.string.name_placeholder));
            holder.name.setTextColor(context.getResources().getColor(R.color.cl_999999));
            holder.avatar.setImageResource(R.drawable.avatar_default_big);
            holder.postCount.setText(context.getString(R.string.interaction_this_week, 0));
            holder.star.setVisibility(View.GONE);
            // Rows are recycled, so a view that last showed a broker would otherwise keep that
            // broker's click handler on a placeholder row.
            view.setOnClickListener(null);
        }
        this.updateRankNumber(holder, i);

        return view;
    }

    private void updateRankNumber(ViewHolder holder, int index) {
        // Row 0 is labelled NO.4, so this list shows ranks 4 to 10; for example, index 2 gives
        // "NO.6".
        String rankNumber = "NO." + (index + 4);
        // The alpha rises with the index, so the two labels cross-fade down the list. Row 0 gives
        // 0, which makes the upper label opaque and hides the lower one. Row 6 gives about 0.857,
        // which leaves the upper label at about 0.143.
        float alpha = index / 7.0f;
        holder.rankUpper.setText(rankNumber);
        holder.rankUpper.setAlpha(1.0f - alpha);
        holder.rankDowner.setText(rankNumber);
        holder.rankDowner.setAlpha(alpha);
    }

    private static class ViewHolder {
        public RoundStrokeImageView avatar;
        public ImageView star;
        public TextView name;
        public TextView postCount;
        public TextView rankUpper;
        public TextView rankDowner;

        public ViewHolder(View view) {
            // With a null view, every field stays null, and any later use of this holder would
            // throw.
            if (view == null) {
                return;
            }
            this.avatar = (RoundStrokeImageView) view.findViewById(R.id.iv_avatar);
            this.star = (ImageView) view.findViewById(R.id.iv_star);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.postCount = (TextView) view.findViewById(R.id.tv_post_count);
            this.rankUpper = (TextView) view.findViewById(R.id.tv_rank_upper);
            this.rankDowner = (TextView) view.findViewById(R.id.tv_rank_downer);
        }
    }
}
