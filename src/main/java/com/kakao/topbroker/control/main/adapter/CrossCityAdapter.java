/*
 * Multi-type recycler adapter over cross-city building entries, whose super constructor receives
 * null.
 */
package com.kakao.topbroker.control.main.adapter;

import com.kakao.topbroker.bean.get.CrossCityBuildingMapBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

public class CrossCityAdapter extends MultiItemTypeRecyclerAdapter<CrossCityBuildingMapBean> {
    protected CrossCityAdapter() {
        super(null);
    }
}
