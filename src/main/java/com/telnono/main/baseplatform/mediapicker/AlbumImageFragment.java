/*
 * Lists the device's image albums and reports a tapped album to the host activity. Once the
 * activity exists, the fragment binds its views and starts GatherDeviceImagesTask. That task
 * clears albumInfolist on the UI thread, fills it from MediaStore image and thumbnail queries in
 * the background, then binds it to a ListView through AlbumImageAdapter and shows either the list
 * or an empty notice. A tap hands the host a new AlbumImageInfo whose item list is a copy of the
 * stored album's list. The host must implement OnAlbumImageItemClickListener, because onAttach
 * casts it.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Thumbnails;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumImageFragment extends Fragment implements OnItemClickListener {
    /**
     * The thumbnail columns that we are interested in
     */
    private static final String[] THUMBNAIL_QUERY_COLUMNS = {
            Thumbnails._ID, Thumbnails.DATA, Thumbnails.IMAGE_ID};
    /**
     * The columns we are interested in from the database
     */
    private static final String[] IMAGE_QUERY_COLUMNS = {
            Images.Media._ID,
            Images.Media.DATA,
            Images.Media.DATE_TAKEN,
            Images.Media.ORIENTATION,
            Images.Media.BUCKET_DISPLAY_NAME,
            Images.Media.SIZE, ImageColumns.MINI_THUMB_MAGIC,};
    private LinearLayout loadingLay;//加载图片栏
    private TextView loadingTips;//加载中提示
    private TextView loadingEmpty;//空提示
    private ListView albumListView;//相册类别列表
    private OnAlbumImageItemClickListener onAlbumImageItemClickListener;
    /**
     * Shared by the task's background and UI steps and read by onItemClick. List positions match
     * ListView positions because the adapter is built over this same list.
     */
    private List<AlbumImageInfo> albumInfolist = new ArrayList<AlbumImageInfo>();//相册列表
    private AlbumImageAdapter adapter;

    public interface OnAlbumImageItemClickListener {
        void OnAlbumItemClick(AlbumImageInfo albumImageInfo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only while it is still null, so the cast runs on first attach. A
        // host that does not implement the interface throws ClassCastException here.
        if (onAlbumImageItemClickListener == null) {
            onAlbumImageItemClickListener = (OnAlbumImageItemClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.picker_image_folder_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through getView(), so this must run after onCreateView has returned
        // the inflated layout, which onActivityCreated ensures.
        findViews();
        //启动加载相册线程
        new GatherDeviceImagesTask().execute();
    }


    /**
     * 加载组件并定义事件
     */
    private void findViews() {
        loadingLay = (LinearLayout) getView().findViewById(
                R.id.picker_image_folder_loading);
        loadingTips = (TextView) getView().findViewById(
                R.id.picker_image_folder_loading_tips);
        loadingEmpty = (TextView) getView().findViewById(
                R.id.picker_image_folder_loading_empty);
        albumListView = (ListView) getView().findViewById(
                R.id.picker_image_folder_listView);
        albumListView.setOnItemClickListener(this);
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Copies the album's items into a new list, so the listener gets its own list object while
        // the MediaItem objects themselves stay shared.
        List<MediaItem> infolist = new ArrayList<MediaItem>();
        infolist.addAll(albumInfolist.get(position).getList());
        onAlbumImageItemClickListener.OnAlbumItemClick(new AlbumImageInfo(
                        albumInfolist.get(position).getImageID(),
                        albumInfolist.get(position).getPathAbsolute(),
                        albumInfolist.get(position).getNameAlbum(), infolist)
        );
    }

    protected List<AlbumImageInfo> createAlbumMediaItems() {
        Activity activity = getActivity();
        // If the fragment is detached, an empty list is returned instead of querying without a
        // context.
        if (activity == null) {
            return new ArrayList<AlbumImageInfo>();
        }
        // The thumbnail rows become a map keyed by the "_data" and "image_id" columns.
        // createMediaAlbum combines that map with the image rows, which are ordered
        // newest-modified first.
        Cursor thumbCursor = MediaUtils.getMediaStoreThumbnails(activity
                .getContentResolver(), THUMBNAIL_QUERY_COLUMNS);
        Map<String, String> thumbs = MediaUtils.getMediaStoreThumbnailData(
                thumbCursor, "_data", "image_id");
        return MediaUtils.createMediaAlbum(thumbs, Images.Media.query(
                activity.getContentResolver(), Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_QUERY_COLUMNS, null, null, "date_modified DESC"), 0);
    }

    protected class GatherDeviceImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Clearing runs on the UI thread before the background add, so a rerun does not
            // duplicate albums.
            albumInfolist.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread; the list is bound to the adapter only afterwards, in
            // onPostExecute.
            albumInfolist.addAll(createAlbumMediaItems());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skips binding if the fragment has been detached in the meantime.
            if (getActivity() != null) {
                if (albumInfolist != null) {
                    adapter = new AlbumImageAdapter(
                            getActivity(), albumInfolist);
                    albumListView.setAdapter(adapter);
                    //加载相册个数
                    if (albumInfolist.size() > 0) {
                        loadingLay.setVisibility(View.GONE);
                    } else {
                        loadingLay.setVisibility(View.VISIBLE);
                        loadingTips.setVisibility(View.GONE);
                        loadingEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        protected void onCancelled(Void result) {
        }
    }
}
