/*
 * Feeds a list of SharePlatform items to a list or grid, one cell per entry showing the platform's
 * icon and title. getCount, getItem and getView all read the list handed to the constructor, and
 * getView recycles cells through a ViewHolder kept in each view's tag.
 */
package com.kakao.topbroker.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.share.R;
import com.kakao.topbroker.share.bean.SharePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享数据适配器
 */

public class ShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's list by reference, so later edits to that
     * list appear after notifyDataSetChanged. A null list makes getCount throw.
     */
    List<SharePlatform> platforms = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getPlatform(position);
    }

    public ShareAdapter(Context context, List<SharePlatform> platforms) {
        this.context = context;
        this.platforms = platforms;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    public SharePlatform getPlatform(int position) {
        return platforms.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A cell is inflated only when no recycled view is offered. A recycled view reuses its
        // cached holder and skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.share_itemview, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SharePlatform item = getPlatform(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getTitle());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
