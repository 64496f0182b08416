/*
 * Shows several condition groups stacked in a drop-down popup and returns them all on confirm.
 * setData reloads each group's pending ids from its committed flags and hands the groups to
 * MulConditionAdapter, whose nested grids toggle those ids in place. Clear empties every group's
 * pending list and redraws. Submit commits each group with applySelection, passes the adapter's
 * list to the listener and dismisses. The adapter comes from getConView, so setData depends on it
 * having run.
 */
package com.kakao.topbroker.support.condition;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.List;

public class MulConditionPop extends BasePopWindow implements View.OnClickListener
{


    private RecyclerView recyclerView;
    private TextView clearView;
    private TextView submitView;
    private MulConditionAdapter adapter;
    private OnClickListener listener;



    public interface OnClickListener
    {
        public void onConfirm(List<MulConditionBean> list);
    }

    public MulConditionPop(Context context)
    {
        super(context);
    }

    @Override
    protected View getConView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_mul_search_condition, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        clearView = (TextView) view.findViewById(R.id.tv_clear);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        clearView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        setAnimationEable(false);

        adapter = new MulConditionAdapter(context);
        new RecyclerBuild(recyclerView).setLinearLayoutManager(true).bindAdapter(adapter, true);
        return view;
    }



    public void setData(List<MulConditionBean> conditionBeans, OnClickListener listener)
    {
        if (AbPreconditions.isNotNull(conditionBeans))
        {
            for(MulConditionBean bean : conditionBeans)
            {
                // Rebuilding from the flags drops toggles left from an earlier showing that closed
                // without submit, so the popup opens on the committed state.
                bean.refreshSelected();
            }
            adapter.replaceAll(conditionBeans);
            // With a null list, neither the data nor the listener is changed.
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
            applySelections();
            if (listener != null)
            {
                // The listener receives the adapter's own list, whose groups now carry updated
                // selected flags.
                listener.onConfirm(adapter.getDatas());
            }
            dismiss();
        }
        else if (v == clearView)
        {
            if (adapter.getDatas() != null)
            {
                for (MulConditionBean bean : (List<MulConditionBean>) adapter.getDatas())
                {
                    if (bean.getSelectedIds() != null)
                    {
                        // Clearing in place works because the nested adapters hold these same
                        // lists; the redraw below rebuilds the grids from them.
                        bean.getSelectedIds().clear();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Commits every group; submit calls this before notifying the listener.
     */
    public void applySelections()
    {
        if (adapter.getDatas() != null)
        {
            for (MulConditionBean bean : (List<MulConditionBean>) adapter.getDatas())
            {
                bean.applySelection();
            }
        }
    }

    public void showDropDown(View anchor, int height)
    {
        setHeight(height);
        super.showAsDropDown(anchor);
        VdsAgent.showAsDropDown((PopupWindow) this, anchor);
    }

}
