/*
 * Renders sub-region rows where several can be picked at once, keeping the picked region ids in
 * one list that renderItem checks for each row. toggleSelection and clearSelection refresh all
 * rows after a change; removeSelection does not, so a refreshing call must follow it.
 */
package com.kakao.topbroker.support.view.choose;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.Region;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class MulRegionChooseAdapter extends CommonRecyclerviewAdapter {
    private List<Long> selectedIds;

    public MulRegionChooseAdapter(Context context) {
        super(context, R.layout.mul_region_choose_pop_item);
    }

    /**
     * Returns the adapter's own list, not a copy, so later toggles show up in it; it is null until
     * a selection has been set or toggled.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Copies the ids into a fresh list, so later changes to the caller's list do not affect this
     * one; null input keeps the current selection.
     */
    public void setSelectedIds(List<Long> selectedIds) {
        if (selectedIds != null) {
            this.selectedIds = new ArrayList<>();
            this.selectedIds.addAll(selectedIds);
        }
    }

    public void toggleSelection(Long id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        if (selectedIds.contains(id)) {
            // id is a Long, so this is remove(Object): it drops the matching value rather than the
            // element at an index.
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
    }

    public void removeSelection(Long id) {
        if (selectedIds != null && selectedIds.contains(id)) {
            selectedIds.remove(id);
        }
    }

    public void clearSelection() {
        if (null != selectedIds) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object regionO, int position) {
        renderItem(holder, (Region) regionO, position);
    }

    protected void renderItem(ViewRecycleHolder holder, Region region, int pos) {
        // Selected rows get the cl_ff801a text color, a white background and a visible img_select;
        // other rows get grey text, the head background and a hidden img_select.
        if (selectedIds != null && selectedIds.contains(region.getRegionId())) {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.cl_ff801a));
            holder.setBackgroundColor(R.id.ll_parent, mContext.getResources().getColor(R.color.sys_white));
            holder.setVisible(R.id.img_select, true);
        } else {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.sys_grey_1));
            holder.setBackgroundColor(R.id.ll_parent, mContext.getResources().getColor(R.color.sys_head_bg));
            holder.setVisible(R.id.img_select, false);
        }
        holder.setText(R.id.tv_region_name, region.getRegionName());
    }
}
