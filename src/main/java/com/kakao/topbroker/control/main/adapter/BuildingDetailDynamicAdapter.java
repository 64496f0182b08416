/*
 * Multi-type recycler adapter over strings that exposes a collapsed flag, which the content and
 * show-more delegates read when they bind rows.
 */
package com.kakao.topbroker.control.main.adapter;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

public class BuildingDetailDynamicAdapter extends MultiItemTypeRecyclerAdapter<String> {
    private boolean collapsed;

    public boolean isCollapsed() {
        return collapsed;
    }

    protected BuildingDetailDynamicAdapter(){
        super(null);
    }
}
