/*
 * Contract for a parcelable provider of media items. gather loads the items from a Context,
 * getCount and getMedia give indexed access, getView renders one item, and OnMediaChange reports
 * additions, changes, removals and load completion to a listener.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface MediaSource extends Parcelable {

    public static interface OnMediaChange {
        public void onMediaAdded(final MediaSource mediaSource, final List<MediaItem> items);

        public void onMediaChanged(final MediaSource mediaSource, final List<MediaItem> items);

        public void onMediaRemoved(final MediaSource mediaSource, final List<MediaItem> items);

        public void onMediaLoaded(boolean mediaSourceEmpty);
    }

    public boolean onMediaItemSelected(MediaItem mediaItem, boolean didSelect);

    public void gather(Context context);

    public void setListener(OnMediaChange listener);

    public void cleanup();

    public int getCount();

    public MediaItem getMedia(int position);

    public View getView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater);
}
