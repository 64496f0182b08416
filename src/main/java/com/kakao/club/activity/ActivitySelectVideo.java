/*
 * Lets the user pick one local video from a grid grouped by album and returns its path and a
 * thumbnail to the caller. `loadAlbums` groups the device's videos into `albumMap`, builds the
 * album picker dialog and shows one album first. Grid taps go to `onItemClick`, which copies the
 * tapped list into `selectedVideos` and keeps a single video selected in it. Confirming a video
 * longer than `maxSeconds` asks to clip it first. A file that is still over 5 in `AbFileUtils`
 * size units is then compressed, and `sendResult` finishes with `RESULT_OK`, the video path and
 * the thumbnail path.
 */
package com.kakao.club.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.VideoListAdapter;
import com.kakao.club.adapter.VideoTitleListAdapter;
import com.kakao.club.util.BottomListDialog;
import com.kakao.club.util.VideoProvider;
import com.kakao.club.util.compress.VideoCompress;
import com.kakao.club.vo.VideoInfoBean;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectVideo extends CBaseActivity implements VideoListAdapter.OnClickListener {

    private RecyclerView recyclerView;             //  RecycleView
    private TextView albumSelector;                 //  相册选择
    private ImageView albumArrow;                  //  相册箭头
    private TextView previewButton;                 //  预览按钮
    private TextView okButton;                      //  确定按钮
    private RelativeLayout actionBar;              //  底部工具条
    private RecyclerBuild recyclerBuild;           //  视图构造器

    /**
     * Starts at 3; `initView` raises it to 4 on screens at least 320 dp wide.
     */
    private int spanCount = 3;                              //  每行显示个数
    private BottomListDialog albumDialog;
    private VideoTitleListAdapter titleAdapter;            //  视频相册标题适配器
    private VideoListAdapter videoAdapter;                  //  视频适配器
    private String currentAlbum;                            //  当前所选相册
    /**
     * Keyed by album name; it also holds an "all videos" entry whose key starts with a space and
     * which shares the `allVideos` list.
     */
    private Map<String, List<VideoProvider.Video>> albumMap;  //  相册对应的视频
    private List<VideoProvider.Video> allVideos;   //  所有视频列表
    /**
     * Copy of the list the user last interacted with; `getSelectedVideo` searches only this list,
     * so the selection must live in it.
     */
    private List<VideoProvider.Video> selectedVideos = new ArrayList<>();   //  所选的视频列表

    private List<VideoInfoBean> albumInfos;        //  标题数据

    /**
     * A value of 0 or less disables the length check in `onClick`.
     */
    private int maxSeconds; //  视频的最大长度，在start方法中传入，单位为秒，默认一分钟
    /**
     * @param activity    目标activity
     * @param requestCode 请求码
     * @param maxTime     最大时间，单位为秒
     */
    public static void start(Activity activity, int requestCode, int maxTime) {
        // `initData` reads `maxTimes` back and falls back to 60 when it is missing.
        Intent intent = new Intent(activity, ActivitySelectVideo.class);
        intent.putExtra("maxTimes", maxTime);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment starts the activity, so the result is delivered to that fragment's
     * `onActivityResult`.
     */
    public static void startFromFragment(Activity activity, Fragment fragment, int requestCode, int maxTime) {
        Intent intent = new Intent(activity, ActivitySelectVideo.class);
        intent.putExtra("maxTimes", maxTime);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Formats seconds for the limit message: -3 gives "0秒", 45 gives "45秒", 120 gives "2分", 125
     * gives "2分5秒".
     */
    public static String formatDuration(int seconds) {
        if (seconds < 0) return "0秒";
        if (seconds < 60) return seconds + "秒";
        int yu = seconds % 60;
        if (yu == 0) return seconds / 60 + "分";
        return (seconds / 60 + "分") + (seconds % 60 + "秒");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select_video);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        actionBar = (RelativeLayout) findViewById(R.id.actionbar);
        previewButton = (TextView) findViewById(R.id.txt_preview_video);
        okButton = (TextView) findViewById(R.id.txt_ok);

        videoAdapter = new VideoListAdapter(this);
        videoAdapter.setItemClickListener(this);

        // Example: a 360 dp wide screen gets a four-column grid, a 300 dp one gets three.
        if (AbScreenUtil.getScreenWidthDp() >= 320) {
            spanCount = 4;
        } else {
            spanCount = 3;
        }
        recyclerBuild = new RecyclerBuild(recyclerView).setGridLayout(spanCount).bindAdapter(videoAdapter, false);
        albumArrow = (ImageView) findViewById(R.id.img_album_arrow);
        albumSelector = (TextView) findViewById(R.id.select_video);

        // Preview and OK stay disabled and gray until `selectVideo` enables them.
        previewButton.setEnabled(false);
        previewButton.setTextColor(this.getResources().getColor(R.color.gray));
        okButton.setEnabled(false);
        okButton.setTextColor(this.getResources().getColor(R.color.gray));
    }

    /**
     * 选中视频
     *
     * @param videoList 视频列表集合
     * @param position  选中文件位置
     */
    private void selectVideo(List<VideoProvider.Video> videoList, int position) {
        // Marks only this item; callers clear the rest of the list first to keep a single
        // selection. Both buttons become enabled with white text and a blue background.
        VideoProvider.Video media = videoList.get(position);
        media.setSelected(true);

        previewButton.setEnabled(true);
        previewButton.setTextColor(this.getResources().getColor(R.color.white));
        previewButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_bg_solid_0091e8_conner_2));
        okButton.setEnabled(true);
        okButton.setTextColor(this.getResources().getColor(R.color.white));
        okButton.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.shape_bg_solid_0091e8_conner_2));

    }

    /**
     * 清除集合中的所有选中
     */
    private void clearSelection(List<VideoProvider.Video> videoList) {
        //  遍历，普通选中状态
        for (VideoProvider.Video item : videoList) {
            // Resets only the given list; videos in other album lists are cleared by
            // `deselectAll`.
            item.setSelected(false);
        }
    }

    @Override
    protected void initData() {
        albumSelector.setText("相册");
        maxSeconds = getIntent().getIntExtra("maxTimes", 60);
        loadAlbums();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.select_video:
                // The dialog is null when the device has no videos, so tapping the album title
                // then does nothing.
                if (albumDialog != null) {
                    albumDialog.show();
                    VdsAgent.showDialog(albumDialog);
                    albumArrow.setSelected(true);
                }
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.txt_ok: {
                // Computed before the dialog so the clip target is fixed when the callback runs.
                final String outputPath = createOutputPath();
                final VideoProvider.Video video = getSelectedVideo();
                if (video == null) return;

                // Durations are in milliseconds: with `maxSeconds` 60, a 75,000 ms video exceeds
                // 60,000 and needs confirmation; result code 1 is the confirm button.
                if (maxSeconds > 0 && video.getDuration() > maxSeconds * 1000) {
                    AbDialog.showConfirmCancel(this, String.format(getString(R.string.dialog_select_video_msg), formatDuration(maxSeconds)), new AbDialog.DialogCallback() {
                        @Override
                        public void onResult(int code) {
                            if (code == 1) { //  确定按钮
                                clipVideo(video, outputPath);
                            }
                        }
                    });

                } else {
                    // Short videos skip clipping; a fresh output path is used only if compression
                    // is needed.
                    compressOrSend(video.getPath(), createOutputPath());
                }
                break;
            }
            case R.id.txt_preview_video: {
                VideoProvider.Video video = getSelectedVideo();
                if (video == null) return;
                // Previews the selected video with a freshly saved thumbnail, without changing the
                // selection.
                ActClubPlayer.start(this, video.getPath(), createThumbnail(video.getPath()));
                break;
            }
        }
    }

    private void clipVideo(VideoProvider.Video video, final String outputPath) {
        // Shows a loading message while EpEditor writes the clipped copy to `outputPath`.
        netWorkLoading.show(getString(R.string.dialog_clip));
        EpEditor editor = new EpEditor(this);
        EpVideo epVideo = new EpVideo(video.getPath());
        EpEditor.OutputOption option = new EpEditor.OutputOption(outputPath);
        // Passes 1.0 and `maxSeconds` to `EpVideo.clip`, limiting the copy by the configured
        // length.
        epVideo.clip(1.0F, maxSeconds); // 剪切视频
        editor.exec(epVideo, option, new OnEditorListener() {
            @Override
            public void onSuccess() {
                netWorkLoading.dismiss();
                // Asks the media scanner to index the clipped file so other media apps can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
                // The clipped file then goes through the same size check, with a new timestamped
                // target for any compressed output.
                compressOrSend(outputPath, createOutputPath());
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onFailure() {
                // On failure the original file is left untouched and the screen stays open.
                netWorkLoading.dismiss();
                AbToast.show(getString(R.string.toast_clip_fail));
            }
        });
    }

    /**
     * 如果大小超过5M则压缩视频
     *
     * @param inputPath
     * @param outputPath
     */
    private void compressOrSend(String inputPath, final String outputPath) {
        // At 5 or less, in the units `AbFileUtils.getFileSizeInUnit` returns, the file is sent as
        // is; larger files are compressed to `outputPath`.
        long size = AbFileUtils.getFileSizeInUnit(new File(inputPath), true);
        if (size <= 5) {
            sendResult(inputPath);
        } else {
            VideoCompress.compressVideo(inputPath, outputPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    netWorkLoading.show("正在压缩");
                }

                @Override
                public void onSuccess() {
                    // The compressed file, not the input, becomes the result.
                    sendResult(outputPath);
                }

                @Override
                public void onFail() {
                    // Only the loading message is removed on failure; no result is set and the
                    // screen stays open.
                    netWorkLoading.dismiss();
                }

                @Override
                public void onProgress(float percent) {
                    // Example: 42.5 is shown as "正在压缩42.50%".
                    netWorkLoading.updateMessage("正在压缩" + formatProgress(percent) + "%");
                }
            });
        }

    }


    private void sendResult(String video) {
        // Builds a thumbnail and saves it; the screen finishes only when a saved image path is
        // returned, and otherwise stays open with no result.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video, MediaStore.Images.Thumbnails.MINI_KIND);
        String imageUrl = AbStorageManager.getInstance().saveBitmap(bitmap);
        if (!TextUtils.isEmpty(imageUrl)) {
            Intent data = new Intent();
            data.putExtra("videopath", video);
            data.putExtra("previewUrl", imageUrl);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Returns the first selected video in `selectedVideos`, or null when none is selected, which
     * makes OK and preview return early.
     */
    private VideoProvider.Video getSelectedVideo() {
        for (VideoProvider.Video video : selectedVideos) {
            if (video.isSelected()) return video;
        }
        return null;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.title_back).setOnClickListener(this);
        albumSelector.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void loadAlbums() {
        VideoProvider mediaProvider = new VideoProvider(this);
        // With no videos it shows a toast and returns before the map, dialog and grid contents are
        // created.
        allVideos = mediaProvider.getVideoList();
        if (allVideos == null || allVideos.size() == 0) {
            AbToast.show("相册中没有视频");
            return;
        }
        albumMap = new HashMap<>();             //  初始化相册视频集合
        // The "all videos" entry is inserted before grouping, so it is always one of the dialog's
        // albums.
        albumMap.put(" " + getResources().getString(R.string.all_video), allVideos);

        // 按相册名整理
        for (VideoProvider.Video item : allVideos) {
            // After the loop `currentAlbum` holds the album of the last video, with videos lacking
            // an album grouped under "相册".
            currentAlbum = item.getAlbum();
            if (TextUtils.isEmpty(currentAlbum)) currentAlbum = "相册";
            if (albumMap.containsKey(currentAlbum)) {
                albumMap.get(currentAlbum).add(item);
            } else {
                List<VideoProvider.Video> newAlbum = new ArrayList<>();
                newAlbum.add(item);
                albumMap.put(currentAlbum, newAlbum);
            }
        }

        albumInfos = new ArrayList<>();
        albumInfos.clear();
        // Each entry becomes a dialog row with its name, the first video's path as cover and the
        // count as text; HashMap order sets the row order.
        for (Map.Entry<String, List<VideoProvider.Video>> entry : albumMap.entrySet()) {
            List<VideoProvider.Video> list = entry.getValue();
            if (list == null || list.size() == 0) continue;
            VideoInfoBean info = new VideoInfoBean(entry.getKey(), list.get(0).getPath(), "" + list.size());
            albumInfos.add(info);
        }

        selectedVideos.clear();
        // The grid first shows the album of the last listed video, and `selectedVideos` is seeded
        // with the same list.
        selectedVideos.addAll(albumMap.get(currentAlbum));
        videoAdapter.replaceAll(albumMap.get(currentAlbum));

        //  初始标题适配器
        titleAdapter = new VideoTitleListAdapter(this);
        titleAdapter.replaceAll(albumInfos);
        // The dialog height is the screen height minus the bottom bar and status bar heights as
        // measured at this point.
        int height = AbScreenUtil.getScreenHeight() - actionBar.getHeight() - AbScreenUtil.getStatusBarHeight(actionBar);
        albumDialog =
                new BottomListDialog.Builder(this, titleAdapter, height)
                        .setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(Dialog dialog, int position) {
                                dialog.dismiss();
                                // Clears selections in every album so a hidden selection cannot be
                                // returned after switching.
                                deselectAll();
                                videoAdapter.replaceAll(albumMap.get(albumInfos.get(position).getName()));
                                albumSelector.setText(albumInfos.get(position).getName());
                                albumArrow.setSelected(false);
                            }
                        })
                        .build();
    }

    //  在开启新相册的时候，预先将上一个相册中选中的视频取消选中
    private void deselectAll() {
        for (Map.Entry<String, List<VideoProvider.Video>> entry : albumMap.entrySet()) {
            List<VideoProvider.Video> list = entry.getValue();
            if (list == null || list.size() == 0) continue;
            for (VideoProvider.Video video : list) {
                video.setSelected(false);
            }
        }
    }

    @Override
    public void onItemClick(int checkId, int position, List<VideoProvider.Video> videoList) {
        // Replaces the search list with the tapped grid's list, so selections in earlier lists are
        // ignored.
        selectedVideos.clear();
        selectedVideos.addAll(videoList);
        if (checkId == R.id.rl_select) {
            //  点击了单选框
            clearSelection(videoList);
            // Clearing the list before selecting keeps exactly one selected video in it.
            selectVideo(videoList, position);
            videoAdapter.notifyDataSetChanged();
        } else if (checkId == R.id.rl_main) {
            //  图片选择器、播放控制器
            String path = videoList.get(position).getPath();
            // A tap on the item body plays the video instead of selecting it.
            ActClubPlayer.start(this, path, createThumbnail(path));
        }
    }


    private String createThumbnail(String filePath) {
        // Saves a MINI_KIND thumbnail and returns the stored path from `saveBitmap`.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        return AbStorageManager.getInstance().saveBitmap(bitmap);
    }

    private String createOutputPath() {
        String packageName = BaseLibConfig.getContext().getPackageName();
        File videoCacheDir = new File(Environment.getExternalStorageDirectory() + "/" + packageName);
        // Creates a single directory named after the package at the root of external storage;
        // `mkdir` does not create parent directories.
        if (!videoCacheDir.exists()) videoCacheDir.mkdir();
        // Names are timestamps down to milliseconds, so consecutive calls normally give distinct
        // files.
        String fileName = "video_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp4";
        String outputPath = videoCacheDir + "/" + fileName;
        Log.i("filePath", outputPath);
        return outputPath;
    }

    private String formatProgress(float percent) {
        // "#.00" always prints two decimals and drops a zero integer part: 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(percent);
    }
}
