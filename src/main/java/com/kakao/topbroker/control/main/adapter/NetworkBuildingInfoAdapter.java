/*
 * Binds each NetworkBuildingInfo to one item_network_building_info row, with the title in tv_title
 * and the content in tv_content. It keeps no state, so rows can be reused in any order.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.NetworkBuildingInfo;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Rows of a building's basic facts: a label and its value.
 */
public class NetworkBuildingInfoAdapter extends CommonRecyclerviewAdapter<NetworkBuildingInfo> {

    public NetworkBuildingInfoAdapter(Context context) {
        super(context, R.layout.item_network_building_info);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, NetworkBuildingInfo item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
