/*
 * Builds rows for a list of groups, each with a background image, title, description, member
 * count, and either a join button or an already-joined label. Views are reused through a
 * ViewHolder stored in the view tag. Every bind attaches fresh LvButtonListener instances to the
 * row area and the join area, and these report the position and clicked view id to
 * itemClickListener. A join press swaps the join button for the joined label at once, before the
 * listener is told.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.club.vo.group.ClubgroupVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class GroupListAdapter extends AbstractAdapter<ClubgroupVO> {

    private Context context;

    public GroupListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from a parent are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_long_talk_sort, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClubgroupVO item = getItem(position);
        Glide.with(AppProfile.getAppContext())
                .load(item.backgroundImage)
                .asBitmap()
                .error(R.drawable.de_pic)
                .placeholder(R.drawable.de_pic)
                .fitCenter()
                .into(holder.headImage);

        holder.name.setText(item.title);
        holder.remark.setText(item.describe);
        // The member count is formatted into the circle_friend_count string using brokerCount.
        holder.participatorCount.setText(context.getString(R.string.circle_friend_count,
                item.brokerCount));

        // Listeners are recreated on each bind, so a reused row reports its current position
        // rather than the one it was built for.
        holder.mainLayout.setOnClickListener(
                new LvButtonListener(position, holder));
        holder.joinLayout.setOnClickListener(
                new LvButtonListener(position, holder));


        // Both views are set from joined on every bind, which also undoes the swap that a join
        // press made on a reused row.
        holder.joinLayout.setVisibility(item.joined ? View.GONE : View.VISIBLE);
        holder.alreadyJoinText.setVisibility(item.joined ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Routes clicks by view id: the main area and the join area each report the position together
     * with their own id.
     */
    class LvButtonListener implements View.OnClickListener {

        private ClubgroupVO item;
        private int position;
        private ViewHolder holder;

        LvButtonListener(int pos, ViewHolder holder) {
            this.holder = holder;
            position = pos;
            item = getItem(position);
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.rvMain) {
                itemClickListener.onItemClick(position, R.id.rvMain);

            } else if (i == R.id.rl_join) {
                // The join swap happens only when a listener is set, so with none the row's look
                // does not change.
                if (itemClickListener != null) {
                    holder.joinLayout.setVisibility(View.GONE);
                    holder.alreadyJoinText.setVisibility(View.VISIBLE);
                    itemClickListener.onItemClick(position, R.id.rl_join);
                }
            }
        }
    }

    private static class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView remark;
        TextView participatorCount;

        RelativeLayout mainLayout;

        RelativeLayout joinLayout;

        TextView alreadyJoinText;


        public ViewHolder(View convertView) {
            headImage = (ImageView) convertView.findViewById(R.id.ivHead);
            name = (TextView) convertView.findViewById(R.id.tvName);
            remark = (TextView) convertView.findViewById(R.id.tvRemark);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.rvMain);
            joinLayout = (RelativeLayout) convertView.findViewById(R.id.rl_join);
            alreadyJoinText = (TextView) convertView.findViewById(R.id.tv_already_join);
            participatorCount = (TextView) convertView.findViewById(R.id.tvParticipatorCount);
        }
    }
}
