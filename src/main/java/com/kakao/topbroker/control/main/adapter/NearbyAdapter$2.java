package com.kakao.topbroker.control.main.adapter;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class NearbyAdapter$2
        implements ItemViewDelegate<HotBuildingBean> {

    /**
     * Must be set before the first bind, because convert calls through it.
     */
    NearbyAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_nearby_and_recommend_recycler;
    }

    @Override
    public boolean isForViewType(HotBuildingBean item, int position) {
        // Takes every non-negative position, so all ordinary rows use the shared cell layout.
        return position >= 0;
    }

    @Override
    public void convert(ViewRecycleHolder holder, HotBuildingBean item, int position) {
        this.adapter.bindHotBuilding(holder, item);
    }
}
