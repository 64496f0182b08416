/*
 * Compresses a list of local images and uploads them as club attachments. start passes the paths
 * as an "imageList" extra. onStartCommand stops the service at once if the extra is missing, and
 * otherwise runs an ImageCompressTask. The task decodes each path with a 1080 size argument, saves
 * it as a temp JPEG, and when done posts uploadImages to the main-thread handler. uploadImages
 * sends the saved files through ClubApi; on success it dispatches event 507 with the returned
 * attachment list via TViewWatcher and stops the service.
 */
package com.kakao.club.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.kakao.club.util.ClubApi;
import com.kakao.club.vo.file.ImageAttachmentParam;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传服务类
 */
public class ImageUploadService extends Service implements Handler.Callback {

    private List<String> imagePaths;

    /**
     * Created in onCreate on the main thread and used only to post runnables; handleMessage
     * returns false for every message.
     */
    private Handler handler;


    /**
     * The extra key must match the one read in onStartCommand.
     */
    public static void start(Activity activity, ArrayList<String> pathList) {
        Intent intent = new Intent(activity, ImageUploadService.class);
        intent.putExtra("imageList", pathList);
        activity.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        imagePaths = new ArrayList<>();
        handler = new Handler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces imagePaths; each compress task keeps its own copy and results.
        imagePaths = intent.getStringArrayListExtra("imageList");
        if (imagePaths == null) {
            stopSelf();
        } else {
            new ImageCompressTask().execute();
        }
        // With START_NOT_STICKY, a killed process does not restart the service unless new start
        // intents are pending.
        return START_NOT_STICKY;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private class ImageCompressTask extends AsyncTask<Integer, Integer, Integer> {

        private final List<String> paths = imagePaths;
        private final List<String> compressed = new ArrayList<>();

        @Override
        protected Integer doInBackground(Integer... params) {
            // Runs off the main thread. Images that fail to decode are skipped, so compressed can be
            // shorter than paths and indices need not line up.
            for (int i = 0; i < paths.size(); i++) {
                Bitmap bm = BitmapUtil.decodeScaledBitmap(paths.get(i), 1080);
                if (bm != null) {
                    // For i = 2 and a decoded 1080 x 810 bitmap the name is temp2_1080_810.jpg;
                    // the index keeps names within one batch apart.
                    String name = "temp" + i + "_" + bm.getWidth() + "_" + bm.getHeight() + ".jpg";
                    String savePath = FileUtil.saveFile("temp", name, PhotoUtil.compressBitmap(bm));
                    compressed.add(savePath);
                }
                // Progress is the share of inputs handled, truncated: with 3 paths it reports 33,
                // 66, then 100. An empty list reports nothing and uploads no files.
                publishProgress((int) ((i + 1) / (float) paths.size() * 100));
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // onPostExecute already runs on the main thread; posting moves the upload to a later
            // turn of its message loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    uploadImages(compressed);
                }
            });
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
            super.onProgressUpdate(values);
        }
    }

    private void uploadImages(List<String> compressedPaths) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < compressedPaths.size(); i++) {
            // Null save results are skipped, so files can be shorter than the input list.
            if (compressedPaths.get(i) != null) {
                files.add(new File(compressedPaths.get(i)));
            }
        }


        NetSubscriber<List<ImageAttachmentParam>> subscriber = new NetSubscriber<List<ImageAttachmentParam>>() {
            @Override
            public void onSuccess(KKHttpResult<List<ImageAttachmentParam>> kkHttpResult) {
                ArrayList<ImageAttachmentParam> attachmentParams = null;
                if (kkHttpResult != null) {
                    // The data is cast to ArrayList, so the API result must be an ArrayList here
                    // or the cast throws.
                    attachmentParams = (ArrayList<ImageAttachmentParam>) kkHttpResult.getData();
                }
                // A null result still dispatches event 507, with null data.
                BaseResponse response = new BaseResponse<>();
                response.setCmd(507);
                if (attachmentParams != null) {
                    response.setData(attachmentParams);
                }
                response.setData(attachmentParams);
                TViewWatcher.getInstance().dispatch(response);
                stopSelf();
            }
        };

        AbRxJavaUtils.subscribe(ClubApi.getInstance().uploadImages(files), subscriber);
    }
}
