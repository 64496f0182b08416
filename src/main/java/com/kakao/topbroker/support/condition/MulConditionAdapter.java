/*
 * Renders a vertical list of condition groups, each with a title and its own three-column tag grid
 * driven by a fresh ConditionAdapter. A tap in a grid toggles an id in that group's
 * MulConditionBean list. The nested adapter shares that list, so the group keeps its pending
 * selection across rebinds.
 */
package com.kakao.topbroker.support.condition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class MulConditionAdapter extends CommonRecyclerviewAdapter
{
    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, Object o, int i)
    {
        // Items must be MulConditionBeans.
        renderItem(viewRecycleHolder, (MulConditionBean) o, i);
    }

    public MulConditionAdapter(Context context)
    {
        super(context, R.layout.item_tag_select_more_parent);
    }


    protected void renderItem(ViewRecycleHolder holder, final MulConditionBean item, int pos)
    {
        TextView textView = (TextView) holder.getView(R.id.tv_label);
        textView.setText(item.getTitle());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        // A new nested adapter and layout setup is made on every bind, so a rebind of the outer
        // list rebuilds each grid from the bean's current ids.
        final ConditionAdapter adapter = new ConditionAdapter(mContext);
        new RecyclerBuild(recyclerView).setGridLayoutManager(3).bindAdapter(adapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter1, RecyclerView.ViewHolder viewHolder, int position)
            {
                // Uses the item captured for this bind, so the tap toggles within the group this
                // row shows.
                adapter.setSelectedIds(item.toggleSelect(position));
                adapter.notifyDataSetChanged();
            }
        });
        // Set before replaceAll so the first draw of the grid already shows the group's selection.
        adapter.setSelectedIds(item.getSelectedIds());
        adapter.replaceAll(item.getConditions());
    }

}
