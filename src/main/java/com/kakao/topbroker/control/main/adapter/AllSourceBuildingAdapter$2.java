package com.kakao.topbroker.control.main.adapter;

import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AllSourceSearchListBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 搜索结果（全部）楼盘 查看更多
 */
class AllSourceBuildingAdapter$2 implements ItemViewDelegate<AllSourceSearchListBean> {
    AllSourceBuildingAdapter$2() {//楼盘底部查看更多
    }

    @Override
    public int getItemViewLayoutId() {
        // Footer under the building results. It shares its layout with the type 3 footer; only the
        // text differs.
        return R.layout.item_all_source_bottom;
    }

    @Override
    public boolean isForViewType(AllSourceSearchListBean classInfo, int position) {
        // Type 2 only.
        return 2 == classInfo.getType();
    }

    @Override
    public void convert(ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(BaseLibConfig.getString(R.string.all_building_show_more));
    }
}
