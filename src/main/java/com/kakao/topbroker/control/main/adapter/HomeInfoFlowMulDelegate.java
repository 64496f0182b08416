/*
 * Renders multi-picture article rows: after bindItem fills the shared fields, up to three logo
 * pictures are shown, cropped to fill, and the third slot is kept as a placeholder when there are
 * only two.
 */
package com.kakao.topbroker.control.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 带两张或者三张图和文本的item代理
 *
 */

class HomeInfoFlowMulDelegate implements ItemViewDelegate<HomeInfoFlowAdapterItem> {

    HomeInfoFlowAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_flow_item_mul;
    }

    @Override
    public boolean isForViewType(HomeInfoFlowAdapterItem item, int position) {
        // Code 2 goes only to non-video articles with at least two logo pictures, so the picture
        // check below normally passes.
        return 2 == adapter.resolveItemType(item);
    }

    @Override
    public void convert(ViewRecycleHolder holder, HomeInfoFlowAdapterItem adapterItem, int position) {
        HomeInfoFlowItem item = adapterItem.getInfoFlowItem();
        if (item == null) {
            return;
        }
        adapter.bindItem(holder, item);

        // With a null list or fewer than two pictures, no image is loaded and the image views keep
        // their previous state.
        if (item.getLogoPictures() != null && item.getLogoPictures().size() >= 2) {
            AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic), item.getLogoPictures().get(0));
            AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic2), item.getLogoPictures().get(1));
            // Pictures beyond the third are ignored. With exactly two pictures the third view is
            // made INVISIBLE instead of GONE, so it still takes up its space in the layout.
            if (item.getLogoPictures().size() >= 3) {
                holder.getView(R.id.img_pic3).setVisibility(View.VISIBLE);
                AbImageDisplay.displayCenterCrop((ImageView) holder.getView(R.id.img_pic3), item.getLogoPictures().get(2));
            } else {
                //占位
                holder.getView(R.id.img_pic3).setVisibility(View.INVISIBLE);
            }
        }
    }
}
