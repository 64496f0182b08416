/*
 * Shows a list of strings as a three-column grid of tags in a pop with a title, a close button and
 * a commit button. Tapping a tag edits the adapter's selected-strings list under single-select or
 * multi-select rules. Commit closes the pop and reports the selected strings as their positions in
 * the item list. The setters reach the adapter only after the content view has been built; before
 * that, setItems only records the list and setSelectedItems does nothing.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

public class RecycleViewPop extends BasePopWindow implements View.OnClickListener
{

    private TextView closeView;
    private TextView titleView;
    private TextView commitView;
    private RecyclerView recycleView;
    private PopCommonAdapter adapter;
    private View contentView;
    private OnClickListener clickListener;
    private String titleText;
    private boolean multiSelect = false;
    /**
     * Matters only in single-select mode, where it lets a second tap on the selected tag clear it.
     */
    private boolean deselectable = false;
    private Context context;
    private List<String> items;

    public interface OnClickListener
    {
        /**
         * 单选/多选完成
         *
         * @param selectIndexList
         */
        void onItemsSelected(List<Integer> selectIndexList);
    }

    public RecycleViewPop(Context context, boolean multi, OnClickListener listener)
    {
        super(context);
        multiSelect = multi;
        this.context = context;
        clickListener = listener;
    }

    @Override
    protected View getConView(Context context)
    {
        contentView = LayoutInflater.from(context).inflate(R.layout.common_recycle_pop, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        closeView = (TextView) contentView.findViewById(R.id.tv_close);
        commitView = (TextView) contentView.findViewById(R.id.tv_commit);
        recycleView = (RecyclerView) contentView.findViewById(R.id.recycle_view);

        adapter = new PopCommonAdapter(context);

        new RecyclerBuild(recycleView)
                .setGridLayout(3)
                .setAdapter(adapter, true)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position)
                    {
                        String item = (String) RecycleViewPop.this.adapter.getItem(position);
                        List<String> list = RecycleViewPop.this.adapter.getSelectedList();
                        // In multi-select a tap toggles the tag. In single-select a new tag
                        // replaces the old one, and tapping the selected tag clears it only when
                        // deselectable is set; otherwise the tap changes nothing.
                        if (list.contains(item))
                        {
                            if (multiSelect || deselectable)
                            {
                                list.remove(item);
                            }
                        } else
                        {
                            if (!multiSelect && list.size() >= 1)
                            {
                                list.clear();
                            }
                            list.add(item);
                        }
                        // Redraws every cell, since a single-select tap can change two of them.
                        RecycleViewPop.this.adapter.notifyDataSetChanged();
                    }
                });

        commitView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        return contentView;
    }

    public RecycleViewPop setTitle(String title)
    {
        titleText = title;
        if (titleView != null)
        {
            titleView.setText(title);
        }
        return this;
    }

    public RecycleViewPop setSelectedItems(List<String> items)
    {
        if (null != adapter)
        {
            adapter.setSelectedList(items);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public RecycleViewPop setItems(List<String> items)
    {
        this.items = items;
        if (null != adapter)
        {
            // Clears the selection in place, so a list handed in through setSelectedItems is
            // emptied too.
            adapter.getSelectedList().clear();
            adapter.replaceAll(items);
        }
        return this;
    }

    public RecycleViewPop setDeselectable(boolean deselectable)
    {
        this.deselectable = deselectable;
        return this;
    }

    @Override
    public void onClick(View v)
    {
        if (v == closeView)
        {
            dismiss();
        } else if (v == commitView)
        {
            // Dismisses before reporting, so the listener runs with the pop already closed.
            dismiss();
            if (clickListener != null && adapter.getSelectedList() != null)
            {
                List<Integer> posList = new ArrayList<>();
                for (String item : adapter.getSelectedList())
                {
                    // Maps each selected string to its first index in items and drops strings that
                    // are not in the list. The output follows selection order: with items A, B, C
                    // and C tapped before A in multi-select, the listener gets [2, 0].
                    Integer pos = items.indexOf(item);
                    if (pos >= 0)
                    {
                        posList.add(pos);
                    }
                }
                clickListener.onItemsSelected(posList);
            }
        }
    }
}
