/*
 * Renders each string item as house-type text in item_house_type_adapter. isForViewType returns
 * true for every item, so an adapter that uses this delegate sends all its items to it.
 */
package com.kakao.topbroker.adapter;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class HouseTypeItemDelegate implements ItemViewDelegate<String> {


    @Override
    public int getLayoutId() {
        return R.layout.item_house_type_adapter;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        return true;
    }

    @Override
    public void convert(ViewRecycleHolder holder, String houseType, int position) {
        holder.setText(R.id.txt_house_type, houseType);
    }
}
