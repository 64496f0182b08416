/*
 * A toolbar for rich text editing. It has picture, size and colour buttons, plus a "complete"
 * button that closes any open panel. The size panel offers h1, h3 and plain text options, with
 * only one highlighted at a time. The colour panel is a horizontal list of eight swatches whose
 * adapter marks the chosen one. Every click goes through one handler and is forwarded to an
 * optional ClickListener. resetState returns the panels and size highlights to their closed state.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class RichEditTab extends RelativeLayout
{
    private View rootView;
    private TextView completeView;
    private LinearLayout headLayout;
    private ImageView picImage;
    private ImageView sizeImage;
    private ImageView colorImage;
    private TextView h1View;
    private TextView h3View;
    private TextView textView;
    private LinearLayout sizeLayout;
    private LinearLayout colorLayout;
    private RecyclerView recyclerView;

    /**
     * Shared between the swatch click callback and the adapter's binding. It is null until the
     * first pick, so no swatch starts highlighted.
     */
    private String selectedColor;

    private MyAdapter adapter;

    /**
     * Optional; every callback site checks it for null first.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }


    public RichEditTab(Context context)
    {
        super(context);
        initView();
    }

    public RichEditTab(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RichEditTab(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * One handler serves all seven clickable views and tells them apart by object identity.
     */
    private View.OnClickListener clickHandler = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            if (v == sizeImage)
            {
                if (clickListener != null)
                {
                    // onPanelToggle gets false when the size or colour panel opens and true when
                    // the complete button closes them.
                    clickListener.onPanelToggle(false);
                }
                completeView.setVisibility(VISIBLE);
                // The size and colour panels are mutually exclusive, and the complete button is
                // shown whenever either is open.
                sizeLayout.setVisibility(VISIBLE);
                colorLayout.setVisibility(GONE);
            } else if (v == colorImage)
            {
                if (clickListener != null)
                {
                    clickListener.onPanelToggle(false);
                }
                completeView.setVisibility(VISIBLE);
                sizeLayout.setVisibility(GONE);
                colorLayout.setVisibility(VISIBLE);

            } else if (v == completeView)
            {
                if (clickListener != null)
                {
                    clickListener.onPanelToggle(true);
                }
                completeView.setVisibility(GONE);
                sizeLayout.setVisibility(GONE);
                colorLayout.setVisibility(GONE);
            } else if (v == picImage)
            {
                if (clickListener != null)
                {
                    clickListener.onPicClick();
                }
            } else if (v == h1View)
            {
                // Highlights h1 and clears the other two size options so only one is marked.
                h1View.setBackgroundResource(R.drawable.bg_white_radius4dp);
                h3View.setBackground(null);
                textView.setBackground(null);
                if (clickListener != null)
                {
                    // h1 reports size 2 and h3 reports 5, while the plain text option reports no
                    // size and calls onTextClick instead.
                    clickListener.onSizeSelected(2);
                }
            } else if (v == h3View)
            {
                h3View.setBackgroundResource(R.drawable.bg_white_radius4dp);
                h1View.setBackground(null);
                textView.setBackground(null);
                if (clickListener != null)
                {
                    clickListener.onSizeSelected(5);
                }
            } else if (v == textView)
            {
                h3View.setBackground(null);
                h1View.setBackground(null);
                textView.setBackgroundResource(R.drawable.bg_white_radius4dp);
                if (clickListener != null)
                {
                    clickListener.onTextClick();
                }
            }
        }
    };

    private void initView()
    {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rich_edit_tab, this);
        // This uses this.findViewById while the rest use rootView; inflate attached to this
        // returns this, so both search the same tree.
        completeView = (TextView) findViewById(R.id.tv_complete);
        headLayout = (LinearLayout) rootView.findViewById(R.id.ll_head);
        picImage = (ImageView) rootView.findViewById(R.id.img_pic);
        sizeImage = (ImageView) rootView.findViewById(R.id.img_size);
        colorImage = (ImageView) rootView.findViewById(R.id.img_color);
        sizeLayout = (LinearLayout) rootView.findViewById(R.id.ll_size);
        colorLayout = (LinearLayout) rootView.findViewById(R.id.ll_color);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        h1View = (TextView) rootView.findViewById(R.id.tv_h1);
        h3View = (TextView) rootView.findViewById(R.id.tv_h3);
        textView = (TextView) rootView.findViewById(R.id.tv_text);

        completeView.setOnClickListener(clickHandler);
        colorImage.setOnClickListener(clickHandler);
        sizeImage.setOnClickListener(clickHandler);
        picImage.setOnClickListener(clickHandler);
        h1View.setOnClickListener(clickHandler);
        h3View.setOnClickListener(clickHandler);
        textView.setOnClickListener(clickHandler);

        // Each entry must be a format Color.parseColor accepts, because bindColor parses it on
        // every bind.
        List<String> colors = new ArrayList<>();
        colors.add("#f64c48");
        colors.add("#ff801a");
        colors.add("#d3a35c");
        colors.add("#74c348");
        colors.add("#0091e8");
        colors.add("#999999");
        colors.add("#666666");
        colors.add("#333333");

        adapter = new MyAdapter(getContext());
        new RecyclerBuild(recyclerView)
                .setVertical(false)
                .bindAdapter(adapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter,
                                            RecyclerView.ViewHolder h, int position)
                    {
                        // The position indexes the adapter's list. notifyDataSetChanged rebinds
                        // every swatch so the old highlight is cleared and the new one drawn.
                        selectedColor = (String) RichEditTab.this.adapter.getItem(position);
                        RichEditTab.this.adapter.notifyDataSetChanged();
                        if (clickListener != null)
                        {
                            clickListener.onColorSelected(selectedColor);
                        }
                    }
                });
        // The colour list is supplied after the adapter is bound and the click listener is set.
        adapter.replaceAll(colors);
    }


    private class MyAdapter extends CommonRecyclerviewAdapter
    {
        public MyAdapter(Context mContext)
        {
            super(mContext, R.layout.rich_edit_tab_color);

        }

        @Override
        protected void convert(ViewRecycleHolder holder, Object item, int position)
        {
            bindColor(holder, (String) item, position);
        }

        protected void bindColor(ViewRecycleHolder holder, String s, int position)
        {
            // Both coloured layers always take the swatch colour. Selection, compared by exact
            // string equality, decides whether the middle layer and the white ring are shown.
            holder.getView(R.id.img_round).setBackgroundColor(Color.parseColor(s));
            holder.getView(R.id.img_round_middle).setBackgroundColor(Color.parseColor(s));
            if (selectedColor != null && selectedColor.equals(s))
            {
                holder.getView(R.id.img_round).setVisibility(VISIBLE);
                holder.getView(R.id.img_round_middle).setVisibility(VISIBLE);
                holder.getView(R.id.img_round_white).setVisibility(VISIBLE);
            } else
            {
                holder.getView(R.id.img_round).setVisibility(VISIBLE);
                holder.getView(R.id.img_round_middle).setVisibility(GONE);
                holder.getView(R.id.img_round_white).setVisibility(GONE);
            }
        }

    }

    public interface ClickListener
    {
        void onPicClick();

        void onSizeSelected(int size);

        void onColorSelected(String color);

        void onTextClick();

        void onPanelToggle(boolean shpwKeyboard);
    }

    //设置一些变量初始化
    public void resetState()
    {
        // Closes the panels and clears the size highlights but keeps selectedColor, so the chosen
        // swatch stays marked.
        completeView.setVisibility(GONE);
        sizeLayout.setVisibility(GONE);
        colorLayout.setVisibility(GONE);
        h3View.setBackground(null);
        h1View.setBackground(null);
        textView.setBackground(null);
    }

}
