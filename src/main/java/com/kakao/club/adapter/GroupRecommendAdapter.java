/*
 * Binds a circle's background image and title into each reused row of a deprecated recommendation
 * list.
 */
package com.kakao.club.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.club.vo.group.ClubgroupVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 推荐圈子Adapter
 */
@Deprecated
public class GroupRecommendAdapter extends AbstractAdapter<ClubgroupVO>
{

    /**
     * The constructor is protected and hands null to AbstractAdapter, so the class can only be
     * created from a subclass or within this package.
     */
    protected GroupRecommendAdapter()
    {
        super(null);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with the inflater field from AbstractAdapter and no parent.
            convertView = inflater.inflate(R.layout.item_circle_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClubgroupVO item = getItem(position);
        // The background image loads with de_pic as its placeholder.
        ImageLoaderUtils.loadImageWithPlaceholder(
                item.backgroundImage,
                holder.circleImage,
                R.drawable.de_pic);
        holder.circleName.setText(item.title);

        return convertView;
    }

    private static class ViewHolder
    {
        ImageView circleImage;
        TextView circleName;

        public ViewHolder(View convertView)
        {
            circleImage = (ImageView) convertView.findViewById(R.id.iv_circle);
            circleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
        }
    }
}
