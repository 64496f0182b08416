/*
 * Binds MediaModel entries to grid cells that load the picture at the model's url with Glide and
 * mark the check view as selected from the model's status. Tapping the check view only reports
 * that view and the position to the listener; the adapter itself never changes status.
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
import com.telnono.main.baseplatform.picture.vo.MediaModel;

import java.io.File;
import java.util.List;

/**
 * 选图界面的图片格子：缩略图和右上角的选中框，点选中框回调 IOnItemCheckedListener
 */
public class GridViewAdapter extends ArrayAdapter<MediaModel> {

    public interface IOnItemCheckedListener {
        void onCheckedClick(TextView v, int position);
    }

    private final Context context;
    private final IOnItemCheckedListener listener;

    public GridViewAdapter(Context context, int resource, List<MediaModel> items, IOnItemCheckedListener listener) {
        super(context, resource, items);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_media_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_media);
            holder.check = (TextView) convertView.findViewById(R.id.tv_media_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MediaModel model = getItem(position);
        // url is opened as a local File, so it has to be a file system path.
        Glide.with(context).load(new File(model.url)).centerCrop().placeholder(R.drawable.xg_default)
                .into(holder.image);
        // Set on every bind because a recycled cell still carries the previous item's selected
        // state.
        holder.check.setSelected(model.status);
        // Captured as final for the click listener, which is replaced on each bind so it reports
        // the current position rather than the one the cell first showed.
        final TextView check = holder.check;
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckedClick(check, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView check;
    }
}
