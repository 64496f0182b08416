/*
 * Binds string items into tag cells of a recycler grid and colours each cell by whether its text
 * is in a selected-strings list. The pops share that list with their click handlers, which change
 * it and then ask the adapter to redraw.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PopCommonAdapter extends CommonRecyclerviewAdapter
{
    /**
     * Matched by string equality, so two items with equal text are highlighted together.
     */
    private List<String> selectedList = new ArrayList<>();

    @Override
    protected void convert(ViewRecycleHolder holder, Object value, int position)
    {
        bindTagView(holder, (String) value, position);
    }

    public PopCommonAdapter(Context context)
    {
        super(context, R.layout.common_recycle_view_pop_item);
    }

    /**
     * Recreates an empty list if a null one was set, so callers can always add to or clear the
     * result.
     */
    public List<String> getSelectedList()
    {
        if (selectedList == null)
        {
            selectedList = new ArrayList<>();
        }
        return selectedList;
    }

    public void setSelectedList(List<String> selectedList)
    {
        // Keeps the caller's list itself, so changes on either side show on the next redraw.
        this.selectedList = selectedList;
    }

    protected void bindTagView(ViewRecycleHolder holder, String tag, int position)
    {
        TextView tv = (TextView) holder.getView(R.id.tag);
        tv.setText(tag);
        if (null != selectedList && selectedList.contains(tag))
        {
            tv.setTextColor(mContext.getResources().getColor(R.color.sys_orange));
            tv.setBackgroundResource(R.drawable.bg_tag_selected);
        } else
        {
            tv.setTextColor(mContext.getResources().getColor(R.color.sys_grey));
            tv.setBackgroundResource(R.drawable.bg_tag_normal);
        }
    }
}
