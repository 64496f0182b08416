/*
 * Shows the device's images as a three-column grid for picking one photo, and returns its path to
 * the caller. start() refuses to open when AlbumData finds no albums or the first album is empty;
 * otherwise it launches the activity with the isClip flag. onCreate loads the first album and
 * registers a receiver for the "change_album" broadcast. Tapping the title opens AlbumListWindow,
 * which stores its selection in AlbumData and announces it with that broadcast, so the receiver
 * reloads the grid from AlbumData.getCurrentAlbum(). A tapped photo either finishes the activity
 * with a "photoPath" extra or, in clip mode, first goes through ClipImageActivity under request
 * code 100.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;
import com.xg.photoselectlibrary.inner.AlbumListWindow;
import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoSingleSelectActivity extends Activity implements View.OnClickListener {

    private Activity activity;

    private ImageView backButton;
    private TextView titleView;
    private GridView photoGrid;
    private View backgroundView;

    private AlbumBean currentAlbum;
    private List<PhotoBean> photos;
    private MyAdapter adapter;

    /**
     * Set from the "isClip" extra in initData; true sends a tapped photo through ClipImageActivity
     * instead of returning it directly.
     */
    private boolean clipMode = false;

    /**
     * Created and registered in onCreate and unregistered in onDestroy; the null check there
     * covers a destroy that happens before registration.
     */
    private BroadcastReceiver receiver;

    /**
     * Scans the media store only to check that there is something to show; initData loads the
     * albums again and reads albums.get(0) without testing for an empty list, so it depends on
     * this check.
     */
    public static void start(Activity activity,int requestCode,boolean isClip) {
        List<AlbumBean> albums = AlbumData.loadAlbums(activity);
        if (albums == null || albums.size() == 0) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.pst_no_photo), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // The grid opens on the first album, so an empty first album also shows the no-photo
        // toast.
        if(albums.get(0).getPhotos().size() == 0) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.pst_no_photo), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // The caller receives the chosen path in the "photoPath" extra of onActivityResult under
        // requestCode.
        Intent intent = new Intent(activity,PhotoSingleSelectActivity.class);
        intent.putExtra("isClip",isClip);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_single_select);

        activity = this;

        initViews();
        initData();

        // Fired by AlbumListWindow after it stores the picked album in AlbumData. photos is
        // refilled in place because the adapter reads this same list.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VdsAgent.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if("change_album".equals(action)) {
                    currentAlbum = AlbumData.getCurrentAlbum();
                    titleView.setText(currentAlbum.getName());
                    photos.clear();
                    photos.addAll(currentAlbum.getPhotos());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_album");
        // Registered against this activity, so it must be unregistered in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Forwards only results from ClipImageActivity (request code 100, as launched from the grid
     * adapter), renaming "clip_result" to "photoPath". Any non-OK result, such as backing out of
     * the clip screen, also closes this screen with an empty result. An OK result with another
     * code or with null data leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if(requestCode == 100 && data != null) {
                Intent i = new Intent();
                String photoPath = data.getStringExtra("clip_result");
                i.putExtra("photoPath", photoPath);
                setResult(RESULT_OK, i);
                finish();
                overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
            }
        }else{
            finishWithEmptyResult();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithEmptyResult();
    }

    private void initViews() {
        backButton = findViewById(R.id.img_back);
        titleView = findViewById(R.id.tv_title);
        photoGrid = findViewById(R.id.gv_photo);
        backgroundView = findViewById(R.id.view_bg);

        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    /**
     * Must run after initViews because it writes to titleView and photoGrid. photos is a separate
     * list from the AlbumBean's own, so the receiver can clear and refill it without altering the
     * album.
     */
    private void initData() {

        clipMode = getIntent().getBooleanExtra("isClip",false);
        List<AlbumBean> albums = AlbumData.loadAlbums(activity);
        currentAlbum = albums.get(0);
        titleView.setText(currentAlbum.getName());
        photos = new ArrayList<>();
        photos.addAll(currentAlbum.getPhotos());
        adapter = new MyAdapter();
        photoGrid.setAdapter(adapter);
    }

    /**
     * Shared by the back button, system back and non-OK sub-results: reports RESULT_CANCELED with
     * an empty photoPath extra and plays the same closing animation as a successful pick.
     */
    private void finishWithEmptyResult(){
        Intent i = new Intent();
        i.putExtra("photoPath", "");
        setResult(RESULT_CANCELED, i);
        finish();
        overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.img_back) {
            finishWithEmptyResult();
        }else if (v.getId() == R.id.tv_title) {
            // getPopupWindow() returns null until show() has built the window, so the dismiss
            // listener can only be attached after this call.
            AlbumListWindow albumListWindow = new AlbumListWindow(activity);
            albumListWindow.show(titleView);

            Drawable up = getResources().getDrawable(R.drawable.icon_toplist_up);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
            // The arrow icon and background overlay are switched here and restored in the dismiss
            // listener. That listener also runs after an album is picked, because the window
            // dismisses itself then.
            backgroundView.setVisibility(View.VISIBLE);
            albumListWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundView.setVisibility(View.GONE);
                    Drawable down = getResources().getDrawable(R.drawable.icon_toplist_down);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
                }
            });
        }
    }

    /**
     * Binds each PhotoBean in photos to a square thumbnail cell. It reads the activity's photos
     * field directly, so calling notifyDataSetChanged after refilling that list is enough to
     * refresh the grid.
     */
    private class MyAdapter extends BaseAdapter {

        ImageUtil imageLoader = new ImageUtil(activity);

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.album_photo_item, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = view.findViewById(R.id.img_photo);
                holder.background = view.findViewById(R.id.view_bg);
                holder.statusLayout = view.findViewById(R.id.relative_status);

                // 设置控件大小
                int widthAndHeight = (getScreenWidth() - dipToPx(activity, 12)) / 3;
                RelativeLayout.LayoutParams ivPhotoParams = new RelativeLayout.LayoutParams(widthAndHeight, widthAndHeight);
                holder.thumbnail.setLayoutParams(ivPhotoParams);
                holder.background.setLayoutParams(ivPhotoParams);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final PhotoBean photo = photos.get(position);
            // Clearing first stops a recycled cell from showing the previous photo while the new
            // one loads.
            holder.thumbnail.setImageBitmap(null);
            imageLoader.loadImage(photo.getPath(), holder.thumbnail);
            // The status overlay is hidden on every cell.
            holder.statusLayout.setVisibility(View.GONE);

            // A fresh listener is set on every bind so it captures the photo now at this position,
            // not the one a recycled view showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(!clipMode) {
                        Intent i = new Intent();
                        i.putExtra("photoPath", photo.getPath());
                        setResult(RESULT_OK, i);
                        finish();
                        overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
                    }else{
                        // Request code 100 is the value onActivityResult checks to pick up the
                        // clipped path.
                        Intent intent = new Intent(activity, ClipImageActivity.class);
                        intent.putExtra("photoPath",photo.getPath());
                        activity.startActivityForResult(intent,100);
                        activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            ImageView thumbnail;
            View background;
            RelativeLayout statusLayout;
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Reads the default display's full pixel width, the base of the grid cell size.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dipToPx(Context context, int dip) {
        // Adds 0.5 before truncating to round to the nearest pixel: 12dp at density 1.33 is 15.96,
        // plus 0.5 gives 16.46, cast to 16 rather than the truncated 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
