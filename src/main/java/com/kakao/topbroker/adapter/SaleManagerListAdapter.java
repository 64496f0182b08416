/*
 * Lists sales managers by real name, each with a check icon that mirrors the item's isListSelected
 * flag; this adapter only reads the flag and never sets it.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.SaleManager;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class SaleManagerListAdapter extends AbstractAdapter<SaleManager> {

    public SaleManagerListAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        SaleManager info = getItem(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_salemanager, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name passes through StringUtil.nullOrString before display.
        holder.tv.setText(StringUtil.nullOrString(info.getF_RealName()));
        // Both branches set the icon, so a recycled row never keeps the previous item's selection
        // state.
        if (info.isListSelected()) {
            holder.imgSelect.setImageResource(R.drawable.ico_yes);
        } else {
            holder.imgSelect.setImageResource(R.drawable.ico_on);
        }
        return convertView;
    }

    /**
     * Holds the looked-up views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        TextView tv;
        ImageView imgSelect;
    }

}
