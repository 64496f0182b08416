package com.kakao.topbroker.control.main.adapter;

import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AllSourceSearchListBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 搜索结果（全部）社区 查看更多
 */
class AllSourceBuildingAdapter$3 implements ItemViewDelegate<AllSourceSearchListBean> {
    AllSourceBuildingAdapter$3() {//社区底部查看更多
    }

    @Override
    public int getItemViewLayoutId() {
        // Footer under the community results. It reuses the type 2 layout with a different "show
        // more" string.
        return R.layout.item_all_source_bottom;
    }

    @Override
    public boolean isForViewType(AllSourceSearchListBean classInfo, int position) {
        // Type 3 only.
        return 3 == classInfo.getType();
    }

    @Override
    public void convert(ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(BaseLibConfig.getString(R.string.all_building_network_show_more));
    }
}
