/*
 * Binds each album entry to a list row showing its name, the size of its image list and a cover
 * that Glide loads from the album's path. The list given to the constructor is stored as is, so
 * changes the caller makes to it show after the adapter is told its data changed.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.main.baseplatform.R;

import java.io.File;
import java.util.List;

/**
 * 相册列表：封面、相册名和图片数
 */
public class AlbumImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<AlbumImageInfo> albums;

    public AlbumImageAdapter(Context context, List<AlbumImageInfo> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still needs a non-null list.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public AlbumImageInfo getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Each row is inflated once and its child views cached in a ViewHolder tag; recycled
            // rows reuse that holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_image, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_album_cover);
            holder.name = (TextView) convertView.findViewById(R.id.tv_album_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_album_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumImageInfo info = getItem(position);
        holder.name.setText(info.getNameAlbum());
        // A null image list is shown as a count of 0.
        holder.count.setText(context.getString(R.string.media_album_count, info.getList() == null ? 0 : info.getList().size()));
        if (info.getPathAbsolute() != null) {
            Glide.with(context).load(new File(info.getPathAbsolute())).centerCrop()
                    .placeholder(R.drawable.xg_default).into(holder.cover);
        } else {
            // Cancels any Glide load still pending on a recycled row before setting the default
            // image, so a previous album's cover cannot arrive later and replace it.
            Glide.clear(holder.cover);
            holder.cover.setImageResource(R.drawable.xg_default);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
    }
}
