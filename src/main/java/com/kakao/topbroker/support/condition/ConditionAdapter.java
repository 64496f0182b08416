/*
 * Renders each ConditionBean as a tag cell and styles it as selected when its tagId is in a list
 * of selected ids that the owner supplies and keeps changing. The owner hands in an id list,
 * usually the one held by a MulConditionBean, then calls notifyDataSetChanged so every cell is
 * redrawn against it.
 */
package com.kakao.topbroker.support.condition;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class ConditionAdapter extends CommonRecyclerviewAdapter
{
    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, Object o, int i)
    {
        // Every item must be a ConditionBean; any other type fails here with a ClassCastException.
        renderTag(viewRecycleHolder, (ConditionBean) o, i);
    }

    /**
     * Stored by reference, so changes the owner makes to this list show up on the next redraw
     * without another call to setSelectedIds.
     */
    private List<Integer> selectedIds = new ArrayList<Integer>();

    public ConditionAdapter(Context context)
    {
        super(context, R.layout.item_tag_select_more);
    }

    public List<Integer> getSelectedIds()
    {
        // Recreates an empty list if setSelectedIds was given null, so callers can always clear or
        // add to the result.
        if (selectedIds == null)
        {
            selectedIds = new ArrayList<Integer>();
        }
        return selectedIds;
    }

    public void setSelectedIds(List<Integer> selectedIds)
    {
        this.selectedIds = selectedIds;
    }


    protected void renderTag(ViewRecycleHolder holder, ConditionBean item, int pos)
    {

        // Selection is matched by tagId, not by position, so the mark follows the tag if the item
        // order changes.
        if (selectedIds != null && selectedIds.contains(item.getTagId()))
        {
            holder.getView(R.id.img_select).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(true);
            holder.setText(R.id.tag, item.getLabel());
            holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_selected);
            ((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.sys_orange));
        }
        else
        {
            // Each branch sets the icon, text weight, background and colour, because recycled
            // holders keep whatever styling a previous row left on them.
            holder.setText(R.id.tag, item.getLabel());
            holder.getView(R.id.img_select).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tag)).getPaint().setFakeBoldText(false);
            holder.getView(R.id.ll_tag).setBackgroundResource(R.drawable.bg_tag_normal);
            ((TextView) holder.getView(R.id.tag)).setTextColor(mContext.getResources().getColor(R.color.cl_666666));
        }
    }

}
