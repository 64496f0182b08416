/*
 * Fills each filter row with the string at its position, reusing recycled rows through a tagged
 * ViewHolder.
 */
package com.kakao.finance.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.finance.R;

/**
 * 收支明细筛选弹窗的选项，每行一个名称
 */
public class FilterPopAdapter extends AbstractAdapter<String> {

    public FilterPopAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false so that the parent's layout params apply while the
            // list adds the row itself.
            convertView = inflater.inflate(R.layout.item_filter_pop, parent, false);
            holder = new ViewHolder();
            holder.filter_tv = (TextView) convertView.findViewById(R.id.filter_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the lookup by id is not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.filter_tv.setText(getItem(position));
        return convertView;
    }

    class ViewHolder {
        TextView filter_tv;
    }
}
