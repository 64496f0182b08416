/*
 * Binds each NewHouseItem into one row of the item_all_build_4 layout: name, company, sale-status
 * tag, commission, average price, region, property types and feature tags. Three flags fixed at
 * construction pick the row's behaviour. Select mode swaps the picture for a tick icon. Send-house
 * mode shows a button that posts an EventBus message. Micro-store mode wires row clicks either to
 * toggle selection against the shared MicroStoreSelectUtils counter or to open the item's web
 * page. An optional compare item, set from outside, dims rows whose new-house type differs from
 * it, and a nested adapter lays out feature strings in a wrapping flexbox list.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.SendHosueParam;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectUtils;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import org.greenrobot.eventbus.EventBus;

public class AllBuildItemAdapter_4 extends CommonRecyclerviewAdapter<NewHouseItem> {

    /**
     * When true, rows show the select icon instead of the picture and hot tag; in micro-store mode
     * a click toggles the item's selection instead of opening its page.
     */
    private boolean selectMode;
    /**
     * When true, the left block rl_left is hidden and the send button is shown and wired to post a
     * message.
     */
    private boolean sendHouseMode;
    /**
     * Only when true is a click listener installed on rl_building_info and the offline badge
     * allowed to show.
     */
    private boolean microStoreMode;
    /**
     * Used for string lookups; colours and the web-view launch use the base class's mContext
     * instead.
     */
    private Context context;
    /**
     * Null turns the type-difference dimming off for every row.
     */
    private NewHouseItem compareItem;

    /**
     * Plain listing: all three modes off.
     */
    public AllBuildItemAdapter_4(Context context) {
        super(context, R.layout.item_all_build_4);
        this.context = context;
        selectMode = false;
        microStoreMode = false;
        sendHouseMode = false;

    }

    public AllBuildItemAdapter_4(Context context, boolean selectMode, boolean sendHouseMode, boolean microStoreMode) {
        super(context, R.layout.item_all_build_4);
        this.context = context;
        this.selectMode = selectMode;
        this.sendHouseMode = sendHouseMode;
        this.microStoreMode = microStoreMode;
    }

    /**
     * sendHouseMode is not assigned here and so keeps Java's default of false.
     */
    public AllBuildItemAdapter_4(Context context, boolean selectMode) {
        super(context, R.layout.item_all_build_4);
        this.context = context;
        this.selectMode = selectMode;
        microStoreMode = false;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, NewHouseItem o, int position) {
        bindHouseItem(holder, o, position);
    }

    protected void bindHouseItem(ViewRecycleHolder holder,
                                 NewHouseItem item, int position) {

        ImageView ivPic = (ImageView) holder.getView(R.id.iv_building_pic);
        TextView tvHotTag = (TextView) holder.getView(R.id.tv_hot_tag);
        TextView tvAllBuildingTag = (TextView) holder.getView(R.id.all_building_tag_item);
        TextView tvBuildingName = (TextView) holder.getView(R.id.tv_building_name);
        TextView tvRegion = (TextView) holder.getView(R.id.tv_region);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvCommissionLabel = (TextView) holder.getView(R.id.tv_commission_label);
        TextView tvCommission = (TextView) holder.getView(R.id.tv_commission);
        TextView tvAvgPrice = (TextView) holder.getView(R.id.tv_avg_price);
        TextView tvCompany = (TextView) holder.getView(R.id.tv_company);
        TextView tvCompanyTag = (TextView) holder.getView(R.id.tv_company_tag);

        RecyclerView recycleFeature = (RecyclerView) holder.getView(R.id.recycle_feature);

        tvBuildingName.setText(item.getName());

        // The divider is hidden only for the last row: with 5 items, the item at index 4 equals 5
        // - 1. indexOf is a linear search by equals, so two equal items both take the first one's
        // index.
        holder.setVisible(R.id.tv_line, getDatas().indexOf(item) != getItemCount() - 1);

        // Every branch sets both views, so a recycled row never keeps the previous item's company
        // text.
        if (item.getNewhouseType() == NewHouseItem.NewHouseType.AGENT.getValue()) {
            tvCompany.setText(item.getAgentCompanyName());
            tvCompanyTag.setVisibility(View.GONE);
        } else if (item.getNewhouseType() == NewHouseItem.NewHouseType.SAAS.getValue()) {
            tvCompany.setText(context.getString(R.string.txt_building_cooperation));
            tvCompanyTag.setVisibility(View.VISIBLE);
        } else {
            tvCompany.setText("");
            tvCompanyTag.setVisibility(View.GONE);
        }

        // The constant is the receiver of equals, so a null sell status falls through to the else
        // branch and hides the tag.
        if (NewHouseItem.SellStatus.toSale.getValue().equals(item.getSellStatus())) {
            tvAllBuildingTag.setVisibility(View.VISIBLE);
            tvAllBuildingTag.setText(context.getString(R.string.txt_new_build_status_to_sale));
            tvAllBuildingTag.setBackgroundResource(R.drawable.shape_bg_solid_green_74c348_radius2_alpha10);
            tvAllBuildingTag.setTextColor(mContext.getResources().getColor(R.color.color_74c348));
        } else if (NewHouseItem.SellStatus.onSale.getValue().equals(item.getSellStatus())) {
            tvAllBuildingTag.setVisibility(View.VISIBLE);
            tvAllBuildingTag.setText(context.getString(R.string.txt_new_build_status_on_sale));
            tvAllBuildingTag.setBackgroundResource(R.drawable.shape_bg_solid_0091e8_conner2_alpha10);
            tvAllBuildingTag.setTextColor( mContext.getResources().getColor(R.color.color_0091e8));
        } else if (NewHouseItem.SellStatus.sellOut.getValue().equals(item.getSellStatus())) {
            tvAllBuildingTag.setVisibility(View.VISIBLE);
            tvAllBuildingTag.setText(context.getString(R.string.txt_new_build_status_sale_out));
            tvAllBuildingTag.setBackgroundResource(R.drawable.shape_bg_solid_999999_conner2_alpha10);
            tvAllBuildingTag.setTextColor(mContext.getResources().getColor(R.color.cl_999999));
        } else {
            tvAllBuildingTag.setVisibility(View.GONE);
        }

        // Whatever the mode, the select icon's image and visibility are set, so recycled rows do
        // not carry over stale state.
        if (selectMode) {
            if (item.isSelect()) {
                holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.ico_on);
            }

            tvHotTag.setVisibility(View.GONE);
            ivPic.setVisibility(View.GONE);
            holder.setVisible(R.id.iv_select, true);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.iv_select, false);

            // Only a stickSort of exactly 1 shows the hot tag.
            if (item.getStickSort() == 1) {
                tvHotTag.setVisibility(View.VISIBLE);
            } else {
                tvHotTag.setVisibility(View.GONE);
            }
            AbImageDisplay.displayImage(item.getLogo(), ivPic);
        }
        String commission = item.getCommission();

        // Commission is hidden when it is empty or the item is of the NETWROk type. Otherwise red
        // is set first and AbCommissionUtils.updateTextAndColor then fills the value and label.
        if (TextUtils.isEmpty(commission) || item.getNewhouseType() == NewHouseItem.NewHouseType.NETWROk.getValue()) {
            tvCommission.setVisibility(View.GONE);
            tvCommissionLabel.setVisibility(View.GONE);
        } else {
            tvCommission.setVisibility(View.VISIBLE);
            tvCommission.setTextColor(mContext.getResources().getColor(R.color.sys_red));
            tvCommissionLabel.setVisibility(View.VISIBLE);
            AbCommissionUtils.updateTextAndColor(tvCommission,tvCommissionLabel,commission);
        }

        // The 均价 prefix is added only if the text lacks it: "12000" becomes "均价12000", while text
        // that already contains it is shown unchanged.
        if (!TextUtils.isEmpty(item.getAvgPrice())) {
            if(item.getAvgPrice().contains("均价")) {
                tvAvgPrice.setText(item.getAvgPrice());
            }
            else {
                tvAvgPrice.setText("均价" + item.getAvgPrice());
            }
        } else {
            tvAvgPrice.setText("");
        }

        // District and block are joined with "-", and two trailing spaces are appended only when
        // the result is non-empty.
        String area = AbCommissionUtils.joinWithSeparator(item.getDistrict(), item.getBlock(), "-");

        if (TextUtils.isEmpty(area)) {
            tvRegion.setText("");
        } else {
            tvRegion.setText(area + "  ");
        }

        // Types are joined with " | ", so ["A","B","C"] gives "A | B | C". Because the separator
        // depends on result being non-empty, leading empty strings add nothing: ["", "B"] gives
        // "B".
        if (item.getPropertyTypes() != null
                && item.getPropertyTypes().size() != 0) {
            tvTag.setVisibility(View.VISIBLE);
            String result = "";
            for (String str : item.getPropertyTypes()) {
                if (!TextUtils.isEmpty(result)) {
                    result += " | ";
                }
                result += str;
            }
            tvTag.setText(result);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        // rl_building_info is dimmed to half when its type differs from compareItem. In
        // micro-store mode the alpha is set again below, so this dimming only survives when
        // microStoreMode is false.
        holder.getView(R.id.rl_building_info).setAlpha(isTypeChanged(item) ? 0.5f:1);

        if (sendHouseMode) {
            holder.setVisible(R.id.rl_left, false);
            holder.setVisible(R.id.tvSendHouse, true);
            // The click builds a BaseResponse with command 70001 carrying the item's id and house
            // type and posts it on the default EventBus. Any subscriber registered for
            // BaseResponse receives it.
            holder.setOnClickListener(R.id.tvSendHouse, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    BaseResponse response = new BaseResponse();
                    response.setCmd(70001);
                    SendHosueParam param = new SendHosueParam();
                    param.houseId = item.getId();
                    param.houseType = item.getHouseType();
                    response.setData(param);
                    EventBus.getDefault().post(response);
                }
            });
        } else {
            holder.setVisible(R.id.rl_left, true);
            holder.setVisible(R.id.tvSendHouse, false);
        }

        // The offline badge appears only in micro-store mode, for items whose online status is not
        // 1.
        holder.setVisible(R.id.img_online, microStoreMode && item.getOnlineStatus() != 1);

        // The red-packet badge ignores the modes; it needs online status 1 and red-bag status 1.
        holder.setVisible(R.id.img_red_packet, item.getOnlineStatus() == 1 && item.getRedBagStatus() == 1);

        final RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_building_info);
        if (microStoreMode) {
            // An item already recorded in the shared singleton cannot be clicked: its listener is
            // cleared, the row is faded to 0.2 and the tick is forced on.
            if (selectMode && MicroStoreSelectUtils.getInstance().isSelected(item.getId(), MicroStoreHouseType.NEW.getValue())) {
                layout.setOnClickListener(null);
                layout.setAlpha(0.2f);
                holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
            } else {
                layout.setAlpha(1);
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Only online items (status 1) can toggle. Deselecting always decrements
                        // the shared count, while selecting happens only if canSelect allows it.
                        // notifyDataSetChanged then rebinds every row so all tick icons refresh.
                        if (selectMode) {
                            if (item.getOnlineStatus() == 1) {
                                if (item.isSelect()) {
                                    item.setSelect(false);
                                    MicroStoreSelectUtils.getInstance().decrementSelectedCount();
                                } else {
                                    if (MicroStoreSelectUtils.getInstance().canSelect(item.getId(), MicroStoreHouseType.NEW.getValue())) {
                                        item.setSelect(true);
                                        MicroStoreSelectUtils.getInstance().incrementSelectedCount();
                                    }
                                }
                                notifyDataSetChanged();
                            } else {
                                // Clicking an offline item in select mode changes nothing and only
                                // shows a toast.
                                AbToast.show("楼盘已下线！");
                            }
                        } else {
                            // The cast requires the adapter's context to be an Activity; any other
                            // context throws ClassCastException here.
                            ActivityWebView.open((Activity) mContext, item.getUrl(), "");
                        }
                    }
                });
            }
        }

        if(item.getFeatureList()!=null&&item.getFeatureList().size()>0){
            recycleFeature.setVisibility(View.VISIBLE);
            MyAdapter adapter;
            // A recycled row keeps its nested adapter and layout manager, so they are created only
            // the first time this RecyclerView binds with features.
            if(recycleFeature.getAdapter()!=null){
                adapter = (MyAdapter)recycleFeature.getAdapter();
            }
            else{
                // flex layout for the feature tags
                FlexboxLayoutManager layoutManager=new FlexboxLayoutManager(mContext);
                layoutManager.setFlexWrap(1);
                layoutManager.setAlignItems(2);
                layoutManager.setFlexDirection(0);
                recycleFeature.setLayoutManager(layoutManager);

                // Created once per feature RecyclerView and reused by later binds of the same
                // view.
                adapter = new MyAdapter(mContext);
                recycleFeature.setAdapter(adapter);
            }
            // The nested list's items are replaced with this item's features, so none from an
            // earlier bound item remain.
            adapter.replaceAll(item.getFeatureList());
        }
        else{
            // When the list is null or empty the view is only hidden; the existing nested adapter
            // stays attached for later reuse.
            recycleFeature.setVisibility(View.GONE);
        }
    }

    /**
     * A raw-typed adapter whose items are cast to String in convert, so a non-String element would
     * throw ClassCastException.
     */
    private class MyAdapter extends CommonRecyclerviewAdapter{

        public MyAdapter(Context context) {
            super(context, R.layout.item_all_build_4_tag);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, Object o, int position) {
            bindFeature(holder,(String) o,position);
        }

        protected void bindFeature(ViewRecycleHolder holder,
                                   String feature, int position) {
            holder.setText(R.id.tv_feature,feature);
        }
    }

    /**
     * False whenever compareItem is null; otherwise it compares the integer new-house types of the
     * two items.
     */
    private boolean isTypeChanged(NewHouseItem item) {
        return compareItem != null
                && compareItem.getNewhouseType() != item.getNewhouseType();
    }

    /**
     * Triggers no rebind; the new value affects rows only as they are next bound.
     */
    public void setCompareItem(NewHouseItem compareItem) {
        this.compareItem = compareItem;
    }

}
