/*
 * Drives a RecyclerView timeline of service-flow nodes. Three item delegates are registered, and
 * each is chosen by the node's nodeType: 2 is a shared house card, 1 is a visit plan listing
 * houses, and 3 is a customer phone record with a dial action. Each delegate reads only its own
 * payload field of ServiceFlowNodeBean and writes nothing when that field is null. Views are
 * reused, so the house card and the visit plan clear their dynamic containers before they add
 * children. The house card delegate picks one of three detail layouts by houseType and fills it
 * through the private bind helpers. getWeekName and formatTwoDigits format the visit time.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.StdDateUtils;
import com.common.support.view.RoundImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.AskCustomerPhoneInfoBean;
import com.kakao.topbroker.bean.version6.GuideInfoBean;
import com.kakao.topbroker.bean.version6.ServiceFlowNodeBean;
import com.kakao.topbroker.control.kber.widget.VisitPlanHouseView;
import com.kakao.topbroker.vo.HouseData;
import com.kakao.topbroker.widget.TagTextView;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.text.ParseException;
import java.util.Calendar;

public class ServiceFlowAdapter extends MultiItemTypeRecyclerAdapter<ServiceFlowNodeBean> {

    /**
     * The context is kept final because the visit-plan delegate builds its house views and
     * dividers with it inside the anonymous classes.
     */
    public ServiceFlowAdapter(final Context context) {
        super(context);

        //房源信息
        addItemViewDelegate(new ItemViewDelegate<ServiceFlowNodeBean>() {
            @Override
            public boolean isForViewType(ServiceFlowNodeBean item, int i) {
                // Selects the house card for nodes whose nodeType is 2, which carry userHouseInfo.
                return item.nodeType == 2;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ServiceFlowNodeBean data, int i) {

                final HouseData houseData = data.userHouseInfo;
                if (houseData != null) {
                    holder.setText(R.id.tv_building_name, houseData.houseName);
                    AbImageDisplay.displayCenterCrop((RoundImageView) holder.getView(R.id.iv_building),
                            houseData.logoPicUrl);
                    // createTime is shown as it arrives, with a fixed prefix and no reformatting.
                    String dataTime = "发送于 " + houseData.createTime;
                    holder.setText(R.id.tvDate, dataTime);

                    TextView houseLabel = (TextView) holder.getView(R.id.tv_building_label);
                    houseLabel.setText(houseData.houseListIcon);
                    String districtName = "";
                    String blockName = "";

                    if (!TextUtils.isEmpty(houseData.districtName)) {
                        districtName = houseData.districtName;
                    }

                    // A dash is added only when both the district and the block are present.
                    // District "A" with block "B" gives "A-B". District alone gives "A", block
                    // alone gives "B", and neither gives an empty address.
                    if (!TextUtils.isEmpty(houseData.blockName) && !TextUtils.isEmpty(districtName)) {
                        districtName = districtName + "-";
                    }

                    if (!TextUtils.isEmpty(houseData.blockName)) {
                        blockName = houseData.blockName;
                    }

                    String houseAddress = districtName + blockName;
                    holder.setText(R.id.tvAddress, houseAddress);

                    LinearLayout houseDetailLayout = (LinearLayout) holder.getView(R.id.ll_info);
                    // The container belongs to a reused view. Without clearing it, every bind
                    // would stack another detail layout under the previous ones.
                    houseDetailLayout.removeAllViews();

                    // inflate with a root attaches the layout and returns the root, so the bind
                    // helpers search the container itself. Types 0 and 3 are new houses, and type
                    // 3 also replaces the address with the city. Types 2 and 4 are rentals and
                    // type 1 is second-hand. Any other type leaves the container empty and the
                    // label background unchanged.
                    if (houseData.houseType == 0 || 3 == houseData.houseType) {
                        //新房
                        View view = LayoutInflater.from(mContext).inflate(R.layout.new_house_info, houseDetailLayout);
                        bindNewHouseInfo(view, houseData);
                        if (3 == houseData.houseType) {
                            holder.setText(R.id.tvAddress, houseData.city);
                        }
                        houseLabel.setBackgroundResource(R.drawable.new_house_tag);
                    } else if (2 == houseData.houseType || 4 == houseData.houseType) {
                        //租房
                        View view = LayoutInflater.from(mContext).inflate(R.layout.rent_house_info, houseDetailLayout);
                        bindRentHouseInfo(view, houseData);
                        houseLabel.setBackgroundResource(R.drawable.rent_house_tag);

                    } else if (1 == houseData.houseType) {
                        //二手房
                        View view = LayoutInflater.from(mContext).inflate(R.layout.second_house_info, houseDetailLayout);
                        bindSecondHouseInfo(view, houseData);
                        houseLabel.setBackgroundResource(R.drawable.second_house_tag);
                    }
                }
            }

            @Override
            public int getItemViewLayoutId() {
                // Card layout whose tv_building_label, tvAddress and ll_info are filled above.
                return R.layout.item_service_flow_house_source;
            }
        });

        //带看安排
        addItemViewDelegate(new ItemViewDelegate<ServiceFlowNodeBean>() {
            @Override
            public boolean isForViewType(ServiceFlowNodeBean item, int i) {
                // Selects the visit plan for nodes whose nodeType is 1, which carry guideInfo.
                return item.nodeType == 1;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ServiceFlowNodeBean data, int i) {

                final GuideInfoBean guideInfoBean = data.guideInfo;
                if (guideInfoBean != null) {

                    // The header shows createTime. The date block below is taken from the separate
                    // guideTime field.
                    String dataTime = "带看安排 " + guideInfoBean.createTime;
                    holder.setText(R.id.tvDate, dataTime);

                    // Only a ParseException is caught. When it happens, day, weekday, time and
                    // month are cleared.
                    try {
                        Calendar c = Calendar.getInstance();
                        // guideTime is parsed by StdDateUtils.parseDefaultDate, and its fields are
                        // read back from a Calendar in the device's default zone.
                        c.setTime(StdDateUtils.parseDefaultDate(guideInfoBean.guideTime));

                        // The day of the month has no padding. The time is zero-padded, so hour 9
                        // and minute 5 show as "09:05".
                        holder.setText(R.id.tvDay, c.get(Calendar.DAY_OF_MONTH) + "");
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the index
                        // range getWeekName expects.
                        holder.setText(R.id.tvWeek, getWeekName(c.get(Calendar.DAY_OF_WEEK)));
                        holder.setText(R.id.tvMinute, formatTwoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + formatTwoDigits(c.get(Calendar.MINUTE)));
                        // Calendar.MONTH is zero-based
                        holder.setText(R.id.tvMonth, c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.setText(R.id.tvDay, "");
                        holder.setText(R.id.tvWeek, "");
                        holder.setText(R.id.tvMinute, "");
                        holder.setText(R.id.tvMonth, "");
                    }

                    LinearLayout allHouseLayout = (LinearLayout) holder.getView(R.id.llHouseList);
                    // Cleared for the same reason as ll_info: the view may still hold the house
                    // rows of another node.
                    allHouseLayout.removeAllViews();

                    if (guideInfoBean.guideHouseInfos != null) {
                        for (int i1 = 0; i1 < guideInfoBean.guideHouseInfos.size(); i1++) {

                            // A new house view is made for each guide house on every bind. These
                            // views are not reused across binds.
                            VisitPlanHouseView planHouseView = new VisitPlanHouseView(context, guideInfoBean.guideHouseInfos.get(i1));
                            // Each house gets 16dp side margins.
                            LinearLayout.LayoutParams houseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            houseParams.setMargins(ScreenUtil.dp2px(16.0f), 0, ScreenUtil.dp2px(16.0f), 0);
                            planHouseView.setLayoutParams(houseParams);
                            allHouseLayout.addView(planHouseView);

                            //不是最有一个 增加一条分割线
                            if (i1 != guideInfoBean.guideHouseInfos.size() - 1) {
                                // Dividers go only between houses, so three houses produce three
                                // house views and two lines. A height of 1 in LayoutParams is one
                                // pixel, not one dp.
                                View viewSplitLine = new View(context);
                                viewSplitLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                viewSplitLine.setBackgroundColor(context.getResources().getColor(R.color.sys_line_split_1));
                                allHouseLayout.addView(viewSplitLine);
                            }
                        }
                    }
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_service_flow_visit_plan;
            }
        });

        //电话记录
        addItemViewDelegate(new ItemViewDelegate<ServiceFlowNodeBean>() {
            @Override
            public boolean isForViewType(ServiceFlowNodeBean item, int i) {
                // Selects the phone record for nodes whose nodeType is 3, which carry
                // askCustomerPhoneInfo.
                return item.nodeType == 3;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ServiceFlowNodeBean data, int i) {

                final AskCustomerPhoneInfoBean infoBean = data.askCustomerPhoneInfo;

                if (infoBean != null) {
                    String dataTime = "询问电话 " + infoBean.updateTime;
                    holder.setText(R.id.tvDate, dataTime);
                    holder.setText(R.id.tvUserName, infoBean.customerNickName);
                    holder.setText(R.id.tvPhoneNum, infoBean.customerPhone);
                    // A tap opens a confirmation dialog titled with the phone number. Either
                    // button dismisses it, and it can also be cancelled by back or by tapping
                    // outside.
                    holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            final MaterialDialog dialog = new MaterialDialog(mContext);
                            dialog.setTitle(infoBean.customerPhone)
                                    .setPositiveButton(R.string.call, new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in. The user still places the call, so no
                                            // call permission is needed.
                                            Intent systemIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + infoBean.customerPhone));
                                            mContext.startActivity(systemIntent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View view) {
                                            VdsAgent.onClick(this, view);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(true)
                                    .show();
                        }
                    });
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_service_flow_phone;
            }
        });
    }


    /**
     * Fills the rental layout. Rooms and halls are joined as "N室M厅", so 2 rooms and 1 hall read
     * "2室1厅". Area and price are shown as the labels provided.
     */
    private void bindRentHouseInfo(View view, HouseData houseData) {
        TextView tvRoomStyleName = (TextView) view.findViewById(R.id.tvRoomStyleName);
        TextView tvArea = (TextView) view.findViewById(R.id.tvArea);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);

        tvRoomStyleName.setText(houseData.room + "室" + houseData.hall + "厅");
        tvArea.setText(houseData.buildAreaLabel);
        tvPrice.setText(houseData.priceLabel);
    }

    /**
     * Matches the rental binding and adds the average price in the second-hand layout's extra
     * field.
     */
    private void bindSecondHouseInfo(View view, HouseData houseData) {
        TextView tvRoomStyleName = (TextView) view.findViewById(R.id.tvRoomStyleName);
        TextView tvArea = (TextView) view.findViewById(R.id.tvArea);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        TextView tvSencondHousPrice = (TextView) view.findViewById(R.id.tvSencondHousPrice);

        tvRoomStyleName.setText(houseData.room + "室" + houseData.hall + "厅");
        tvArea.setText(houseData.buildAreaLabel);
        tvPrice.setText(houseData.priceLabel);
        tvSencondHousPrice.setText(houseData.avgPriceLabel);
    }

    /**
     * A new house shows only its average price, followed by its property names as tags.
     */
    private void bindNewHouseInfo(View view, HouseData houseData) {
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        FlexboxLayout flTagLayout = (FlexboxLayout) view.findViewById(R.id.flTagLayout);

        tvPrice.setText(houseData.avgPriceLabel);
        // A null or empty list makes the tag row INVISIBLE, so it keeps its space in the card.
        // Otherwise the tags are rebuilt from scratch, one styled tag for each name.
        if (houseData.propertyNames != null && houseData.propertyNames.size() != 0) {
            flTagLayout.setVisibility(View.VISIBLE);
            flTagLayout.removeAllViews();
            for (String name : houseData.propertyNames) {
                TagTextView tagTextView = new TagTextView(mContext);
                tagTextView.setText(name);
                // Each tag has 11sp text, 3dp side padding, 1dp corner radius and a 5dp right
                // margin between tags.
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tagTextView.setPadding(ScreenUtil.dp2px(3.0f), 0, ScreenUtil.dp2px(3.0f), 0);
                tagTextView.solidColor(Color.parseColor("#E9F2F7")).radius(ScreenUtil.dp2px(1.0f)).textColor(Color.parseColor("#0091E8")).update();
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, ScreenUtil.dp2px(5.0f), 0);
                tagTextView.setLayoutParams(params);
                flTagLayout.addView(tagTextView);
            }
        } else {
            flTagLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Takes a Calendar DAY_OF_WEEK value from 1 to 7, where 1 is Sunday. Calendar.MONDAY, which is
     * 2, maps to datas[1]. Any value outside 1 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public static String getWeekName(int weekIndex) {
        String[] datas = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return datas[weekIndex - 1];
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }
}
