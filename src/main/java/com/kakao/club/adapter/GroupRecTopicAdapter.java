/*
 * Shows recommended topics in a list, each row with a thumbnail, the formatted topic title and a
 * count line built from postCount. Rows are reused through a ViewHolder stored in the view tag,
 * and the list passed in is read directly rather than copied.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;

import java.util.List;

/**
 * 推荐圈子话题Adapter
 */
public class GroupRecTopicAdapter extends BaseAdapter
{
    private Context context;
    private List<PostTopicRecordVO> topics;

    public GroupRecTopicAdapter(Context context, List<PostTopicRecordVO> datas)
    {
        this.context = context;
        this.topics = datas;
    }

    @Override
    public int getCount()
    {
        // Each topic fills one row, so the list must not be null.
        return topics.size();
    }

    @Override
    public Object getItem(int position)
    {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_topic_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title goes through topic_name_format and the second line through people_discussing,
        // which is filled with postCount.
        holder.topicTitle.setText(context.getString(R.string.topic_name_format, topics.get(position).title));
        holder.topicMembers.setText(context.getString(R.string.people_discussing, topics.get(position).postCount));

        // With no homeImage an empty URL is loaded rather than skipping the call, so Glide still
        // replaces whatever a reused row last showed, with xg_default as placeholder and error
        // image.
        String imgUrl = topics.get(position).homeImage != null ? topics.get(position).homeImage.thumbImageUrl : "";
        Glide.with(AppProfile.getAppContext())
                .load(imgUrl)
                .asBitmap()
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .fitCenter()
                .into(holder.topicImage);

        return convertView;
    }

    private static class ViewHolder
    {
        //话题图片
        public ImageView topicImage;

        //话题标题
        public TextView topicTitle;

        //讨论人数
        public TextView topicMembers;

        public ViewHolder(View convertView)
        {
            topicImage = (ImageView) convertView.findViewById(R.id.iv_topic);
            topicTitle = (TextView) convertView.findViewById(R.id.tv_topic_title);
            topicMembers = (TextView) convertView.findViewById(R.id.tv_topic_members);
        }
    }
}
