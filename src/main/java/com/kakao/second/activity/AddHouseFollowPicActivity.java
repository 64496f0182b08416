/*
 * Collects one follow-up entry and uploads it for the id passed in: text alone, or text with
 * photos, a voice clip of up to 60 seconds, or a map location, chosen by the integer "type" extra.
 * initData shows only the panel for that type, and click, touch and activity-result callbacks then
 * fill picPaths, recordPath and soundDuration, or suggestion. Readiness to submit is kept as the
 * right header button's alpha (1 ready, 0.5 not), and the submit tap, the back key and the back
 * view all test it. The voice panel is a state machine held in recordBtn's tag, driven by taps,
 * timers on the shared handler, audio-focus changes and onPause. submitFollow posts the multipart
 * request, and handleMessage finishes with an ifUpdate result.
 */
package com.kakao.second.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.CachePaths;
import com.kakao.club.util.ImageCache;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.second.adapter.PicGridAdapter2;
import com.kakao.second.request.HouseRequestTask;
import com.kakao.second.util.record.AudioRecorder;
import com.kakao.second.view.HeadBar;
import com.kakao.second.view.PhotoSourcePopup;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.picture.camera.CameraHelper;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.swipbackhelper.SwipeBackHelper;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddHouseFollowPicActivity extends BaseNewActivity {

    private EditText contentEt;
    private TextView countTv;
    private MultiGridView picGridView;
    private PicGridAdapter2 picAdapter;
    private LinearLayout picVisibleLayout;
    private RelativeLayout positionLayout;
    private RelativeLayout recordLayout;
    private TextView recordHintTv;
    private TextView addressTv;
    private ImageView recordBtn;
    private ImageView recordDeleteBtn;
    private Button submitBtn;
    HeadBar headBar;
    PhotoSourcePopup picSelectDialog;

    private Context context;
    /**
     * Id from the "id" extra; submitFollow sends it as houseId when tradeType is 1 or 2, and as
     * customerId otherwise.
     */
    private String targetId;
    private SuggestionData suggestion;
    private AudioRecorder audioRecorder;
    /**
     * Raised once per recordTimer tick and reset to 0 by stopRecording; it runs one ahead of the
     * second shown, because each tick displays the value before incrementing.
     */
    private int recordSeconds;
    /**
     * Countdown for playTimer, set to soundDuration when playback starts and lowered once per
     * second down to -1.
     */
    private int playSeconds;
    /**
     * Clip length in whole seconds, computed in stopRecording and capped at 60; it is shown after
     * playback and sent as soundDuration.
     */
    private int soundDuration;
    /**
     * Path of the last finished recording, taken from AudioRecorder on stop; playback and upload
     * both read it.
     */
    private String recordPath;
    private final int maxRecordSeconds = 60;
    /**
     * Photo paths in display order. While there are fewer than AppConfig.MAX_PIC_COUNT entries,
     * the last one is an empty string that the grid shows as the add slot, so size 1 means no real
     * photo and a full list has no placeholder.
     */
    protected ArrayList<String> picPaths = new ArrayList<String>();
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    int maxContentLength = 200;
    int photoCount = 0;
    /**
     * Follow-up kind from the "type" extra, default 0: 1 shows the photo grid, 2 the recorder, 3
     * the location row, and any other value only the text box; it is also sent as followType.
     */
    int sendType;
    /**
     * Sets the request parameters in submitFollow: 1 or 3 send action=1, and 1 or 2 send houseId.
     */
    int tradeType;// 交易类型

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_helper_follow);

        picGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        contentEt = (EditText) findViewById(R.id.talk_content_et);
        countTv = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        submitBtn = (Button) findViewById(R.id.tbRightBtnTwo);
        picVisibleLayout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);
        positionLayout = (RelativeLayout) findViewById(R.id.rl_position);
        addressTv = (TextView) findViewById(R.id.tv_address);
        recordHintTv = (TextView) findViewById(R.id.tv_record_hint);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_record);
        recordDeleteBtn = (ImageView) findViewById(R.id.ib_record_delete);
        recordBtn = (ImageView) findViewById(R.id.ib_record);
        SwipeBackHelper.getPage(this).setSwipeBackEnable(false); // 禁止手势滑动返回
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The touch listener below casts context back to Activity.
        context = this;
        MobclickAgent.onEvent(context, "A_CLUB_FB");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        targetId = getIntent().getStringExtra("id");
        sendType = getIntent().getIntExtra("type", 0);
        tradeType = getIntent().getIntExtra("tradeType", 0);// 交易租售类型
        headBar.setTitleTvString("");
        headBar.setRightBtnTwoString("完成");
        headBar.setRightBtnTwo(true);
        // Half alpha marks submit as not ready until content for the chosen type exists.
        headBar.setRightBtnTwoAlpha(0.5f);
        switch (sendType) {
            case 1:
                picVisibleLayout.setVisibility(View.VISIBLE);
                // Seeds the add placeholder so the empty grid opens with one tappable slot.
                if (picPaths.size() < AppConfig.MAX_PIC_COUNT) {
                    picPaths.add("");
                }
                // DensityUtil's content width divided by 4 gives each grid cell's width.
                int itemWidth = (DensityUtil.getContentWidth(this, 10)) / 4;
                picAdapter = new PicGridAdapter2(this, handler, itemWidth);
                picAdapter.setItems(picPaths);
                picGridView.setAdapter(picAdapter);
                picAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {
                    @Override
                    public void onItemAction(int position, int viewId) {
                        if (viewId == com.kakao.finance.R.id.delete_pic_iv) {
                            // A full list has no placeholder, so one is appended before the
                            // removal; deleting from a full list therefore leaves MAX_PIC_COUNT -
                            // 1 photos plus the add slot.
                            if (picPaths.size() == AppConfig.MAX_PIC_COUNT
                                    && !StringUtil.isEmpty(picPaths.get(AppConfig.MAX_PIC_COUNT - 1))) {
                                picPaths.add("");
                            }
                            picPaths.remove(position);
                            picAdapter.setItems(picPaths);
                            picAdapter.notifyDataSetChanged();
                            // Only the placeholder left means no photos, so submit goes back to
                            // not ready.
                            if (picPaths.size() == 1) {
                                headBar.setRightBtnTwoAlpha(0.5f);
                            } else {
                                headBar.setRightBtnTwoAlpha(1f);
                            }
                        } else if (viewId == com.kakao.finance.R.id.add_pic_iv) {
                            KeyboardUtil.hideSoftInput(AddHouseFollowPicActivity.this); // 隐藏输入法
                            // A filled slot opens the full-screen viewer at that index with the
                            // whole list, which still ends in the placeholder when not full; the
                            // empty slot opens the camera/gallery chooser.
                            if (null != picPaths && !StringUtil.isEmpty(picPaths.get(position))) {
                                Intent it = new Intent(context, ActivityBigPic.class);
                                it.putExtra("index", position);
                                it.putExtra("photos", picPaths);
                                ActivityNavigator.getInstance().startActivity(AddHouseFollowPicActivity.this,
                                        it);
                            } else {
                                // 图库或拍照选择框
                                picSelectDialog.show();
                            }
                        }

                    }
                });
                // The item listener above only shows this popup on a later tap, by which time it
                // exists.
                picSelectDialog = new PhotoSourcePopup(this, popupClickListener); // 显示弹窗
                break;
            case 2:
                recordLayout.setVisibility(View.VISIBLE);
                recordBtn.setOnClickListener(this);
                // Tag states: 0 idle, 1 recording, 2 recorded and stopped, 3 playing.
                recordBtn.setTag(0);
                recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_begin));
                recordDeleteBtn.setOnClickListener(this);
                // Created up front so the focus listener and onDestroy have a player to adjust or
                // release; each playback replaces it.
                mediaPlayer = new MediaPlayer();
                break;
            case 3:
                positionLayout.setVisibility(View.VISIBLE);
                positionLayout.setOnClickListener(this);
                break;
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        contentEt.setOnClickListener(this);
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change refocuses the field, recolours the counter and rechecks
                // readiness.
                contentEt.requestFocus();
                if (s.length() <= maxContentLength) {
                    countTv.setTextColor(getResources().getColor(com.kakao.finance.R.color.gray6));
                } else {
                    countTv.setTextColor(getResources().getColor(com.kakao.finance.R.color.red_color));
                }
                // The counter shows remaining characters and goes negative past the limit: 205
                // characters show -5 in red. Input is not cut off here.
                countTv.setText("" + (maxContentLength - s.length()));
                updateSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                KeyboardUtil.showSoftInput((Activity) context, contentEt);
                return false;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held back key fall through to super; only the first event is handled
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // A ready submit button means there is unsent input, so leaving asks for confirmation;
            // otherwise the screen closes at once.
            if (submitBtn.getAlpha() == 1f) {
                showExitDialog();
            } else {
                AddHouseFollowPicActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tbRightBtnTwo) {
            // A tap while not ready only keeps the button clickable. A ready tap disables clicks
            // until handleMessage re-enables them on the response, so a second tap cannot start a
            // duplicate upload.
            if (submitBtn.getAlpha() != 1f) {
                submitBtn.setClickable(true);
                return;
            }
            submitBtn.setClickable(false);
            submitFollow();
        } else if (id == R.id.rl_position) {
            Intent it = new Intent();
            it.setClass(AddHouseFollowPicActivity.this, AddHouseFollowPositionActivity.class);
            it.putExtra("suggestionData", suggestion);
            // Request code 200 brings the chosen SuggestionData back to onActivityResult; the
            // current choice, possibly null, is passed along.
            startActivityForResult(it, 200);
        } else if (id == R.id.ib_record) {
            int recordTag = (Integer) recordBtn.getTag();
            // Focus is requested on every tap of the record button; if it is not granted the tap
            // is ignored and the state stays as it was.
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return;
            } else {
                switch (recordTag) {
                    // Idle to recording: the kk folder under external storage is emptied,
                    // recreated and handed to a new AudioRecorder, and the timer posted at once
                    // shows 00:00 and then ticks each second. If a recorder still exists, only the
                    // icon and tag change.
                    case 0:
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_stop));
                        recordBtn.setTag(1);
                        if (null == audioRecorder) {
                            String dir = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/kk/";
                            File file = new File(dir);
                            if (file.exists()) {
                                clearDirectory(file);
                            }
                            file.mkdirs();
                            // start recording
                            audioRecorder = new AudioRecorder(dir);
                            audioRecorder.start();
                            recordHintTv.setText("00:00");
                            recordReady = true;
                            handler.post(recordTimer);
                        }
                        break;
                    // Recording to stopped: stopRecording fixes recordPath and soundDuration, the
                    // delete button appears and submit becomes ready.
                    case 1:
                        stopRecording();
                        recordBtn.setTag(2);
                        recordDeleteBtn.setVisibility(View.VISIBLE);
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        headBar.setRightBtnTwoAlpha(1f);
                        break;
                    case 2:
                        // Stopped to playing: submit is marked not ready and delete is shown but
                        // disabled while the clip plays.
                        headBar.setRightBtnTwoAlpha(0.5f);
                        recordBtn.setTag(3);
                        recordDeleteBtn.setVisibility(View.VISIBLE);
                        recordDeleteBtn.setEnabled(false);
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_pause));
                        try {
                            // A new MediaPlayer is built for every playback. prepare() runs
                            // synchronously, and a failure restores the stopped state.
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(recordPath);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Natural end of playback returns to state 2, shows the full
                                    // length again and re-enables delete and submit.
                                    mediaPlayer.stop();
                                    showTime(soundDuration);
                                    recordBtn.setTag(2);
                                    recordDeleteBtn.setVisibility(View.VISIBLE);
                                    recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                                    recordDeleteBtn.setEnabled(true);
                                    headBar.setRightBtnTwoAlpha(1f);
                                }
                            });
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            // playTimer counts down from the clip length: a 5-second clip shows
                            // 00:05, 00:04 and so on to 00:00.
                            playSeconds = soundDuration;
                            handler.post(playTimer);
                        } catch (Exception e) {
                            e.printStackTrace();
                            recordBtn.setTag(2);
                            recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                            recordDeleteBtn.setEnabled(true);
                            headBar.setRightBtnTwoAlpha(1f);
                        }
                        break;
                    case 3:
                        // Playing to stopped on a second tap: the countdown is cancelled and the
                        // full length is shown again.
                        recordBtn.setTag(2);
                        recordDeleteBtn.setVisibility(View.VISIBLE);
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        mediaPlayer.stop();
                        handler.removeCallbacks(playTimer);
                        showTime(soundDuration);
                        recordDeleteBtn.setEnabled(true);
                        headBar.setRightBtnTwoAlpha(1f);
                        break;
                }
            }
        } else if (id == R.id.ib_record_delete) {
            // Back to idle and not ready. recordPath and the file stay as they are; the next
            // recording empties the folder and replaces the path on stop.
            recordBtn.setTag(0);
            recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_begin));
            recordDeleteBtn.setVisibility(View.GONE);
            recordHintTv.setText("点击开始录音");
            headBar.setRightBtnTwoAlpha(0.5f);
        } else if (id == com.kakao.finance.R.id.rvBack) {
            if (submitBtn.getAlpha() == 1f) {
                showExitDialog();
            } else {
                AddHouseFollowPicActivity.this.finish();
            }
        }

    }

    /**
     * Registered by the record button's focus request and dropped in onDestroy. Losing focus for
     * good ends recording or playback the same way the matching taps do, ducking only lowers the
     * volume, and regaining focus restores full volume.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (null != mediaPlayer) {
                        mediaPlayer.setVolume(1f, 1f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 失去音频焦点，且不知道多久后重新获得

                    if ((Integer) recordBtn.getTag() == 1) {
                        stopRecording();
                        recordBtn.setTag(2);
                        recordDeleteBtn.setVisibility(View.VISIBLE);
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        headBar.setRightBtnTwoAlpha(1f);
                    } else if ((Integer) recordBtn.getTag() == 3) {
                        recordBtn.setTag(2);
                        recordDeleteBtn.setVisibility(View.VISIBLE);
                        recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        mediaPlayer.stop();
                        handler.removeCallbacks(playTimer);
                        showTime(soundDuration);
                        recordDeleteBtn.setEnabled(true);
                        headBar.setRightBtnTwoAlpha(1f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 短暂失去音频焦点，暂时什么都不做

                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // 瞬间失去焦点，可以降低音重(混音处理)

                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.setVolume((float) 0.1, (float) 0.1);
                    }
                    break;
            }
        }
    };

    boolean recordReady = true;
    /**
     * Trimmed text, written by updateSubmitState and refreshPics; submitFollow reads the field
     * directly instead.
     */
    private String content = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are dropped, and the super call is skipped with them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: // 拍照的回调
                    // The camera result carries no path; CameraHelper holds it in a static field,
                    // and null means the capture failed.
                    final String takePath = CameraHelper.photoPath;
                    if (null != takePath) {
                        // The placeholder is removed so the new photo goes before it; refreshPics
                        // appends a fresh one if there is still room.
                        if (StringUtil.isEmpty(picPaths.get(picPaths.size() - 1))) {
                            picPaths.remove(picPaths.size() - 1);
                        }
                        photoCount++;
                        String compressPath = ImageCache.compress(takePath, "gen");
                        picPaths.add(compressPath);
                        refreshPics();
                    } else {
                        ToastUtil.showShort(this, "拍照失败！");
                    }
                    break;
                case 123: // 图库的回调
                    final List<String> urls = data.getStringArrayListExtra("picUrls");
                    if (StringUtil.isEmpty(picPaths.get(picPaths.size() - 1))) {
                        picPaths.remove(picPaths.size() - 1);
                    }
                    // The placeholder is already gone at this point; the posted work adds every
                    // pick and then refreshPics restores it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < urls.size(); i++) {
                                photoCount++;
                                // Each pick maps to a cached jpg named by the MD5 of its source
                                // path, and the image is compressed only when that file is
                                // missing. Paths already listed are skipped, so picking the same
                                // image twice adds it once.
                                String imagePath = CachePaths.IMAGE_DIR + File.separator + MD5Util.stringToMD5(urls.get(i)) + ".jpg";
                                File imageFile = new File(imagePath);
                                if (!imageFile.exists()) {
                                    imagePath = ImageCache.compress(urls.get(i), "gen");
                                }
                                if (!picPaths.contains(imagePath)) {
                                    picPaths.add(imagePath);
                                }

                            }
                            refreshPics();
                        }
                    });


                    break;
                case 200:
                    suggestion = (SuggestionData) data.getSerializableExtra("suggestionData");
                    // Key and address are joined for display, and choosing a place makes the
                    // follow-up ready.
                    addressTv.setText(suggestion.getKey() + suggestion.getAddress());
                    headBar.setRightBtnTwoAlpha(1f);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateSubmitState() {
        // Only plain-text follow-ups (sendType 0) tie readiness to the text; for the other types
        // the text box never changes the button.
        if (sendType == 0) {
            content = contentEt.getText().toString().trim();
            if (!StringUtil.isEmpty(content)) {
                headBar.setRightBtnTwoAlpha(1f);
            } else {
                headBar.setRightBtnTwoAlpha(0.5f);
            }
        }
    }

    /**
     * Re-adds the placeholder below MAX_PIC_COUNT, redraws the grid and sets readiness from
     * whether any real photo exists (size above 1). Callers remove the old placeholder first, or
     * two would appear.
     */
    private void refreshPics() {
        content = contentEt.getText().toString().trim();
        if (picPaths.size() < AppConfig.MAX_PIC_COUNT) {
            picPaths.add("");
        }
        picAdapter.setItems(picPaths);
        picAdapter.notifyDataSetChanged();
        if (picPaths.size() == 1) {
            headBar.setRightBtnTwoAlpha(0.5f);
        } else {
            headBar.setRightBtnTwoAlpha(1f);
        }
    }

    @Override
    public void onReceive(BaseResponse response) {

    }


    @SuppressWarnings("rawtypes")
    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is the parsed response from the ApiRequest built in submitFollow.
        KResponseResult obj = (KResponseResult) msg.obj;
        // Clicks are re-enabled on every response, success or not, undoing the block set on
        // submit.
        submitBtn.setClickable(true);
        if (!handleResult(obj)) {
            return false;
        }
        if (msg.what == R.id.add_trust_followup_add) {
            ToastUtil.show(AddHouseFollowPicActivity.this, "添加成功", Toast.LENGTH_LONG);
            // After one second the screen returns RESULT_OK with ifUpdate=true to the caller and
            // closes.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent it = new Intent();
                    it.putExtra("ifUpdate", true);
                    setResult(Activity.RESULT_OK, it);
                    AddHouseFollowPicActivity.this.finish();
                }
            }, 1000);
        }
        return false;
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            picSelectDialog.dismiss();
            int id = v.getId();
            if (id == com.kakao.finance.R.id.btn_take_photo) {
                // 拍照
                CameraHelper.takePhoto(AddHouseFollowPicActivity.this);
            } else if (id == com.kakao.finance.R.id.btn_pick_photo) {
                // 图库，多张
                PhotoMultiSelectActivity.start(AddHouseFollowPicActivity.this,
                        123, 0,
                        AppConfig.MAX_PIC_COUNT - picPaths.size() + 1);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends recording or playback exactly as losing audio focus does, so
        // neither keeps running in the background.
        if (sendType == 2) {
            int recordTag = (Integer) recordBtn.getTag();
            if (recordTag == 1) {
                stopRecording();
                recordBtn.setTag(2);
                recordDeleteBtn.setVisibility(View.VISIBLE);
                recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                headBar.setRightBtnTwoAlpha(1f);
            } else if (recordTag == 3) {
                recordBtn.setTag(2);
                recordDeleteBtn.setVisibility(View.VISIBLE);
                recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                mediaPlayer.stop();
                handler.removeCallbacks(playTimer);
                showTime(soundDuration);
                recordDeleteBtn.setEnabled(true);
                headBar.setRightBtnTwoAlpha(1f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Timers are removed before release so no posted tick touches a released player or stopped
        // recorder. Focus is abandoned even when it was never requested.
        if (mediaPlayer != null) {
            handler.removeCallbacks(playTimer);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioRecorder != null) {
            handler.removeCallbacks(recordTimer);
            audioRecorder.stop();
            audioRecorder = null;
        }
        audioManager.abandonAudioFocus(audioFocusListener);

        super.onDestroy();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void submitFollow() {
        RequestParams params = new RequestParams();
        LinkedHashMap fileData = new LinkedHashMap<>();
        // tradeType 1 or 3 sends action=1 and others 0; 1 or 2 name a house and others a customer.
        // For example, tradeType 3 gives action=1 with customerId.
        if (tradeType == 3 || tradeType == 1) {
            params.addQueryStringParameter("action", "1");
        } else {
            params.addQueryStringParameter("action", "0");
        }
        if (tradeType == 1 || tradeType == 2) {
            params.addQueryStringParameter("houseId", targetId);
        } else {
            params.addQueryStringParameter("customerId", targetId);
        }
        params.addQueryStringParameter("followType", sendType + "");
        // Text is sent trimmed, and only when something is left after trimming.
        if (contentEt.getText().toString().trim().length() > 0) {
            params.addQueryStringParameter("content", contentEt.getText().toString().trim());
        }
        if (sendType == 2) {
            params.addQueryStringParameter("soundDuration", soundDuration + "");
            // The recording goes in under the key File-record, ahead of any photo entries.
            fileData.put("File-record", new File(recordPath));
        }
        if (sendType == 3) {
            // Needs a chosen location: for sendType 3, submit only becomes ready in the
            // request-200 result, which sets suggestion.
            params.addQueryStringParameter("lat", suggestion.getLatitude() + "");
            params.addQueryStringParameter("lng", suggestion.getLongitude() + "");
            params.addQueryStringParameter("mapName", suggestion.getKey() + "");
            params.addQueryStringParameter("mapAddress", suggestion.getAddress() + "");
        }
        // Photos are keyed by list index and added from last to first, so the map holds them in
        // descending order and skips the placeholder: [a, b, ""] gives "1"->b, then "0"->a.
        for (int i = picPaths.size() - 1; i > -1; i--) {
            String imgPath = picPaths.get(i);
            if (!StringUtil.isEmpty(imgPath)) {
                fileData.put(i + "", new File(imgPath));
            }
        }
        // The response comes back on handler with what set to add_trust_followup_add, parsed as
        // KResponseResult<String>, and is handled in handleMessage.
        ApiRequest apiRequest = new ApiRequest(context, null, ApiConfig.getInstance().addFollowUpUrl,
                R.id.add_trust_followup_add, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        apiRequest.setShowLoading(true);
        new HouseRequestTask(apiRequest, params, context).upload(params, fileData);
    }

    Runnable playTimer = new Runnable() {

        @Override
        public void run() {
            // Shows the current value and posts again while it is 0 or more; after 00:00 it stops
            // and leaves playSeconds at -1.
            int time = playSeconds--;
            if (time >= 0) {
                showTime(time);
                handler.postDelayed(this, 1000);
            }
        }
    };

    Runnable recordTimer = new Runnable() {

        @Override
        public void run() {
            // Shows 0 to 60 once a second. On the tick after 60 (recordSeconds now 62), recording
            // stops by itself, the display is pinned at 01:00, and the state moves to 2 as if stop
            // had been tapped.
            int time = recordSeconds++;
            if (time <= maxRecordSeconds) {
                showTime(time);
                handler.postDelayed(this, 1000);
            } else {
                stopRecording();
                headBar.setRightBtnTwoAlpha(1f);
                recordBtn.setTag(2);
                showTime(maxRecordSeconds);
                recordDeleteBtn.setVisibility(View.VISIBLE);
                recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
            }
        }
    };

    private void stopRecording() {
        // The timer is removed first so no tick runs after the recorder is dropped.
        handler.removeCallbacks(recordTimer);
        if (null != audioRecorder) {
            audioRecorder.stop();
            recordPath = audioRecorder.getFilePath();
            audioRecorder = null;
        }
        // recordSeconds is one ahead of the last second shown, hence the minus one: stopping while
        // 00:05 shows leaves recordSeconds at 6 and a duration of 5. A value above 60 means 01:00
        // was reached, so it is capped at 60.
        if (recordSeconds > 60) {
            soundDuration = 60;
        } else {
            soundDuration = recordSeconds - 1;
        }
        // Reset so the next recording counts from zero.
        recordSeconds = 0;
    }

    /**
     * Deletes everything inside the directory but keeps the directory itself. For a plain file the
     * recursive call gets no listing and returns, and the file is then deleted; delete failures
     * are ignored.
     */
    private void clearDirectory(File directory) {

        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDirectory(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (file.exists()) {
                        clearDirectory(file);
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats seconds as two-digit mm:ss in the record hint: 75 gives 01:15 and 5 gives 00:05.
     */
    public void showTime(int time) {
        int minute = 0;
        int second = 0;
        String minuteString = "";
        String secondString = "";
        minute = time / 60;
        second = time % 60;
        if (minute < 10) {
            minuteString = "0" + minute;
        } else {
            minuteString = minute + "";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = second + "";
        }
        recordHintTv.setText(minuteString + ":" + secondString);
    }


    /**
     * Only the OK button finishes the screen; any button dismisses the dialog.
     */
    public void showExitDialog() {
        MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,  // 自定义dialog
                new MySimpleDialog.MySimpleDialogListener() {
                    @Override
                    public void onClick(MySimpleDialog dialog, View view) {
                        if (view.getId() == R.id.dialog_button_ok) {
                            AddHouseFollowPicActivity.this.finish();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setText("确定要退出此次编辑？");
        dialog.setCancelText("取消");
        dialog.setComfirmText("退出");
        dialog.show();
    }
}
