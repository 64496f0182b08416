package com.kakao.topbroker.control.main.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * Header delegate using the header_nearby_recycler layout.
 */
class NearbyAdapter$1
        implements ItemViewDelegate<HotBuildingBean> {

    /**
     * One drawable instance is shared as the type-label background by every header this delegate
     * binds.
     */
    GradientDrawable drawable;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.header_nearby_recycler;
    }

    @Override
    public boolean isForViewType(HotBuildingBean item, int position) {
        // Only a negative position selects this delegate. NearbyAdapter$2 takes every position of
        // 0 or above.
        return position < 0;
    }

    @Override
    public void convert(ViewRecycleHolder holder, HotBuildingBean item, int position) {
        holder.setText(R.id.tv_building_name, item.getBuildingName());
        holder.setText(R.id.tv_building_type, item.getBuildingTypeContent());
        // The deal count is inserted into the tb_set_count format string.
        holder.setText(R.id.tv_deal_num, String.format(BaseLibConfig.getString(R.string.tb_set_count), new Object[]{Integer.valueOf(item.getDealCount())}));
        TextView errands_of_count = (TextView) holder.getView(R.id.tv_building_type);
        errands_of_count.setBackgroundDrawable(this.drawable);
        ImageView icon = (ImageView) holder.getView(R.id.icon);
        ImageLoaderUtils.loadImage(item.getBuildingLogo(), icon);
    }
}
