/*
 * Shows a popup listing numbered text templates built from a list of strings, each row with a copy
 * action. The constructor wraps every string in a TemplateModel, getConView inflates the layout
 * and binds MyAdapter, and MyAdapter fills one row per model. Copying a row hands its content to
 * the listener, stores it under the key "SHARE" and dismisses. The close button reports an empty
 * string and dismisses, and a tap on the outer layout only dismisses.
 */
package com.kakao.topbroker.support.view.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.component.pop.BasePopWindow;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class ForwardTemplatePop extends BasePopWindow implements View.OnClickListener
{
    public interface OnClickListener
    {
        void onTemplateClick(String msg);
    }

    private TextView          closeView;
    private LinearLayout      parentLayout;
    private RelativeLayout    contentLayout;
    private RecyclerView      recyclerView;
    private List<TemplateModel> templates;
    private MyAdapter         adapter;
    private OnClickListener   listener;

    public ForwardTemplatePop(Context context, List<String> list, OnClickListener listener)
    {
        super(context);
        this.listener = listener;

        // A null list leaves templates null and nothing is added to the adapter.
        if (list != null)
        {
            templates = new ArrayList<>();
            for (int i = 0; i < list.size(); i++)
            {
                TemplateModel templateModel = new TemplateModel();
                // Numbering starts at one, so the entry at index 0 gets toChineseNumber(1) after
                // the prefix.
                templateModel.setTitle("模版" + AbNumberUtils.toChineseNumber(i + 1));
                templateModel.setContent(list.get(i));
                templates.add(templateModel);
            }

            // Items reach the adapter here only when getConView has already created it; otherwise
            // adapter is still null and the call is skipped.
            if (adapter != null)
                adapter.replaceAll(templates);
        }
    }

    @Override
    protected View getConView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.template_pop_forward, null);
        closeView = (TextView) view.findViewById(R.id.tv_close);
        parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        adapter = new MyAdapter(context);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        closeView.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        // Giving the content area its own listener makes it clickable, so taps inside it stop
        // there and onClick ignores them instead of treating them as taps on parentLayout.
        contentLayout.setOnClickListener(this);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        if (view == closeView)
        {
            // A close still reaches the listener, which receives an empty string rather than
            // template content.
            if (listener != null)
                listener.onTemplateClick("");
            dismiss();
        }
        else if(view == parentLayout)
        {
            // Taps on the surrounding layout close the popup without calling the listener.
            dismiss();
        }
    }

    private class MyAdapter extends CommonRecyclerviewAdapter
    {
        public MyAdapter(Context context)
        {
            super(context, R.layout.template_item_forward);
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
            holder.setOnClickListener(R.id.tv_copy, new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View view)
                {
                    VdsAgent.onClick(this, view);
                    // With no listener set, tapping copy does nothing at all: the content is not
                    // stored and the popup stays open.
                    if (listener != null)
                    {
                        listener.onTemplateClick(model.getContent());
                        AbSUtil.putString("SHARE", model.getContent());
                        dismiss();
                    }
                }
            });
        }
    }
}
