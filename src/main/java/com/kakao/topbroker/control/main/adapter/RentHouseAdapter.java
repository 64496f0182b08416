/*
 * Binds rental listings into item_rent_house_list rows, setting every view both ways on some
 * branch because holders are reused. Two flags fixed at construction decide how a row behaves.
 * Select mode swaps the logo for a check icon and lets taps toggle selection against the
 * MicroStoreSelectUtils singleton, which SecondHouseAdapter also uses. Send-house mode hides the
 * picture area and shows a button that posts a type 70001 BaseResponse on the default EventBus.
 * Outside select mode a tap opens the listing URL in ActivityWebView, and commission appears only
 * for local-cooperation items.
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
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SendHosueParam;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectUtils;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 经纪人新经纪人云名片页面 - 房子下面的出租Adapter
 */
public class RentHouseAdapter extends CommonRecyclerviewAdapter<RentHouseItem> {

    // 是否是选择模式
    private boolean selectMode;
    // 是否是推荐房源模式，--是否展示发送房源
    private boolean sendHouseMode;

    /**
     * Binding is delegated to bindRentHouse, which is protected and can be overridden.
     */
    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, RentHouseItem item, int i) {
        bindRentHouse(viewRecycleHolder, item, i);
    }

    /**
     * Leaves selectMode and sendHouseMode false, so rows show the logo and a tap opens the listing
     * page.
     */
    public RentHouseAdapter(Context context) {
        super(context, R.layout.item_rent_house_list);

    }

    /**
     * @param selectMode  是否是返选状态
     * @param sendHouseMode 查看是否是推荐房源页面
     */
    public RentHouseAdapter(Context context, boolean selectMode, boolean sendHouseMode) {
        super(context, R.layout.item_rent_house_list);
        this.sendHouseMode = sendHouseMode;
        this.selectMode = selectMode;
    }

    /**
     * Later blocks override earlier ones: for example, select mode hides tv_building_tag after the
     * cooperation block has shown it, so the order of these blocks matters.
     */
    protected void bindRentHouse(ViewRecycleHolder viewRecycleHolder, final RentHouseItem item, int position) {
        viewRecycleHolder.setText(R.id.tv_building_name, item.getDisplayName());
        // The divider is hidden only for the row whose item is at the last index; indexOf compares
        // with equals and returns the first match.
        viewRecycleHolder.setVisible(R.id.tv_line, getDatas().indexOf(item)!=getItemCount()-1);
        // The info strip is hidden only when rent type, price and area are all zero or negative.
        // Otherwise each part is shown or hidden on its own: price 3500 with area 0 shows the
        // price and its divider but no area.
        if (item.getRentType()  <= 0 && item.getPrice() <= 0 && item.getArea() <= 0) {
            viewRecycleHolder.setVisible(R.id.ll_building_info, false);
        } else {
            viewRecycleHolder.setVisible(R.id.ll_building_info, true);
            // Only rent types 1 and 2 have a label; any other value leaves the strip without a
            // type text.
            if (item.getRentType() == 1) {
                viewRecycleHolder.setVisible(R.id.tv_rent_type, true);
                viewRecycleHolder.setText(R.id.tv_rent_type, mContext.getResources().getString(R.string.txt_rent_type_1));
            } else if (item.getRentType() == 2) {
                viewRecycleHolder.setVisible(R.id.tv_rent_type, true);
                viewRecycleHolder.setText(R.id.tv_rent_type, mContext.getResources().getString(R.string.txt_rent_type_2));
            } else {
                viewRecycleHolder.setVisible(R.id.tv_rent_type, false);
            }
            // line_price belongs to the price text, so it disappears with it.
            if (item.getPrice()<=0){
                viewRecycleHolder.setVisible(R.id.tv_rent_price, false);
                viewRecycleHolder.setVisible(R.id.line_price, false);
            }else {
                viewRecycleHolder.setVisible(R.id.tv_rent_price, true);
                viewRecycleHolder.setVisible(R.id.line_price, true);
                viewRecycleHolder.setText(R.id.tv_rent_price, AbNumberUtils.formatMoney(item.getPrice()) + mContext.getResources().getString(R.string.sys_price_rental));
            }
            if (item.getArea() <= 0) {
                viewRecycleHolder.setVisible(R.id.tv_building_area, false);
            } else {
                viewRecycleHolder.setVisible(R.id.tv_building_area, true);
                viewRecycleHolder.setText(R.id.tv_building_area, AbNumberUtils.formatMoney(item.getArea()) + mContext.getResources().getString(R.string.sys_area_unit));
            }
        }
        // District and block are joined with "-", and the plate view is hidden when the joined
        // text is empty.
        String plate = AbCommissionUtils.joinWithSeparator(item.getDistrict(), item.getBlock(), "-");
        viewRecycleHolder.setText(R.id.tv_building_plate, plate);
        viewRecycleHolder.setVisible(R.id.tv_building_plate, !TextUtils.isEmpty(plate));
        // The red-packet icon is shown only when redBagStatus is exactly 1.
        viewRecycleHolder.setVisible(R.id.img_red_packet,item.getRedBagStatus()==1);
        final ImageView iv_building_pic = (ImageView) viewRecycleHolder.getView(R.id.iv_building_pic);
        //  更新时间
        if (AbPreconditions.isNotNull(item.getUpdateTime())) {
            viewRecycleHolder.setText(R.id.tv_building_update_time, PublicUtils.formatRecentTime(item.getUpdateTime()) + mContext.getResources().getString(R.string.sys_update));
            viewRecycleHolder.setVisible(R.id.tv_building_update_time, true);
        } else {
            viewRecycleHolder.setVisible(R.id.tv_building_update_time, false);
        }
        TextView tvCommissionLabel = (TextView) viewRecycleHolder.getView(R.id.tv_commission_label);
        TextView tvCommission = (TextView) viewRecycleHolder.getView(R.id.tv_commission);

        // Local-cooperation items show the tag, commission label and amount and hide the company
        // name; other items show only the source name.
        if (item.localCooperation()) {
            viewRecycleHolder.setVisible(R.id.tv_building_tag, true);
            viewRecycleHolder.setVisible(R.id.tv_commission_label, true);
            viewRecycleHolder.setVisible(R.id.tv_commission, true);
            viewRecycleHolder.setVisible(R.id.tv_company_name, false);
            Double commission = item.getBrokerage();
            // 两方比例都有值时,佣金按客方所占比例计算

            if (item.getCustomerScale()!=0&&item.getOwnerScale()!=0){
                // Example: brokerage 10000 with customer scale 3 and owner scale 7 gives
                // 10000*3/10 = 3000. If either scale is 0, the full brokerage is shown.
                commission=commission*item.getCustomerScale()/(item.getCustomerScale()+item.getOwnerScale());
            }
            // The amount stays in yuan, formatted by AbNumberUtils.formatMoney with the
            // sys_price_unit_y suffix.
            AbCommissionUtils.showCommission(tvCommission, tvCommissionLabel,
                    AbNumberUtils.formatMoney(commission)+mContext.getResources().getString(R.string.sys_price_unit_y));
        } else {
            viewRecycleHolder.setVisible(R.id.tv_building_tag, false);
            viewRecycleHolder.setVisible(R.id.tv_commission_label, false);
            viewRecycleHolder.setVisible(R.id.tv_commission, false);
            viewRecycleHolder.setVisible(R.id.tv_company_name, true);
            viewRecycleHolder.setText(R.id.tv_company_name, item.getSourceName());
        }

        //选择模式
        if (selectMode) {
            // The icon follows the item's own isSelect flag, but the block near the end can still
            // force ico_yes for items the shared selector already reports.
            if (item.isSelect()) {
                viewRecycleHolder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            } else {
                viewRecycleHolder.setImageResource(R.id.iv_select, R.drawable.ico_on);
            }
            viewRecycleHolder.setVisible(R.id.tv_building_tag, false);
            // In select mode the logo is hidden and no image is loaded for it; the logo is loaded
            // only in the normal branch.
            iv_building_pic.setVisibility(View.GONE);
            viewRecycleHolder.setVisible(R.id.iv_select, true);//选择图片
        } else {//正常模式
            iv_building_pic.setVisibility(View.VISIBLE);
            viewRecycleHolder.setVisible(R.id.iv_select, false);
            AbImageDisplay.displayImage(item.getLogo(), iv_building_pic);
        }


        //是不是要展示 发送房源的标记
        if (sendHouseMode) {
            // In send-house mode the send button takes the place of the picture container.
            viewRecycleHolder.setVisible(R.id.rl_building_pic, false);
            viewRecycleHolder.setVisible(R.id.tvSendHouse, true);
            // A new listener is set on each bind so that it captures the current item, not the one
            // the recycled holder showed before.
            viewRecycleHolder.setOnClickListener(R.id.tvSendHouse, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BaseResponse response = new BaseResponse();
                    // Listeners for type 70001 receive a SendHosueParam holding this item's id and
                    // house type.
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
        if (selectMode&& MicroStoreSelectUtils.getInstance().isSelected(item.getId(), MicroStoreHouseType.RENT.getValue())){
            // Items the shared selector reports as selected are drawn at 20% opacity with a check
            // mark and lose their click listener, so they cannot be toggled from this list.
            ll.setOnClickListener(null);
            ll.setAlpha(0.2f);
            viewRecycleHolder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        }else {
            // Opacity is restored because a recycled row may still be dimmed from an earlier item.
            ll.setAlpha(1);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (selectMode){
                        // Deselecting always succeeds and decrements the shared count. Selecting
                        // happens only when canSelect returns true and then increments it, so the
                        // flag and the count change together.
                        if (item.isSelect()){
                            item.setSelect(false);
                            MicroStoreSelectUtils.getInstance().decrementSelectedCount();
                        }else {
                            if (MicroStoreSelectUtils.getInstance().canSelect(item.getId(), MicroStoreHouseType.RENT.getValue())){
                                item.setSelect(true);
                                MicroStoreSelectUtils.getInstance().incrementSelectedCount();
                            }
                        }
                        // A full refresh redraws every row, so check icons and dimming match the
                        // new state.
                        notifyDataSetChanged();
                    }else {
                        // mContext must be an Activity here, or the cast throws
                        // ClassCastException.
                        ActivityWebView.open((Activity)mContext,item.getUrl(),"");
                    }
                }
            });
        }




    }
}
