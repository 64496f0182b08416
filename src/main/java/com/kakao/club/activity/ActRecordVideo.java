/*
 * Runs a full-screen screen that records a video as a series of press-and-hold takes within a time
 * budget, then hands one video file back to the caller. Each press starts CameraRecorder with a
 * fresh listener that holds the time still left. Saved takes pile up in recordItems, and usedTime
 * and the RecorderLineView track the total; the delete button drops the last take. The complete
 * button joins the takes with EpEditor, or uses the only take as it is, optionally compresses the
 * result, and returns its path with a thumbnail path. The camera is opened in initViews, released
 * in onPause and reopened in onResume, and take files still held are deleted in onDestroy.
 */
package com.kakao.club.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.videocomponent.IRecorderExtImpl;
import com.common.videocomponent.RecordItemBean;
import com.common.videocomponent.component.CameraManager;
import com.common.videocomponent.component.CameraPreview;
import com.common.videocomponent.component.CameraRecorder;
import com.kakao.club.util.compress.VideoCompress;
import com.kakao.club.view.RecorderLineView;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStorageManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.BaseActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActRecordVideo extends CBaseActivity {

    private Camera camera;
    CameraManager cameraManager;
    private RecorderLineView lineView;
    private TextView timeText;
    private CameraRecorder cameraRecorder;
    private CameraPreview cameraPreview;
    TextView recordButton;
    private TextView deleteButton;
    private TextView completeView;
    private ImageView changeCameraView;
    private TextView backView;
    private LinearLayout mainLayout;

    private ArrayList<RecordItemBean> recordItems;
    private boolean compressEnabled;
    /**
     * Default budget in 10 ms units: 25*60 = 1500 units, which is 15 seconds.
     */
    private final int defaultMaxLength=25*60;
    /**
     * maxTime seconds become units by maxTime*1000/timeUnitDivisor, and units are shown as seconds
     * by dividing by timeUnitDivisor*10, that is 100.
     */
    private final int timeUnitDivisor=10;
    /**
     * Total budget in the same units as usedTime; each new take may use only maxLength - usedTime.
     */
    private int maxLength=defaultMaxLength;
    private int usedTime=0;     //单位 10 毫秒（1/100 秒）
    /**
     * Set once the recorder reports the budget is used up; only the delete button clears it again.
     */
    private boolean recordingFull=false;


    /**
     * maxTime is in seconds and is turned into 10 ms units in initViews; "compress" is not put, so
     * it reads as false.
     */
    public static void launchForResult(Activity activity, int requestCode, int maxTime) {

        Intent intent = new Intent(activity, ActRecordVideo.class);
        intent.putExtra("maxTime", maxTime);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForResultCompress(Activity activity, int requestCode, int maxTime, boolean complressEnabled) {
        Intent intent = new Intent(activity, ActRecordVideo.class);
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("compress", complressEnabled);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The request is started from the fragment, so the recorded video comes back through that
     * fragment's result callback.
     */
    public static void launchFromFragment(Activity activity, Fragment fragment, int requestCode, int maxTime, boolean compress) {
        Intent intent = new Intent(activity, ActRecordVideo.class);
        intent.putExtra("maxTime", maxTime);
        intent.putExtra("compress", compress);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window settings are made before super.onCreate, so they are in place when the base
        // class's creation steps run.
        setFullScreen(true);
        setNoTitle(true);
        setScreenOrientation(BaseActivity.ScreenOrientation.VERTICAL);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setupContentView() {

        setContentView(R.layout.act_recodervideo);
    }
    @Override
    protected void initViews() {
        if(getIntent()!=null)
        {
            int maxTime=getIntent().getIntExtra("maxTime",0);
            // A missing or non-positive maxTime keeps the 15 s default; for example maxTime 60
            // gives 60*1000/10 = 6000 units.
            if(maxTime>0)
                maxLength=maxTime*1000/timeUnitDivisor;
            compressEnabled=getIntent().getBooleanExtra("compress",false);
        }
        cameraManager = new CameraManager();
        // The camera is opened here before the preview and recorder are built, because both are
        // constructed around this Camera instance.
        camera = cameraManager.switchCamera();
        cameraPreview = new CameraPreview(this, camera);
        cameraRecorder = new CameraRecorder(camera);
        lineView= (RecorderLineView) findView(R.id.rlv_lineview);
        deleteButton= (TextView) findView(R.id.tv_deleterecorder);
        changeCameraView=(ImageView) findView(R.id.img_change_camera);
     backView= (TextView) findView(R.id.txt_back);
       completeView= (TextView) findView(R.id.txt_complete);
       mainLayout= (LinearLayout) findView(R.id.ll_main);
       timeText= (TextView) findView(R.id.tv_time_sec);

        FrameLayout previewLayout = (FrameLayout) findViewById(R.id.camera_preview);

        recordItems=new ArrayList<>();
        lineView.setMaxLength(maxLength);
        lineView.setPaintColor(getResources().getColor(R.color.color_ff801a));
        recordButton = (TextView) findViewById(R.id.btn_record);

            mainLayout.setSystemUiVisibility(View.INVISIBLE);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AbPreconditions.isNotEmpty(recordItems))
                {
                    // Only the newest take can be removed; its file is deleted and its duration is
                    // taken off the total, never going below zero.
                    RecordItemBean thisVideo=recordItems.remove(recordItems.size()-1);
                    thisVideo.deleteFile();
                    usedTime=Math.max(usedTime-thisVideo.getDuration(),0);
                    // For example usedTime 1234 shows as 1234/100 = 12.34 seconds.
                    timeText.setText(String.valueOf(usedTime*1.0/(timeUnitDivisor*10))+" 秒");
                    updateRecordButtons(AbPreconditions.isNotEmpty(recordItems));
                    lineView.removeLastSample();
                    // Removing a take always frees budget, so the record button is enabled again
                    // and recordingFull is reset.
                    setRecordButtonState("按住拍",true,getResources().getDrawable(R.drawable.shape_circle_solid_color_f54c48));
                    recordingFull=false;
                }
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A null camera means it could not be opened, so only a permission message
                        // is shown and nothing is recorded.
                        if (camera != null) {

                            Log.d("hasUsedTime", String.valueOf(usedTime));
                            // With maxLength 1500 and usedTime 1200, the new take is limited to
                            // 300 units (3 s); with no time left, no take is started.
                            if (maxLength-usedTime > 0) {
                                // An empty segment is added to the progress line first; progress
                                // fills it, and a too-short take removes it again.
                                lineView.addEmptySample();
                                cameraRecorder.setListener(new SimpleRecorderExtImpl(maxLength-usedTime, cameraPreview.getHolder()));
                                cameraRecorder.startRecording();
                            }
                        }
                        else {
                            AbToast.show("请检查相机权限");
                        }
                        // When the budget is full the surrounding controls stay visible, since no
                        // new take starts.
                        if(!recordingFull) {
                            hideControls();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        cameraRecorder.stopRecording();
                        showControls();
                        break;
                }

                // Returning true consumes the press so the matching ACTION_UP or ACTION_CANCEL
                // reaches this listener and stops the take.
                return true;
            }
        });

        // Starts with no takes: delete hidden and complete shown but dimmed and not clickable.
        updateRecordButtons(false);
        previewLayout.addView(cameraPreview);

    }

    private void showControls()
    {
        completeView.setVisibility(View.VISIBLE);
        changeCameraView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    private void hideControls()
    {
        completeView.setVisibility(View.GONE);
        changeCameraView.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
    }

    /**
     * With at least one take the delete button shows and complete becomes clickable; with none,
     * complete stays visible but dimmed and inert.
     */
    private void updateRecordButtons(boolean hasVideo) {
        if(hasVideo) {
            deleteButton.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.VISIBLE);
            completeView.setClickable(true);
            completeView.setTextColor(getResources().getColor(R.color.sys_blue));
            completeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_solid_white));
        }
        else {
            deleteButton.setVisibility(View.GONE);
            completeView.setVisibility(View.VISIBLE);
            completeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_solid_white_alpha_harf));
            completeView.setClickable(false);
            completeView.setTextColor(getResources().getColor(R.color.color_white_66ffffff));
        }
    }

    /**
     * Camera switching is made clickable only when a front camera exists.
     */
    protected void updateCameraSwitchState() {
        if (CameraManager.hasFrontCamera()) {
            changeCameraView.setClickable(true);
        } else {
            changeCameraView.setClickable(false);

        }
    }


    @Override
    protected void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeView.setOnClickListener(completeClickListener);

        changeCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After switching, the new Camera is handed to both the preview and the recorder;
                // the recorder is told to reverse orientation while the front camera is open.
                camera = cameraManager.switchCamera();
                cameraPreview.attachCamera(camera);
                cameraRecorder.setCamera(camera);
                cameraRecorder.setReversedOrientation(cameraManager.isFrontCameraOpen());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is null only after onPause released it, so it is reopened here and the
        // preview restarted; on the first resume initViews has already opened it.
        if (camera == null) {
            camera = cameraManager.switchCamera();
            cameraRecorder.setCamera(camera);
            cameraPreview.startCameraPreview(camera);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
        // Any running take is stopped before the camera is released, so the recorder never keeps a
        // camera that has been freed.
        cameraRecorder.stopRecording();
        cameraPreview.releaseCamera();
        if ( camera != null) {
            camera.release();
            camera = null;
        }
    }
    public void showMergeLoading(String msg ,Context context)
    {
        netWorkLoading.show(msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!this.isFinishing()&&!netWorkLoading.isShowing())
        {
            hideLoading();
        }
        try {
            cameraRecorder.release();
            // Take files still held when the screen is destroyed are deleted; errors during this
            // cleanup are ignored.
            if(AbPreconditions.isNotEmpty(recordItems))
            {
                for(int i=0;i<recordItems.size();i++)
                {
                    recordItems.get(i).deleteFile();
                }
            }
            recordItems.clear();
        }catch (Exception e)
        {

        }
    }
    public void hideLoading()
    {
        netWorkLoading.dismiss();
    }

    /**
     * A new instance is made for each press; it holds the time left at that moment and the preview
     * surface for that take.
     */
    class SimpleRecorderExtImpl implements IRecorderExtImpl {
        SurfaceHolder surfaceHolder;
        int duration;
        public SimpleRecorderExtImpl(int maxTime, SurfaceHolder holder) {
            surfaceHolder = holder;
            duration=maxTime;
        }

        @Override
        public String getOutputPath() {
            return createOutputPath();
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return this.surfaceHolder;
        }

        @Override
        public int getMaxDuration() {
            return duration;
        }
        @Override
        public int getIntervalMs() {
            // Asks the recorder for progress callbacks every 10 ms.
            return 10;
        }

        @Override
        public void onProgress(int percent, int ms) {
            AbLazyLogger.log("addRecoderVideoPath--time %s", ms);
            lineView.updateLastSample(percent,ms);
            // Shows the running total: the saved time plus the current take's reported time,
            // divided by 100 for seconds.
            timeText.setText(String.valueOf((usedTime+ms)*1.0/(timeUnitDivisor*10))+" 秒");
        }

        @Override
        public void onRecordSaved(RecordItemBean e) {
            // A take counts only if its file exists on disk; otherwise it is left out of the list,
            // the total and the progress line.
            if(new File(e.getPath()).exists()) {
                AbLazyLogger.log("addRecoderVideoPath %s", e.getPath());
                recordItems.add(e);
                updateRecordButtons(AbPreconditions.isNotEmpty(recordItems));
                deleteButton.setVisibility(View.VISIBLE);
                usedTime+=e.getDuration();
                timeText.setText(String.valueOf(usedTime*1.0/(timeUnitDivisor*10))+" 秒");
                lineView.recordUsedTime(e.getDuration());
            }

        }

        @Override
        public void onRecordTooShort(RecordItemBean e) {
            // Drops the empty segment added when the press began, since this take is not kept.
            lineView.removeLastSample();
        }

        @Override
        public void onRecordLimitReached(boolean hasVideo){
            // Marks the budget as full and shows the record button as dimmed and not clickable
            // with the text "已拍满".
            recordingFull=true;
            setRecordButtonState("已拍满",false,getResources().getDrawable(R.drawable.shape_circle_solid_color_f54c48_alpha_half));
        }
    }
    private void setRecordButtonState(String title,boolean enable,Drawable background){
        recordButton.setText(title);
        recordButton.setClickable(enable);
        recordButton.setBackgroundDrawable(background);
    }


    private View.OnClickListener completeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no takes nothing happens, matching the dimmed complete button.
            if (AbPreconditions.isNotEmpty(recordItems)) {
                List<EpVideo> videoList = new ArrayList<>();
                for (int i = 0; i < recordItems.size(); i++) {
                    EpVideo epVideo = new EpVideo(recordItems.get(i).getPath());
                    videoList.add(epVideo);
                }
                // The new output path is used only when there are two or more takes to merge.
                mergeVideos(videoList, createOutputPath());
            }
        }
    };

    private void finishWithVideo(String videoPath) {
        // A small thumbnail is taken from the final video and saved, and its saved path is
        // returned as "previewUrl".
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        String thumpPath = AbStorageManager.getInstance().saveBitmap(thumb);

        // A result is set and the activity closes only when a thumbnail could be saved; otherwise
        // the loading dialog is dismissed, a message is shown and the screen stays open.
        if (!TextUtils.isEmpty(thumpPath)) {
            Intent intent = new Intent();
            intent.putExtra("videopath", videoPath);
            intent.putExtra("previewUrl", thumpPath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            hideLoading();
            AbToast.show("生成视频封面失败");
        }
    }

    /**
     * Builds a path in a folder named after the app package at the root of external storage,
     * creating that folder with mkdir if it is missing. The file name is "video_" plus a timestamp
     * down to milliseconds and ".mp4", so calls made in different milliseconds give different
     * files.
     */
    private String createOutputPath() {
        String filePath;
        String packageName = BaseLibConfig.getContext().getPackageName();
        File p = new File(Environment.getExternalStorageDirectory() + "/" +packageName);
        if (!p.exists()) {
            p.mkdir();
        }
        filePath = p +
                "/video_" +
                new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + ".mp4";
        Log.i("filePath", filePath);
        return filePath;

    }
    private void mergeVideos(List<EpVideo> videoList, final String outputPath) {
        // The loading dialog shown here stays up until finishWithVideo closes the screen, or a
        // failure path dismisses it.
        EpEditor epEditor=new EpEditor(this);
        showMergeLoading("正在合并中",this);
        if (videoList.size() > 1) {

            epEditor.merge(videoList, new EpEditor.OutputOption(outputPath), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    // After a merge, the take files are deleted and one line segment is removed
                    // for each take, so the progress line ends up empty before the merged file is
                    // returned.
                    if (AbPreconditions.isNotEmpty(recordItems)) {
                        for (int i = 0; i < recordItems.size(); i++) {
                            recordItems.get(i).deleteFile();
                            lineView.removeLastSample();
                        }
                        recordItems.clear();
                        // Sends a media scanner broadcast so the new file is picked up by the
                        // device's media index.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
                        if (compressEnabled) {
                            compressAndFinish(outputPath, createOutputPath());
                        } else {
                            finishWithVideo(outputPath);
                        }
                    }
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    AbToast.show( "合并视频失败");
                }

                @Override
                public void onProgress(float progress) {

                }
            });

        } else {
            // With a single take, that take's own file is the result and no merge is run.
            if (AbPreconditions.isNotNull(videoList) && new File(videoList.get(0).getVideoPath()).exists()) {
                if (AbPreconditions.isNotEmpty(recordItems)&&recordItems.size()==1) {
                    // The single take is flagged with setDeleteOnDispose(false), since its file is
                    // the one returned to the caller.
                    recordItems.get(0).setDeleteOnDispose(false);
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoList.get(0).getVideoPath()))));
                if (compressEnabled) {
                    compressAndFinish(videoList.get(0).getVideoPath(), createOutputPath());
                } else {
                    finishWithVideo(videoList.get(0).getVideoPath());

                }
            }
        }

    }

    private void compressAndFinish(final String videoPath, final String outputPath) {
        File videoFile = new File(videoPath);
        long fileSize = AbFileUtils.getFileSizeInUnit(videoFile, true);
        // Files of 5 MB or less, as measured by getFileSizeInUnit with true, are returned without
        // compressing.
        if (fileSize <= 5L) {
            finishWithVideo(videoPath);
        } else {
            VideoCompress.compressVideo(videoPath, outputPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    // The loading dialog text changes from merging to compressing when compression
                    // begins.
                    netWorkLoading.show("正在压缩");
                }

                @Override
                public void onSuccess() {
                    finishWithVideo(outputPath);
                }

                @Override
                public void onFailure() {
                    // On a failed compression the uncompressed video is returned instead.
                    finishWithVideo(videoPath);
                }

                @Override
                public void onProgress(float percent) {
                    netWorkLoading.setMessage("正在压缩" + formatProgress(percent) + "%");
                }
            });
        }
    }

    private String formatProgress(float percent) {
        // The pattern always gives two decimals but may leave out the integer digit: 37.5 becomes
        // "37.50" and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(percent);
    }

}
