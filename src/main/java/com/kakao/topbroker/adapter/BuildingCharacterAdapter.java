/*
 * Shows building feature texts as titled rows: the content is the item string and the title
 * depends only on the row's position, in the order intro, location, amenities, education,
 * environment, transport.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

/** 楼盘特色Adapter
 */
public class BuildingCharacterAdapter extends AbstractAdapter<String> {

    public BuildingCharacterAdapter(Context con, Handler hander) {
        super(con, hander);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        String info = getItem(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_rule, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.contenteTv = (TextView) convertView.findViewById(R.id.contentTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Titles are fixed by index, so the data list must be in this order; a row beyond index 5
        // gets no title from this chain.
        if(position == 0) {
            holder.titleTv.setText("简介");
        } else if (position == 1){
            holder.titleTv.setText("地段");
        } else if (position == 2) {
            holder.titleTv.setText("配套");
        } else if(position == 3) {
            holder.titleTv.setText("教育");
        } else if (position == 4) {
            holder.titleTv.setText("环境");
        }else if(position ==5){
            holder.titleTv.setText("交通");
        }
        // Content passes through nullOrString before display, so a null item does not reach
        // setText.
        holder.contenteTv.setText(StringUtil.nullOrString(info));
        return convertView;
    }
    public static class ViewHolder {
        TextView titleTv,contenteTv;
    }
}
