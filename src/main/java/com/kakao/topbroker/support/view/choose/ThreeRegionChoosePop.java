/*
 * Shows a drop-down pop-up with three linked lists: cities, the chosen city's regions, and the
 * chosen region's sub-regions, where the last allows several picks. A selection change reloads the
 * lists to its right and clears their picks. Entries with id 0 at the top of a list are
 * auto-selected in the cases the listeners check. Submit passes the city id, region id and
 * sub-region ids to the callback, any of which may be null, and then closes.
 */
package com.kakao.topbroker.support.view.choose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.Region;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.List;

import javax.annotation.Nullable;

public class ThreeRegionChoosePop extends BasePopWindow implements View.OnClickListener {
    protected ThreeRegionChoosePop() {
        super(null);
    }

    private RegionChooseAdapter cityAdapter, regionAdapter;
    private MulRegionChooseAdapter subRegionAdapter;
    private LinearLayout rootLayout, contentLayout;
    private TextView clearView, submitView;
    private CallBack callBack;

    @Override
    protected View getConView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.region_choose_pop_three, null);
        RecyclerView cityView = (RecyclerView) view.findViewById(R.id.recycle_view_city);
        RecyclerView regionView = (RecyclerView) view.findViewById(R.id.recycle_view_region);
        RecyclerView subRegionView = (RecyclerView) view.findViewById(R.id.recycle_view_sub_region);

        rootLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        clearView = (TextView) view.findViewById(R.id.tv_clear);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        clearView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        setAnimationEable(false);

        // The city list's selected background uses the same color resource, sys_region_choose_2,
        // that the region list uses as its default background.
        cityAdapter = new RegionChooseAdapter(context, context.getResources().getColor(R.color.sys_region_choose_1),
                context.getResources().getColor(R.color.sys_region_choose_2));
        new RecyclerBuild(cityView).setLinearLayout(true).bindAdapter(cityAdapter, true)
                .setItemSpace(0, 0, 0, 0, false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                // Runs only on a real change of city: the region list is reloaded and its pick
                // cleared, and the sub-region list is emptied and its picks cleared before
                // refilling.
                if (cityAdapter.selectRegion(((Region) cityAdapter.getItem(position)).getRegionId())) {
                    regionAdapter.replaceAll(((Region) cityAdapter.getItem(position)).getSubRegions());
                    regionAdapter.clearSelection();
                    subRegionAdapter.clear();
                    subRegionAdapter.clearSelection();
                    // When there is at least one region, a first region of id 0 is selected. The
                    // first region's sub-regions are loaded whether or not it was selected, and a
                    // first sub-region of id 0 is then auto-selected. E.g. a city whose regions
                    // start with id 0, over sub-regions that start with id 0, opens with both
                    // preselected.
                    if (regionAdapter.getItemCount() > 0) {
                        if(((Region) regionAdapter.getItem(0)).getRegionId() == 0){
                            regionAdapter.selectRegion(((Region) regionAdapter.getItem(0)).getRegionId());
                        }
                        subRegionAdapter.replaceAll(((Region) regionAdapter.getItem(0)).getSubRegions());
                        if (subRegionAdapter.getItemCount() > 0 && ((Region) subRegionAdapter.getItem(0)).getRegionId() == 0){
                            subRegionAdapter.toggleSelection(((Region) subRegionAdapter.getItem(0)).getRegionId());
                        }
                    }
                }
            }
        });

        regionAdapter = new RegionChooseAdapter(context, context.getResources().getColor(R.color.sys_region_choose_2),
                context.getResources().getColor(R.color.sys_region_choose_3));
        new RecyclerBuild(regionView).setLinearLayout(true).bindAdapter(regionAdapter, true)
                .setItemSpace(0, 0, 0, 0, false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                // Tapping the already-selected region does nothing, which keeps its sub-region
                // picks.
                if (regionAdapter.selectRegion(((Region) regionAdapter.getItem(position)).getRegionId())) {
                    subRegionAdapter.clearSelection();
                    subRegionAdapter.replaceAll(((Region) regionAdapter.getItem(position)).getSubRegions());
                    // The first sub-region is auto-selected only when both the tapped region and
                    // that sub-region have id 0, so a region with a non-zero id opens with no
                    // sub-region picked.
                    if (((Region) regionAdapter.getItem(position)).getRegionId() == 0 && subRegionAdapter.getItemCount()>0 && ((Region) subRegionAdapter.getItem(0)).getRegionId() == 0){
                        subRegionAdapter.toggleSelection(((Region) subRegionAdapter.getItem(0)).getRegionId());
                    }
                }
            }
        });

        subRegionAdapter = new MulRegionChooseAdapter(context);
        new RecyclerBuild(subRegionView).setLinearLayout(true).bindAdapter(subRegionAdapter, true)
                .setItemSpace(0, 0, 0, 0, false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                // A first entry with id 0 stays exclusive: tapping it resets the picks to [0], and
                // tapping another row removes 0 before toggling that row. removeSelection does not
                // refresh the rows; the toggle that follows does.
                if (((Region) subRegionAdapter.getItem(0)).getRegionId() == 0){
                    if (position == 0){
                        subRegionAdapter.clearSelection();
                    }else {
                        subRegionAdapter.removeSelection(((Region) subRegionAdapter.getItem(0)).getRegionId());
                    }
                }
                subRegionAdapter.toggleSelection(((Region) subRegionAdapter.getItem(position)).getRegionId());
            }
        });

        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clear resets the region and sub-region picks and keeps the pop-up open; the city pick
        // and the loaded lists stay as they are.
        if (v == clearView) {
            regionAdapter.clearSelection();
            subRegionAdapter.clearSelection();
        } else if (v == submitView) {
            // The callback is checked for null, and the pop-up closes whether or not it is set.
            if (callBack != null) {
                callBack.onChosen(cityAdapter.getSelectedRegionId(), regionAdapter.getSelectedRegionId(), subRegionAdapter.getSelectedIds());
            }
            dismiss();
        } else if (v == rootLayout) {
            dismiss();
        }
    }

    public interface CallBack {
        /**
         *
         * @param selectedRegionId   可能为空，区域
         * @param selectedSubRegion  可能为空，商圈
         * @param selectedSubRegions 可能为空，分区
         */
        void onChosen(@Nullable Long selectedRegionId, @Nullable Long selectedSubRegion, @Nullable List<Long> selectedSubRegions);
    }
}
