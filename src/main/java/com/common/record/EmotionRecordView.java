/*
 * Shows the voice-recording overlay for a chat input and drives recording from touch events on a
 * separate record button. The host forwards each touch action to onRecordTouch along with whether
 * the finger is over the button. A press asks for microphone permission and starts SoundMeter,
 * moves switch a cancel hint, and a release either discards the file, rejects a clip whose
 * computed length is under one second, or hands the file path and length to the
 * IEmotionContentSendLis listener. recordState, fileName, startTime and one Handler are shared by
 * these paths, and VoiceTimeCounter can end a recording through onTimeUp.
 */
package com.common.record;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.record.helper.DateTimeTool;
import com.common.record.helper.FileUtils;
import com.common.record.helper.SoundMeter;
import com.common.record.helper.VoiceTimeCounter;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Describe：聊天语音录入框
 */
public class EmotionRecordView extends RelativeLayout implements VoiceTimeCounter.VoiceCallBack {

    protected ImageView volumeView;
    protected FrameLayout cancelLayout;
    protected LinearLayout recordingLayout;
    protected FrameLayout tooShortLayout;
    protected View unableView;
    private TextView timeText;
    private Context context;
    /**
     * Bound to the Looper of the thread that builds the view; every delayed overlay change and the
     * volume poll are posted here, so beginRecording can clear them all in one call.
     */
    protected Handler handler = new Handler();
    /**
     * 1 means idle and 2 means recording; only onGranted sets 2, after SoundMeter has started, and
     * each stop path sets it back to 1.
     */
    protected int recordState = 1;
    protected String startTime;
    protected String endTime;
    protected String fileName;
    protected File recordFile;
    protected boolean sendSuppressed = false;//为true时松开手势不发送录音
    protected SoundMeter soundMeter;
    protected VoiceTimeCounter timeCounter;
    /**
     * Passed with startTime and endTime to DateTimeTool.getSecondsBetween to get the clip length.
     */
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected boolean tooShort = false;    //太短

    private IEmotionContentSendLis contentSendListener;//交由外部代码回调

    public EmotionRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_voice_rcd_hint_window, this);
        volumeView = (ImageView) findViewById(R.id.volume);
        cancelLayout = (FrameLayout) findViewById(R.id.cancel_voice_record_linearlayout);
        recordingLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
        tooShortLayout = (FrameLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        unableView = findViewById(R.id.voice_rcd_hint_unable);
        timeText = (TextView) findViewById(R.id.control_time_tv);
        soundMeter = new SoundMeter();
        timeCounter = new VoiceTimeCounter(timeText, this);
    }

    public void setRecordComplileLis(IEmotionContentSendLis complileLis) {
        this.contentSendListener = complileLis;
    }

    /**
     * eventValue is a MotionEvent action and inRangeOfView says whether the finger is over
     * tvChatRecord. An ACTION_DOWN while recordState is 2 does not restart but falls to the last
     * branch, and UP and CANCEL are handled alike.
     */
    public void onRecordTouch(int eventValue, boolean inRangeOfView, TextView tvChatRecord) {
        Log.d("eventValue", eventValue + "");
        if (eventValue == MotionEvent.ACTION_DOWN && recordState == 1) {// 设置为录音状态
            startRecord(inRangeOfView, tvChatRecord);
        } else if (eventValue == MotionEvent.ACTION_UP) {
            stopRecord(inRangeOfView, tvChatRecord);
        } else if (eventValue == MotionEvent.ACTION_CANCEL) {
            stopRecord(inRangeOfView, tvChatRecord);
        } else { // 其他事件：录音中根据手势位置切换取消提示
            updateCancelHint(inRangeOfView, tvChatRecord);
        }
    }

    /**
     * Does nothing when the press starts outside the button. The file name is fixed here, before
     * the permission result, so the stop, cancel and time-up paths all find the same file under
     * FileUtils.getRecordDir(). context must be an Activity, or the cast for the permission
     * request throws ClassCastException.
     */
    private void startRecord(boolean inRangeOfView, TextView tvChatRecord) {
        if (inRangeOfView) {
            AbLazyLogger.logObject("2.\u624b\u52bf\u6309\u4e0b\u7684\u4f4d\u7f6e\u5728\u8bed\u97f3\u5f55\u5236\u6309\u94ae\u7684\u8303\u56f4\u5185");
            tvChatRecord.setBackgroundResource(R.drawable.chat_tv_voice_normal);
            tvChatRecord.setText(context.getString(R.string.tv_chat_close));
            tvChatRecord.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_grey_1));
            // The overlay opens with every hint layout hidden; beginRecording later shows either
            // the recording view or the unable view.
            this.setVisibility(VISIBLE);
            recordingLayout.setVisibility(GONE);
            tooShortLayout.setVisibility(GONE);
            unableView.setVisibility(GONE);
            cancelLayout.setVisibility(GONE);
            fileName = DateTimeTool.getCompactTimestamp() + ".amr";
            RxCallBack rxCallBack = new RxCallBack() {
                @Override
                public void onGranted() {
                    // The state turns to 2 and the timer starts only when SoundMeter actually
                    // began, so after a failed start a release takes the idle branch of
                    // stopRecord.
                    if (beginRecording(fileName)) {
                        startTime = DateTimeTool.getCurrentDateTime();
                        recordState = 2;
                        timeCounter.start();
                    }
                }

                @Override
                public void onDenied() {
                    AbToast.show(R.string.voice_premission_tips);
                }

                @Override
                public void onNeverAskAgain(Activity activity, String perissionName) {
                    AbToast.show(R.string.voice_premission_tips);
                }
            };
            AbRxPermission.request(((Activity) context), rxCallBack, Manifest.permission.RECORD_AUDIO);
        }

    }

    private void stopRecord(boolean inRangeOfView, TextView tvChatRecord) {
        if (recordState == 2) {//完成录制结束
            AbLazyLogger.logObject("3.\u677e\u5f00\u624b\u52bf,\u5f55\u97f3\u5b8c\u6210");
            timeCounter.cancel();
            tvChatRecord.setBackgroundResource(R.drawable.chat_tv_voice_pressed);
            tvChatRecord.setText(context.getString(R.string.tv_chat_record));
            tvChatRecord.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_grey_1));
            // Releasing outside the button discards the clip: recording stops and the partly
            // written file is deleted.
            if (!inRangeOfView) {//取消录音
                AbLazyLogger.logObject("4.\u677e\u5f00\u624b\u52bf\uff0c\u53d6\u6d88\u5f55\u97f3");
                this.setVisibility(GONE);
                cancelLayout.setVisibility(GONE);
                resetRecording();
                recordState = 1;
                File file = new File(FileUtils.getRecordDir() + fileName);
                if (file.exists()) file.delete();
            } else {//保存录制
                AbLazyLogger.logObject("5.\u677e\u5f00\u624b\u52bf\uff0c\u4fdd\u5b58\u5f55\u97f3");
                recordingLayout.setVisibility(GONE);
                endTime = DateTimeTool.getCurrentDateTime();
                resetRecording();
                recordState = 1;
                // Example: if getSecondsBetween returns 3, the clip is sent with length 2; a
                // result of 1 gives 0, which takes the too-short branch and sends nothing.
                int time = (int) DateTimeTool.getSecondsBetween(startTime, endTime, timeFormat) - 1;
                if (time < 1) {//录音时间太短
                    AbLazyLogger.logObject("6.\u65f6\u95f4\u592a\u77ed\uff0c\u53d6\u6d88\u4fdd\u5b58");
                    // tooShort keeps the delayed runnable from beginRecording from showing
                    // recordingLayout again while this hint is up; hint and overlay close after
                    // 1000 ms.
                    tooShort = true;
                    tooShortLayout.setVisibility(VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tooShortLayout.setVisibility(GONE);
                            setVisibility(GONE);
                            tooShort = false;
                        }
                    }, 1000);
                    return;
                } else {
                    AbLazyLogger.logObject("7.\u4fdd\u5b58\u5f55\u97f3\uff0c\u53d1\u9001\u8bed\u97f3");
                    recordFile = new File(FileUtils.getRecordDir() + fileName);
                    // The clip is sent only when the file exists and has bytes and a listener is
                    // set.
                    if (!sendSuppressed && recordFile.exists() && recordFile.length() > 0) {
                        if (contentSendListener != null) {
                            contentSendListener.onEmotionSend(IEmotionContentSendLis.EmotionType.EmotionType_RECORD, recordFile.getAbsolutePath(), time);
                        }
                    }
                    this.setVisibility(GONE);
                }
            }
        } else {//未处于录音状态
            // Reached on release after a refused permission, a failed start, a press that began
            // outside the button, or after onTimeUp already ended the recording; it only hides the
            // overlay and restores the button.
            this.setVisibility(GONE);
            tvChatRecord.setBackgroundResource(R.drawable.chat_tv_voice_pressed);
            tvChatRecord.setText(context.getString(R.string.tv_chat_record));
            tvChatRecord.setTextColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_grey_1));
        }
        timeText.setVisibility(GONE);
    }

    /**
     * Only while recording: sliding off the button swaps the recording view for the cancel hint
     * and sliding back swaps them again, so the hint matches what a release will do.
     */
    private void updateCancelHint(boolean inRangeOfView, TextView tvChatRecord) {
        if (recordState == 2) {
            if (!inRangeOfView) {
                AbLazyLogger.logObject("8.\u624b\u52bf\u6309\u4e0b\u7684\u4f4d\u7f6e\u4e0d\u5728\u8bed\u97f3\u5f55\u5236\u6309\u94ae\u7684\u8303\u56f4\u5185");
                cancelLayout.setVisibility(VISIBLE);
                recordingLayout.setVisibility(GONE);
            } else {
                recordingLayout.setVisibility(VISIBLE);
                cancelLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 开始录音
     */
    private boolean beginRecording(String fileName) {
        boolean isBeginSuc;
        try {
            isBeginSuc = soundMeter.startRecording(fileName, FileUtils.getRecordDir());
            // Clears every pending callback on the shared handler, including a too-short hide
            // still waiting and any earlier volume poll, before new ones are posted.
            handler.removeCallbacksAndMessages(null);
            if (isBeginSuc) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If SoundMeter has no data after one second, the microphone is treated as
                        // blocked: the recording is ended as in a cancel, the overlay is closed
                        // and the permission tip is shown.
                        if (!soundMeter.hasRecordedData()) {
                            recordState = 1;
                            timeCounter.cancel();
                            resetRecording();
                            tooShortLayout.setVisibility(View.GONE);
                            setVisibility(View.GONE);
                            tooShort = false;
                            ToastUtils.show(context, context.getString(R.string.voice_premission_tips));
                        }
                    }
                }, 1000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!tooShort) {
                            recordingLayout.setVisibility(VISIBLE);
                        }
                    }
                }, 300);
                // Starts the volume poll, which reposts itself every 300 ms until resetRecording
                // removes it.
                handler.postDelayed(volumeRunnable, 300);
            } else {//不可录音
                // startRecording reported failure without throwing: the unable view stays up, and
                // returning false keeps recordState at 1.
                unableView.setVisibility(VISIBLE);
                recordingLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            // On an exception the recorder is cleared and false is returned, so the caller never
            // enters the recording state.
            AbLazyLogger.logObject(e.toString());
            soundMeter.clearRecorder();
            isBeginSuc = false;
        }
        return isBeginSuc;
    }

    /**
     * 重置录音
     */
    protected void resetRecording() {
        // Shared by every stop path: removes the volume poll, stops SoundMeter and drops the
        // volume image back to level 0.
        handler.removeCallbacks(stopRunnable);
        handler.removeCallbacks(volumeRunnable);
        soundMeter.stopRecording();
        updateVolume(0);
    }

    /**
     * 停止录音，去除各回调
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            resetRecording();
        }
    };

    /**
     * 更新音量
     */
    private Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            double amp = soundMeter.getVolume();
            updateVolume(amp);
            // Reposting itself makes this a 300 ms loop that only removal from the handler ends.
            handler.postDelayed(volumeRunnable, 300);
        }
    };

    private void updateVolume(double volume) {
        // The amplitude is truncated to int and set as the drawable level of volumeView, whose
        // drawable decides which picture that level shows.
        volumeView.setImageLevel((int) volume);
    }

    /**
     * Callback from the VoiceTimeCounter built with this view. It ends the recording and sends the
     * clip at once, with its length computed as in stopRecord; unlike stopRecord it does not check
     * that the file exists or has bytes. Setting recordState to 1 makes the user's later release
     * take the idle branch of stopRecord, so the clip is sent only once.
     */
    @Override
    public void onTimeUp() {
        endTime = DateTimeTool.getCurrentDateTime();
        recordFile = new File(FileUtils.getRecordDir() + fileName);
        // sendSuppressed is true only for the span of this method and is cleared again at its end.
        sendSuppressed = true;
        recordState = 1;
        resetRecording();
        setVisibility(GONE);
        timeText.setVisibility(GONE);
        timeCounter.cancel();
        if (contentSendListener != null) {
            int time = (int) DateTimeTool.getSecondsBetween(startTime, endTime, timeFormat) - 1;
            contentSendListener.onEmotionSend(IEmotionContentSendLis.EmotionType.EmotionType_RECORD, recordFile.getAbsolutePath(), time);
        }
        sendSuppressed = false;
    }
}
