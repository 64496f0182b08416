/*
 * Renders chat rows that carry a house card, read from the message's "houseInfo" JSON attribute.
 * Left and right holders have the same five views and are filled by one shared binder. The binder
 * sets a title prefix by direction, loads the picture, price and short description, and replaces
 * the card's click listener. The listener picks its target screen by house class: a building
 * detail for class 1 and a second-hand house detail for class 2. Each inflate method casts its
 * holder to one subtype, so it must get the holder from the matching factory.
 */
package com.easemob.imui.control.singlechat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.JsonUtil;

public class MessageItemViewHouse extends MessageItemView{
    /**
     * Holds the same five views for both directions, so handleKberHouseMessage can bind either
     * side through this type.
     */
    class ViewHolderHourse extends MessageItemView.ViewHolder{
        
        ImageView iv_kber_house_image;
        TextView  tv_kber_house_price;
        TextView  tv_kber_house_describe;
        RelativeLayout rl_kber_bg;
        TextView  tv_kber_title;
        
    }
    /**
     * Empty direction subtypes. The inflate methods cast to them, so each inflate must receive the
     * holder from the matching factory.
     */
    class ViewHolderRightHourse extends ViewHolderHourse{
    }
    class ViewHolderLeftHourse extends ViewHolderHourse{
    }
    
    @Override
    MessageItemView.ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftHourse();
    }
    
    @Override
    MessageItemView.ViewHolder newrightHolderInstances() {
        return new ViewHolderRightHourse();
    }
    
    @Override
    View inflateSendMessageView(Context mContext,
            MessageItemView.ViewHolder holder) {
        // The sent and received layouts are searched for the same five ids, which lets one binder
        // serve both.
        View view = View.inflate(mContext, R.layout.row_sent_message_house,
                null);
        ((ViewHolderRightHourse) holder).iv_kber_house_image = (ImageView) view.findViewById(R.id.iv_kber_house_image);
        ((ViewHolderRightHourse) holder).tv_kber_house_price = (TextView) view.findViewById(R.id.tv_kber_house_price);
        ((ViewHolderRightHourse) holder).tv_kber_house_describe = (TextView) view.findViewById(R.id.tv_kber_house_describe);
        ((ViewHolderRightHourse) holder).rl_kber_bg = (RelativeLayout) view.findViewById(R.id.rl_kber_bg);
        ((ViewHolderRightHourse) holder).tv_kber_title = (TextView) view.findViewById(R.id.tv_kber_title);
        return view;
    }
    
    @Override
    View inflaterecvMessageView(Context mContext,
            MessageItemView.ViewHolder holder) {
        View view = View.inflate(mContext, R.layout.row_received_message_house,
                null);
        ((ViewHolderLeftHourse) holder).iv_kber_house_image = (ImageView) view.findViewById(R.id.iv_kber_house_image);
        ((ViewHolderLeftHourse) holder).tv_kber_house_price = (TextView) view.findViewById(R.id.tv_kber_house_price);
        ((ViewHolderLeftHourse) holder).tv_kber_house_describe = (TextView) view.findViewById(R.id.tv_kber_house_describe);
        ((ViewHolderLeftHourse) holder).rl_kber_bg = (RelativeLayout) view.findViewById(R.id.rl_kber_bg);
        ((ViewHolderLeftHourse) holder).tv_kber_title = (TextView) view.findViewById(R.id.tv_kber_title);
        return view;
    }
    
    @Override
    void setSendMessageViewDate(final MessageItemView.ViewHolder holder,
            int position, EMMessage message) {
        // Both directions share one binder. The cast to the common holder type works for either
        // subtype.
        handleKberHouseMessage(message, (ViewHolderHourse)holder,position);
    }
    
    @Override
    void setrecvMessageViewDate(
            final MessageItemView.ViewHolder holder,
            final int position, EMMessage message) {
        handleKberHouseMessage(message, (ViewHolderHourse)holder,position);
    }
    private void handleKberHouseMessage(EMMessage message,ViewHolderHourse hourse,int position) {
        try {
        // Any exception while parsing or binding is caught below, printed, and the row's views
        // and click target are cleared.
        final HouseInfo houseInfo = (HouseInfo) JsonUtil.fromJson(message.getStringAttribute("houseInfo"), new TypeToken<HouseInfo>(){}.getType());
            // Only sent messages get the 推荐 (recommend) prefix. Every other case takes the 意向
            // (intention) branch. For example, a received card for a house named A shows "意向：A".
            if (houseInfo != null && message.direct == EMMessage.Direct.SEND) {
                hourse.tv_kber_title.setText("推荐："+houseInfo.getHouseName());
            }else {
                hourse.tv_kber_title.setText("意向："+houseInfo.getHouseName());
            }
            // ImageLoader puts the house picture URL into the card's image view. Price and
            // description are set as plain text.
            ImageLoader.displayImage(houseInfo.getHousePicture(), hourse.iv_kber_house_image);
            hourse.tv_kber_house_price.setText(houseInfo.getHousePrice());
            hourse.tv_kber_house_describe.setText(houseInfo.getSimpleDescribe());
            // houseInfo is final and captured, so each click uses the data of the message bound
            // last, not whatever row is on screen later.
            hourse.rl_kber_bg.setOnClickListener(new View.OnClickListener() {
                
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // House class 1 opens the building detail, class 2 opens the second-hand
                    // detail, and any other class does nothing on click.
                    if(houseInfo.getHouseClass()==(1)){
                        Intent intent = new Intent();
                        intent.setAction("com.topbroker.buildingdetail");
                        // kberId is sent as a String, because the concatenation with "" turns the
                        // value into text.
                        intent.putExtra("kberId", messageAdapter.getIEXTDATAMessageItem().getKberUserId()+"");
                        intent.putExtra("userHXname", messageAdapter.getIEXTDATAMessageItem().getKberUsername());
                        intent.putExtra("phone", messageAdapter.getIEXTDATAMessageItem().getKberUserPhone());
                        intent.putExtra("IsFromKber", true);
                        intent.putExtra("IsRecommendBtnHide", true);
                        // houseId is converted to an int for buildkid. The class 2 branch passes
                        // houseId unchanged as houseDetailId.
                        intent.putExtra("buildkid", Integer.valueOf(houseInfo.getHouseId()).intValue());
                        ActivityNavigator.getInstance().startActivity((Activity)context, intent);
                    }else if(houseInfo.getHouseClass()==(2)){
                        Intent intent = new Intent();
                        intent.setAction("com.kakao.secondModule.getHouseDetail");
                        // tradeType and source are fixed at 1 for every card opened from chat.
                        intent.putExtra("tradeType", 1);
                        intent.putExtra("houseDetailId", houseInfo.getHouseId());
                        intent.putExtra("userHXname", messageAdapter.getIEXTDATAMessageItem().getKberUsername());
                        intent.putExtra("kberId", messageAdapter.getIEXTDATAMessageItem().getKberUserId()+"");
                        intent.putExtra("source", 1);
                        intent.putExtra("kberIm", true);
                        ActivityNavigator.getInstance().startActivity((Activity)context, intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hourse.tv_kber_title.setText("");
            hourse.tv_kber_house_price.setText("");
            hourse.tv_kber_house_describe.setText("");
            hourse.iv_kber_house_image.setImageDrawable(null);
            // Removing the listener stops a reused row from opening the previous message's house
            // after a failed bind.
            hourse.rl_kber_bg.setOnClickListener(null);
        }
    
    }
}
