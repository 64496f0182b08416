/*
 * Serves a fixed, copied list of pictures as one media source for the picker grid, drawing each
 * cell with Glide from the thumbnail path or, if there is none, the full path. Gathering only
 * reports through the listener whether the list is empty, since the items are present from
 * construction. Every selection is accepted. The list can be written to and rebuilt from a Parcel,
 * which carries each item's path, thumbnail path and date but not the listener.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnono.main.baseplatform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 给定图片列表的媒体源（一个相册中的图片），格子中显示缩略图
 */
public class MediaSourceCommonImages implements MediaSource {

    private final List<MediaItem> items = new ArrayList<MediaItem>();
    private OnMediaChange listener;

    /**
     * Copies the given list; null gives an empty source.
     */
    public MediaSourceCommonImages(List<MediaItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public boolean onMediaItemSelected(MediaItem mediaItem, boolean didSelect) {
        return true;
    }

    @Override
    public void gather(Context context) {
        // Without a listener gather does nothing; otherwise it passes true when the list is empty.
        if (listener != null) {
            listener.onMediaLoaded(items.isEmpty());
        }
    }

    @Override
    public void setListener(OnMediaChange listener) {
        this.listener = listener;
    }

    @Override
    public void cleanup() {
        // Drops the listener so later gather calls report nothing; the items stay.
        listener = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaItem getMedia(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        // Recycled cells are reused without a holder, so the image view is looked up on every
        // bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_media_picker, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_media_picker);
        MediaItem item = getMedia(position);
        String path = item.getThumbnailPath() != null ? item.getThumbnailPath() : item.getPath();
        Glide.with(parent.getContext()).load(new File(path)).centerCrop().placeholder(R.drawable.xg_default)
                .into(image);
        return convertView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the count first, then path, thumbnail path and date per item; CREATOR must read
        // them back in exactly this order.
        dest.writeInt(items.size());
        for (MediaItem item : items) {
            dest.writeString(item.getPath());
            dest.writeString(item.getThumbnailPath());
            dest.writeLong(item.getDateTaken());
        }
    }

    public static final Parcelable.Creator<MediaSourceCommonImages> CREATOR =
            new Parcelable.Creator<MediaSourceCommonImages>() {
                @Override
                public MediaSourceCommonImages createFromParcel(Parcel in) {
                    // Reads the count, then rebuilds each item; Java evaluates arguments left to
                    // right, so path, thumbnail path and date are read in the order they were
                    // written.
                    int size = in.readInt();
                    List<MediaItem> list = new ArrayList<MediaItem>();
                    for (int i = 0; i < size; i++) {
                        list.add(new MediaItem(in.readString(), in.readString(), in.readLong()));
                    }
                    return new MediaSourceCommonImages(list);
                }

                @Override
                public MediaSourceCommonImages[] newArray(int size) {
                    return new MediaSourceCommonImages[size];
                }
            };
}
