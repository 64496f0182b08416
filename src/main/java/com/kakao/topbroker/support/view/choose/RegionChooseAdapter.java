/*
 * Renders region rows for a single-choice list, holding one selected id that renderItem compares
 * against each row. Row backgrounds come from the two colors given to the constructor, while text
 * colors come from resources.
 */
package com.kakao.topbroker.support.view.choose;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.Region;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class RegionChooseAdapter extends CommonRecyclerviewAdapter {
    private Long selectedRegionId;
    private int defaultColor;
    private int selectedColor;

    public RegionChooseAdapter(Context context, int defaultColor, int selectedColor) {
        super(context, R.layout.region_choose_pop_item);
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object regionO, int position) {
        renderItem(holder, (Region) regionO, position);
    }

    public Long getSelectedRegionId() {
        return selectedRegionId;
    }

    /**
     * Returns false and skips the refresh when id equals the current selection, so callers reload
     * dependent lists only on a real change. Passing null while nothing is selected still sets
     * null, refreshes and returns true.
     */
    public boolean selectRegion(Long id) {
        if (selectedRegionId != null && selectedRegionId.equals(id)) {
            return false;
        }
        selectedRegionId = id;
        notifyDataSetChanged();
        return true;
    }

    public void clearSelection() {
        selectedRegionId = null;
        notifyDataSetChanged();
    }

    protected void renderItem(ViewRecycleHolder holder, Region region, int pos) {
        // Compares as primitive longs, so ids equal in value match even when they are held in
        // different Long objects.
        if (selectedRegionId != null && region.getRegionId().longValue() == selectedRegionId.longValue()) {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.cl_ff801a));
            holder.setBackgroundColor(R.id.ll_parent, selectedColor);
        } else {
            holder.setTextColor(R.id.tv_region_name, mContext.getResources().getColor(R.color.sys_grey_1));
            holder.setBackgroundColor(R.id.ll_parent, defaultColor);
        }
        holder.setText(R.id.tv_region_name, region.getRegionName());
    }
}
