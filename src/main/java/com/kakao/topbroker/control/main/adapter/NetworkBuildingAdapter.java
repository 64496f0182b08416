/*
 * Binds one outside-network building per row: logo, name, distance from the user, favourite star,
 * sale status, average price, plate name and property tags. convert sets every view on each bind,
 * with both branches of each check writing a value, so a recycled row never keeps an earlier
 * building's data. A tap on the star area is not handled here; it is passed to the adapter
 * listener, if one is set.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 外网楼盘列表. Rows look like the network rows of the all-source search. A tap on the star is
 * reported with the id all_building_favorite, as in the own-building list.
 */
public class NetworkBuildingAdapter extends CommonRecyclerviewAdapter<NetworkListBean> {

    /**
     * Every row uses the item_network_building layout, whose view ids convert looks up.
     */
    public NetworkBuildingAdapter(Context context) {
        super(context, R.layout.item_network_building);
    }

    @Override
    protected void convert(final ViewRecycleHolder holder, NetworkListBean item, int position) {
        ImageView buildingPic = (ImageView) holder.getView(R.id.iv_building_pic);
        RelativeLayout favoriteLayout = (RelativeLayout) holder.getView(R.id.rl_all_building_favorite);
        ImageView favoriteIcon = (ImageView) holder.getView(R.id.all_building_favorite);
        TextView nameText = (TextView) holder.getView(R.id.building_name_item);
        TextView distanceText = (TextView) holder.getView(R.id.building_distance_item);
        TextView priceText = (TextView) holder.getView(R.id.all_building_price_item);
        TextView plateText = (TextView) holder.getView(R.id.all_building_content_item);
        TextView saleText = (TextView) holder.getView(R.id.tv_sale_tag);
        FlowTagLayout flowTagLayout = (FlowTagLayout) holder.getView(R.id.mFlowTagLayout);
        // A new tag adapter on every bind, so tags of a recycled row do not carry over.
        EstateTagAdapter tagAdapter = new EstateTagAdapter(mContext, R.layout.estate_tag_item);
        // No tag can be checked, so the tags are only for display.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flowTagLayout.setAdapter(tagAdapter);
        // tv_top_line is shown on every row, whatever a recycled holder had set before.
        holder.setVisible(R.id.tv_top_line, true);

        ImageLoaderUtils.loadImage(item.getLogoPicUrl(), buildingPic);
        nameText.setText(item.getBuildingName());

        // Whole km: "<1km" below 1, ">100km" from 100 up, nothing without a location.
        if (LocationHelper.getLocation() != null) {
            // distance is in whole km: 0 shows "<1km", 42 shows "42km", and 100 or more shows
            // ">100km"; a negative value also falls into "<1km".
            int distance = item.getDistance();
            if (distance < 1) {
                distanceText.setText("<1km");
            } else if (distance < 100) {
                distanceText.setText(distance + "km");
            } else {
                distanceText.setText(">100km");
            }
        } else {
            // Clearing the text keeps a recycled row from showing an earlier row's distance.
            distanceText.setText("");
        }

        // The filled star marks a building already collected, the outline star one that is not.
        if (item.isCollection()) {
            favoriteIcon.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.staractive));
        } else {
            favoriteIcon.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.starnormal));
        }
        // Set anew on each bind, so the click always reports this row's holder.
        AbViewUtil.setThrottledClickListener(favoriteLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an adapter listener the tap does nothing; the id all_building_favorite
                // lets the listener tell the star apart from other clicks.
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.all_building_favorite, holder);
                }
            }
        });

        // Sale status and price come as display strings.
        saleText.setText(item.getSellStatus());
        priceText.setText(item.getAvgPrice());
        // A null plate name shows as an empty text instead of leaving the old one.
        plateText.setText(AbStringUtils.nullToEmpty(item.getPlateName()));
        // With no property names the tag row is hidden; otherwise the fresh tag adapter gets the
        // whole list.
        if (AbPreconditions.isNotEmpty(item.getPropertyNameList())) {
            flowTagLayout.setVisibility(View.VISIBLE);
            tagAdapter.replaceAll(item.getPropertyNameList());
        } else {
            flowTagLayout.setVisibility(View.GONE);
        }
    }
}
