/*
 * Multi-type adapter over strings whose protected constructor passes null to its base class.
 */
package com.kakao.topbroker.adapter;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

public class HouseTypeFrameAdapter extends MultiItemTypeRecyclerAdapter<String> {
    protected HouseTypeFrameAdapter() {
        super(null);
    }
}
