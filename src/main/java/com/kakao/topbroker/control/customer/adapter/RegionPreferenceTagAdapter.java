/*
 * Shows region-preference tags that toggle their selected state when tapped, with selected and
 * unselected tags styled differently. The list can be capped: while limited is true and more than
 * maxDisplayCount items exist, only the first nine are reported to the RecyclerView. hasOverflow
 * and setLimited let the caller offer an expand/collapse control.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.RegionPreferenceBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class RegionPreferenceTagAdapter extends CommonRecyclerviewAdapter<RegionPreferenceBean> {
    /**
     * Cap on visible tags while limited is true.
     */
    private int maxDisplayCount = 9;
    /**
     * When true, getItemCount trims the list to maxDisplayCount.
     */
    private boolean limited = true;

    public RegionPreferenceTagAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, final RegionPreferenceBean item, int position) {
        bindTag(holder, item, position);
    }

    /**
     * Names longer than four characters are cut, e.g. "ABCDEFG" becomes "ABCD..."; the region name
     * is expected to be non-null.
     */
    protected void bindTag(ViewRecycleHolder holder, final RegionPreferenceBean item, int position) {
        String regionName = item.getRegionName();
        holder.setText(R.id.tv_tag,
                regionName.length() > 4 ? regionName.substring(0, 4) + "..." : regionName);
        setTagStyle((TextView) holder.getView(R.id.tv_tag), item.isSelect());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Selection lives on the bean itself, so the caller reads selected regions from
                // its data list; the full refresh re-runs setTagStyle for the new state.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    private void setTagStyle(TextView textView, boolean select) {
        if (select) {
            textView.setBackgroundResource(R.drawable.bg_preference_tag);
            textView.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
        } else {
            textView.setBackgroundResource(R.drawable.bg_preference_tag_normal);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_follow_building_choose));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 12 items with limited true report 9, and with limited false report 12.
        if (super.getItemCount() > maxDisplayCount && limited) {
            return maxDisplayCount;
        }
        return super.getItemCount();
    }

    /**
     * Compares against the full item count regardless of limited, so an expand control can stay
     * visible after the list is expanded.
     */
    public boolean hasOverflow() {
        return super.getItemCount() > maxDisplayCount;
    }

    public boolean getLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
        // A full refresh is needed because the reported item count changes.
        notifyDataSetChanged();
    }
}
