/*
 * Binds topic search results into rows of item_index_body_search_broker_new, switching that layout
 * into its topic form: a square cover image, the topic name with the search keyword highlighted,
 * and a count of people discussing. Tapping a row opens ActivityTopicDetail for that row's topic.
 * The keyword is stored by setKeyword and read at bind time, so it should be set before the list
 * is refreshed.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.vo.TopicPostVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

/**
 * Adapter for topic search results
 */
public class TopicSearchAdapter extends AbstractAdapter<TopicPostVO> {
    /**
     * Read on each bind for highlighting. A change affects only rows bound afterwards; rows
     * already on screen keep the old highlight until they are rebound.
     */
    private String keyword;
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    public TopicSearchAdapter(Context mContext, Handler mHandle) {
        super(mContext, mHandle);
    }

    /**
     * Caches every child view once at inflation, so rebinding a recycled row needs no further
     * findViewById lookups.
     */
    private static class ViewHolder {
        RelativeLayout headLayout, roundHeadLayout;
        ImageView headImage, starImage, topicHeadImage;
        TextView nameText, subText;
        LinearLayout mainLayout;
		RelativeLayout commonLayout;
		LinearLayout postLayout;
		View middleDivider,bottomDivider;

        public ViewHolder(View convertView) {
            headLayout = (RelativeLayout) convertView.findViewById(R.id.rvHead);
            roundHeadLayout = (RelativeLayout) convertView.findViewById(R.id.rl_round_head);
            headImage = (ImageView) convertView.findViewById(R.id.ivHead);
            starImage = (ImageView) convertView.findViewById(R.id.ivStar);
            topicHeadImage = (ImageView) convertView.findViewById(R.id.iv_topic_head);
            nameText = (TextView) convertView.findViewById(R.id.tvName);
            subText = (TextView) convertView.findViewById(R.id.tvSub);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.rvMain);
			commonLayout = (RelativeLayout) convertView.findViewById(R.id.rl_common);
			postLayout = (LinearLayout) convertView.findViewById(R.id.ll_post);
			middleDivider = convertView.findViewById(R.id.middle_divider);
			bottomDivider = convertView.findViewById(R.id.bottom_divider);
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_body_search_broker_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicPostVO item = getItem(position);
        // Visibility is set on every bind rather than once at inflation, so the row is in the
        // topic form whatever defaults the layout declares.
        holder.roundHeadLayout.setVisibility(View.GONE);
        holder.topicHeadImage.setVisibility(View.VISIBLE);
        String url="";
        // Uses the thumbnail URL only when both the image object and its thumbnail URL are
        // non-null; otherwise url stays empty.
        if(item.homeImage!=null&&item.homeImage.thumbImageUrl!=null){
            url=item.homeImage.thumbImageUrl;
        }
        Glide.with(AppProfile.getAppContext())
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.xg_default)
				.error(R.drawable.xg_default)
                .fitCenter()
                .into(holder.topicHeadImage);
		holder.commonLayout.setVisibility(View.VISIBLE);
        holder.postLayout.setVisibility(View.GONE);
        // The title is wrapped by topic_name_format before highlighting, so keyword matches are
        // searched for in the formatted string.
        holder.nameText.setText(FaceConversionUtil.convertToHighlightedFaceText(
                context,
                context.getString(R.string.topic_name_format,item.title),keyword));
        holder.subText.setText(context.getString(R.string.people_discussing,item.postCount));

        // A new listener is created on each bind and captures this row's item, so a recycled row
        // opens the topic it currently shows.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, ActivityTopicDetail.class);
                // The detail screen receives isTopic as true, the topic title, and postGid under
                // the key talkType.
                intent.putExtra("isTopic", true);
                intent.putExtra("title", item.title);
                intent.putExtra("talkType", item.postGid);
                // The adapter's context must be an Activity; any other context makes this cast
                // throw when a row is tapped.
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);

            }
        };
        holder.mainLayout.setOnClickListener(clickListener);
        // The last row shows only the bottom divider, and every other row shows only the middle
        // one.
        holder.bottomDivider.setVisibility(position==getCount()-1?View.VISIBLE:View.GONE);
        holder.middleDivider.setVisibility(position!=getCount()-1?View.VISIBLE:View.GONE);
        return convertView;
    }
}
