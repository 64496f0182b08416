/*
 * Renders chat rows for a house-viewing appointment, read from the message's "seeHouseInfo" JSON
 * attribute. Sent and received layouts expose the same four text views. One binder fills them with
 * a date line, a 24-hour time, a weekday and the house name, all from one parsed seeTime. Each
 * inflate method casts its holder to a direction subtype, so it must receive the holder made by
 * the matching factory.
 */
package com.easemob.imui.control.singlechat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.kber.bean.SeeHouseInfo;
import com.common.support.utils.StdDateUtils;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.JsonUtil;

import java.util.Date;

public class MessageItemViewSeeHouse extends MessageItemView{
    /**
     * The same four text fields serve both directions, which lets the shared binder work on this
     * type.
     */
    class ViewHolderSeeHourse extends MessageItemView.ViewHolder{
        TextView tv_kber_seehouse_day;
        TextView tv_kber_seehouse_week;
        TextView tv_kber_seehouse_hour;
        TextView tv_kber_seehouse_name;

    }
    
    /**
     * Empty direction subtypes. The inflate methods cast to them, so the holder must come from the
     * matching factory.
     */
    class ViewHolderRightSeeHourse extends ViewHolderSeeHourse{
    }
    
    class ViewHolderLeftSeeHourse extends ViewHolderSeeHourse{
    }
    
    @Override
    MessageItemView.ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftSeeHourse();
    }
    
    @Override
    MessageItemView.ViewHolder newrightHolderInstances() {
        return new ViewHolderRightSeeHourse();
    }
    
    @Override
    View inflateSendMessageView(Context mContext,
            MessageItemView.ViewHolder holder) {
        // Both layouts are searched for the same four ids.
        View view = View.inflate(mContext, R.layout.row_sent_message_seehouse,
                null);
        ((ViewHolderRightSeeHourse) holder).tv_kber_seehouse_week = (TextView) view.findViewById(R.id.tv_kber_seehouse_week);
        ((ViewHolderRightSeeHourse) holder).tv_kber_seehouse_hour  = (TextView) view.findViewById(R.id.tv_kber_seehouse_hour);
        ((ViewHolderRightSeeHourse) holder).tv_kber_seehouse_day  = (TextView) view.findViewById(R.id.tv_kber_seehouse_day);
        ((ViewHolderRightSeeHourse) holder).tv_kber_seehouse_name  = (TextView) view.findViewById(R.id.tv_kber_seehouse_name);
        return view;
    }
    
    @Override
    View inflaterecvMessageView(Context mContext,
            MessageItemView.ViewHolder holder) {
        View view = View.inflate(mContext, R.layout.row_received_message_seehouse,
                null);
        ((ViewHolderLeftSeeHourse) holder).tv_kber_seehouse_week = (TextView) view.findViewById(R.id.tv_kber_seehouse_week);
        ((ViewHolderLeftSeeHourse) holder).tv_kber_seehouse_hour  = (TextView) view.findViewById(R.id.tv_kber_seehouse_hour);
        ((ViewHolderLeftSeeHourse) holder).tv_kber_seehouse_day  = (TextView) view.findViewById(R.id.tv_kber_seehouse_day);
        ((ViewHolderLeftSeeHourse) holder).tv_kber_seehouse_name  = (TextView) view.findViewById(R.id.tv_kber_seehouse_name);
        return view;
    }
    
    @Override
    void setSendMessageViewDate(final MessageItemView.ViewHolder holder,
            int position, EMMessage message) {
        // Sent and received rows share one binder. position is passed through to it as well.
        handleKberSeeHouseMessage(message, (ViewHolderSeeHourse)holder,position);
    }
    
    @Override
    void setrecvMessageViewDate(
            final MessageItemView.ViewHolder holder,
            final int position, EMMessage message) {
        handleKberSeeHouseMessage(message, (ViewHolderSeeHourse)holder,position);
    }
    private void handleKberSeeHouseMessage(EMMessage message,ViewHolderSeeHourse hourse,int position) {
        // Clearing happens before the try, because the catch only prints. Without it, a reused row
        // would keep the previous message's appointment.
        hourse.tv_kber_seehouse_day.setText("");
        hourse.tv_kber_seehouse_hour.setText("");
        hourse.tv_kber_seehouse_week.setText("");
        hourse.tv_kber_seehouse_name.setText("");
        try {
            SeeHouseInfo seeHouseInfo = (SeeHouseInfo) JsonUtil.fromJson(message.getStringAttribute("seeHouseInfo"), new TypeToken<SeeHouseInfo>(){}.getType());
            // Sent and received rows are both filled. Any parse or bind failure leaves the
            // four text views empty.
            if (seeHouseInfo != null) {
                // parseDefaultDate turns the seeTime string into a single Date. The day, time and
                // weekday below all format that one value, so they always agree.
                Date date =StdDateUtils.parseDefaultDate(seeHouseInfo.getSeeTime());
                // The pattern gives a four-digit year and zero-padded month and day joined by 年, 月
                // and 日.
                hourse.tv_kber_seehouse_day.setText(StdDateUtils.formatDate(date,"yyyy年MM月dd日"));
                // 24-hour clock, zero-padded, so half past nine in the evening shows as 21:30.
                hourse.tv_kber_seehouse_hour.setText(StdDateUtils.formatDate(date,"HH:mm"));
                // The weekday text comes from StdDateUtils.getChineseWeekday for that same date.
                hourse.tv_kber_seehouse_week.setText(StdDateUtils.getChineseWeekday(date));
                // The house name is copied as it is, with no prefix, unlike the house card.
                hourse.tv_kber_seehouse_name.setText(seeHouseInfo.getHouseName());
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a bad seeTime or JSON leaves the row empty.
            e.printStackTrace();
        }
    
    }
}
