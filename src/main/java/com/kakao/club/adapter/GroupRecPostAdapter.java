/*
 * Shows recommended group posts in a list, where each row has the author's avatar, name and
 * company, the post text and an optional first image. Rows are reused through a ViewHolder stored
 * in the view tag. The backing list is read directly by getCount and getItem, so it must not be
 * null.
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
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.view.RoundImageView;

import java.util.List;

/**
 * 推荐圈子帖子Adapter
 */
public class  GroupRecPostAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show up once the adapter is notified.
     */
    private List<MyCollectionPostRecordVO> posts;

    public GroupRecPostAdapter(Context context, List<MyCollectionPostRecordVO> datas)
    {
        this.context = context;
        this.posts = datas;
    }

    @Override
    public int getCount()
    {
        return posts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return posts.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_post_recommend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCollectionPostRecordVO post = (MyCollectionPostRecordVO) getItem(position);

        // Without ownerInfo the name, company and avatar are cleared, so a reused row does not
        // keep the previous post's author.
        if (post.ownerInfo != null) {
            holder.ownerName.setText(post.ownerInfo.getShowName());
            // The company name is wrapped in parentheses, so X is shown as (X).
            holder.company.setText("(" + post.ownerInfo.companyName + ")");

            ImageLoaderUtils.loadAvatar(post.ownerInfo.headImageUrl, holder.avatar);
        } else {
            holder.ownerName.setText("");
            holder.company.setText("");
            holder.avatar.setImageDrawable(null);
        }
        // The title is passed with the post's atBrokerList to FaceConversionUtil.parseContent, and
        // the result is what the row shows.
        holder.postContent.setText(FaceConversionUtil.parseContent(context, post.title, post.atBrokerList));

        // Only the first image's thumbnail is shown. The image view is hidden when
        // StringUtil.isNotEmpty rejects the list, and made visible again otherwise, since rows are
        // reused.
        if (StringUtil.isNotEmpty(post.imageList)) {
            holder.postImage.setVisibility(View.VISIBLE);
            Glide.with(AppProfile.getAppContext())
                    .load(post.imageList.get(0).thumbImageUrl)
                    .asBitmap()
                    .placeholder(R.drawable.de_pic)
                    .error(R.drawable.de_pic)
                    .fitCenter()
                    .into(holder.postImage);
        } else {
            holder.postImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder
    {
        //帖子美图
        public ImageView postImage;

        //帖子内容
        public TextView postContent;

        //经纪人头像
        public RoundImageView avatar;

        //经纪人姓名
        public TextView ownerName;

        //公司名称
        public TextView company;

        public ViewHolder(View convertView)
        {
            postImage = (ImageView) convertView.findViewById(R.id.iv_post_image);
            postContent = (TextView) convertView.findViewById(R.id.tv_post_content);
            avatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
            ownerName = (TextView) convertView.findViewById(R.id.tv_name);
            company = (TextView) convertView.findViewById(R.id.tv_company);
        }
    }
}
