/*
 * Renders advertisement rows of the home feed with the advertising layout, showing the ad name and
 * its picture, cropped to fill the image view.
 */
package com.kakao.topbroker.control.main.adapter;

import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 广告
 *
 */

class HomeInfoFlowAdvertDelegate implements ItemViewDelegate<HomeInfoFlowAdapterItem> {

    HomeInfoFlowAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_flow_item_advertising;
    }

    @Override
    public boolean isForViewType(HomeInfoFlowAdapterItem item, int position) {
        // resolveItemType gives code 3 only to entries that have no info-flow item but do have an
        // advertisement.
        return 3 == adapter.resolveItemType(item);
    }

    @Override
    public void convert(ViewRecycleHolder holder, HomeInfoFlowAdapterItem adapterItem, int position) {
        // When there is no advertisement, nothing is bound and the holder keeps whatever it showed
        // before.
        if (adapterItem.getAdvertisement() == null)
            return;

        holder.setText(R.id.tv_title, adapterItem.getAdvertisement().getAdvertisementName());
        AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), adapterItem.getAdvertisement().getPicUrl());
    }
}
