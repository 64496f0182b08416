/*
 * Shows map search results (PoiInfo) as rows of name and address, with a check image on the one
 * selected row. Rows are recycled through a ViewHolder kept in the view's tag, so every bind must
 * set the check image's visibility either way. Tapping a row passes its position to
 * itemActionListener. The host then calls setSelectedPosition and has the list redrawn, which
 * moves the mark.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

public class PoiListAdapter extends AdapterListeners<PoiInfo> {

    /**
     * Row whose check image is visible. It starts at 0, so the first row is marked before any
     * choice is made. A value matching no row, such as -1, marks none.
     */
    private int pos = 0;
    public PoiListAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context=context;
        this.handler=handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        final PoiInfo data = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_follow_up_position, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(data.name);
        viewHolder.tv_address.setText(data.address);
        // A new listener is made on every bind, so a recycled row reports the position it shows
        // now rather than the one it was inflated for.
        viewHolder.rl_content.setOnClickListener(new LvButtonListener(data, position));
        if (pos == position){
            viewHolder.iv_choose.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_choose.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rl_content;
        TextView tv_name,tv_address;
        ImageView iv_choose;
        public ViewHolder(View view) {
            rl_content=(RelativeLayout)view.findViewById(R.id.rl_content);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_address=(TextView)view.findViewById(R.id.tv_address);
            iv_choose=(ImageView)view.findViewById(R.id.iv_choose);
        }
    }

    class LvButtonListener implements View.OnClickListener {

        private PoiInfo data;
        private int position;

        LvButtonListener(PoiInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The listener gets only the position and the rl_content id. Nothing is reported while
            // no listener is set.
            if (id == R.id.rl_content && itemActionListener != null) {
                itemActionListener.onItemAction(position, R.id.rl_content);
            }
        }

    }


    /**
     * Only stores the position. The check image moves when the rows are bound again.
     */
    public void setSelectedPosition(int position){
        pos = position;
    }

}
