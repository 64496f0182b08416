/*
 * Shows the images of several media sources in one grid, laying their items end to end in the
 * order the sources were set. setMediaSources has to run before onActivityCreated, which asks each
 * source to gather its media and then tells the host that selection started. A click maps the grid
 * position back to its source and local index, lets that source accept or refuse the item and
 * reports accepted items to the host. Sources are cleaned up when replaced and when the fragment
 * is destroyed.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片格子：显示各媒体源中的图片，点一张即回调宿主界面的 OnMediaSelected.onMediaSelected。
 * 宿主界面须实现 OnMediaSelected。
 */
public class MediaPickerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Callbacks the host activity implements; this class calls only onMediaSelectionStarted and
     * onMediaSelected.
     */
    public interface OnMediaSelected {
        void onMediaSelectionStarted();

        void onMediaSelected(MediaItem mediaContent, boolean selected);

        void onMediaSelectionConfirmed(ArrayList<MediaItem> mediaContent);

        void onMediaSelectionCancelled();

        boolean onMenuItemSelected(MenuItem menuItem, ArrayList<MediaItem> selectedContent);
    }

    private final List<MediaSource> mediaSources = new ArrayList<MediaSource>();
    private OnMediaSelected listener;
    private GridView gridView;
    private final MediaAdapter adapter = new MediaAdapter();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface leaves listener null, and clicks are then
        // not reported to it.
        if (activity instanceof OnMediaSelected) {
            listener = (OnMediaSelected) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_picker, container, false);
        gridView = (GridView) view.findViewById(R.id.media_picker_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sources set after this point are not gathered here.
        for (MediaSource source : mediaSources) {
            source.gather(getActivity());
        }
        if (listener != null) {
            listener.onMediaSelectionStarted();
        }
    }

    /**
     * 换成这些媒体源
     */
    public void setMediaSources(ArrayList<MediaSource> sources) {
        // Old sources are cleaned up before being dropped; the new sources are copied into this
        // fragment's own list, so later changes to the caller's list do not reach the grid.
        for (MediaSource source : mediaSources) {
            source.cleanup();
        }
        mediaSources.clear();
        if (sources != null) {
            mediaSources.addAll(sources);
        }
    }

    /**
     * Call after a source's data changes so the grid recounts across all sources.
     */
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem item = adapter.getItem(position);
        MediaSource source = adapter.sourceOf(position);
        // With no matching source the click is accepted; otherwise the source decides, and only a
        // true answer reaches the host.
        boolean accepted = source == null || source.onMediaItemSelected(item, true);
        if (accepted && listener != null) {
            listener.onMediaSelected(item, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (MediaSource source : mediaSources) {
            source.cleanup();
        }
    }

    private class MediaAdapter extends BaseAdapter {

        /**
         * The grid's size is the sum of all sources' counts, recomputed on each call.
         */
        @Override
        public int getCount() {
            int count = 0;
            for (MediaSource source : mediaSources) {
                count += source.getCount();
            }
            return count;
        }

        /**
         * Walks the sources, subtracting each count until the position falls inside one: with
         * counts 3 and 5, position 4 belongs to the second source.
         */
        MediaSource sourceOf(int position) {
            for (MediaSource source : mediaSources) {
                if (position < source.getCount()) {
                    return source;
                }
                position -= source.getCount();
            }
            return null;
        }

        /**
         * Same walk as sourceOf but returns the index inside the source: position 4 with counts 3
         * and 5 gives 1; a position past the end gives -1.
         */
        int indexIn(int position) {
            for (MediaSource source : mediaSources) {
                if (position < source.getCount()) {
                    return position;
                }
                position -= source.getCount();
            }
            return -1;
        }

        @Override
        public MediaItem getItem(int position) {
            MediaSource source = sourceOf(position);
            return source == null ? null : source.getMedia(indexIn(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MediaSource source = sourceOf(position);
            // The owning source inflates and binds the cell, receiving its local index rather than
            // the grid position.
            return source.getView(indexIn(position), convertView, parent, LayoutInflater.from(parent.getContext()));
        }
    }
}
