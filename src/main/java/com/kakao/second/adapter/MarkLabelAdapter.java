/*
 * Binds a list of MarkDean items to tag-style rows and turns a row tap into an itemActionListener
 * callback. getExView reuses rows through a ViewHolder kept in the view tag, then paints each row
 * from the item's isSelected flag. The adapter only reads that flag, so changing a selection and
 * refreshing the list is left to the caller.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.second.vo.MarkDean;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

/**
 * Adapter for MarkDean labels. Each row shows the label name, styled by the item's selected flag.
 * Taps on the row container go to itemActionListener with the row position and R.id.rvMain.
 */
public class MarkLabelAdapter extends AdapterListeners<MarkDean> {
    private Context context;
    /**
     * Text colour for unselected rows, resolved once in the constructor so binding a row does no
     * resource lookups.
     */
    int mo_clolor ;
    int selected_color;

    public MarkLabelAdapter(Context con, Handler handler) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
        mo_clolor = con.getResources().getColor(R.color.black9);
        selected_color = con.getResources().getColor(R.color.black3);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_index_body_mark_select, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MarkDean data = getItem(position);
        viewHolder.tv_mark.setText(data.getLabelName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // look of the item it showed before.
        if(data.isSelected()){
            viewHolder.tv_mark.setTextColor(selected_color);
            viewHolder.tv_mark.setBackgroundResource(R.drawable.zs_bg_tagselected);
        }else{
            viewHolder.tv_mark.setTextColor(mo_clolor);
            viewHolder.tv_mark.setBackgroundResource(R.drawable.corner_bg_white);
        }
        // A new listener is made on every bind, so the captured position matches the item now
        // shown in this row.
        viewHolder.rvMain.setOnClickListener(new LvButtonListener( position));
        return convertView;
    }

    class LvButtonListener implements View.OnClickListener {
        private int position;

        LvButtonListener( int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            if (vid == R.id.rvMain) {
                if (null != itemActionListener)
                    itemActionListener.onItemAction(position, R.id.rvMain);
            }
        }
    }

    private static class ViewHolder {
        TextView tv_mark;
        RelativeLayout rvMain;

        public ViewHolder(View v) {
            tv_mark = (TextView) v.findViewById(R.id.tv_mark);
            rvMain = (RelativeLayout) v.findViewById(R.id.rvMain);
        }
    }
}
