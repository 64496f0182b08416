/*
 * Shows a short list of rule texts, one per row, pairing each text with a fixed heading picked by
 * its position: the recommend, viewing and deal headings for the first three positions, in that
 * order.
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

public class RecommendRuleAdapter extends AbstractAdapter<String> {

    public RecommendRuleAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(final int position, View convertView,
                             ViewGroup parent) {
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
        // Only positions 0 to 2 set a heading; a fourth or later row keeps whatever heading its
        // view last had.
        if (position == 0) {
            holder.titleTv.setText("推荐");
        } else if (position == 1) {
            holder.titleTv.setText("带看");
        } else if (position == 2) {
            holder.titleTv.setText("成交");
        }
        // The rule text passes through StringUtil.nullOrString before display.
        holder.contenteTv.setText(StringUtil.nullOrString(info));
        return convertView;
    }

    public static class ViewHolder {
        TextView titleTv;
        TextView contenteTv;
    }

}
