/*
 * Grid adapter for the share panel. Each Platform item shows its image resource and display name.
 * It uses a tagged ViewHolder so that recycled cells skip the findViewById lookups.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.vo.Platform;

/**
 * 分享面板的平台格子：图标和名称
 */
public class ShareAdapter extends AbstractAdapter<Platform> {

    public ShareAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells are inflated and their holder is stored as the view tag. Recycled cells read
        // the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_itemview, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Platform item = getItem(position);
        // getImageId() is used directly as a drawable resource id.
        holder.icon.setImageResource(item.getImageId());
        holder.title.setText(item.getShowName());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
