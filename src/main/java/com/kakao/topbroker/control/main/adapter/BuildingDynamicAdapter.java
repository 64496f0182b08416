/*
 * Recycler adapter for the building dynamics feed. A single delegate renders every entry as a type
 * label, a creation time and the dynamic text.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.BuildingDynamicBean;
import com.kakao.topbroker.control.main.utils.DynamicUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 楼盘详情动态适配器
 */

public class BuildingDynamicAdapter extends MultiItemTypeRecyclerAdapter<BuildingDynamicBean.DynamicsBean> {

    /**
     * Convert reads this as `BuildingDynamicAdapter.this.context`, so it is assigned right after
     * the super call and before any binding can happen.
     */
    private Context context;

    public BuildingDynamicAdapter(Context context) {
        super(context);
        this.context = context;

        addItemViewDelegate(new ItemViewDelegate<BuildingDynamicBean.DynamicsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_building_dynamic_adapter;
            }

            @Override
            public boolean isForViewType(BuildingDynamicBean.DynamicsBean item, int position) {
                // Claims every item, so this one layout serves the whole list.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, BuildingDynamicBean.DynamicsBean item, int position) {
                //动态类型
                holder.setText(R.id.txt_dynamic_type, DynamicUtils.getDynamicText(BuildingDynamicAdapter.this.context, item.getType()));
                //时间
                holder.setText(R.id.txt_dynamic_time, item.getCreateTime());
                //动态内容
                holder.setText(R.id.txt_dynamic_content, item.getDynamic());
            }
        });
    }
}
