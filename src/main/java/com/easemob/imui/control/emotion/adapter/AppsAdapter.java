/*
 * Feeds a grid of function cells from a list of AppBean, where each position shows the bean at the
 * same index. The icon is looked up by drawable name and the function name is used as the label.
 * Hidden beans keep their cell, drawn invisible, and isEnabled makes them unclickable, so
 * positions never shift when items are hidden.
 */
package com.easemob.imui.control.emotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.imui.control.emotion.bean.AppBean;
import com.kakao.topbroker.R;

import java.util.List;

/**
 * 聊天"更多"面板的功能格子。位置与列表下标一一对应；不显示的项留空位且不可点
 */
public class AppsAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater inflater;
    private final List<AppBean> data;

    public AppsAdapter(Context context, List<AppBean> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
        return data == null ? 0 : data.size();
    }

    @Override
    public AppBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isShow();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the parent for its layout params but does not attach. The holder saves
            // repeated findViewById calls when a cell is recycled.
            convertView = inflater.inflate(R.layout.item_app, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AppBean appBean = getItem(position);
        // Resolves the icon name against this package's drawables. An unknown name gives 0, and
        // the image is then cleared so a recycled cell does not keep an old icon.
        int iconId = mContext.getResources().getIdentifier(appBean.getIcon(), "drawable", mContext.getPackageName());
        if (iconId != 0) {
            viewHolder.iv_icon.setImageResource(iconId);
        } else {
            viewHolder.iv_icon.setImageDrawable(null);
        }
        viewHolder.tv_name.setText(appBean.getFuncName());
        // INVISIBLE rather than GONE, so the hidden cell keeps its slot in the grid.
        convertView.setVisibility(appBean.isShow() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
