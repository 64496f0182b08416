/*
 * Binds TopicTalk items to topic rows that show an image, a title, a content preview, a
 * participant count and an optional group tag. A first item with a negative talk type is drawn as
 * a fixed new-topic entry instead. The content preview is ellipsized in a posted Runnable once the
 * text view has a width. Tapping the group tag opens LongTalkDetailActivity through goToCircle.
 * Divider visibility depends on whether a row is last and on the hasBottomDivider flag chosen at
 * construction.
 */
package com.kakao.broplatform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.vo.TopicTalk;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;

public class TopicListAdapter extends AbstractAdapter<TopicTalk> {
    /**
     * Defaults to true; only the three-argument constructor can turn off the last row's bottom
     * divider.
     */
    private boolean hasBottomDivider = true;

    public TopicListAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    public TopicListAdapter(Context con, Handler handler, boolean hasBottomDivider) {
        super(con, handler);
        this.hasBottomDivider = hasBottomDivider;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        final TopicTalk data = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only position 0 can be the new-topic entry. Glide.clear cancels any load still pending
        // on a recycled image view, so that load cannot replace the local icon set next.
        if (position == 0 && data.getTalkType() < 0) {
            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.tvParticiCount.setText(context.getString(R.string.new_topic));
            viewHolder.tvContent.setText("");
            Glide.clear(viewHolder.ivTopic);
            viewHolder.ivTopic.setImageResource(R.drawable.ico_newtopic);
            viewHolder.tvTopicTag.setVisibility(View.INVISIBLE);

        } else {
            String picUrl;
            // A missing background URL becomes an empty string. ico_newtopic is the error image,
            // and placeholder(null) leaves the view without an image while loading.
            if (!StringUtil.isNull(data.getTopicBgUrl())) {
                picUrl = data.getTopicBgUrl();
            } else {
                picUrl = "";
            }
            Glide.with(context).load(picUrl).asBitmap().centerCrop().placeholder(null).error(R.drawable.ico_newtopic).into(viewHolder.ivTopic);
            viewHolder.tvTitle.setText(context.getString(R.string.topic_name_format, data.getTitle()));
            final ViewHolder holder = viewHolder;
            // Ellipsize after layout, once the view width is known
            viewHolder.tvContent.post(new Runnable() {
                @Override
                public void run() {
                    // Empty content falls back to the title. Otherwise faces are converted and the
                    // text is cut to the inner width with an end ellipsis: for example, a 600 px
                    // view with 16 px padding on each side leaves 568 px.
                    if (StringUtil.isNullOrEmpty(data.getContent())) {
                        holder.tvContent.setText(data.getTitle());
                    } else {
                        SpannableString s = FaceConversionUtil.getFaceOnlyText(context, data.getContent());
                        CharSequence cs = TextUtils.ellipsize(s, holder.tvContent.getPaint(),
                                holder.tvContent.getWidth() - holder.tvContent.getPaddingRight() - holder.tvContent.getPaddingLeft(),
                                TextUtils.TruncateAt.END);
                        holder.tvContent.setText(cs);
                    }
                }
            });


            // The count fills the people_have_participated format string.
            viewHolder.tvParticiCount.setText(context.getString(R.string.people_have_participated, data.getParticiCount()));

            // The tag is made INVISIBLE rather than GONE, so it keeps its space in the layout; its
            // click listener is bound only when a group name exists.
            if (StringUtil.isNullOrEmpty(data.getGroupName())) {
                viewHolder.tvTopicTag.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvTopicTag.setText(data.getGroupName());
                viewHolder.tvTopicTag.setVisibility(View.VISIBLE);
                viewHolder.tvTopicTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToCircle(data.getGroupName(), data.getGroupId());
                    }
                });
            }
        }
        // With 3 items, rows 0 and 1 show the middle divider, and row 2 shows the bottom divider
        // only if hasBottomDivider is true. Both dividers are set on every bind because rows are
        // recycled.
        viewHolder.bottomDivider.setVisibility(position == getCount() - 1 && hasBottomDivider ? View.VISIBLE : View.GONE);
        viewHolder.middleDivider.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Opens the circle page with the group's name and id as extras; the cast requires the
     * adapter's context to be an Activity.
     */
    private void goToCircle(String groupName, String groupId) {
        Intent intent = new Intent(context, LongTalkDetailActivity.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_id", groupId);

        ActivityManager.getManager().goTo((Activity) context, intent);
    }

    /**
     * Holds the row's views, found once per inflation and reused on recycled rows.
     */
    private static class ViewHolder {
        private ImageView ivTopic;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvParticiCount;
        private TextView tvTopicTag;
        private View middleDivider, bottomDivider;

        public ViewHolder(View view) {
            ivTopic = (ImageView) view.findViewById(R.id.iv_topic_image);
            tvTitle = (TextView) view.findViewById(R.id.tv_topic_title);
            tvContent = (TextView) view.findViewById(R.id.tv_topic_shortcut);
            tvParticiCount = (TextView) view.findViewById(R.id.tv_attend_count);
            tvTopicTag = (TextView) view.findViewById(R.id.tv_topic_tag);
            middleDivider = view.findViewById(R.id.middle_divider);
            bottomDivider = view.findViewById(R.id.bottom_divider);
        }
    }
}
