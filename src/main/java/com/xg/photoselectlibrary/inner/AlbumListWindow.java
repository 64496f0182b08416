/*
 * Shows a full-screen drop-down list of albums below a given view and lets the user switch albums.
 * show() reloads albums from AlbumData into a static list that the adapter reads, builds a new
 * PopupWindow on each call and anchors it below the view. Picking a row stores that album with
 * AlbumData.setCurrentAlbum, sends the "change_album" broadcast that PhotoSingleSelectActivity
 * listens for, and dismisses the window. Tapping linear_pop dismisses the window without changing
 * anything.
 */
package com.xg.photoselectlibrary.inner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.ImageUtil;
import com.xg.photoselectlibrary.R;

import java.util.List;

public class AlbumListWindow {

    /**
     * Null until show() runs, so callers of getPopupWindow must call show first.
     */
    private PopupWindow popupWindow;

    private Activity activity;

    /**
     * Static, so it is shared by every instance and replaced on each show().
     */
    private static List<AlbumBean> albums;

    public AlbumListWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示popupWindow
     */
    public void show(View v) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.window_photo_album_list, null);
        // Made focusable and outside-touchable, with a non-null transparent background, so that
        // back presses and outside touches can dismiss it.
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout linearPop = convertView.findViewById(R.id.linear_pop);
        ListView listView = convertView.findViewById(R.id.lv_album_list);

        linearPop.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();//pop is dismiss
                }
            }
        });

        // Loaded before the adapter is set, because getCount reads this static list.
        albums = AlbumData.loadAlbums(activity);
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);

        popupWindow.showAsDropDown(v);
        VdsAgent.showAsDropDown(popupWindow, v);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }


    /**
     * Binds each album to a row with its cover thumbnail and a "name ( count )" label, such as
     * "Camera ( 12 )".
     */
    private class MyAdapter extends BaseAdapter {

        ImageUtil imageLoader = new ImageUtil(activity);

        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.album_list_item, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = view.findViewById(R.id.img_thumbnail);
                holder.albumName = view.findViewById(R.id.tv_album_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AlbumBean album = albums.get(position);
            // Cleared first so a recycled row does not show the previous album's cover while the
            // new one loads.
            holder.thumbnail.setImageBitmap(null);
            imageLoader.loadImage(album.getCover(), holder.thumbnail);

            holder.albumName.setText(album.getName() + " ( " + album.getCount() + " )");

            // The listener is rebound on each bind to capture this position's album.
            // setCurrentAlbum comes before the broadcast because the receiver reads
            // AlbumData.getCurrentAlbum(). Dismissing then fires the activity's dismiss listener,
            // which restores the title arrow and hides the overlay.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AlbumData.setCurrentAlbum(album);
                    activity.sendBroadcast(new Intent("change_album"));
                    if(popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();//pop is dismiss
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            ImageView thumbnail;
            TextView albumName;
        }
    }
}
