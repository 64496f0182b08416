/*
 * Renders a house-viewing appointment as a bubble with the viewing day, time, weekday and house
 * name. bindContentView parses the JSON under "seeHouseInfo" in the remote extension into a
 * SeeHouseInfo. It turns that object's seeTime string into a Date with StdDateUtils and formats
 * the Date three ways. The bubble's background follows the message direction. With no extension,
 * no key or a null parse, the bubble is hidden.
 */
package com.obratro.im.custom.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.StdDateUtils;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.obratro.im.bean.SeeHouseInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

public class ViewHolderSeeHouse extends MsgViewHolderBase {

    private RelativeLayout rlBg;
    private TextView tvKberTitle;
    private RelativeLayout rlApplyDetail;
    private LinearLayout lyTime;
    private TextView tvKberSeehouseWeek;
    private TextView tvKberSeehouseHour;
    private TextView tvKberSeehouseDay;
    private TextView tvKberSeehouseName;
    private View viewLine;
    public ViewHolderSeeHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custom_view_see_house;
    }

    @Override
    protected void inflateContentView() {

        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvKberTitle = (TextView) findViewById(R.id.tv_kber_title);
        viewLine = findViewById(R.id.view_line);
        rlApplyDetail = (RelativeLayout) findViewById(R.id.rl_apply_detail);
        lyTime = (LinearLayout) findViewById(R.id.ly_time);
        tvKberSeehouseWeek = (TextView) findViewById(R.id.tv_kber_seehouse_week);
        tvKberSeehouseHour = (TextView) findViewById(R.id.tv_kber_seehouse_hour);
        tvKberSeehouseDay = (TextView) findViewById(R.id.tv_kber_seehouse_day);
        tvKberSeehouseName = (TextView) findViewById(R.id.tv_kber_seehouse_name);

    }

    @Override
    protected void bindContentView() {
        Map<String,Object> remoteExt = tiMessage.getRemoteExtension();
        SeeHouseInfo seeHouseInfo;
        if(remoteExt != null && remoteExt.containsKey("seeHouseInfo")){
            seeHouseInfo = (SeeHouseInfo) JsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "seeHouseInfo",""),new TypeToken<SeeHouseInfo>(){}.getType());
            if(seeHouseInfo == null){
                rlBg.setVisibility(View.GONE);
                return;
            }

            try {
                // The house name is set inside the try as well. A ParseException therefore skips
                // all four texts, which keep whatever they held before, while the bubble is still
                // styled and shown below.
                Date date = StdDateUtils.parseDefaultDate(seeHouseInfo.getSeeTime());

                // The day uses a year-month-day pattern with literal unit characters. The hour
                // uses the 24-hour "HH:mm" pattern, so a time of 14:05 shows as "14:05" and not
                // 2:05.
                tvKberSeehouseDay.setText(StdDateUtils.formatDate(date,"yyyy年MM月dd日"));
                tvKberSeehouseHour.setText(StdDateUtils.formatDate(date,"HH:mm"));
                tvKberSeehouseWeek.setText(StdDateUtils.getChineseWeekday(date));
                tvKberSeehouseName.setText(seeHouseInfo.getHouseName());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The bubble draws its own direction-based background here, since leftBackground and
            // rightBackground both return 0.
            if (isReceivedMessage()) {
                rlBg.setBackgroundResource(R.drawable.bg_msg_left);
            } else {
                rlBg.setBackgroundResource(R.drawable.bg_msg_right_white);
            }

            rlBg.setVisibility(View.VISIBLE);
            // Long press is wired only when the bubble is visible, using the base class's
            // longClickListener.
            rlBg.setOnLongClickListener(longClickListener);
        }else {
            rlBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
