/*
 * Binds popup action items into rows of im_item_pop_action: the title text, an icon shown only for
 * the selected item, and an enabled state. Items flagged isTopSpecial are always disabled.
 * isEnabled applies the same rule by position, so binding and the adapter's answer agree.
 */
package com.telnono.main.baseplatform.view.pop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;

public class PopActionAdapter extends CommonRecyclerviewAdapter<IMActionPopupItem> {

    public PopActionAdapter(Context context) {
        super(context, R.layout.im_item_pop_action);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, IMActionPopupItem item, int position) {
        TextView actionName = (TextView) holder.getView(R.id.action_info);
        ImageView actionIcon = (ImageView) holder.getView(R.id.action_image);
        actionName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Top special rows are disabled whatever isEnable holds.
        if (item.isTopSpecial) {
            actionName.setEnabled(false);
        } else {
            actionName.setEnabled(item.isEnable);
        }
        actionName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        actionName.setText(item.mTitle);
        // The icon marks the selected action; GONE also frees its space in other rows.
        if (item.mItemSelected)
        {
            actionIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            actionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Same rule as convert, looked up by position.
        IMActionPopupItem popupItem=getItem(position);
        if (popupItem.isTopSpecial) {
            return false;
        }
        return getItem(position).isEnable;
    }
}
