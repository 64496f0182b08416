/*
 * Shows a single group of tags as a three-column grid in a drop-down popup and reports the group
 * back on confirm. setCondition binds a MulConditionBean and shares its selected-id list with the
 * adapter. Taps toggle ids in that list through toggleSelect, and the clear button empties it.
 * Only the submit button copies the ids into the tags' selected flags via applySelection, then
 * passes the bean to the listener. The adapter is created in getConView, so setCondition relies on
 * that having run.
 */
package com.kakao.topbroker.support.condition;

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
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

public class ConditionPop extends BasePopWindow implements View.OnClickListener
{

    private LinearLayout contentLayout;
    private LinearLayout parentLayout;
    private RecyclerView recyclerView;
    private TextView clearView;
    private TextView submitView;
    private ConditionAdapter adapter;
    private OnClickListener listener;
    private MulConditionBean conditionBean;


    public interface OnClickListener
    {
        public void onConfirm(MulConditionBean tagBean);
    }

    public ConditionPop(Context context)
    {
        super(context);
    }

    @Override
    protected View getConView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_search_condition, null);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        clearView = (TextView) view.findViewById(R.id.tv_clear);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        clearView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // A listener on the content area makes it clickable, so taps inside it stop there and
        // onClick ignores them, while taps on the surrounding parent layout reach the dismiss
        // branch.
        contentLayout.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        setAnimationEable(false);

        adapter = new ConditionAdapter(context);
        new RecyclerBuild(recyclerView).setGridLayoutManager(3).bindAdapter(adapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder viewHolder, int position)
            {
                // toggleSelect returns the bean's list, which is handed back so the adapter and
                // the bean keep sharing one list even if the bean had none before.
                ConditionPop.this.adapter.setSelectedIds(conditionBean.toggleSelect(position));
                ConditionPop.this.adapter.notifyDataSetChanged();
            }
        });
        return view;
    }



    public void setCondition(MulConditionBean conditionBean, OnClickListener listener)
    {
        if (conditionBean != null)
        {
            this.conditionBean = conditionBean;
            // The ids are given before replaceAll supplies the items, so cells drawn for the new
            // items already see the selection.
            adapter.setSelectedIds(conditionBean.getSelectedIds());
            adapter.replaceAll(conditionBean.getConditions());
            // The bean and the listener are kept only when a non-null bean is given; a null bean
            // leaves both unchanged.
            this.listener = listener;
        }

    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        if (v == submitView)
        {
            // Commits the pending ids into each tag's selected flag before the listener reads the
            // bean.
            conditionBean.applySelection();
            if (listener != null)
            {
                listener.onConfirm(conditionBean);
            }
            dismiss();
        }
        else if (v == clearView)
        {
            // This is the bean's own list when it had one, so clearing empties the bean's pending
            // selection too; the flags stay untouched until submit.
            adapter.getSelectedIds().clear();
            adapter.notifyDataSetChanged();
        }
        else if (v == parentLayout)
        {
            dismiss();
        }

    }

    public void showDropDown(View anchor, int height)
    {
        // The height is set before the window is shown, so it opens at that size.
        setHeight(height);
        super.showAsDropDown(anchor);
        VdsAgent.showAsDropDown((PopupWindow) this, anchor);
    }

}
