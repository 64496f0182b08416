/*
 * Lists visit records per house as expandable cards: house name, an intention tag, the longest
 * visit time and the total visit count, with a nested VisitTimeAdapter listing each visit. Tapping
 * the house name forwards that view's id and the holder to the adapter listener, while tapping the
 * header flips the bean's open flag and rebinds every row. The time and count strings come from
 * format resources rendered as HTML.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

@Deprecated
public class VisitRecordAdapter extends CommonRecyclerviewAdapter {

    public VisitRecordAdapter(Context context) {
        super(context, R.layout.item_visit_record);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindRecord(holder, (CustomerHouseShare) item, position);
    }

    protected void bindRecord(ViewRecycleHolder holder, final CustomerHouseShare item, int i) {
        holder.setText(R.id.tv_building_name, item.getHouseName());
        // The intention tag needs isFavor above 1, so a value of 1 leaves it hidden, unlike
        // VisitorAdapter, which shows it for any positive value.
        if (item.getIsFavor() > 1) {
            holder.getView(R.id.tv_tag_intention).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_tag_intention).setVisibility(View.GONE);
        }

        // The longest visit time is formatted by TimeUtils.formatHms, inserted into the resource
        // pattern and passed through Html.fromHtml, so markup in the resource can style it.
        String timeStr = String.format(mContext.getResources().getString(R.string.all_visit_time_title), TimeUtils.formatHms(item.getMaxVisitTime()));
        TextView tvTime = (TextView) holder.getView(R.id.tv_time_content);
        tvTime.setText(Html.fromHtml(timeStr));
        // Defaults to 0 when the detail list is null, so a count is always shown, unlike the blank
        // that ShareRecordAdapter shows in that case.
        String allnum = "0";
        if (item.getHouseShareVisitDetailDTOList() != null) {
            allnum = "" + item.getHouseShareVisitDetailDTOList().size();
        }
        String numStr = String.format(mContext.getResources().getString(R.string.all_visit_num_title), allnum);
        TextView tvNum = (TextView) holder.getView(R.id.tv_all_num_content);
        tvNum.setText(Html.fromHtml(numStr));

        holder.getView(R.id.tv_building_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener gets the clicked view's id and the holder captured at bind time,
                // which together identify the row.
                getAdapterListener().onViewClick(R.id.tv_building_name, holder);
            }
        });

        ImageView imgArrow = (ImageView) holder.getView(R.id.img_arrow);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_record_time);
        View line = holder.getView(R.id.line);
        // A new nested adapter is created per bind, so a recycled row does not show another
        // record's visits.
        CommonRecyclerviewAdapter adapter = new VisitTimeAdapter(mContext);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        // Open shows the up arrow, the nested list and the divider; closed collapses the list and
        // keeps the divider's space with INVISIBLE.
        if (item.isOpen()) {
            imgArrow.setImageResource(R.drawable.ico_visit_up);
            recyclerView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setImageResource(R.drawable.ico_visit_down);
            recyclerView.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
        }
        adapter.replaceAll(item.getHouseShareVisitDetailDTOList());
        holder.getView(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Open state lives on the bean so it survives recycling; notifyDataSetChanged
                // rebinds every row, which also rebuilds the nested lists.
                item.setOpen(!item.isOpen());
                VisitRecordAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
