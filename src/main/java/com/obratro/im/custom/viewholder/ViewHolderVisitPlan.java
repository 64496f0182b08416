/*
 * Shows a visit-plan chat card with the message content as its title. When the remote extension
 * holds a "NkberBrokerGuide" JSON entry, it also shows a time label and one VisitPlanHouseView per
 * house, with thin gray lines between them. inflateContentView caches the four views.
 * bindContentView resets and refills them on every bind, picks the left or right bubble drawable
 * by message direction, and attaches the long-click listener to the background layout.
 */
package com.obratro.im.custom.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.kber.widget.VisitPlanHouseView;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.obratro.im.bean.VisitPlanMsgBean;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

/**
 * 带看行程
 */
public class ViewHolderVisitPlan extends MsgViewHolderBase {

    /**
     * Background layout; it takes the bubble drawable and the long-click listener.
     */
    private LinearLayout rlBg;
    private TextView tvContent;
    private TextView tvTime;
    /**
     * Holds house rows and divider lines; it is emptied and rebuilt on each bind.
     */
    private LinearLayout llHouseLayout;

    public ViewHolderVisitPlan(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custom_view_visit_plan;
    }

    @Override
    protected void inflateContentView() {
        rlBg = (LinearLayout) findViewById(R.id.rl_bg);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
        llHouseLayout = (LinearLayout) findViewById(R.id.llHouseLayout);
    }

    @Override
    protected void bindContentView() {
        Map<String, Object> nimExtension = tiMessage.getRemoteExtension();

        tvContent.setText(tiMessage.getContent());
        // Clears the time and rows left from an earlier message before this holder is refilled.
        tvTime.setText("");
        llHouseLayout.removeAllViews();

        // With no extension or no such key, the card keeps the content, an empty time and no
        // houses.
        if (nimExtension != null && nimExtension.containsKey("NkberBrokerGuide")) {
            String dataJson = MapHelper.getString(nimExtension, "NkberBrokerGuide", "");
            // The JSON is parsed into VisitPlanMsgBean. A null result leaves the time and house
            // list empty.
            VisitPlanMsgBean data = JsonParseUtils.fromJson(dataJson, new TypeToken<VisitPlanMsgBean>() {
            }.getType());




            if (data != null) {
                tvTime.setText(data.guideDateTimeLabel);

                if (data.guideHouseInfos != null && data.guideHouseInfos.size() != 0) {
                    // Each house row spans the full width with 10dp side margins. For three houses
                    // the container ends up as house, line, house, line, house.
                    for (int i = 0; i < data.guideHouseInfos.size(); i++) {
                        VisitPlanHouseView houseView = new VisitPlanHouseView(context, data.guideHouseInfos.get(i));

                        LinearLayout.LayoutParams houseViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        houseViewParams.setMargins(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);

                        houseView.setLayoutParams(houseViewParams);
                        llHouseLayout.addView(houseView);

                        //最后一个不需要线
                        if (i != data.guideHouseInfos.size()-1) {
                            // The divider is 0.5dp tall, full width, and colored cl_e5e5e5.
                            View view = new View(context);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ScreenUtil.dip2px(0.5f));

                            view.setLayoutParams(params);
                            view.setBackgroundColor(context.getResources().getColor(R.color.cl_e5e5e5));

                            llHouseLayout.addView(view);
                        }
                    }
                }

            }
        }

        // Received messages get the left drawable and sent ones the right. It is set on every bind
        // because holders are refilled with other messages.
        if (isReceivedMessage()) {
            rlBg.setBackgroundResource(R.drawable.bg_msg_left_no_margin);
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_msg_right_no_margin);
        }
        rlBg.setOnLongClickListener(longClickListener);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_msg_left_no_margin;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
