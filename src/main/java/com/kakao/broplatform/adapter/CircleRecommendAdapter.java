/*
 * Binds recommended circles to list rows. Each row shows the circle's icon, its group name and a
 * count built from likeCount through the circle_friend_count string.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.LongTalkSort;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;

public class CircleRecommendAdapter extends AbstractAdapter<LongTalkSort> {

    public CircleRecommendAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows use the inflater provided by AbstractAdapter.
            convertView = inflater.inflate(R.layout.item_circle_recommend, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LongTalkSort data = getItem(position);

        viewHolder.ivCircle.setTag(data.getIconFileUrl());
        // de_pic is passed as the default image to show for this icon.
        ImageLoaderUtil.loadImageStay(data.getIconFileUrl() , viewHolder.ivCircle , R.drawable.de_pic);
        viewHolder.tvCircleName.setText(data.getGroupName());
        // getString puts likeCount into the format placeholder of circle_friend_count.
        viewHolder.tvParticiCount.setText(context.getString(R.string.circle_friend_count, data.getLikeCount()));

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivCircle;
        TextView tvCircleName;
        TextView tvParticiCount;

        public ViewHolder(View view) {
            ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
            tvCircleName = (TextView) view.findViewById(R.id.tv_circle_name);
            tvParticiCount = (TextView) view.findViewById(R.id.tv_participator_count);
        }
    }
}
