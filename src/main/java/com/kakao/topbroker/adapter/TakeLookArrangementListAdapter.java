/*
 * Binds viewing-arrangement entries to rows with a time, a name, a phone and two tag views. A
 * freshly inflated row caches its views in a ViewHolder set as the tag. Each bind reformats the
 * guide time, then either shows the phone or shows a cooperation tag instead, and toggles a looked
 * tag from the guide state.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.TakeLookArrangementListItem;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;

public class TakeLookArrangementListAdapter extends AbstractAdapter<TakeLookArrangementListItem> {
    public TakeLookArrangementListAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_take_look_arrangement, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_datetime);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
            viewHolder.tvIsCooperation = (TextView) convertView.findViewById(R.id.tv_is_cooperation);
            viewHolder.tvIsLooked = (TextView) convertView.findViewById(R.id.tv_is_looked);
            viewHolder.line = convertView.findViewById(R.id.item_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TakeLookArrangementListItem takeLookArrangementListItem = getItem(position);
        // The guide time is converted with TimeUtils.formatStringDate, using TimeUtils.dateFormat
        // and TimeUtils.dateFormat2 as its two formats.
        viewHolder.tvDateTime.setText(TimeUtils.formatStringDate(TimeUtils.dateFormat, TimeUtils.dateFormat2, takeLookArrangementListItem.getGuideTime()));
        // Each branch sets the visibility of both the phone view and the cooperation tag, so a
        // recycled row never keeps the other branch's state. For cooperating users the phone is
        // hidden and the name is set without StringUtil.nullOrString.
        if (takeLookArrangementListItem.isUserIsCooperation()) {
            viewHolder.tvTel.setVisibility(View.GONE);
            viewHolder.tvIsCooperation.setVisibility(View.VISIBLE);
            viewHolder.tvName.setText(takeLookArrangementListItem.getUserName());
        } else {
            viewHolder.tvTel.setVisibility(View.VISIBLE);
            viewHolder.tvIsCooperation.setVisibility(View.GONE);
            viewHolder.tvTel.setText(StringUtil.nullOrString(takeLookArrangementListItem.getPhone()));
            viewHolder.tvName.setText(StringUtil.nullOrString(takeLookArrangementListItem.getUserName()));
        }
        // Only a guide state of exactly 1 shows the looked tag; 0, 2 or any other value hides it,
        // which also resets recycled rows.
        if (takeLookArrangementListItem.getGuideState() == 1) {
            viewHolder.tvIsLooked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIsLooked.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its enclosing adapter.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvTel;
        TextView tvDateTime;
        TextView tvIsCooperation;
        TextView tvIsLooked;
        View line;

    }

}
