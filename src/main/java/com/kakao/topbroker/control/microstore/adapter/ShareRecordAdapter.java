/*
 * Lists share records as expandable cards: each card shows the house name and visitor count and
 * holds a nested SharePathAdapter list of that record's visit users. The open flag lives on the
 * CustomerHouseShare bean, so tapping the header flips it and rebinds the whole list, which
 * redraws the arrow, nested list and divider to match.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

@Deprecated
public class ShareRecordAdapter extends CommonRecyclerviewAdapter {

    public ShareRecordAdapter(Context context) {
        super(context, R.layout.item_share_record);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindRecord(holder, (CustomerHouseShare) item, position);
    }

    protected void bindRecord(ViewRecycleHolder holder, final CustomerHouseShare item, int i) {
        holder.setText(R.id.tv_building_name, item.getHouseName());
        // A null visitor list shows an empty count instead of a number; an empty list shows 0.
        if (item.getHouseShareVisitUserDTOList() != null) {
            holder.setText(R.id.tv_num, "" + item.getHouseShareVisitUserDTOList().size());
        } else {
            holder.setText(R.id.tv_num, "");
        }

        ImageView imgArrow = (ImageView) holder.getView(R.id.img_arrow);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        View line = holder.getView(R.id.line);
        // A new nested adapter is created and attached on each bind, so a recycled row does not
        // keep the previous record's visitors.
        CommonRecyclerviewAdapter adapter = new SharePathAdapter(mContext);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        // The nested list is filled whatever the open state; only visibility decides whether it
        // shows, and the divider stays INVISIBLE rather than GONE so the card's height is kept.
        if (item.isOpen()) {
            imgArrow.setImageResource(R.drawable.ico_visit_up);
            recyclerView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setImageResource(R.drawable.ico_visit_down);
            recyclerView.setVisibility(View.GONE);
            line.setVisibility(View.INVISIBLE);
        }
        adapter.replaceAll(item.getHouseShareVisitUserDTOList());
        holder.getView(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // State is kept on the bean, not the view, so it survives recycling;
                // notifyDataSetChanged rebinds every row, not only this one.
                item.setOpen(!item.isOpen());
                ShareRecordAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
