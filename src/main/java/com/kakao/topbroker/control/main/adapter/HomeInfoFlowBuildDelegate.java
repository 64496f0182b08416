/*
 * Renders building rows of the home feed: bindItem fills the shared title, tag, time and visit
 * count, then this delegate sets region, price and dynamic labels and shows the first logo
 * picture.
 */
package com.kakao.topbroker.control.main.adapter;

import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 首页信息流的楼盘item
 *
 */

class HomeInfoFlowBuildDelegate implements ItemViewDelegate<HomeInfoFlowAdapterItem> {

    HomeInfoFlowAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_flow_item_build;
    }

    @Override
    public boolean isForViewType(HomeInfoFlowAdapterItem item, int position) {
        // Code 4 is given only to info-flow items whose display type is building.
        return 4 == adapter.resolveItemType(item);
    }

    @Override
    public void convert(ViewRecycleHolder holder, HomeInfoFlowAdapterItem adapterItem, int position) {
        HomeInfoFlowItem item = adapterItem.getInfoFlowItem();
        if (item != null) {
            // The shared fields are bound first, and the building-specific labels follow on the
            // same holder.
            adapter.bindItem(holder, item);

            holder.setText(R.id.tv_city, item.getRegionLabel());
            holder.setText(R.id.tv_price, item.getPriceLabel());
            holder.setText(R.id.tv_dynamic, item.getDynamicLabel());

            // Only the first picture is used. With a null or empty list an empty URL is still
            // passed, so the image view gets a load call for this entry too.
            if (item.getLogoPictures() != null && item.getLogoPictures().size() > 0) {
                AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), item.getLogoPictures().get(0));
            } else {
                AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), "");
            }
        }
    }
}
