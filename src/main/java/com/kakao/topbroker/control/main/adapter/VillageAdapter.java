/*
 * Binds residential-community rows in one of two modes chosen at construction. Browse mode shows
 * the logo and opens the item's URL in a web view on click. Select mode shows a check icon and
 * toggles the item's selection on click. Selections are counted through the shared
 * MicroStoreSelectUtils singleton, which also decides whether another item may be picked and
 * reports items already chosen; those rows are dimmed and can't be clicked. Each bind also fills
 * the name, location and age, house counts, red-packet mark, average price and its trend arrow.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.MicroStoreSelectUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 小区适配器
 */
public class VillageAdapter extends CommonRecyclerviewAdapter<VillageItem> {

    /**
     * Fixed for the adapter's life; it decides both how rows look and what a click does.
     */
    private boolean selectMode;

    public VillageAdapter(Context context, boolean selectMode) {
        super(context, R.layout.item_village);
        this.selectMode = selectMode;
    }

    protected void bindVillageItem(ViewRecycleHolder holder, final VillageItem item, int position){
        // Hides the divider only on the last row. The row's place is found with indexOf on the
        // data list, which gives the first equal entry, rather than from the position argument.
        holder.setVisible(R.id.tv_line, getDatas().indexOf(item) != getItemCount() - 1);
        final RoundImageView imgPic = (RoundImageView) holder.getView(R.id.img_pic);
        final ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPlateAndAge = (TextView) holder.getView(R.id.tv_plate_and_age);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        ImageView imgChange = (ImageView) holder.getView(R.id.img_change);

        if (selectMode){
            imgPic.setVisibility(View.GONE);
            ivSelect.setVisibility(View.VISIBLE);
            // ico_yes marks a selected item and ico_on an unselected one.
            if (item.isSelect())
                ivSelect.setImageResource(R.drawable.ico_yes);
            else
                ivSelect.setImageResource(R.drawable.ico_on);
        } else {
            imgPic.setVisibility(View.VISIBLE);
            ivSelect.setVisibility(View.GONE);
            AbImageDisplay.displayImage(item.getLogo(), imgPic);
        }
        String text = buildLocationText(mContext, item);
        tvPlateAndAge.setText(text);
        // An empty location text hides the line instead of leaving a blank row.
        tvPlateAndAge.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        tvName.setText(item.getName());
        tvNum.setVisibility(View.VISIBLE);
        // The format string takes the second-hand count and then the rental count, both passed as
        // strings.
        tvNum.setText(String.format(mContext.getResources().getString(R.string.txt_village_house_num),
                "" + item.getHouseSecondCount(), "" +item.getHouseRentCount()));

        holder.setVisible(R.id.img_red_packet, item.getRedBagStatus() == 1);

        // A price of zero or less hides both the price and the arrow. With a price, a positive
        // increase shows the up arrow, a negative one the down arrow, and zero hides the arrow.
        if (item.getAvgPrice() > 0){
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(String.format(mContext.getResources().getString(R.string.txt_village_avg_price), item.getAvgPriceLabel()));
            if (item.getIncrease() > 0){
                imgChange.setVisibility(View.VISIBLE);
                imgChange.setImageResource(R.drawable.ico_up_flag);
            } else if (item.getIncrease() < 0){
                imgChange.setVisibility(View.VISIBLE);
                imgChange.setImageResource(R.drawable.ico_down_flag);
            } else
                imgChange.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.GONE);
            imgChange.setVisibility(View.GONE);
        }

        final RelativeLayout rlMain = (RelativeLayout) holder.getView(R.id.rl_main);
        // An item already chosen in the shared selection is drawn at 20% opacity with the check
        // icon and no click listener, so it can't be toggled from this list. This overrides the
        // icon set earlier in the bind.
        if (selectMode && MicroStoreSelectUtils.getInstance().isSelected(item.getId(), MicroStoreHouseType.VILLAGE.getValue())){
            rlMain.setOnClickListener(null);
            rlMain.setAlpha(0.2f);
            holder.setImageResource(R.id.iv_select, R.drawable.ico_yes);
        } else {
            // Alpha is reset to 1 because a reused row may have been dimmed for an earlier item.
            rlMain.setAlpha(1);
            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Unselecting always succeeds and lowers the shared count. Selecting happens
                    // only when canSelect allows it for this id and village type, and then raises
                    // the count. notifyDataSetChanged redraws every row so icons and dimming show
                    // the new state.
                    if (selectMode){
                        if (item.isSelect()){
                            item.setSelect(false);
                            MicroStoreSelectUtils.getInstance().decrementSelectedCount();
                        } else if (MicroStoreSelectUtils.getInstance().canSelect(item.getId(), MicroStoreHouseType.VILLAGE.getValue())){
                            item.setSelect(true);
                            MicroStoreSelectUtils.getInstance().incrementSelectedCount();
                        }
                        notifyDataSetChanged();
                    } else {
                        // The context is cast to Activity, so browse mode needs the adapter to be
                        // built with an Activity context.
                        ActivityWebView.open((Activity) mContext, item.getUrl(), "");
                    }

                }
            });
        }

    }

    /**
     * Joins district and block as "district - block", or uses whichever one is non-empty. A space
     * follows, then the building-age text, but only when the building date is longer than four
     * characters; its first four are used. For example, district "A", block "B" and date "2005-06"
     * give "A - B " followed by the age text formatted with "2005". No district, no block and a
     * four-character date give an empty string.
     */
    public static String buildLocationText(Context context, VillageItem item){
        String location = "";
        if (TextUtils.isEmpty(item.getDistrict())){
            if (item.getBlock() == null)
                location = "";
            else
                location = item.getBlock();
        } else if (TextUtils.isEmpty(item.getBlock())){
            location = item.getDistrict();
        } else {
            location = item.getDistrict() + " - " + item.getBlock();
        }
        if (!TextUtils.isEmpty(location))
            location += " ";
        if (!TextUtils.isEmpty(item.getBuildingDate()) && item.getBuildingDate().length() > 4)
            location += String.format(context.getResources().getString(R.string.txt_village_building_age), item.getBuildingDate().substring(0, 4));
        return location ;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, VillageItem t, int position) {
        bindVillageItem(holder, t, position);
    }

}
