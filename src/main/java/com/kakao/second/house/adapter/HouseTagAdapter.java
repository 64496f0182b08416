/*
 * Renders tag text for a flow layout. It reports which positions start selected from a list of
 * indices supplied by the caller.
 */
package com.kakao.second.house.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.flowlayout.OnInitSelectedPosition;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

import java.util.List;

/**
 * 房源标签
 */

public class HouseTagAdapter extends CommonBaseAdapter<CommonModel> implements OnInitSelectedPosition {
    /**
     * Indices to mark as selected at first. Null or empty means none are selected.
     */
    private List<Integer> selectedPositions;
    private boolean enabled = true;

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public HouseTagAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public boolean isInitSelected(int position) {
        // Returns true only for positions held in a non-empty selectedPositions list. With [0, 2],
        // positions 0 and 2 start selected.
        return AbPreconditions.isNotEmpty(selectedPositions) && selectedPositions.contains(position);
    }

    @Override
    protected void convert(ViewBaseHolder holder, CommonModel item, int position) {
        holder.setText(R.id.tv_tag, item.getText());
        // Each item view's enabled state follows the enabled field, which starts as true.
        holder.getConvertView().setEnabled(enabled);
    }
}
