/*
 * Binds second-hand listings into item_second_house_list rows, setting every view both ways on
 * some branch because holders are reused. Prices and commission are shown in units of ten
 * thousand, and commission is shown only for local-cooperation items after splitting it by
 * customer and owner scale. Flags fixed at construction switch the row into select mode, where
 * taps toggle selection against the MicroStoreSelectUtils singleton shared with RentHouseAdapter.
 * They can also switch it into send-house mode, where a button posts a type 70001 BaseResponse on
 * the default EventBus. Otherwise a tap opens the listing URL.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.PublicUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.SendHosueParam;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectUtils;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 经纪人新经纪人云名片页面 - 房子下面的二手房Adapter
 */
public class SecondHouseAdapter extends CommonRecyclerviewAdapter<SecondHouseItem> {
    // 是否是选择模式
    private boolean selectMode;
    // 是否是推荐房源模式，--是否展示发送房源
    private boolean sendHouseMode;

    /**
     * Prints at most two decimals and drops trailing zeros, so 2.00 prints as "2" and 1.50 as
     * "1.5".
     */
    DecimalFormat priceFormat=new DecimalFormat("#0.##");

    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, SecondHouseItem item, int i) {
        // Binding is delegated to the protected bindSecondHouse.
        bindSecondHouse(viewRecycleHolder, item, i);
    }

    public SecondHouseAdapter(Context context) {
        // Leaves both mode flags false, so rows show the logo and a tap opens the listing page.
        super(context, R.layout.item_second_house_list);
    }
    /**
     * @param selectMode  是否是返选状态
     * @param sendHouseMode 查看是否是推荐房源页面
     */
    public SecondHouseAdapter(Context context,boolean selectMode, boolean sendHouseMode) {
        super(context, R.layout.item_second_house_list);
        this.sendHouseMode=sendHouseMode;
        this.selectMode=selectMode;
    }

    /**
     * Later blocks override earlier ones: select mode hides tv_building_tag after the cooperation
     * block has shown it.
     */
    protected void bindSecondHouse(ViewRecycleHolder viewRecycleHolder, final SecondHouseItem item, int position) {
        // The divider is hidden only for the item at the last index, found with equals through
        // indexOf.
        viewRecycleHolder.setVisible(R.id.tv_line, getDatas().indexOf(item)!=getItemCount()-1);
        viewRecycleHolder.setText(R.id.tv_building_name, item.getDisplayName());
        // The info strip is hidden only when total price, unit price and area are all zero or
        // negative; otherwise each part is decided on its own.
        if (item.getTotalPrice() <= 0 && item.getUnitPrice() <= 0&&item.getBuildingArea() <= 0) {
            viewRecycleHolder.setVisible(R.id.ll_building_info, false);
        } else {
            viewRecycleHolder.setVisible(R.id.ll_building_info, true);
            if (item.getTotalPrice() <= 0) {
                viewRecycleHolder.setVisible(R.id.tv_all_price, false);
                viewRecycleHolder.setVisible(R.id.line_price, false);
            } else {
                viewRecycleHolder.setVisible(R.id.tv_all_price, true);
                viewRecycleHolder.setVisible(R.id.line_price, true);
                // Total price is divided by 10000.0 before formatting, so 3500000 is shown as 350
                // followed by the sys_price_unit_wy suffix.
                viewRecycleHolder.setText(R.id.tv_all_price, AbNumberUtils.formatMoney(item.getTotalPrice() / 10000.0) + mContext.getResources().getString(R.string.sys_price_unit_wy));
            }
            if (item.getBuildingArea()<=0){
                viewRecycleHolder.setVisible(R.id.tv_building_area, false);
                // Each divider disappears together with the text it follows.
                viewRecycleHolder.setVisible(R.id.line_area, false);
            }else {
                viewRecycleHolder.setVisible(R.id.tv_building_area, true);
                viewRecycleHolder.setVisible(R.id.line_area, true);
                viewRecycleHolder.setText(R.id.tv_building_area, AbNumberUtils.formatMoney(item.getBuildingArea()) + mContext.getResources().getString(R.string.sys_area_unit));
            }
            if (item.getUnitPrice() <= 0) {
                viewRecycleHolder.setVisible(R.id.tv_unit_price, false);
            } else {
                viewRecycleHolder.setVisible(R.id.tv_unit_price, true);
                // Unit price is shown without division, followed by the sys_price_average_y
                // suffix.
                viewRecycleHolder.setText(R.id.tv_unit_price, AbNumberUtils.formatMoney(item.getUnitPrice()) + mContext.getResources().getString(R.string.sys_price_average_y));
            }
        }
        // District and block are joined with "-", and the plate view is hidden when the result is
        // empty.
        String plate = AbCommissionUtils.joinWithSeparator(item.getDistrict(), item.getBlock(), "-");
        viewRecycleHolder.setText(R.id.tv_building_plate, plate);
        viewRecycleHolder.setVisible(R.id.tv_building_plate, !TextUtils.isEmpty(plate));
        final ImageView iv_building_pic = (ImageView) viewRecycleHolder.getView(R.id.iv_building_pic);
        AbImageDisplay.displayImage(item.getLogo(), iv_building_pic);
        // Without an update time the label is hidden so no stale text stays from a recycled row.
        if (AbPreconditions.isNotNull(item.getUpdateTime())) {
            viewRecycleHolder.setText(R.id.tv_building_update_time, PublicUtils.formatRecentTime(item.getUpdateTime()) + mContext.getResources().getString(R.string.sys_update));
            viewRecycleHolder.setVisible(R.id.tv_building_update_time, true);
        } else {
            viewRecycleHolder.setVisible(R.id.tv_building_update_time, false);
        }
        TextView tvCommissionLabel = (TextView) viewRecycleHolder.getView(R.id.tv_commission_label);
        TextView tvCommission = (TextView) viewRecycleHolder.getView(R.id.tv_commission);

        // Local-cooperation items show the tag and commission and hide the company name; others
        // show only the source name.
        if (item.localCooperation()) {
            viewRecycleHolder.setVisible(R.id.tv_building_tag, true);
            viewRecycleHolder.setVisible(R.id.tv_commission_label, true);
            viewRecycleHolder.setVisible(R.id.tv_commission, true);
            viewRecycleHolder.setVisible(R.id.tv_company_name, false);
            Double commission = item.getBrokerage();
            // 两方比例都有值时,佣金按客方所占比例计算
            if (item.getCustomerScale()!=0&&item.getOwnerScale()!=0){
                // Example: brokerage 20000 with customer scale 1 and owner scale 1 gives 20000*1/2
                // = 10000. A zero scale on either side keeps the full brokerage.
                commission=commission*item.getCustomerScale()/(item.getCustomerScale()+item.getOwnerScale());
            }
            // The amount is divided by 10000, rounded half-up to two decimals, then trimmed by
            // priceFormat: 12345 becomes 1.2345, then 1.23, then "1.23", while 20000 becomes "2".
            AbCommissionUtils.showCommission(tvCommission, tvCommissionLabel,
                    priceFormat.format(new BigDecimal(commission/10000.0).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue())+mContext.getResources().getString(R.string.sys_price_unit_wy));
        } else {
            viewRecycleHolder.setVisible(R.id.tv_building_tag, false);
            viewRecycleHolder.setVisible(R.id.tv_commission_label, false);
            viewRecycleHolder.setVisible(R.id.tv_commission, false);
            viewRecycleHolder.setVisible(R.id.tv_company_name, true);
            viewRecycleHolder.setText(R.id.tv_company_name, item.getSourceName());
        }
        // The red-packet icon shows only when redBagStatus is exactly 1.
        viewRecycleHolder.setVisible(R.id.img_red_packet, item.getRedBagStatus()==1);
        //选择模式
        if (selectMode) {
            // The icon follows isSelect, but the block at the end can force ico_yes for items the
            // shared selector already reports.
            if (item.isSelect()) {
                viewRecycleHolder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            } else {
                viewRecycleHolder.setImageResource(R.id.iv_select, R.drawable.ico_on);
            }
            viewRecycleHolder.setVisible(R.id.tv_building_tag, false);
            // In select mode the logo view is hidden and the check icon takes its place.
            iv_building_pic.setVisibility(View.GONE);
            viewRecycleHolder.setVisible(R.id.iv_select, true);//选择图片
        } else {//正常模式
            iv_building_pic.setVisibility(View.VISIBLE);
            viewRecycleHolder.setVisible(R.id.iv_select, false);
            AbImageDisplay.displayImage(item.getLogo(), iv_building_pic);
        }

        //是不是要展示 发送房源的标记
        if (sendHouseMode) {
            // In send-house mode the send button replaces the picture container.
            viewRecycleHolder.setVisible(R.id.rl_building_pic, false);
            viewRecycleHolder.setVisible(R.id.tvSendHouse, true);
            // A fresh listener is set each bind so it captures the current item.
            viewRecycleHolder.setOnClickListener(R.id.tvSendHouse, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BaseResponse response = new BaseResponse();
                    // Listeners for type 70001 receive this item's id and house type in a
                    // SendHosueParam.
                    response.setType(70001);
                    SendHosueParam sendHosueParam = new SendHosueParam();
                    sendHosueParam.houseId = item.getId();
                    sendHosueParam.houseType = item.getHouseType();
                    response.setData(sendHosueParam);
                    EventBus.getDefault().post(response);
                }
            });
        }else {//是否去掉展示
            viewRecycleHolder.setVisible(R.id.rl_building_pic, true);
            viewRecycleHolder.setVisible(R.id.tvSendHouse, false);
        }
        final LinearLayout ll = (LinearLayout) viewRecycleHolder.getView(R.id.rl_main);

        //重复选择判断
       if (selectMode&& MicroStoreSelectUtils.getInstance().isSelected(item.getId(), MicroStoreHouseType.SECOND.getValue())){
            // Items already reported selected by the shared selector are dimmed to 20% opacity,
            // marked checked and made unclickable.
            ll.setOnClickListener(null);
            ll.setAlpha(0.2f);
           viewRecycleHolder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        }else {
           // Full opacity is restored because a recycled row may still be dimmed.
           ll.setAlpha(1);
           ll.setOnClickListener(new View.OnClickListener() {
               @Override
               @Instrumented
               public void onClick(View view) {
                   VdsAgent.onClick(this, view);
                   if (selectMode){
                       // Deselecting always decrements the shared count. Selecting needs canSelect
                       // to return true and then increments it, keeping the flag and the count in
                       // step.
                       if (item.isSelect()){
                           item.setSelect(false);
                           MicroStoreSelectUtils.getInstance().decrementSelectedCount();
                       }else {
                           if (MicroStoreSelectUtils.getInstance().canSelect(item.getId(),MicroStoreHouseType.SECOND.getValue())){
                               item.setSelect(true);
                               MicroStoreSelectUtils.getInstance().incrementSelectedCount();
                           }
                       }
                       // Redraws every row so icons and dimming reflect the change.
                       notifyDataSetChanged();
                   }else {
                       // mContext must be an Activity, or the cast throws ClassCastException.
                       ActivityWebView.open((Activity)mContext,item.getUrl(),"");
                   }
               }
           });
       }

    }
}
