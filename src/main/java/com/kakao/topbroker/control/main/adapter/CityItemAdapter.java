/*
 * Single-layout recycler adapter for city rows. It shows the city name and marks the located city
 * with an icon.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CityItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class CityItemAdapter extends CommonRecyclerviewAdapter<CityItem> {

    public CityItemAdapter(Context context){
        super(context, R.layout.item_city);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, CityItem item, int position) {

        convertItem(holder, item, position);
    }

    protected void convertItem(ViewRecycleHolder holder, CityItem item, final int position){

        // The location icon is visible only for the item flagged as the current location.
        holder.setVisible(R.id.img_location, item.isLocation());
        holder.setText(R.id.tv_name, item.getCityName());
    }
}
