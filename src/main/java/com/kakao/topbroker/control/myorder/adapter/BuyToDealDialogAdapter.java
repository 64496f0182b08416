/*
 * Renders a single-choice list of plain strings for a dialog, giving the row at selectedPosition
 * the ico_ok icon and every other row ico_ok_press.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 *  购买转成交弹窗选项 Adapter
 * */

public class BuyToDealDialogAdapter extends CommonRecyclerviewAdapter {

    public BuyToDealDialogAdapter(Context context) {
        super(context, R.layout.item_buyturndeal);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object o, int position) {
        // The adapter is raw, so items are cast to String here, and any other type fails at bind
        // time.
        bindItem(holder, (String) o, position);
    }

    /**
     * -1 matches no position, so no row is marked until a selection is set.
     */
    private int selectedPosition=-1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the old selection loses its mark and the new one gains it.
        notifyDataSetChanged();
    }

    protected void bindItem(final ViewRecycleHolder holder, String itemBean, int position) {
        ImageView clickedImg = (ImageView) holder.getView(R.id.clickedImg);
        TextView contentTv = (TextView) holder.getView(R.id.content);

        contentTv.setText(itemBean);
        if(selectedPosition==position){
            clickedImg.setBackgroundResource(R.drawable.ico_ok);
        }else{
            clickedImg.setBackgroundResource(R.drawable.ico_ok_press);
        }
    }



}
