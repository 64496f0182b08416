/*
 * Binds a user's saved collection entries into one shared row layout, turning sections on
 * according to the entry's type code. getExView first hides every optional section and then takes
 * exactly one branch. System topics (20, 21) show a picture block and open MainTopicActivity.
 * Types 6, 8, 11 and 12 show a picture block with a caption. Types 30 and 40 fill a house card
 * through initHouseView. Any other type shows a picture post when a main picture URL exists and
 * plain text when it does not. Every non-system row opens CommentListActivity. A long press on any
 * row passes its position to the optional itemLongClickListener set through setListener.
 */
package com.kakao.broplatform.adapter;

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

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.broplatform.dao.Collection;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicUtils;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

public class MyCollectionAdapter extends AbstractAdapter<Collection> {

    public MyCollectionAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_club_collection, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Collection collection = getItem(position);
        // Rows are recycled, so every optional section is hidden before the branch runs, and each
        // branch turns on only its own views. A row that last showed a house card therefore does
        // not keep it when bound to a text post.
        holder.lvMainHouse.setVisibility(View.GONE);
        holder.tvTextOnly.setVisibility(View.GONE);
        holder.rlPicPost.setVisibility(View.GONE);
        holder.tvPicCount.setVisibility(View.GONE);
        holder.tvHouseText.setVisibility(View.GONE);
        holder.tvCollectionType.setVisibility(View.GONE);
        // The time is written here for every type; the system-topic branch below writes the same
        // value a second time.
        holder.tvTime.setText(PublicUtils.getPostTimeString(collection.getTime(), TimeUtils.dateFormat));
        // types 20 and 21 are system topics
        if (collection.getType() == 21 || collection.getType() == 20) {
            holder.rlPicPost.setVisibility(View.VISIBLE);
            holder.tvCollectionType.setVisibility(View.VISIBLE);
            // System topics use the fixed launcher icon and a fixed name string in place of a
            // poster's avatar and name.
            holder.ivAvatar.setImageResource(R.drawable.ic_launcher);
            holder.tvName.setText(R.string.topsbroker_name);
            holder.tvTime.setText(PublicUtils.getPostTimeString(collection.getTime(), TimeUtils.dateFormat));
            holder.tvPicPostContent.setVisibility(View.VISIBLE);
            holder.tvPicPostContent.setText(FaceConversionUtil.
                    getFaceOnlyText(context, collection.getSubTitle()));
            // An empty main picture URL falls back to ico_newtopic; a present URL uses the same
            // drawable as the loader's default image.
            if(StringUtil.isNullOrEmpty(collection.getMainPicUrl())){
                holder.ivMainPic.setImageResource(R.drawable.ico_newtopic);
            }else{
                ImageLoaderUtil.loadImageWithDefault(collection.getMainPicUrl(),
                        holder.ivMainPic,
                        null,
                       context.getResources().getDrawable(R.drawable.ico_newtopic));
            }
            holder.tvCollectionType.setText(context.getString(R.string.club_system_talk));
            //跳转至话题详情
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Topic taps pass the entry's content as the title and its commonId as
                    // talkType, while post taps below use topicId. The cast to Activity requires
                    // the adapter's Context to be an Activity.
                    Intent intent = new Intent(context, MainTopicActivity.class);
                    intent.putExtra("isTopic",true);
                    intent.putExtra("title",collection.getContent());
                    intent.putExtra("talkType",collection.getCommonId());
                    ActivityManager.getManager().goFoResult(((Activity) context), intent,
                            1);
                }
            });
        } else {
            // Loading and failure images are configured before each display call, so the avatar
            // shows head_default (the launcher icon for types 6, 8, 11 and 12) until the URL
            // loads or if it fails.
            int defaultAvatar = collection.getType() == 6 || collection.getType() == 8
                    || collection.getType() == 11 || collection.getType() == 12
                    ? R.drawable.ic_launcher : R.drawable.head_default;
            // The loader defaults are set again on every bind because bitmapUtils is shared by all
            // rows, and the last configuration before display is the one that applies.
            bitmapUtils.configDefaultLoadingImage(defaultAvatar);
            bitmapUtils.configDefaultLoadFailedImage(defaultAvatar);
            bitmapUtils.display(holder.ivAvatar, collection.getAvatarUrl());
            holder.tvName.setText(collection.getName());
            // For these four types the subtitle becomes the caption, and the content text goes
            // into tvCollectionType as a label rather than into the picture count.
            if (collection.getType() == 6
                    || collection.getType() == 8
                    || collection.getType() == 11
                    || collection.getType() == 12) {
                holder.rlPicPost.setVisibility(View.VISIBLE);
                holder.tvPicPostContent.setVisibility(View.VISIBLE);
                holder.tvPicPostContent.setText(FaceConversionUtil.
                        getFaceOnlyText(context, collection.getSubTitle()));
                holder.tvCollectionType.setVisibility(View.VISIBLE);
                holder.tvCollectionType.setText(collection.getContent());
                ImageLoaderUtil.loadImage(collection.getMainPicUrl(), holder.ivMainPic);
            } else if (collection.getType() == 40
                    || collection.getType() == 30) {
                // For types 40 and 30 only the house card is shown; the type together with
                // houseType decides the trade type inside initHouseView.
                initHouseView(collection, holder);
            } else if (!StringUtil.isNullOrEmpty(collection.getMainPicUrl())) {
                // Any other type with a main picture becomes a picture post. The caption is hidden
                // when the subtitle is empty, and the content text is shown in tvPicCount.
                holder.rlPicPost.setVisibility(View.VISIBLE);
                holder.tvPicPostContent.setVisibility(StringUtil.isNullOrEmpty(collection.getSubTitle())
                        ? View.GONE : View.VISIBLE);
                holder.tvPicPostContent.setText(FaceConversionUtil.
                        getFaceOnlyText(context, collection.getSubTitle()));
                ImageLoaderUtil.loadImage(collection.getMainPicUrl(), holder.ivMainPic);
                holder.tvPicCount.setVisibility(View.VISIBLE);
                holder.tvPicCount.setText(collection.getContent());
            } else {
                // With no main picture, only the subtitle is shown, as plain text.
                holder.tvTextOnly.setVisibility(View.VISIBLE);
                holder.tvTextOnly.setText(FaceConversionUtil.
                        getFaceOnlyText(context, collection.getSubTitle()));
            }
            //跳转至帖子详情
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every non-system type opens the post by topicId, house cards included, when
                    // the row is tapped outside lvMainHouse. Taps on lvMainHouse go to the house
                    // listener set in initHouseView instead.
                    Intent intent = new Intent(context, CommentListActivity.class);
                    intent.putExtra("id", collection.getTopicId());
                    ActivityManager.getManager().goFoResult(((Activity) context),
                            intent, 1);
                }
            });
        }
        // The long-click listener is set for every type and returns true even when no listener is
        // registered, so a long press never also fires the row's click.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null)
                    listener.onItemLongClick(position);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Maps the type and houseType to a trade-type code and a colored label. Type 40 gives 3 when
     * houseType is 0 and 4 for any other houseType. Any other type (here only 30 arrives) gives 1
     * for houseType 0 and 2 otherwise; for example, type 30 with houseType 1 yields 2 and the lend
     * label. The code is captured for the card's tap, which opens HouseDetailActivity with
     * commonId as houseDetailId.
     */
    private void initHouseView(final Collection collection, ViewHolder viewHolder) {
        int tradeType = 1;
        if (collection.getType() == 40) {
            if (collection.getHouseType() == 0) {
                tradeType = 3;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_buy));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            } else {
                tradeType = 4;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_apply));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            }
        } else {
            if (collection.getHouseType() == 0) {
                tradeType = 1;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_sale));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            } else {
                tradeType = 2;
                viewHolder.tv_type.setText(context.getString(R.string.club_home_lend));
                viewHolder.tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            }
        }
        viewHolder.tv_villageName.setText(collection.getSubTitle());
        viewHolder.tvHouseInfo.setText(collection.getContent());
        // Copied into a final local so that the anonymous listener can capture the value chosen
        // above.
        final int finalTradeType = tradeType;
        viewHolder.lvMainHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseDetailId", collection.getCommonId());
                intent.putExtra("tradeType", finalTradeType);
                // Unlike the other taps, this one calls startActivity on the Context directly
                // rather than going through ActivityManager.
                context.startActivity(intent);
            }
        });
        viewHolder.lvMainHouse.setVisibility(View.VISIBLE);
        // The house text is set in both directions, because the card's caption follows the title
        // even when a recycled row showed one before.
        if (!StringUtil.isNullOrEmpty(collection.getTitle())) {
            viewHolder.tvHouseText.setVisibility(View.VISIBLE);
            viewHolder.tvHouseText.setText(FaceConversionUtil.
                    getFaceOnlyText(context, collection.getTitle()));
        } else {
            viewHolder.tvHouseText.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        TextView tvTextOnly;
        RelativeLayout rlPicPost;
        TextView tvPicPostContent;
        TextView tvPicCount;
        ImageView ivMainPic;
        TextView tvCollectionType;
        LinearLayout lvMainHouse;
        TextView tv_villageName;
        TextView tv_type;
        TextView tvHouseInfo;
        TextView tvHouseText;

        public ViewHolder(View v) {
            if (v != null) {
                ivAvatar = (ImageView) v.findViewById(R.id.iv_avatar);
                tvName = (TextView) v.findViewById(R.id.tv_name);
                tvTime = (TextView) v.findViewById(R.id.tv_time);
                tvTextOnly = (TextView) v.findViewById(R.id.tv_text_only);
                rlPicPost = (RelativeLayout) v.findViewById(R.id.rl_post_with_pic);
                lvMainHouse = (LinearLayout) v.findViewById(R.id.lvMainHouse);
                tv_villageName = (TextView) v.findViewById(R.id.tv_villageName);
                tv_type = (TextView) v.findViewById(R.id.tv_type);
                tvHouseInfo = (TextView) v.findViewById(R.id.tv_house_info);
                tvHouseText = (TextView) v.findViewById(R.id.tv_house_post_content);
                ivMainPic = (ImageView) v.findViewById(R.id.iv_main_pic);
                tvPicPostContent = (TextView) v.findViewById(R.id.tv_sub_text);
                tvPicCount = (TextView) v.findViewById(R.id.tv_pic_count);
                tvCollectionType = (TextView) v.findViewById(R.id.tv_collection_type);
            }
        }
    }

    /**
     * Optional; while it is null, long presses are still consumed but do nothing.
     */
    private itemLongClickListener listener;

    public void setListener(itemLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * The host implements this to act on a long-pressed row; it receives only the row's position
     * in the list.
     */
    public interface itemLongClickListener {
        void onItemLongClick(int position);
    }
}
