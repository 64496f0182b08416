/*
 * Hold-to-talk voice recording overlay. The host forwards touch actions to onRecordTouch, which
 * starts recording on a press and switches between the recording and cancel hints as the finger
 * leaves or re-enters the button. On release it either deletes the file or passes it, with its
 * length, to the IEmotionContentSendLis. recordFlag holds the state that every path shares: 1 is
 * idle and 2 is recording. SoundMeter writes the AMR file, VoiceTimeCounter caps a take at 61
 * seconds and then calls sendVoiceMsg, and one Handler runs the volume poll along with the delayed
 * hint and permission tasks.
 */
package com.easemob.imui.control.emotion.component.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.easemob.imui.control.emotion.I.IEmotionContentSendLis;
import com.common.record.helper.DateTimeTool;
import com.easemob.imui.control.emotion.component.helper.SoundMeter;
import com.easemob.imui.control.emotion.component.helper.VoiceTimeCounter;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.easemob.imui.control.singlechat.helper.VoicePlayClickListener;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;

public class EmotionRecordView extends RelativeLayout implements VoiceTimeCounter.VoiceCallBack {

    private Context mContext;
    private IEmotionContentSendLis mIEmotionContentSendLis;
    protected ImageView volume;
    protected String voiceName;
    protected FrameLayout cancel_voice_record_linearlayout;
    protected LinearLayout voice_rcd_hint_rcding;
    protected FrameLayout voice_rcd_hint_tooshort;
    protected View voice_rcd_hint_unable;
    protected File voiceFile;
    private TextView mControlTimeTv;
    /**
     * Every delayed task uses this Handler. startRecord clears all of its pending callbacks before
     * posting new ones, so a task left from an earlier take, such as the one that hides the
     * too-short hint, cannot fire during a new take.
     */
    protected Handler mVoiceRecordHandler = new Handler();
    protected int recordFlag = 1;//1.开始录音 2.录音
    protected SoundMeter mSensor;
    /**
     * Milliseconds between volume refreshes; it is also the delay before the first refresh.
     */
    static final int POLL_INTERVAL = 300;
    protected VoiceTimeCounter mTimeCounter;
    protected String startVoiceT;
    protected String endVoiceT;
    /**
     * True only while sendVoiceMsg runs; the release path sends the file only while this is false.
     */
    protected boolean isTimeOut = false;
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat recordVoiceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * True while the too-short hint is on screen. The delayed task that shows the recording hint
     * checks it, so the two hints never show together.
     */
    protected boolean isShosrt = false;


    public EmotionRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fills the parent and centres the hint window that init inflates; init also creates the sound
     * meter and the 61-second counter.
     */
    public EmotionRecordView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_voice_rcd_hint_window, this);

        volume = (ImageView) findViewById(R.id.volume);
        cancel_voice_record_linearlayout = (FrameLayout) findViewById(R.id.cancel_voice_record_linearlayout);
        voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
        voice_rcd_hint_tooshort = (FrameLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        voice_rcd_hint_unable = findViewById(R.id.voice_rcd_hint_unable);
        mControlTimeTv = (TextView) findViewById(R.id.control_time_tv);
        mSensor = new SoundMeter();

        mTimeCounter = new VoiceTimeCounter(mControlTimeTv, this);
    }

    public void setRecordComplileLis(IEmotionContentSendLis lis) {
        this.mIEmotionContentSendLis = lis;
    }

    /**
     * 点击说话
     *
     * @param action
     * @param inRegion
     * @param RecordBtn
     */
    public void onRecordTouch(int action, boolean inRegion, TextView RecordBtn) {
        Log.d("eventValue", action + "");
        // A press starts recording only when idle; a press during recording falls through to the
        // move handling. A cancel is treated as a release, so a cancelled gesture still saves or
        // discards the take based on where the finger is.
        if (action == MotionEvent.ACTION_DOWN && recordFlag == 1) {
            onRecordClickDown(inRegion, RecordBtn);
        } else if (action == MotionEvent.ACTION_UP) {
            onRecordClickUP(inRegion, RecordBtn);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            onRecordClickUP(inRegion, RecordBtn);
        } else {
            onRecordClickAt(inRegion, RecordBtn);
        }
    }

    /**
     * 开始录音
     *
     * @param inRegion
     * @param RecordBtn
     */
    private void onRecordClickDown(boolean inRegion, TextView RecordBtn) {
        // A press outside the button is ignored and the state stays idle.
        if (inRegion) {
            // 停止播放lis
            stopPlayingVoice();

            // The countdown starts together with the take, so onFinish can send a take that
            // reaches the limit.
            mTimeCounter.start();
            EmotionConfigueUtils.print("2.手势按下的位置在语音录制按钮的范围内");
            RecordBtn.setBackgroundResource(R.drawable.chat_tv_voice_normal);
            RecordBtn.setText(mContext.getString(R.string.tv_chat_close));
            RecordBtn.setTextColor(Color.parseColor("#ffffff"));
            setVisibility(VISIBLE);
            voice_rcd_hint_rcding.setVisibility(View.GONE);
            voice_rcd_hint_tooshort.setVisibility(View.GONE);
            voice_rcd_hint_unable.setVisibility(View.GONE);
            cancel_voice_record_linearlayout.setVisibility(GONE);
            // The timestamp name ends in .amr to match SoundMeter's AMR-NB output. The same name
            // later rebuilds the file path used for sending or deleting.
            voiceName = DateTimeTool.getCompactTimestamp() + ".amr";
            if (startRecord(voiceName)) {
                // startVoiceT is set only when recording started, but recordFlag moves to 2 either
                // way, so the next release takes the recording branch.
                startVoiceT = DateTimeTool.getCurrentDateTime();
            }
            recordFlag = 2;
        }
    }

    /**
     * 点击说话结束
     *
     * @param inRegion
     * @param RecordBtn
     */
    private void onRecordClickUP(boolean inRegion, TextView RecordBtn) {
        // Only a release that follows a handled press deals with the recording. When a timeout
        // send or a failed permission check has already reset the flag, this just restores the
        // button and hides the overlay.
        if (recordFlag == 2) {
            EmotionConfigueUtils.print("3.松开手势,录音完成");
            // Cancelling the countdown first stops it from auto-sending a take that has already
            // ended.
            mTimeCounter.cancel();
            RecordBtn.setBackgroundResource(R.drawable.chat_tv_voice_pressed);
            RecordBtn.setText(mContext.getString(R.string.tv_chat_record));
            RecordBtn.setTextColor(Color.parseColor("#333333"));
            // A release outside the button discards the take: recording stops and the file is
            // deleted.
            if (!inRegion) {
                EmotionConfigueUtils.print("4.松开手势，取消录音");
                setVisibility(GONE);
                cancel_voice_record_linearlayout.setVisibility(GONE);
                stopRecord();
                recordFlag = 1;
                File file = new File(EmotionConfigueUtils.getVoiceStr() + voiceName);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                EmotionConfigueUtils.print("5.松开手势，保存录音");
                voice_rcd_hint_rcding.setVisibility(View.GONE);
                endVoiceT = DateTimeTool.getCurrentDateTime();
                stopRecord();
                recordFlag = 1;
                // Both timestamps are read with a seconds-precision pattern, and one second is
                // subtracted. A start of 10:00:00 and an end of 10:00:02 give 1, so the take is
                // sent; an end of 10:00:01 gives 0, so it is rejected as too short.
                int secs = (int) DateTimeTool.getSecondsBetween(startVoiceT, endVoiceT, recordVoiceDateFormat);
                secs = secs - 1;
                if (secs < 1) {
                    EmotionConfigueUtils.print("6.时间太短，取消保存");
                    isShosrt = true;
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    // The too-short hint stays for one second, then the overlay hides and isShosrt
                    // is cleared. The file is left on disk and is not sent.
                    mVoiceRecordHandler.postDelayed(new Runnable() {
                        public void run() {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            setVisibility(View.GONE);
                            isShosrt = false;
                        }
                    }, 1000);
                    return;
                } else {
                    EmotionConfigueUtils.print("7.保存录音，发送语音");
                }
                voiceFile = new File(EmotionConfigueUtils.getVoiceStr() + voiceName);
                // Sends only an existing, non-empty file, only when no timeout send is running,
                // and only when a listener is set.
                if (!isTimeOut && voiceFile.exists() && voiceFile.length() > 0 &&
                        mIEmotionContentSendLis != null) {
                    mIEmotionContentSendLis.handleVoiceMsg(IEmotionContentSendLis.EmotionType.EmotionType_RECORD,
                            voiceFile.getAbsolutePath(), secs);
                }

                setVisibility(GONE);
            }

        } else {
            setVisibility(GONE);
            RecordBtn.setBackgroundResource(R.drawable.chat_tv_voice_pressed);
            RecordBtn.setText(mContext.getString(R.string.tv_chat_record));
            RecordBtn.setTextColor(Color.parseColor("#333333"));
        }
        // The remaining-time label that the counter shows is hidden on every release.
        mControlTimeTv.setVisibility(GONE);
    }

    /**
     * 点击说话拖动
     *
     * @param inRegion
     * @param RecordBtn
     */
    private void onRecordClickAt(boolean inRegion, TextView RecordBtn) {
        // While recording, move events switch between the cancel hint when the finger is outside
        // the button and the recording hint when it is inside.
        if (recordFlag == 2) {
            if (!inRegion) {
                EmotionConfigueUtils.print("8.手势按下的位置不在语音录制按钮的范围内");
                cancel_voice_record_linearlayout.setVisibility(VISIBLE);
                voice_rcd_hint_rcding.setVisibility(GONE);
            } else {
                voice_rcd_hint_rcding.setVisibility(VISIBLE);
                cancel_voice_record_linearlayout.setVisibility(GONE);
            }
        }
    }

    protected void stopPlayingVoice() {
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            //停止语音播放
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();

        }
    }

    /**
     * Returns whether SoundMeter started. On success it posts a permission check at 1 s, the
     * recording hint at 300 ms, and the first volume poll. On failure it shows the unable hint.
     * Any exception, such as an output file that cannot be opened, resets the recorder and returns
     * false.
     */
    private boolean startRecord(String fileName) {
        boolean isStart = false;
        try {
            isStart = mSensor.start(fileName, EmotionConfigueUtils.getVoiceStr());
            mVoiceRecordHandler.removeCallbacksAndMessages(null);
            isShosrt = false;

            if (isStart) {
                mVoiceRecordHandler.postDelayed(new Runnable() {
                    public void run() {
                        // 如果没有权限
                        boolean isRecord = mSensor.hasRecordedData();
                        // If no data has arrived after a second, the view goes back to idle, the
                        // countdown is cancelled and the permission toast appears.
                        if (!isRecord) {
                            // 更改状态
                            stopRecord();
                            mTimeCounter.cancel();
                            recordFlag = 1;
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            setVisibility(GONE);
                            isShosrt = false;
                            ToastUtil.showToast(EmotionConfigueUtils.getContext(), EmotionConfigueUtils.getContext().getString(R.string.voice_premission_tips));
                        }
                    }
                }, 1000);

                mVoiceRecordHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (!isShosrt) {
                            voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
                mVoiceRecordHandler.postDelayed(mPollTask, POLL_INTERVAL);
            } else {
                voice_rcd_hint_unable.setVisibility(View.VISIBLE);
                voice_rcd_hint_rcding.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            EmotionConfigueUtils.print(e.toString());
            mSensor.resetRecorder();
            isStart = false;
        }
        return isStart;
    }

    protected void stopRecord() {
        // Removing the poll task stops it from re-posting itself, and the volume image goes back
        // to level 0.
        mVoiceRecordHandler.removeCallbacks(mStopTask);
        mVoiceRecordHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        volume.setImageLevel(0);
    }

    private Runnable mStopTask = new Runnable() {
        public void run() {
            stopRecord();
        }
    };
    /**
     * Re-posts itself every POLL_INTERVAL milliseconds until stopRecord removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplayWhileRecord(amp);
            mVoiceRecordHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    private void updateDisplayWhileRecord(double amp) {
        // The amplitude, which is the peak divided by 1000, is truncated to an image level, so a
        // peak of 12,500 gives 12.5 and level 12.
        volume.setImageLevel((int) amp);
    }

    /**
     * The counter calls this when its 61 seconds end. It stops recording, resets to idle and sends
     * the file with the start-to-end seconds minus one, so a take from 10:00:00 to 10:01:01
     * reports 60. It sends whenever a listener is set, without checking the file's size.
     */
    @Override
    public void sendVoiceMsg() {

        voiceFile = new File(EmotionConfigueUtils.getVoiceStr() + voiceName);
        isTimeOut = true;
        recordFlag = 1;
        endVoiceT = DateTimeTool.getCurrentDateTime();
        stopRecord();
        setVisibility(GONE);
        mControlTimeTv.setVisibility(GONE);
        mTimeCounter.cancel();
        if (mIEmotionContentSendLis != null) {
            int secs = (int) DateTimeTool.getSecondsBetween(startVoiceT, endVoiceT, recordVoiceDateFormat);
            secs = secs - 1;
            mIEmotionContentSendLis.handleVoiceMsg(IEmotionContentSendLis.EmotionType.EmotionType_RECORD,
                    voiceFile.getAbsolutePath(), secs);
        }
        isTimeOut = false;
    }

}
