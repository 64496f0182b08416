/*
 * Shows a popup where the user picks one template from a list built from SystemConfig entries and
 * confirms it with a commit button. The constructor maps each entry's parameter name and value to
 * a TemplateModel title and content. Tapping a row stores that model in selectedModel and redraws
 * the list, and fillItem marks the row whose model is that same object. Commit dismisses and then
 * reports the chosen content to the listener if a row was picked; close only dismisses.
 */
package com.kakao.topbroker.support.view.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.SystemConfig;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class TemplatePop extends BasePopWindow implements View.OnClickListener
{
    public interface OnClickListener
    {
        void onTemplateClick(String msg);
    }

    private List<TemplateModel> models;
    private TemplateModel       selectedModel;
    private RecyclerView        recyclerView;
    private TextView            titleView;
    private TextView            closeView;
    private TextView            commitView;
    private MyAdapter           adapter;
    private OnClickListener     listener;

    public TemplatePop(Context context, OnClickListener listener, List<SystemConfig> list)
    {
        super(context);
        this.listener = listener;

        // A null list leaves models null and nothing is shown.
        if (list != null)
        {
            models = new ArrayList<>();
            for (SystemConfig config : list)
            {
                TemplateModel templateModel = new TemplateModel();
                templateModel.setTitle(config.getParamName());
                templateModel.setContent(config.getParamValue());
                models.add(templateModel);
            }

            // Items are handed to the adapter here only when getConView has already created it;
            // otherwise this call is skipped.
            if (adapter != null)
                adapter.replaceAll(models);
        }
    }

    @Override
    protected View getConView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.template_pop, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        closeView = (TextView) view.findViewById(R.id.tv_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        commitView = (TextView) view.findViewById(R.id.tv_commit);
        adapter = new MyAdapter(context);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position)
            {
                // Tapping another row replaces the selection, so at most one template is selected
                // at a time.
                selectedModel = (TemplateModel) adapter.getItem(position);
                // Redrawing every row lets fillItem clear the mark on the previous selection as
                // well as set it on the new one.
                adapter.notifyDataSetChanged();
            }
        });
        commitView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        if (view == closeView)
        {
            // Closing never calls the listener, even when a row was picked.
            dismiss();
        }
        else if (view == commitView)
        {
            dismiss();
            // Committing without picking a row closes the popup without calling the listener.
            if (listener != null && selectedModel != null)
            {
                listener.onTemplateClick(selectedModel.getContent());
            }
        }
    }

    private class MyAdapter extends CommonRecyclerviewAdapter
    {
        public MyAdapter(Context context)
        {
            super(context, R.layout.template_item);
        }

        @Override
        protected void convert(ViewRecycleHolder holder, Object item, int position)
        {
            fillItem(holder, (TemplateModel) item, position);
        }

        protected void fillItem(ViewRecycleHolder holder, final TemplateModel model, int position)
        {
            holder.setText(R.id.tv_title, model.getTitle());
            holder.setText(R.id.tv_content, model.getContent());
            // Compared by reference, so the row is marked only when it holds the exact object
            // stored by the item click.
            if (model == selectedModel)
            {
                holder.setImageResource(R.id.img_select, R.drawable.btn_selected);
                holder.setBackgroundRes(R.id.rl_parent, R.drawable.bg_template_select);
            }
            else
            {
                holder.setImageResource(R.id.img_select, R.drawable.btn_select_cancel);
                holder.setBackgroundRes(R.id.rl_parent, R.drawable.bg_template_normal);
            }
        }
    }
}
