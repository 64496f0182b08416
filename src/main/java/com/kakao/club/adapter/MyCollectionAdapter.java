/*
 * Binds a user's saved items into rows of one layout, choosing by Collection type which sections
 * appear. Types 20 and 21 are topics, 6, 8, 11 and 12 are picture posts with a subtitle, 30 and 40
 * are house offers, and any other type is a plain post with or without a picture. Every bind first
 * hides the optional sections, then each branch shows only those its type needs, so recycled rows
 * carry nothing over. A tap opens the topic or post detail screen with request code 1, casting
 * mContext to Activity. A long press goes to the listener set through setItemLongClickListener.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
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
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.vo.Collection;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

public class MyCollectionAdapter extends AbstractAdapter<Collection> {
    public MyCollectionAdapter(Context context, Handler handler) {
        super(context, handler);
    }
    /**
     * Optional; when it is null, a long press is still consumed but reported nowhere.
     */
    private itemLongClickListener longClickListener;
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_collection,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder)convertView.getTag();
        }
        final Collection collection = getItem(position);
        // Resets every optional section because the view may be a recycled row of another type;
        // starBrokerIcon is not reset here because every branch sets it.
        holder.houseLayout.setVisibility(View.GONE);
        holder.textOnlyText.setVisibility(View.GONE);
        holder.picPostLayout.setVisibility(View.GONE);
        holder.picCountText.setVisibility(View.GONE);
        holder.postContentText.setVisibility(View.GONE);
        holder.collectionTypeText.setVisibility(View.GONE);
        holder.timeText.setText(PublicUtils.formatTimestamp(collection.getTime(), TimeUtils.dateFormat));

        // types 20 and 21 open the topic detail page, all others the post detail page
        if(collection.getType()==21||collection.getType()==20){
            // Topics hide the broker badge and show their content in the picture layout, labelled
            // as a system topic.
            holder.starBrokerIcon.setVisibility(View.GONE);
            holder.picPostLayout.setVisibility(View.VISIBLE);
            holder.collectionTypeText.setVisibility(View.VISIBLE);
            // Without a name, the row shows the app name and the launcher icon as author.
            if(StringUtil.isEmpty(collection.getName()))
            {

                holder.nameText.setText(R.string.sys_app_name);
                holder.avatarImage.setImageResource(R.drawable.ic_launcher);
            }
            else{
                holder.nameText.setText(collection.getName());
                ImageLoaderUtils.loadAvatar(collection.getAvatarUrl(), holder.avatarImage);
            }
            holder.timeText.setText(PublicUtils.formatTimestamp(collection.getTime(), TimeUtils.dateFormat));
            holder.subText.setVisibility(View.VISIBLE);
            holder.subText.setText(FaceConversionUtil.convertFaceText(mContext,collection.getSubTitle()));
            // A null URL becomes an empty string before loading; xg_default is shown while loading
            // and on failure.
            Glide.with(AppProfile.getAppContext()).load(StringUtil.nullToEmpty(collection.getMainPicUrl())).asBitmap().placeholder(R.drawable.xg_default).error(R.drawable.xg_default).fitCenter().into(holder.mainPicImage);
            holder.collectionTypeText.setText(mContext.getString(R.string.club_system_talk));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, ActivityTopicDetail.class);
                    intent.putExtra("isTopic", true);
                    // The topic title is passed without its surrounding # marks, and commonId is
                    // sent as the talk type.
                    intent.putExtra("title", stripTopicMarks(collection.getSubTitle()));
                    intent.putExtra("talkType", collection.getCommonId());
                    ActivityManagerUtils.getInstance().startActivityForResult(
                            (Activity) mContext, intent, 1);
                }
            });
        }
        else{
            ImageLoaderUtils.loadAvatar(collection.getAvatarUrl(),holder.avatarImage);
            holder.nameText.setText(collection.getName());
            // KBER brokers get ico_kber, star brokers get ico_star, and everyone else gets no
            // badge.
            if(collection.getIsStarBroker()==Collection.IS_KBERBROKER) {
                holder.starBrokerIcon.setVisibility(View.VISIBLE);
                holder.starBrokerIcon.setImageResource(R.drawable.ico_kber);
            }else if(collection.getIsStarBroker()==Collection.IS_STARBROKER){
                holder.starBrokerIcon.setVisibility(View.VISIBLE);
                holder.starBrokerIcon.setImageResource(R.drawable.ico_star);
            }
            else {
                holder.starBrokerIcon.setVisibility(View.GONE);
            }
            // These types show the subtitle and use the content text as the type label beside the
            // picture.
            if(collection.getType() == 6 ||collection.getType() == 8
                    ||collection.getType() == 11||collection.getType()==12){
                holder.picPostLayout.setVisibility(View.VISIBLE);
                holder.subText.setVisibility(View.VISIBLE);
                holder.subText.setText(FaceConversionUtil.convertFaceText(mContext,collection.getSubTitle()));
                holder.collectionTypeText.setVisibility(View.VISIBLE);
                holder.collectionTypeText.setText(collection.getContent());
                ImageLoaderUtils.loadImage(collection.getMainPicUrl(), holder.mainPicImage);
                // The avatar is loaded a second time here, falling back to the launcher icon when
                // the URL is empty.
                if(!StringUtil.isEmpty(collection.getAvatarUrl()))
                {
                    Glide.with(AppProfile.getAppContext()).load(collection.getAvatarUrl()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(holder.avatarImage);
                }else{
                    holder.avatarImage.setImageResource(R.drawable.ic_launcher);
                }
            }
            else if(collection.getType()==40||collection.getType()==30){
                bindHouseCollection(collection, holder);
            }
            else{
                // Other posts use the picture layout when a main picture exists, putting the
                // content in the picture-count label and hiding the subtitle when it is empty.
                // Otherwise only the subtitle text is shown.
                if(!StringUtil.isEmpty(collection.getMainPicUrl())) {
                    holder.picPostLayout.setVisibility(View.VISIBLE);
                    holder.subText.setVisibility(StringUtil.isEmpty(collection.getSubTitle()) ? View.GONE : View.VISIBLE);
                    holder.subText.setText(FaceConversionUtil.convertFaceText(mContext, collection.getSubTitle()));
                    ImageLoaderUtils.loadImage(collection.getMainPicUrl(), holder.mainPicImage);
                    holder.picCountText.setVisibility(View.VISIBLE);
                    holder.picCountText.setText(collection.getContent());
                }else{
                    holder.textOnlyText.setVisibility(View.VISIBLE);
                    holder.textOnlyText.setText(FaceConversionUtil.convertFaceText(mContext,collection.getSubTitle()));
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, ActivityPostDetail.class);
                    // An android.net.ParseException thrown while building or starting the intent
                    // is printed, and the tap goes no further.
                    try {
                        intent.putExtra("id", collection.getTopicId());
                        ActivityManagerUtils.getInstance().startActivityForResult(
                                (Activity) mContext, intent, 1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            });


        }

        // Bound for every type; returning true keeps the tap listener from also firing after a
        // long press.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener!=null)
                {
                    longClickListener.onItemLongClick(position);
                }
                return true;
            }
        });
        return convertView;
    }
    /**
     * Removes one leading and one trailing # when both exist and the text is longer than two
     * characters. "#Deals#" becomes "Deals", "##" and "#a" are kept as they are, and null becomes
     * an empty string.
     */
    private String stripTopicMarks(String subTitle) {
        if(!StringUtil.isEmpty(subTitle) && subTitle.length()>2
                && subTitle.startsWith("#")&&subTitle.endsWith("#"))
            return subTitle.substring(1,subTitle.length()-1);
        return StringUtil.nullToEmpty(subTitle);
    }

    /**
     * Labels the offer by collection type and house type. Type 40 uses club_home_buy or
     * club_home_apply, and any other type (only 30 reaches here) uses club_home_sale or
     * club_home_lend. houseType 0 picks the first label of each pair, and each label has its own
     * background colour.
     */
    private void bindHouseCollection(final Collection item, ViewHolder holder){
        if(item.getType() == 40){
            if(item.getHouseType()==0){
                holder.typeText.setText(mContext
                        .getString(R.string.club_home_buy));
                holder.typeText.setBackgroundColor(mContext
                        .getResources().getColor(R.color.bg_buy_cl));
            }else{
                holder.typeText.setText(mContext
                        .getString(R.string.club_home_apply));
                holder.typeText.setBackgroundColor(mContext
                        .getResources().getColor(R.color.bg_rent_cl));
            }

        }
        else {
            if(item.getHouseType()==0){
                holder.typeText.setText(mContext
                        .getString(R.string.club_home_sale));
                holder.typeText.setBackgroundColor(mContext
                        .getResources().getColor(R.color.bg_salehouse_cl));
            }else{
                holder.typeText.setText(mContext
                        .getString(R.string.club_home_lend));
                holder.typeText.setBackgroundColor(mContext
                        .getResources().getColor(R.color.bg_renthouse_cl));
            }

        }
        // The subtitle fills the village name and the content fills the house details.
        holder.villageNameText.setText(item.getSubTitle());
        holder.houseInfoText.setText(item.getContent());
        holder.houseLayout.setVisibility(View.VISIBLE);
        // The title, with face codes converted, appears under the house only when present.
        if(!StringUtil.isEmpty(item.getTitle())){
            holder.postContentText.setVisibility(View.VISIBLE);
            holder.postContentText.setText(FaceConversionUtil.convertFaceText(mContext, item.getTitle()));
        }
        else{
            holder.postContentText.setVisibility(View.GONE);
        }
    }

    /**
     * Caches every view the layout can show, since each branch toggles a different set.
     */
    private  class ViewHolder {
        ImageView avatarImage;
        ImageView starBrokerIcon;
        TextView nameText;
        TextView timeText;

        TextView textOnlyText;//纯文本
        RelativeLayout picPostLayout;//有图页面布局
        LinearLayout houseLayout;//楼盘信息布局

        TextView villageNameText;//楼盘名
        TextView typeText;//要约信息类型
        TextView houseInfoText;//要约信息-房源信息

        TextView postContentText;//发帖正文描述
        ImageView mainPicImage;//主题图
        TextView subText;//副题文字

        TextView picCountText;//图片数量展示
        TextView collectionTypeText;
        public ViewHolder(View view) {
            // A null view leaves every field null.
            if(view == null)
                return;

            avatarImage = (ImageView)view.findViewById(R.id.iv_avatar);
            starBrokerIcon = (ImageView)view.findViewById(R.id.iv_starbroker);

            nameText = (TextView)view.findViewById(R.id.tv_name);
            timeText = (TextView)view.findViewById(R.id.tv_time);



            textOnlyText = (TextView)view.findViewById(R.id.tv_text_only);
            picPostLayout = (RelativeLayout)view.findViewById(R.id.rl_post_with_pic);
            houseLayout = (LinearLayout)view.findViewById(R.id.lvMainHouse);
            villageNameText = (TextView)view.findViewById(R.id.tv_villageName);
            typeText = (TextView)view.findViewById(R.id.tv_type);
            houseInfoText = (TextView)view.findViewById(R.id.tv_house_info);
            postContentText = (TextView)view.findViewById(R.id.tv_house_post_content);
            mainPicImage = (ImageView)view.findViewById(R.id.iv_main_pic);
            subText = (TextView)view.findViewById(R.id.tv_sub_text);
            picCountText = (TextView)view.findViewById(R.id.tv_pic_count);
            collectionTypeText = (TextView)view.findViewById(R.id.tv_collection_type);


        }
    }
    /**
     * Passing null turns off reporting of long presses.
     */
    public void setItemLongClickListener(itemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
    /**
     * Receives the position of a long-pressed row.
     */
    public interface itemLongClickListener {
        void onItemLongClick(int position);
    }
}
