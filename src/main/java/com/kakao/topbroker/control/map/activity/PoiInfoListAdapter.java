/*
 * Binds Baidu PoiInfo items to list rows showing name and address, and shows a check image only on
 * the row at selectedPosition. Items arrive as Object and are cast, so the adapter's data must
 * hold only PoiInfo.
 */
package com.kakao.topbroker.control.map.activity;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class PoiInfoListAdapter extends CommonRecyclerviewAdapter {

    /**
     * -1 marks no selected row; setSelectedPosition does not refresh rows itself, so callers
     * notify afterwards.
     */
    private int selectedPosition = -1;

    public PoiInfoListAdapter(Context context) {
        super(context, R.layout.item_map_point_info);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindItem(holder,(PoiInfo)item,position);
    }

    protected void bindItem(ViewRecycleHolder holder ,PoiInfo bean,int position){
        holder.setText(R.id.tv_name,bean.name);
        holder.setText(R.id.tv_address,bean.address);
        holder.setVisible(R.id.img_select,position==selectedPosition);
    }
}
