/*
 * Binds AddHouseInfo records to broker-posted rows, choosing one of two layouts by the tradeType
 * given at construction. Codes 3 and 4 get the house layout with a photo, floor and single price.
 * Other codes get the customer layout with owner name, house type and price and area ranges. Each
 * bind also fills the broker header, up to five label tags, and a cooperation button whose text
 * depends on trade state, trade type, source and whether the signed-in user owns the item. Row,
 * button and chat taps go to the inherited itemActionListener, while an avatar tap opens the
 * broker detail screen directly.
 */
package com.kakao.second.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.second.vo.AddHouseInfo;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.TagListView.Tag;
import com.telnono.main.baseplatform.view.TagListView.TagListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 房源/客源列表
 *
 *
 */
public class HouseListAdapter2 extends AdapterListeners<AddHouseInfo> {

    private Context context;
    /**
     * Read on every bind and by ViewHolder. Recycled rows are reused without checking which layout
     * they hold, so a row only matches its layout while this keeps the value it had when the row
     * was inflated.
     */
    public int tradeType;
    /**
     * Controls how trade state 0 is shown; it stays 0 when the three-argument constructor is used.
     */
    public int source;

    /**
     * Delegates to the three-argument constructor, then stores source.
     */
    public HouseListAdapter2(Context con, Handler h,int tradeType,int source) {
        this(con,h,tradeType);
        this.source = source;

    }

    public HouseListAdapter2(Context con, Handler h,int tradeType){
        super(con, h);
        this.context = con;
        this.handler = h;
        this.tradeType=tradeType;
    }

    /**
     * Fills one row. The shared bitmapUtils defaults are set again right before each display call:
     * head_default for the avatar, de_pic for the photo. Each display uses whatever was configured
     * last, so the configure-then-display order matters and every row restores the avatar defaults
     * first.
     */
    @Override
    protected View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The layout is chosen only when a new view is needed; a recycled view is taken as is.
        if (view == null) {
            switch (tradeType){
                case 3:
                case 4:

                    view = LayoutInflater.from(context).inflate(R.layout.item_index_body_pattern_house, null);

                    break;
                default:
                    view = LayoutInflater.from(context).inflate(R.layout.item_index_body_pattern_customer, null);


                    break;
            }
            // tradeType is passed so the holder looks up only the views that exist in the chosen
            // layout.
            holder = new ViewHolder(view,tradeType);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
           final AddHouseInfo data = getItem(position);
          holder.tvName.setText(data.getBrokerName());
          holder.tvCommpany.setText(data.getCompany());
          // The level icon is set by PublicUtils.getLevel from the level name.
          PublicUtils.getLevel(data.getLevelName(), holder.ivLevel);
          bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
          bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);
          bitmapUtils.display(holder.ivHead, data.getPicUrl());
            switch (tradeType){

                // House branch: code 3 shows the sale amount in wan and code 4 shows the rent
                // amount in yuan per month, both with the covered area; floor, room and the first
                // picture fill the rest.
                case 3:
                case 4:

                    holder.tv_villageName.setText(data.getVillageName());
                    if (StringUtil.isNull(data.getPropertyTypeName())){
                        holder.tv_propertyTypeName.setVisibility(View.GONE);
                    }else {
                        holder.tv_propertyTypeName.setText(data.getPropertyTypeName());
                        holder.tv_propertyTypeName.setVisibility(View.VISIBLE);
                    }
                    holder.tv_buliding_allandone.setText("楼层："+data.getFloorInfo());

                    if (tradeType==3){
                        holder.tv_prices_range.setText(BaseNumberUtils.bigDecimalZero(data.getSaleAmount(), 0)+context.getString(R.string.house_detail_unit_wan));
                        holder.tv_area.setText("面积："  + BaseNumberUtils.bigDecimalZero(data.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));

                    }else if (tradeType==4){
                        holder.tv_prices_range.setText(BaseNumberUtils.bigDecimalZero(data.getRentAmount(), 0)+context.getString(R.string.house_detail_unit_yuan_month));
                        holder.tv_area.setText("面积："  + BaseNumberUtils.bigDecimalZero(data.getCoveredArea(), 0) + context.getString(R.string.club_cell_area));


                    }
                    holder.tv_room.setText("居室："+data.getSTCWY());
                    // Only the first picture's small URL is shown in the row. A tap passes every
                    // picture's big URL to ActivityBigPic, opening at index 0. Example: an item
                    // with three pictures gives a three-entry imgsUrl list that opens on the
                    // first.
                    if (StringUtil.isListNoNull(data.getPicList())){
                        bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
                        bitmapUtils.display(holder.iv_photo, data.getPicList().get(0).getSmallPicUrl());


                        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ActivityBigPic.class);
                                ArrayList<String> strlist = new ArrayList<String>();
                                // The list is rebuilt at tap time from data captured by this bind,
                                // so it reflects the item the row showed when bound.
                                for (int z = 0; z < data.getPicList().size(); z++) {
                                    strlist.add(data.getPicList().get(z).getBigPicUrl());
                                }
                                intent.putStringArrayListExtra("imgsUrl", strlist);
                                intent.putExtra("whichPhoto", 0);
                                // The context is cast to Activity here, so a tap on a photo throws
                                // ClassCastException unless the adapter was built with an Activity
                                // context.
                                ActivityManager.getManager().goTo((Activity) context, intent);
                            }
                        });
                    }else {
                        // Image, click listener and background are all reset because a recycled
                        // row may still show the previous item's photo and open its pictures.
                        holder.iv_photo.setImageDrawable(null);
                        holder.iv_photo.setOnClickListener(null);
                        holder.iv_photo.setBackgroundResource(R.drawable.de_pic);
                    }

                    break;
                // Customer branch: price and area are ranges built by endRangeViewAction, priced
                // in wan for code 1 and yuan per month for code 2; the name line holds owner name
                // plus sex name.
                default:
                    //设置价格
                    if (tradeType==1){
                        holder.tv_prices_range.setText(BaseNumberUtils.endRangeViewAction(context, data.getStartQuote(), data.getEndQuote(),context.getString(R.string.house_detail_unit_wan)));
                    }else if (tradeType==2){
                        holder.tv_prices_range.setText(BaseNumberUtils.endRangeViewAction(context, data.getStartQuote(), data.getEndQuote(),context.getString(R.string.house_detail_unit_yuan_month)));
                    }
                    holder.tv_villageName.setText(data.getOwnerName()+data.getOwnerSexName());

                    if (tradeType==3){
                        holder.tv_prices_range.setText(BaseNumberUtils.endRangeViewAction(context, data.getStartQuote(), data.getEndQuote(),context.getString(R.string.house_detail_unit_wan)));
                    }else if (tradeType==4){
                        holder.tv_prices_range.setText(BaseNumberUtils.endRangeViewAction(context, data.getStartQuote(), data.getEndQuote(),context.getString(R.string.house_detail_unit_yuan_month)));
                    }
                    // The house type line is hidden when the value is missing, so the row shows no
                    // empty label.
                    if (StringUtil.isNull(data.getHouseType())){
                        holder.tv_housetype.setVisibility(View.GONE);
                    }else {
                        holder.tv_housetype.setText("户型："+ data.getHouseType());
                        holder.tv_housetype.setVisibility(View.VISIBLE);
                    }
                    holder.tv_area.setText("面积：" + BaseNumberUtils.endRangeViewAction(context, data.getStartArea(), data.getEndArea(), context.getString(R.string.club_cell_area)));
                    holder.tv_room.setText("居室："+data.getSTCWY());


                    break;

            }


            // Labels arrive as one comma-separated string, and only the first five become tags,
            // with ids 0 to 4 in order and none checked. Example: "a,b,c,d,e,f,g" yields tags a to
            // e and drops f and g.
            if (StringUtil.isNull(data.getHouseLabels())){
                holder.tagview_head.setVisibility(View.GONE);

            }else {
                holder.tagview_head.setVisibility(View.VISIBLE);

                List<Tag> tags=new ArrayList<Tag>();
                String t[]=data.getHouseLabels().split(",");
                for (int i = 0; i < t.length; i++) {
                    if (i<5){
                        Tag tag=new Tag();
                        tag.setId(i);
                        tag.setChecked(false);
                        tag.setTitle(t[i]);

                        tags.add(tag);
                    }
                }
                holder.tagview_head.setTags(tags);

            }
           // The button and chat icon depend on trade state. Only state 0 looks at source and
           // ownership. States 1, 2, 7 and 8 swap their two texts between codes 1 or 2 and codes 3
           // or 4. States 3 to 6, 9 and 10 use fixed texts, and any other state hides both views.
           // Every named state sets visibility, which a recycled row needs.
           switch (data.getTradeState()){
               case 0:
                   // With source 0, the button and chat icon are hidden when the signed-in user's
                   // kid equals the item's broker id, and shown with the cooperate text otherwise.
                   if (source==0){
                       if (UserCache.getInstance().getUser().getKid()==data.getBrokerId()){
                           holder.iv_chat.setVisibility(View.GONE);
                           holder.tvCooperate.setVisibility(View.GONE);

                       }else {
                           holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperate);
                           holder.tvCooperate.setVisibility(View.VISIBLE);
                           holder.iv_chat.setVisibility(View.VISIBLE);
                       }

                   }else {
                       // With any other source, the button is always shown. Code 3 offers sharing,
                       // the user's own items of other codes read 意向客户, and the rest read
                       // cooperate; the chat icon stays hidden on the user's own items.
                       if (tradeType==3){
                           holder.tvCooperate.setText(R.string.demand_share_house);

                       }else {
                           if (UserCache.getInstance().getUser().getKid()==data.getBrokerId()){
                               holder.tvCooperate.setText("意向客户");

                           }else {
                               holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperate);

                           }

                       }
                       if (UserCache.getInstance().getUser().getKid()==data.getBrokerId()){
                           holder.iv_chat.setVisibility(View.GONE);
                       }else {
                           holder.iv_chat.setVisibility(View.VISIBLE);
                       }
                       holder.tvCooperate.setVisibility(View.VISIBLE);
                   }
                   break;
               case 1:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   // Example: state 1 uses the applying text on a code 1 row but the confirm-wait
                   // text on a code 3 row, and state 2 gives the opposite pair.
                   if (tradeType==1 || tradeType==2){
                       holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperate_applying);

                   }else {
                       holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperate_confirm_wait);
                   }
                   break;
               case 2:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   if (tradeType==1 || tradeType==2){
                       holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperate_confirm_wait);
                   }else {
                       holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperate_applying);
                   }
            break;
               case 3:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   holder.tvCooperate.setText(R.string.club_house_pattern_order_state_again);


                   break;

               case 4:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cooperating);

                   break;
               case 5:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   holder.tvCooperate.setText(R.string.club_house_pattern_order_state_done);

                   break;
               case 6:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cancel);

                   break;
               case 7:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   if (tradeType==1 || tradeType==2){
                       holder.tvCooperate.setText(R.string.helper_cooperation_applydone);

                   }else {
                       holder.tvCooperate.setText(R.string.helper_cooperation_wait_done);

                   }
                   break;
               case 8:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   if (tradeType==1 || tradeType==2){
                       holder.tvCooperate.setText(R.string.helper_cooperation_wait_done);

                   }else {
                       holder.tvCooperate.setText(R.string.helper_cooperation_applydone);

                   }
                   break;

               case 9:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   holder.tvCooperate.setText(R.string.club_house_pattern_order_state_cancel);

                   break;
               case 10:
                   holder.tvCooperate.setVisibility(View.VISIBLE);
                   holder.iv_chat.setVisibility(View.VISIBLE);
                   holder.tvCooperate.setText(R.string.club_house_pattern_order_state_done);

                   break;
               default:
                   holder.tvCooperate.setVisibility(View.GONE);
                   holder.iv_chat.setVisibility(View.GONE);
                   break;
           }
           // Listeners are rebuilt on each bind so they carry this row's current item and
           // position.
           holder.tvCooperate.setOnClickListener(new LvButtonListener(data,position));
          holder.iv_chat.setOnClickListener(new LvButtonListener(data,position));
          holder.lvMain.setOnClickListener(new LvButtonListener(data,position));
          holder.ivHead.setOnClickListener(new LvButtonListener(data,position));


        return view;
    }

    /**
     * Fields for the other layout stay null: tv_housetype for codes 3 and 4, and
     * tv_propertyTypeName, tv_buliding_allandone and iv_photo for other codes. getExView touches
     * only the fields that match the same tradeType.
     */
    private static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        ImageView ivLevel;
        TextView tvCommpany;
        LinearLayout lvMain;
        TextView tvCooperate;
        TextView tv_villageName;
        //房源
        TextView tv_propertyTypeName;
        TextView tv_buliding_allandone;

        //客源
        TextView tv_housetype;

        TextView tv_area;
        TextView tv_room;
        TextView tv_prices_range;
        ImageView iv_chat;
        TagListView tagview_head;
        //房源
        ImageView iv_photo;
        TextView tv_haskey;


        public ViewHolder(View v,int tradeType) {
            ivHead = (ImageView) v.findViewById(R.id.ivHead);
            tvName = (TextView) v.findViewById(R.id.tvName);
            ivLevel = (ImageView) v.findViewById(R.id.ivLevel);
            tvCommpany = (TextView) v.findViewById(R.id.tvCommpany);
            lvMain = (LinearLayout) v.findViewById(R.id.lvMain);
            tvCooperate = (TextView) v.findViewById(R.id.tvCooperate);
            iv_chat=(ImageView)v.findViewById(R.id.iv_chat);
            tv_villageName=(TextView)v.findViewById(R.id.tv_villageName);
            tv_area=(TextView)v.findViewById(R.id.tv_area);
            tv_room=(TextView)v.findViewById(R.id.tv_room);
            switch (tradeType){
                case 3:
                case 4:
                    tv_propertyTypeName=(TextView)v.findViewById(R.id.tv_propertyTypeName);
                    tv_buliding_allandone=(TextView)v.findViewById(R.id.tv_buliding_allandone);
                    iv_photo=(ImageView)v.findViewById(R.id.iv_photo);

                    break;
                default:

                    tv_housetype=(TextView)v.findViewById(R.id.tv_housetype);
                    break;
            }
            tv_prices_range=(TextView)v.findViewById(R.id.tv_prices_range);
            tagview_head=(TagListView)v.findViewById(R.id.tagview_head);


        }
    }
    /**
     * Inner non-static class, so it reads the outer adapter's itemActionListener and context. Row,
     * button and chat taps are forwarded with their view id when a listener is set, and an avatar
     * tap is handled here.
     */
    class LvButtonListener implements View.OnClickListener {

        private AddHouseInfo data;
        private int position;

        LvButtonListener(AddHouseInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lvMain) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(position, R.id.lvMain);
                }

            } else if (id == R.id.tvCooperate) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(position, R.id.tvCooperate);
                }

            } else if (id == R.id.iv_chat) {
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(position, R.id.iv_chat);
                }

            } else if (id == R.id.ivHead) {
                // The broker id is put as a String built from the numeric id, with whichFrom set
                // to 1, and the activity is started from the adapter's context.
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("brokerId", "" + data.getBrokerId());
                intent.putExtra("whichFrom", 1);
                context.startActivity(intent);

            }

        }
    }
}
