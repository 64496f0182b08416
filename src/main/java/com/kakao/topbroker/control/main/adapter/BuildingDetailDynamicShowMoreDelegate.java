/*
 * Binds the final row of the dynamic-info list as an arrow-only toggle. It matches only the last
 * position, so it complements the content delegate. The arrow direction comes from the row's
 * position and the adapter's collapsed flag. Both the `adapter` and `context` fields must be set
 * before binding.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class BuildingDetailDynamicShowMoreDelegate implements ItemViewDelegate<String>{
    BuildingDetailDynamicAdapter adapter;
    Context context;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.building_detail_show_more;
    }

    @Override
    public boolean isForViewType(String item, int position) {

        // Matches only the last position. For example, with 3 items it binds position 2.
        return position == adapter.getItemCount() - 1;
    }

    @Override
    public void convert(ViewRecycleHolder holder, String item, int position) {

        // Clears the label so that only the compound arrow drawable is visible. The bottom padding
        // is 15 passed through `dip2px`.
        holder.setText(R.id.tv_operate_name, "");
        holder.getView(R.id.ll_main).setPadding(0, 0, 0, AbScreenUtil.dip2px(15.0F));
        // Position 1 as the last row means a single content row precedes it, which is the only
        // case where the collapsed flag decides the arrow.
        if (position == 1){

            // Expanded shows the up arrow. Collapsed shows the down arrow.
            if (adapter.getItemCount() == 2 && !adapter.isCollapsed()){

                Drawable drawableRight = context.getResources().getDrawable(R.drawable.arrowup);
                // `setCompoundDrawables` uses the drawable's existing bounds, so they are set to
                // its minimum size first; otherwise the arrow would not be sized.
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawableRight, null);
            }
            else {

                Drawable drawableRight = context.getResources().getDrawable(R.drawable.arrowdown);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawableRight, null);
            }
        }
        else {

            // With more than one content row, the toggle always shows the up arrow, whatever the
            // collapsed flag says.
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.arrowup);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawableRight, null);
        }
    }
}
