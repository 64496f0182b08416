/*
 * Lets area pickers implement onAreaSelected while AreaSelectListView calls onItemSelected; the
 * default method forwards all four arguments in the same order, unchanged.
 */
package com.kakao.topbroker.listener.area;

import com.kakao.topbroker.support.viewholder.AreaSelectListView;

/**
 * 区域、板块选择的监听：AreaSelectListView 选中一个板块时回调（id 为 -1 表示"全部"），
 * 位置已除去"全部"那一行。
 */
public interface OnAreaSelectedListener extends AreaSelectListView.OnItemClick {

    void onAreaSelected(int areaKid, int plateKid, int areaPosition, int platePosition);

    @Override
    default void onItemSelected(int areaId, int plateId, int parentSelectedArea, int parentSelectedPlate) {
        onAreaSelected(areaId, plateId, parentSelectedArea, parentSelectedPlate);
    }
}
