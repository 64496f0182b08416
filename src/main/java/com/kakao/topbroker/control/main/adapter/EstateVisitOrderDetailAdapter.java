/*
 * Binds the rows of a visit-order detail list, one DetailItemBean per row, into
 * item_estate_visit_order_layout. convert casts each item and hands it to bindDetail, which picks
 * the title, description and title colour by the orderType given to setOrderType. Below 89 it uses
 * the status name and code with colours from AbQrcodeVisitTools. Exactly 89 uses the status
 * description and the legacy colour table, and above 89 uses the same fields with getStatusColor.
 * The description block is hidden when its text is empty, and the time is formatted with any
 * formatting failure swallowed.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.orderdetail.DetailItemBean;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.LocaleUtils;

/**
 * description: 约看详情展示
 */
public class EstateVisitOrderDetailAdapter extends CommonRecyclerviewAdapter {

    private Activity activity;

    /**
     * Stays 0 until setOrderType is called, so rows bind through the below-89 branch by default.
     */
    private int orderType;
    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; the
     * stored activity resolves every colour resource in bindDetail.
     */
    public EstateVisitOrderDetailAdapter(Context context) {
        super(context, R.layout.item_estate_visit_order_layout);
        activity = (Activity) context;
    }

    /**
     * Header rows of the wrapping adapter in front of the detail rows.
     */
    private int headCount;

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The list must hold only DetailItemBean objects, since the raw item is cast without a
        // check.
        bindDetail(holder, (DetailItemBean) item, position);
    }

    protected void bindDetail(ViewRecycleHolder holder, DetailItemBean detailItem, int position) {
        TextView tv_topic_name = (TextView) holder.getView(R.id.tv_topic_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_description = (TextView) holder.getView(R.id.tv_description);

        View rl_desview = holder.getView(R.id.rl_desview);

        // Rows read statusName, statusCode and info below 89; otherwise they read statusDesc and
        // remark and colour the title from the numeric status.
        if (orderType < 89) {
            setStatusText(tv_topic_name, detailItem.getStatusName(), detailItem.getStatusCode());
            tv_description.setText(detailItem.getInfo());
            // TextUtils.isEmpty is true for both null and "", so the description block collapses
            // in either case.
            rl_desview.setVisibility(TextUtils.isEmpty(detailItem.getInfo()) ? View.GONE : View.VISIBLE);
        } else {
            tv_topic_name.setText(detailItem.getStatusDesc());
            tv_description.setText(detailItem.getRemark());
            rl_desview.setVisibility(TextUtils.isEmpty(detailItem.getRemark()) ? View.GONE : View.VISIBLE);
            // Only orderType 89 takes the legacy table; for example status 2 gives blue there but
            // grey through getStatusColor.
            if (orderType==89){
                tv_topic_name.setTextColor(activity.getResources().getColor(getLegacyStatusColor(detailItem.getStatus())));
            }else {
                tv_topic_name.setTextColor(activity.getResources().getColor(getStatusColor(detailItem.getStatus())));
            }
        }

        // LinkMovementMethod lets link spans in the description text react to taps.
        tv_description.setMovementMethod(LinkMovementMethod.getInstance());

        // If formatting throws, the exception is printed and tv_time is left with whatever text it
        // already had.
        try {
            tv_time.setText(LocaleUtils.formatDate(detailItem.getCreateTime(), "yyyy/MM/dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStatusText(TextView textView, String statusName, int statusCode) {
        textView.setText(statusName);
        textView.setTextColor(activity.getResources().getColor(AbQrcodeVisitTools.getStatusColorRes(statusCode, -1)));
    }

    /**
     * Maps a status to a colour resource for orderType above 89: 1 and 3 are green, 4 blue, 7
     * orange, and any other value grey.
     */
    private int getStatusColor(int status) {
        switch (status) {
            case 1: 
                return R.color.sys_green;
            case 3: 
                return R.color.sys_green;
            case 4: 
                return R.color.sys_blue;
            case 7: 
                return R.color.sys_orange;
            default: 
                return R.color.sys_grey_2;
        }
    }

    /**
     * Colour table for orderType 89: 1 and 3 are green, 2 blue, and any other value grey.
     */
    private int getLegacyStatusColor(int status) {
        switch (status) {
            case 1:
                return R.color.sys_green;
            case 2:
                return R.color.sys_blue;
            case 3:
                return R.color.sys_green;
            default:
                return R.color.sys_grey_2;
        }
    }

}
