/*
 * Binds every row except the last of the dynamic-info list as a text row. Its `isForViewType`
 * leaves the final position to the show-more delegate. When there is exactly one content row, it
 * reads the adapter's collapsed flag to choose between one ellipsized line and full text.
 */
package com.kakao.topbroker.control.main.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

class BuildingDetailDynamicContentDelegate implements ItemViewDelegate<String>{

    /**
     * Must be assigned before the adapter binds anything, because both `isForViewType` and
     * `convert` dereference it.
     */
    BuildingDetailDynamicAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_building_detail_dynamic;
    }

    @Override
    public boolean isForViewType(String item, int position) {

        // Claims all positions but the last. With 4 items, positions 0 to 2 are content rows and
        // position 3 is left for the show-more row.
        return position < adapter.getItemCount() - 1;
    }

    @Override
    public void convert(ViewRecycleHolder holder, String item, int position) {

        holder.setVisible(R.id.tv_line_top, position == 0);
        holder.setVisible(R.id.tv_tag, position == 0);
        holder.setText(R.id.tv_content, item);
        // Item count 2 means one content row plus the show-more row. Only this case honours the
        // collapsed flag, and the bottom connector is hidden in both branches.
        if (adapter.getItemCount() == 2 && position == 0){
            if (adapter.isCollapsed()) {//收起
                ((TextView) holder.getView(R.id.tv_content)).setSingleLine(true);
                ((TextView) holder.getView(R.id.tv_content)).setEllipsize(TextUtils.TruncateAt.END);
                holder.setVisible(R.id.tv_line_bottom, false);
            } else {//展开
                ((TextView) holder.getView(R.id.tv_content)).setSingleLine(false);
                holder.setVisible(R.id.tv_line_bottom, false);
            }
        }
        else {
            ((TextView) holder.getView(R.id.tv_content)).setSingleLine(false);
            // The bottom connector is hidden only on the last content row. With 4 items, it shows
            // at positions 0 and 1 and is hidden at position 2.
            holder.setVisible(R.id.tv_line_bottom, position != adapter.getItemCount() - 2);
        }
    }
}
