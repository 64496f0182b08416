/*
 * Binds topic records into item_topic_list rows, inflating each row once and reusing it through a
 * ViewHolder kept in the view tag. A row at position 0 whose postGid is blank is drawn as a fixed
 * "new topic" entry with a local icon. Every other row loads its cover through Glide and shows the
 * formatted title, participant count and optional column tag. Its summary line is filled only
 * after layout, so the text can be cut to the measured width. Divider visibility depends on the
 * row position and on showLastDivider.
 */
package com.kakao.club.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;

public class TopicListAdapter extends AbstractAdapter<PostTopicRecordVO> {
    /**
     * Affects only the last row's bottom divider; the one-argument constructor leaves it true.
     */
    private boolean showLastDivider = true;
    public TopicListAdapter(Context context) {
        super(context);
    }

    public TopicListAdapter(Context context,boolean showLastDivider){
        super(context);
        this.showLastDivider = showLastDivider;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        final PostTopicRecordVO item = getItem(position);
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_list,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // The first item without a topic id is the "new topic" entry
        if (position == 0 && StringUtil.isBlank(item.postGid)) {
            holder.title.setText(item.title);
            holder.attendCount.setText(context.getString(R.string.new_topic));
			holder.shortcut.setText("");
            // Cancels any Glide request still pending on this recycled image view, so a late cover
            // load from an earlier binding cannot replace the new-topic icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.ico_newtopic);
            // INVISIBLE rather than GONE keeps the tag's space, so the row's layout does not
            // shift.
            holder.channelTag.setVisibility(View.INVISIBLE);
        } else {
            String homeImage = "";
            // A null homeImage leaves the URL as an empty string; nullToEmpty below covers a null
            // imageUrl the same way.
            if(item.homeImage != null){
                homeImage=item.homeImage.imageUrl;
            }
            Glide.with(AppProfile.getAppContext())
                    .load(StringUtil.nullToEmpty(homeImage))
                    .asBitmap()
                    .placeholder(R.drawable.xg_default)
						.error(R.drawable.xg_default)
                    .fitCenter()
                    .into(holder.image);
            holder.title.setText(context.getString(R.string.topic_name_format, item.title));
            final ViewHolder boundHolder=holder;
            // Ellipsize after layout, once the view width is known
            holder.shortcut.post(new Runnable() {
                @Override
                public void run() {
                    // Blank content falls back to the raw title, so the summary line still shows
                    // text.
                    if(StringUtil.isBlank(item.content)){
                        boundHolder.shortcut.setText(item.title);
                    }else{
                        // The width left for text is the view width minus horizontal padding. For
                        // example, a width of 300 with 12 padding on each side leaves 276 px, and
                        // longer text ends in an ellipsis. Content is converted by
                        // FaceConversionUtil first, so the measurement covers the converted text.
                        CharSequence content = TextUtils.ellipsize(FaceConversionUtil.convertToFaceText(context, item.content), boundHolder.shortcut.getPaint(), boundHolder.shortcut.getWidth() -  boundHolder.shortcut.getPaddingRight() - boundHolder.shortcut.getPaddingLeft(), TextUtils.TruncateAt.END);
                        boundHolder.shortcut.setText(content);
                    }
                }
            });
            holder.attendCount.setText(context.getString(R.string.people_have_participated, item.postCount));

            // A tag is shown only when column info exists and has a non-blank title. Otherwise it
            // is hidden explicitly, because a recycled row may still show the previous item's tag.
            if (item.columnInfo != null && !StringUtil.isBlank(item.columnInfo.title)) {
                holder.channelTag.setText(item.columnInfo.title);
                holder.channelTag.setVisibility(View.VISIBLE);
            } else {
                holder.channelTag.setVisibility(View.INVISIBLE);
            }
        }
        // With 5 items, rows 0 to 3 show only the middle divider. Row 4 shows the bottom divider
        // when showLastDivider is true, and no divider when it is false.
        holder.bottomDivider.setVisibility(position == getCount() - 1 && showLastDivider ? View.VISIBLE : View.GONE);
        holder.middleDivider.setVisibility(position != getCount()-1?View.VISIBLE:View.GONE);
        return convertView;
    }

    private static class ViewHolder{
        private ImageView image;
        private TextView title;
        private TextView shortcut;
        private TextView attendCount;
        private TextView channelTag;
        private View middleDivider;
        private View bottomDivider;

        public ViewHolder(View convertView){
            image=(ImageView)convertView.findViewById(R.id.iv_topic_image);
            title=(TextView)convertView.findViewById(R.id.tv_topic_title);
            shortcut=(TextView)convertView.findViewById(R.id.tv_topic_shortcut);
            attendCount=(TextView)convertView.findViewById(R.id.tv_attend_count);
            channelTag=(TextView)convertView.findViewById(R.id.tv_channel_tag);
            middleDivider=convertView.findViewById(R.id.middle_divider);
            bottomDivider=convertView.findViewById(R.id.bottom_divider);
        }
    }
}
