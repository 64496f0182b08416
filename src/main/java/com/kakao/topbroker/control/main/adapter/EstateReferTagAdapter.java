/*
 * Feeds String tags into a flow layout. Every tag view gets the same fixed width, and the adapter
 * tells the layout which positions start selected.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.flowlayout.OnInitSelectedPosition;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

import java.util.List;

public class EstateReferTagAdapter extends CommonBaseAdapter<String> implements OnInitSelectedPosition {

    /**
     * Set by the caller before the layout asks for initial selection. Null or empty means no tag
     * starts selected.
     */
    private List<Integer> selectedPositions;
    private int tagWidth;

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public EstateReferTagAdapter(Context context, int layoutId,int tagWidth) {
        super(context, layoutId);
        this.tagWidth=tagWidth;
    }

    @Override
    public boolean isInitSelected(int position) {
        return AbPreconditions.isNotEmpty(selectedPositions) && selectedPositions.contains(position);
    }


    @Override
    public void fillView(ViewBaseHolder holder, String item, int position) {
        // The tag view's layout params are cast to LinearLayout.LayoutParams, so tv_tag must sit
        // directly inside a LinearLayout. The width given to the constructor is applied in pixels
        // on every fill.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)holder.findView(R.id.tv_tag).getLayoutParams();
        layoutParams.width=tagWidth;
        holder.findView(R.id.tv_tag).setLayoutParams(layoutParams);
        holder.showText(R.id.tv_tag, item);
    }
}
