/*
 * Lets the user pick several photos from a grid showing one album at a time and returns their
 * paths to the caller. startForResult opens the screen only when the first loaded album has
 * photos; onCreate builds the views, loads the first album and listens for a "change_album"
 * broadcast that swaps in AlbumData's current album. Selections are kept by path in selectedPaths
 * across album switches, capped at maxCount, and finishWithResult hands back a copy on confirm or
 * an empty list on back.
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;
import com.xg.photoselectlibrary.inner.AlbumListWindow;
import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选照片：已有 currentSelectNum 张、最多 totalNum 张，选好的路径以 "picUrls"（ArrayList<String>）返回
 */
public class PhotoMultiSelectActivity extends Activity implements View.OnClickListener {

    /**
     * Kept so inner classes and listeners can reach the activity as a Context.
     */
    private Activity activity;

    private ImageView backButton;
    private TextView titleView;
    private TextView confirmButton;
    private GridView photoGrid;
    private View backgroundView;

    private AlbumBean currentAlbum;
    private List<PhotoBean> photos;
    private MyAdapter adapter;

    // 已选的照片路径（按选择的顺序）
    private ArrayList<String> selectedPaths = new ArrayList<>();
    // 本次最多可选的张数
    private int maxCount;

    private BroadcastReceiver receiver;

    /**
     * 打开多选页
     *
     * @param activity         发起的页面
     * @param requestCode      请求码
     * @param currentSelectNum 已有的张数
     * @param totalNum         总共最多的张数
     */
    public static void startForResult(Activity activity, int requestCode, int currentSelectNum, int totalNum) {
        // Albums are loaded here only to check there is something to show; when the first album is
        // empty the caller gets a toast and no screen opens.
        List<AlbumBean> albums = AlbumData.loadAlbums(activity);
        if (albums == null || albums.size() == 0 || albums.get(0).getPhotos().size() == 0) {
            Toast.makeText(activity, activity.getString(R.string.pst_no_photo), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, PhotoMultiSelectActivity.class);
        intent.putExtra("currentSelectNum", currentSelectNum);
        intent.putExtra("totalNum", totalNum);
        activity.startActivityForResult(intent, requestCode);
        // The entry animation slides the screen in; finishWithResult plays the matching exit.
        activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
    }

    /**
     * 同 startForResult
     */
    public static void start(Activity activity, int requestCode, int currentSelectNum, int totalNum) {
        startForResult(activity, requestCode, currentSelectNum, totalNum);
    }

    /**
     * 同 startForResult
     */
    public static void launch(Activity activity, int requestCode, int currentSelectNum, int totalNum) {
        startForResult(activity, requestCode, currentSelectNum, totalNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_multi_select);

        activity = this;

        // initViews must run before initData, which writes the title into titleView.
        initViews();
        initData();

        // 在相册列表中切换相册
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Refills the same photos list the adapter reads rather than replacing it, so
                // notifyDataSetChanged is enough; selectedPaths is left alone, so photos chosen in
                // another album stay counted.
                if ("change_album".equals(intent.getAction())) {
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
        // Registered only after initData, since onReceive uses photos and adapter.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED with an empty list, so the caller always finds a non-null
        // picUrls extra.
        finishWithResult(RESULT_CANCELED, new ArrayList<String>());
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        photoGrid = (GridView) findViewById(R.id.gv_photo);
        backgroundView = findViewById(R.id.view_bg);

        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initData() {
        int currentSelectNum = getIntent().getIntExtra("currentSelectNum", 0);
        int totalNum = getIntent().getIntExtra("totalNum", 9);
        // Remaining picks: with 3 already chosen of 9, maxCount is 6; with 10 of 9 it floors at 0
        // and every tap on an unselected photo only shows the limit toast. totalNum defaults to 9
        // when the extra is missing.
        maxCount = Math.max(totalNum - currentSelectNum, 0);

        photos = new ArrayList<>();
        List<AlbumBean> albums = AlbumData.loadAlbums(activity);
        // Only the first album is shown at start; with no albums the grid stays empty and the
        // title unset.
        if (albums.size() > 0) {
            currentAlbum = albums.get(0);
            titleView.setText(currentAlbum.getName());
            photos.addAll(currentAlbum.getPhotos());
        }
        adapter = new MyAdapter();
        photoGrid.setAdapter(adapter);
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // The label shows the chosen count against maxCount; the button is enabled only once
        // something is picked.
        confirmButton.setText(getString(R.string.pst_confirm_count, selectedPaths.size(), maxCount));
        confirmButton.setEnabled(selectedPaths.size() > 0);
    }

    private void finishWithResult(int resultCode, ArrayList<String> paths) {
        Intent i = new Intent();
        i.putStringArrayListExtra("picUrls", paths);
        setResult(resultCode, i);
        // Calling overridePendingTransition right after finish sets the exit animation for this
        // close.
        finish();
        overridePendingTransition(R.anim.empty_anim, R.anim.pop_window_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishWithResult(RESULT_CANCELED, new ArrayList<String>());
        } else if (v.getId() == R.id.tv_confirm) {
            // Guarded so an empty selection never finishes with RESULT_OK; a copy is handed back
            // so the result is detached from selectedPaths.
            if (selectedPaths.size() > 0) {
                finishWithResult(RESULT_OK, new ArrayList<>(selectedPaths));
            }
        } else if (v.getId() == R.id.tv_title) {
            // The title opens the album list under itself; its arrow points up and the dim
            // background shows until the popup is dismissed, when both are restored.
            AlbumListWindow albumListWindow = new AlbumListWindow(activity);
            albumListWindow.show(titleView);

            Drawable up = getResources().getDrawable(R.drawable.icon_toplist_up);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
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
     * 照片网格：点击切换选中状态，超过可选张数时提示
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * One loader instance serves every cell of the grid.
         */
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
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.album_photo_item, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.img_photo);
                holder.background = view.findViewById(R.id.view_bg);
                holder.statusLayout = (RelativeLayout) view.findViewById(R.id.relative_status);
                holder.statusImage = (ImageView) view.findViewById(R.id.img_status);

                // Cell side is a third of the screen width less 12dp: on a 1080 px screen at
                // density 3 that is (1080 - 36) / 3 = 348 px, set on both the thumbnail and the
                // selection overlay.
                int widthAndHeight = (getScreenWidth() - dipToPx(activity, 12)) / 3;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthAndHeight, widthAndHeight);
                holder.thumbnail.setLayoutParams(params);
                holder.background.setLayoutParams(params);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final PhotoBean photo = photos.get(position);
            // A recycled cell still holds the previous photo, so it is blanked before the new
            // load.
            holder.thumbnail.setImageBitmap(null);
            imageLoader.loadImage(photo.getPath(), holder.thumbnail);
            holder.statusLayout.setVisibility(View.VISIBLE);
            showStatus(holder, selectedPaths.contains(photo.getPath()));

            // The listener is set anew on each bind so it captures this position's photo and
            // holder, not those of the cell's earlier use.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = photo.getPath();
                    // Tapping a chosen photo always unselects it; a new pick is refused with a
                    // toast once maxCount paths are held, and the button is refreshed in every
                    // case.
                    if (selectedPaths.contains(path)) {
                        selectedPaths.remove(path);
                        showStatus(holder, false);
                    } else if (selectedPaths.size() >= maxCount) {
                        Toast.makeText(activity, getString(R.string.pst_max_select, maxCount), Toast.LENGTH_SHORT).show();
                    } else {
                        selectedPaths.add(path);
                        showStatus(holder, true);
                    }
                    updateConfirmButton();
                }
            });
            return view;
        }

        private void showStatus(ViewHolder holder, boolean selected) {
            // Selected cells show the dim overlay and checked icon; unselected ones hide the
            // overlay.
            holder.background.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.statusImage.setImageResource(selected ? R.drawable.pst_photo_checked : R.drawable.pst_photo_unchecked);
        }

        class ViewHolder {
            ImageView thumbnail;
            View background;
            RelativeLayout statusLayout;
            ImageView statusImage;
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dipToPx(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so positive values round to nearest: 12dp at density 3 gives
        // 36 px, at 1.5 gives 18 px.
        return (int) (dip * scale + 0.5f);
    }
}
