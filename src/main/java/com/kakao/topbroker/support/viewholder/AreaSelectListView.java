/*
 * Shows a two-column picker of areas and the plates within each, and reports a choice when a plate
 * is tapped. Without showAll, the parent column begins with a synthetic all-areas entry with id
 * -1, whose only plate is an all-plates entry; with showAll there is no synthetic area. The plate
 * column always begins with an all-plates entry with id -1. setShowAll and setSelectedAreaId must
 * be called before bindData to shape the lists, and the reported indices are shifted back to
 * positions in the bound data, so -1 means an all entry.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.AreaSelectParentAdapter;
import com.kakao.topbroker.adapter.AreaSelectSubAdapter;
import com.kakao.topbroker.vo.CustomerAreaDetailBean;
import com.kakao.topbroker.vo.PlateListBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;

import java.util.ArrayList;

public class AreaSelectListView extends BaseViewHoldModle<ArrayList<CustomerAreaDetailBean>>
{
    private ListView parentListView;
    private ListView subListView;
    private AreaSelectParentAdapter parentAdapter;
    private AreaSelectSubAdapter subAdapter;

    /**
     * -1 means no area chosen; bindData preselects an area only for a value above 0, and a plate
     * tap overwrites it with the tapped row's area.
     */
    private int selectedAreaId    = -1;
    private int selectedPlateId   = -1;
    private boolean showAll       = false;
    /**
     * Position of the chosen area in the parent column, counting the synthetic entry when present;
     * the plate click reads its area from here.
     */
    private int currentParentIndex = 0;

    private int     currentSubIndex   = 0;
    private OnItemClick itemClickListener = null;

    public void setShowAll(boolean showAll)
    {
        this.showAll = showAll;
    }

    public void setSelectedAreaId(int selectedAreaId)
    {
        this.selectedAreaId = selectedAreaId;
    }

    public void setItemClickListener(OnItemClick itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public View inflateView(Context context)
    {
        rootView = View.inflate(context, R.layout.pop_select_area_layout, null);
        parentListView = (ListView) rootView.findViewById(R.id.lv_parent_area);
        subListView = (ListView) rootView.findViewById(R.id.lv_sub_area);

        parentAdapter = new AreaSelectParentAdapter(context, R.layout.item_select_parent_area);
        subAdapter = new AreaSelectSubAdapter(context, R.layout.item_select_sub_area);
        parentListView.setAdapter(parentAdapter);
        subListView.setAdapter(subAdapter);
        parentListView.setOnItemClickListener(parentItemClick);
        subListView.setOnItemClickListener(subItemClick);
        return rootView;
    }

    @Override
    public void bindData(ArrayList<CustomerAreaDetailBean> data)
    {
        super.bindData(data);

        // Null or empty data returns early, leaving both columns as they were.
        if (data == null || data.size() == 0)
        {
            return;
        }
        parentAdapter.clear();
        subAdapter.clear();

        //是否显示全部
        if (!showAll)
        {
            //全部区域
            CustomerAreaDetailBean allArea = createAllArea();
            parentAdapter.add(allArea);
        }
        else
        {
            //全部板块
            PlateListBean allPlate = createAllPlate();
            // With showAll the all-plates entry goes in here, before any plates; without showAll
            // it comes later from the preselection branch or from the synthetic area.
            subAdapter.add(allPlate);
        }

        parentAdapter.addAll(data);
        //默认选中全部板块
        currentParentIndex = 0;

        currentSubIndex = 0;
        //默认选择的区域
        if (selectedAreaId > 0)
        {
            parentAdapter.setSelectedAreaId(selectedAreaId);
            // Without showAll no all-plates entry has been added yet, so it goes in first here.
            if (!showAll)
            {
                //全部板块
                subAdapter.add(createAllPlate());
            }
            for (CustomerAreaDetailBean detailBean : data)
            {
                if (detailBean.getAreaId() == selectedAreaId)
                {
                    if (data.indexOf(detailBean) > -1)
                    {
                        // The parent index is shifted past the synthetic entry when present: for
                        // data [A(5), B(9)] and selectedAreaId 9 without showAll, the column is
                        // [All, A, B] and the index is 2.
                        currentParentIndex = showAll ? data.indexOf(detailBean) : data.indexOf(detailBean) + 1;
                        subAdapter.addAll(detailBean.getPlateList());
                    }
                }
            }
        }
        else
        {
            // With no preselection the plates of the first parent row are shown; without showAll
            // that row is the synthetic area, leaving only the all-plates entry.
            subAdapter.addAll(parentAdapter.getItem(0).getPlateList());
        }
        // Rebinding clears any earlier plate choice.
        selectedPlateId = -1;
    }

    private CustomerAreaDetailBean createAllArea()
    {
        final CustomerAreaDetailBean allArea = new CustomerAreaDetailBean();
        allArea.setAreaId(-1);
        allArea.setAreaName(BaseLibConfig.getContext().getResources().getString(R.string.sys_all));

        final ArrayList<PlateListBean> allPlateList = new ArrayList<>();
        allPlateList.add(createAllPlate());
        allArea.setPlateList(allPlateList);
        return allArea;
    }

    private PlateListBean createAllPlate()
    {
        final PlateListBean allPlate = new PlateListBean();
        allPlate.setPlateId(-1);
        allPlate.setPlateName(BaseLibConfig.getContext().getResources().getString(R.string.sys_all));
        return allPlate;
    }

    private AdapterView.OnItemClickListener parentItemClick  = new AdapterView.OnItemClickListener()
    {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
        {
            VdsAgent.onItemClick(this, arg0, arg1, position, arg3);
            currentParentIndex = position;
            currentSubIndex = 0;
            subAdapter.clear();
            // Rows past the first are real areas and get a leading all-plates entry; row 0 gets
            // one only with showAll, because without it row 0 is the synthetic area whose plate
            // list already holds that entry.
            if (position > 0)
            {
                //全部板块
                PlateListBean allPlate = createAllPlate();
                subAdapter.add(allPlate);
            }
            else if (position == 0)
            {
                if (showAll)
                {
                    //全部板块
                    PlateListBean allPlate = createAllPlate();
                    subAdapter.add(allPlate);
                }
            }

            parentAdapter.setSelectedAreaId(parentAdapter.getItem(position).getAreaId());
            parentAdapter.notifyDataSetChanged();
            subAdapter.addAll(parentAdapter.getItem(position).getPlateList());
        }
    };

    private AdapterView.OnItemClickListener subItemClick = new AdapterView.OnItemClickListener()
    {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The area comes from the stored parent index, so it follows the parent row last
            // tapped or preselected by bindData.
            selectedAreaId = parentAdapter.getItem(currentParentIndex).getAreaId();
            selectedPlateId = subAdapter.getItem(position).getPlateId();

            currentSubIndex = position;
            subAdapter.setSelectedPlateId(subAdapter.getItem(position).getPlateId());
            subAdapter.notifyDataSetChanged();
            if (itemClickListener != null)
            {
                // Indices are shifted back to data positions: without showAll, parent row 2 and
                // plate row 3 report 1 and 2, and tapping the all-plates row reports -1.
                itemClickListener.onItemSelected(selectedAreaId, selectedPlateId, showAll ? currentParentIndex : currentParentIndex - 1, currentSubIndex - 1);
            }
        }
    };

    public interface OnItemClick
    {
        void onItemSelected(int areaId, int plateId, int parentSelectedArea, int parentSelectedPlate);
    }
}
