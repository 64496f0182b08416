/*
 * Shows brokers in a list row: the alias (or the name when there is no alias), avatar, star badge,
 * store, level tag, a mutual-follow icon and an optional follow text. getItemView recycles rows
 * through a ViewHolder kept in the view tag and rebinds all fields for the item at the position.
 * Taps go through LvButtonListener. A tap on the row opens the broker detail screen with a
 * shared-element transition. A tap on the follow text is forwarded, with its position and view id,
 * to the item click listener held by the base adapter. A long press on the row opens DialogUtil's
 * remark dialog for that broker and position.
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
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

public class SearchAttentionAdapter extends AbstractAdapter<BrokerInfo> {
    private Context context;
    /**
     * Fixed for the adapter's lifetime; when false, the follow text is hidden and gets no new
     * listener.
     */
    private boolean showAttention;

    /**
     * Leaves context null and showAttention false.
     */
    protected SearchAttentionAdapter() {
        super(null);
    }

    public SearchAttentionAdapter(Context context, Handler handler, boolean showAttention) {
        super(context, handler);
        this.context = context;
        this.showAttention = showAttention;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_index_body_attention, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BrokerInfo broker = getItem(position);
        // When StringUtil.isNullText reports the alias as empty, the broker's plain name is shown
        // instead.
        if (StringUtil.isNullText(broker.getAliasName())) {
            holder.name.setText(broker.getName());
        } else {
            holder.name.setText(broker.getAliasName());
        }
        ImageLoaderUtils.displayImage(broker.getImage(),holder.headImage);
        // Only a starStatus of exactly 1 shows the star; any other value hides it, including on
        // recycled rows.
        if (broker.getStarStatus() == 1) {
            holder.starIcon.setVisibility(View.VISIBLE);
        } else {
            holder.starIcon.setVisibility(View.GONE);
        }
        holder.company.setText(broker.getStoreName());

        PublicUtils.setLevelTag(broker.getLevelShow(), holder.levelIcon);
        // The icon shows only when isFollowed and isFollowedMe are both true; if either one is
        // false it is GONE.
        if (broker.isFollowed() && broker.isFollowedMe()) {
            holder.attentionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.attentionIcon.setVisibility(View.GONE);
        }

        // When the follow text is hidden it keeps any listener from an earlier bind, but a GONE
        // view receives no taps.
        if (showAttention) {
            holder.attentionText.setVisibility(View.VISIBLE);
            holder.attentionText.setOnClickListener(new LvButtonListener(broker, position, holder));
        } else {
            holder.attentionText.setVisibility(View.GONE);
        }

        // Hides the divider on the last row only; with 5 items, position 4 equals getCount() - 1
        // and loses its divider, while positions 0 to 3 show one.
        holder.lineDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // sideText is always hidden by this adapter.
        holder.sideText.setVisibility(View.GONE);
        // The row tap and the follow tap share LvButtonListener, which chooses what to do by the
        // id of the clicked view.
        holder.mainLayout.setOnClickListener(new LvButtonListener(broker, position, holder));
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // broker and position are final captures from this bind; returning true consumes
                // the long press, so releasing the finger does not also fire the row's click.
                DialogUtil.showUpdateRemarkDialog(context, broker, position);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Holds the item, position and holder from one bind; the holder's avatar, name and star views
     * become shared elements of the detail screen's transition.
     */
    class LvButtonListener implements View.OnClickListener {
        private BrokerInfo item;
        private int position;
        private ViewHolder holder;

        LvButtonListener(BrokerInfo item, int position, ViewHolder holder) {
            this.item = item;
            this.position = position;
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.rvMain) {
                // The context is cast to Activity, so the adapter must be built with an Activity
                // context.
                BrokerDetailActivity.launchWithNameTransition((Activity) context, item.getBrokerId(), item.isStar(),item.getImage(),item.getShowName(), holder.headImage, holder.name, holder.starIcon);
            } else if (id == R.id.tvAttention) {
                // itemClickListener belongs to the base adapter; while it is unset, taps on the
                // follow text are dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, id);
                }
            }

        }
    }

    /**
     * Caches the row's child views, looked up by id once when the row is inflated.
     */
    private static class ViewHolder {
        RoundStrokeImageView headImage;
        ImageView starIcon;
        TextView name;
        ImageView levelIcon;
        TextView company;
        //注意，这个关注图几不能删，否则肯定会有一些空指针的问题；
        ImageView attentionIcon;
        TextView attentionText;
        TextView sideText;
        RelativeLayout mainLayout;
        ImageView lineDivider;

        public ViewHolder(View root) {
            this.headImage = (RoundStrokeImageView) root.findViewById(R.id.ivHead);
            this.starIcon = (ImageView) root.findViewById(R.id.ivStar);
            this.lineDivider = (ImageView) root.findViewById(R.id.ivLine);
            this.name = (TextView) root.findViewById(R.id.tvName);
            this.levelIcon = (ImageView) root.findViewById(R.id.ivLevel);
            this.company = (TextView) root.findViewById(R.id.tvCommpany);
            this.attentionIcon = (ImageView) root.findViewById(R.id.ivAttention);
            this.sideText = (TextView) root.findViewById(R.id.tvSider);
            this.mainLayout = (RelativeLayout) root.findViewById(R.id.rvMain);
            this.attentionText = (TextView) root.findViewById(R.id.tvAttention);
        }
    }
}
