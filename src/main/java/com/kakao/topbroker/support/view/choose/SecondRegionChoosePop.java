/*
 * Shows a drop-down pop-up with two linked lists: picking a region on the left loads its
 * sub-regions on the right, where several can be picked. setRegionData fills the lists, restores
 * earlier picks and stores the callback. Submit sends the chosen region id and sub-region ids to
 * that callback and closes. In a sub-region list whose first entry has id 0, taps keep that entry
 * exclusive of the others.
 */
package com.kakao.topbroker.support.view.choose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class SecondRegionChoosePop extends BasePopWindow implements View.OnClickListener {
    public SecondRegionChoosePop(Context context) {
        super(context);
    }

    private RegionChooseAdapter regionAdapter;
    private MulRegionChooseAdapter subRegionAdapter;
    private LinearLayout rootLayout, contentLayout;
    private TextView clearView, submitView;
    private CallBack callBack;

    @Override
    protected View getConView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.region_choose_pop, null);
        RecyclerView regionView = (RecyclerView) view.findViewById(R.id.recycle_view_region);
        RecyclerView subRegionView = (RecyclerView) view.findViewById(R.id.recycle_view_sub_region);

        rootLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        clearView = (TextView) view.findViewById(R.id.tv_clear);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        clearView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // The content panel gets a listener that has no branch in onClick, so taps inside it are
        // consumed instead of reaching rootLayout, which dismisses.
        contentLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        setAnimationEable(false);

        regionAdapter = new RegionChooseAdapter(context, context.getResources().getColor(R.color.sys_region_choose_1),
                context.getResources().getColor(R.color.sys_region_choose_3));
        new RecyclerBuild(regionView).setLinearLayout(true).bindAdapter(regionAdapter, true)
                .setItemSpace(0, 0, 0, 0, false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                // Acts only when the selection changed, so tapping the already-selected region
                // keeps its sub-region picks. subRegionAdapter is assigned below, but this
                // listener reads it only on a click, after getConView has returned.
                if (regionAdapter.selectRegion(((Region) regionAdapter.getItem(position)).getRegionId())){
                    subRegionAdapter.clear();
                    subRegionAdapter.replaceAll(((Region) regionAdapter.getItem(position)).getSubRegions());
                    //首项 id 为 0 时默认选中首项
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
                // When the first sub-region has id 0 it cannot be combined with others: tapping it
                // clears everything before toggling it back on, and tapping another row drops id 0
                // first. E.g. with [0] selected, tapping id 5 gives [5]; with [5, 7], tapping the
                // first row gives [0]; tapping it again while at [0] keeps [0].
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

    /**
     * The callback is stored only when city is non-null. Both selections are reset first. The
     * given sub-region ids are applied only if selectedRegionId matches one of the city's
     * sub-regions; if several match, the last one wins.
     */
    public void setRegionData(Region city, @Nullable Long selectedRegionId, @Nullable List<Long> selectedSubIds, CallBack callBack) {
        if (city != null) {
            this.callBack = callBack;
            regionAdapter.replaceAll(city.getSubRegions());
            regionAdapter.selectRegion(null);
            subRegionAdapter.clear();
            subRegionAdapter.clearSelection();
            if (selectedRegionId != null && city.getSubRegions() != null) {
                for (Region region : city.getSubRegions()) {
                    if (region.getRegionId().longValue() == selectedRegionId.longValue()) {
                        regionAdapter.selectRegion(region.getRegionId());
                        // A null selectedSubIds leaves the sub-region selection as clearSelection
                        // left it above.
                        subRegionAdapter.setSelectedIds(selectedSubIds);
                        subRegionAdapter.replaceAll(region.getSubRegions());
                    }
                }
            }
        }
    }

    /**
     * The height is set before the window is shown; the VdsAgent call passes the same show on to
     * the instrumentation agent.
     */
    public void showWithHeight(View v, int height) {
        setHeight(height);
        super.showAsDropDown(v);
        VdsAgent.showAsDropDown((PopupWindow) this, v);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clear resets both lists' picks but keeps the pop-up open. Submit reports both
        // selections, either of which may be null, and closes even when no callback is set. A tap
        // on the root outside the content closes without reporting.
        if (v == clearView) {
            regionAdapter.clearSelection();
            subRegionAdapter.clearSelection();
        } else if (v == submitView) {
            if (callBack != null) {
                callBack.onChosen(regionAdapter.getSelectedRegionId(), subRegionAdapter.getSelectedIds());
            }
            dismiss();
        } else if (v == rootLayout) {
            dismiss();
        }
    }

    public interface CallBack {
        /**
         * @param selectedRegionId   可能为空，商圈
         * @param selectedSubRegions 可能为空，分区
         */
        void onChosen(@Nullable Long selectedRegionId, @Nullable List<Long> selectedSubRegions);
    }
}
