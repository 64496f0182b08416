/*
 * Binds album directory entries to list rows showing the name and a cover loaded with Glide, with
 * a tick visible only on the row whose position equals selectItem. selectItem starts at 0, so the
 * first row is ticked until the caller changes it.
 */
package com.telnono.main.baseplatform.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.picture.vo.BucketEntry;

import java.io.File;
import java.util.List;

/**
 * 相册目录列表：封面、目录名，选中的目录带勾
 */
public class PhotoListAdapter extends ArrayAdapter<BucketEntry> {

    private final Context context;
    private final boolean isVideo;
    private int selectItem = 0;

    public PhotoListAdapter(Context context, int resource, List<BucketEntry> items, boolean isVideo) {
        super(context, resource, items);
        this.context = context;
        this.isVideo = isVideo;
    }

    /**
     * Only records the position; the list has to be refreshed (for example with
     * notifyDataSetChanged) for the tick to move.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_bucket, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_bucket_cover);
            holder.name = (TextView) convertView.findViewById(R.id.tv_bucket_name);
            holder.selected = (ImageView) convertView.findViewById(R.id.iv_bucket_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BucketEntry entry = getItem(position);
        holder.name.setText(entry.bucketName);
        if (entry.bucketUrl != null) {
            Glide.with(context).load(new File(entry.bucketUrl)).centerCrop().placeholder(R.drawable.xg_default)
                    .into(holder.cover);
        } else {
            // Entries without a cover path show the default image.
            holder.cover.setImageResource(R.drawable.xg_default);
        }
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is ticked or not.
        holder.selected.setVisibility(position == selectItem ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView cover;
        TextView name;
        ImageView selected;
    }
}
