/*
 * Renders one visitor's visit details inside a row of WechatVisitorRecordAdapter. Two delegates
 * split the items by parentHouseShareVisitDetailId: values <= 0 are share visits, and values > 0
 * are sub-visits that carry a ShareVisitDTO describing the resource browsed. Both delegates show
 * the time and the stay text, and both attach the same detailClickListener through the view tag. A
 * click opens either a web page or the visit path screen.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.HouseShareVisitDetail;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.VisitorVisitPathActivity;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class WechatVisitorRecordItemAdapter extends MultiItemTypeRecyclerAdapter<HouseShareVisitDetail> {

    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() == null || !(v.getTag() instanceof HouseShareVisitDetail)) {
                return;
            }
            HouseShareVisitDetail houseShareVisitDetail = (HouseShareVisitDetail) v.getTag();
            // A sub-visit that has a ShareVisitDTO opens its URL in ActivityWebView with an empty
            // title. A top-level visit, or a sub-visit without a DTO, opens the visit path screen
            // by its detail id.
            if(houseShareVisitDetail.getParentHouseShareVisitDetailId() > 0 && houseShareVisitDetail.getShareVisitDTO() != null){
                ActivityWebView.open(mContext, houseShareVisitDetail.getShareVisitDTO().getUrl(), "");
            }else{
                VisitorVisitPathActivity.start((Activity) mContext,houseShareVisitDetail.getHouseShareVisitDetailId());
            }
        }
    };

    public WechatVisitorRecordItemAdapter(final Context context) {
        super(context);

        //分享详情
        addItemViewDelegate(new ItemViewDelegate<HouseShareVisitDetail>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_sub_wechat_visite_detail;
            }

            @Override
            public boolean isForViewType(HouseShareVisitDetail item, int position) {
                // This predicate is the exact complement of the second delegate's, so every item
                // matches exactly one layout.
                return item.getParentHouseShareVisitDetailId() <= 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisitDetail item, int position) {
                // The divider is hidden only at adapter position 0, which counts both item types
                // together.
                holder.setVisible(R.id.line,  position != 0);

                holder.setText(R.id.tv_time, AbDateUtil.convertDefaultDate(item.getCreateTime(), "MM/dd HH:mm:ss"));

                StringBuilder stringBuilder = new StringBuilder();
                // The stay time is inserted into the txt_share_stop_time format. Read length is
                // appended only when it is above 0, as a percent string; for example, 60 becomes
                // "60%" inside txt_share_stop_length.
                stringBuilder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_time), TimeUtils.formatHms(item.getVisitTime())));
                if (item.getReadLength() > 0) {
                    stringBuilder.append(" ");
                    stringBuilder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_length), item.getReadLength() + "%"));
                }
                holder.setText(R.id.tv_stop_time, stringBuilder.toString());

                // Both branches set the flag visibility and the text colour, so a recycled view
                // never keeps the "today" styling of a previous item.
                if (item.isIsTodayVisitor()) {
                    holder.setVisible(R.id.tv_new_flag, true);
                    holder.setTextColor(R.id.tv_stop_time, context.getResources().getColor(R.color.color_red_f54c48));
                } else {
                    holder.setVisible(R.id.tv_new_flag, false);
                    holder.setTextColor(R.id.tv_stop_time, context.getResources().getColor(R.color.sys_grey));
                }

                holder.setOnClickListener(R.id.rl_layout_item, detailClickListener);
                holder.getView(R.id.rl_layout_item).setTag(item);
            }
        });

        //分享的子详情
        addItemViewDelegate(new ItemViewDelegate<HouseShareVisitDetail>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_sub_wechat_visite_detail_2;
            }

            @Override
            public boolean isForViewType(HouseShareVisitDetail item, int position) {
                return item.getParentHouseShareVisitDetailId() > 0;
            }

            @Override
            public void convert(ViewRecycleHolder holder, HouseShareVisitDetail item, int position) {
                // Appends a browse label after the timestamp, which the top-level delegate does
                // not add.
                holder.setText(R.id.tv_time, AbDateUtil.convertDefaultDate(item.getCreateTime(), "MM/dd HH:mm:ss") + " 浏览");

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_time), TimeUtils.formatHms(item.getVisitTime())));
                if (item.getReadLength() > 0) {
                    stringBuilder.append(" ");
                    stringBuilder.append(String.format(BaseLibConfig.getString(R.string.txt_share_stop_length), item.getReadLength() + "%"));
                }
                holder.setText(R.id.tv_stop_time, stringBuilder.toString());

                TextView textView = (TextView) holder.getView(R.id.tv_name);
                // The resource name is built by MicroStoreHouseType.getTagString from the share
                // type and resource name. It is cleared when there is no DTO, so a recycled view
                // does not show a stale name.
                if (item.getShareVisitDTO() != null) {
                    textView.setText(MicroStoreHouseType.getTagString(mContext,item.getShareVisitDTO().getShareTypeDTO(), item.getShareVisitDTO().getResourceName()));
                } else {
                    textView.setText("");
                }

                holder.setOnClickListener(R.id.rl_layout_item, detailClickListener);
                holder.getView(R.id.rl_layout_item).setTag(item);
            }
        });
    }
}
