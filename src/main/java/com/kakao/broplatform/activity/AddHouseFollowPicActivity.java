/*
 * Lets the user compose a follow-up record for a house or a customer in one of three forms, chosen
 * by the "type" extra: 1 attaches photos through a grid, 2 records and replays a voice clip of up
 * to a minute, and 3 attaches a location picked in AddHouseFollowPositionActivity. initData
 * depends on the views that loadViewLayout finds. The right header button's alpha serves as the
 * readiness flag: 0.5 means nothing to submit and 1.0 means ready, and the submit, Back and
 * exit-confirmation paths all read it. Recording moves through states kept in ib_record's tag (0
 * idle, 1 recording, 2 recorded, 3 playing), and handler-posted Runnables update the time label
 * once per second. doAddTopic uploads the parameters and files, and handleMessage receives the
 * reply.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.AddPicAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.util.record.AMRAudioRecorder;
import com.kakao.broplatform.util.record.EasyTimer;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.second.view.PhotoDialog;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddHouseFollowPicActivity extends BaseNewActivity {
    /**
     * Extra from the intent that doAddTopic maps onto request parameters: 1 or 3 send action "1"
     * (others "0"), and 1 or 2 send the id as houseId (others as customerId).
     */
    int tradeType;
    HeadBar headBar;
    /**
     * Character budget shown in count_tv; going past it only turns the counter red and makes it
     * negative, the text itself is not cut.
     */
    int maxText = 200;
    /**
     * Suffix for temporary photo copies (temp1.jpg, temp2.jpg, ...); it only grows, so names stay
     * distinct within this activity instance.
     */
    int tempnum = 0;
    private String houseOrCustomerId;
    private String talkType, title;
    private EditText talk_content_et;
    private TextView count_tv;
    private TextView tv_address;
    private MultiGridView addPicGridView;
    private AddPicAdapter addPicAdapter;
    private String publishText = "";
    private Button tbRightBtnTwo;
    /**
     * 选择照片弹出框
     */
    PhotoDialog menuWindow;
    private Context context;
    private ImageView ib_record, ib_record_delete;
    private LinearLayout talk_pic_visible_layout;
    private TextView tv_record_hint;
    /**
     * Length in seconds of the last finished recording, set by resetRecording; it is uploaded as
     * soundDuration and restores the label after playback.
     */
    private int mRecordTime;
    /**
     * Path the recorder reports after stopping; playback and the upload both open this file, so a
     * recording must have finished before either.
     */
    private String soundPath;
    private AMRAudioRecorder mRecorder;

    /**
     * Number of ticks run by the record Runnable; after n ticks it holds n because the Runnable
     * post-increments it.
     */
    private int mRecordTimeInterval;

    private final int mMaxRecordTime = 60;
    /**
     * Seconds left to show during playback, counted down by the play Runnable.
     */
    private int playTime;
    private EasyTimer mAudioTimeLabelUpdater;

    private MediaPlayer mPlayer;

    private EasyTimer mPlayTimeLabelUpdater;
    private AudioManager audioManager;
    private RelativeLayout rl_position;
    private RelativeLayout rl_record;
    private String recordingDirectory;

    /**
     * Follow-up kind from the intent (1 photos, 2 voice, 3 location), also sent as followType;
     * checkEmpty only reacts when it is 0.
     */
    int type;
    /**
     * Local paths of chosen photos; while fewer than ConfigMe.maxPhoto entries exist, a trailing
     * "" stands for the grid's add cell, so a list holding only "" has no photos.
     */
    protected ArrayList<String> photos = new ArrayList<String>();
    /**
     * Handles the two PhotoDialog buttons; the dialog is dismissed first whichever button was
     * pressed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            int i = v.getId();
            if (i == R.id.btn_take_photo) {
                // 拍照
                PhotoUtil.camera(AddHouseFollowPicActivity.this);

            }
            if (i == R.id.btn_pick_photo) {
                Intent intent = new Intent(AddHouseFollowPicActivity.this, SelectImagesActivity.class);
                // The +1 offsets the trailing "" placeholder counted in photos: with maxPhoto 9
                // and three photos the list size is 4, so 9 - 4 + 1 = 6 more may be picked.
                intent.putExtra("maxPhoto", ConfigMe.maxPhoto - photos.size() + 1);
                // The picker's result is recognised in onActivityResult by resultCode 123, not by
                // this request code.
                startActivityForResult(intent, 1);
                // 本地相册

            }
        }
    };
    /**
     * Location returned by the position picker; it is passed back in when the picker reopens and
     * read by doAddTopic for type 3.
     */
    private SuggestionData suggestionData;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_helper_follow);
        addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);
        talk_content_et = (EditText) findViewById(R.id.talk_content_et);
        count_tv = (TextView) findViewById(R.id.count_tv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        talk_pic_visible_layout = (LinearLayout) findViewById(R.id.talk_pic_visible_layout);
        rl_position = (RelativeLayout) findViewById(R.id.rl_position);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_record_hint = (TextView) findViewById(R.id.tv_record_hint);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        ib_record_delete = (ImageView) findViewById(R.id.ib_record_delete);
        ib_record = (ImageView) findViewById(R.id.ib_record);
        // Swipe-back is turned off, so leaving goes through onKeyDown or the rvBack view, both of
        // which ask for confirmation when there is input.
        getmSwipeBackLayout().setEnableGesture(false);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // Listeners and dialogs created later use this field, so it must be set before any of them
        // run.
        context = this;
        MobclickAgent.onEvent(context, "A_CLUB_FB");
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        houseOrCustomerId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        tradeType = getIntent().getIntExtra("tradeType", 0);
        headBar.setTitleTvString("");
        headBar.setRightBtnTwoString("完成");
        headBar.setRightBtnTwo(true);
        // Starts dimmed: nothing has been entered yet.
        headBar.setRightBtnTwoAlpha(0.5f);
        switch (type) {

            case 1:
                talk_pic_visible_layout.setVisibility(View.VISIBLE);
                // Adds the add-cell placeholder so the grid opens with one empty slot.
                if (photos.size() < ConfigMe.maxPhoto) {
                    photos.add("");
                }
                // Screen width from PublicMethod split into four grid columns; the result sizes
                // each cell.
                int width = PublicMethod.getWidthPixels(this, 10) / 4;
                addPicAdapter = new AddPicAdapter(this, handler, width);
                addPicAdapter.clearTo(photos);
                addPicGridView.setAdapter(addPicAdapter);
                addPicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {


                    @Override
                    public void onClickCallBack(int positionNew, int id) {
                        if (id == R.id.delete_pic_iv) {
                            // When the list is full with a real photo in the last slot there is no
                            // placeholder, so one is appended before removing; with maxPhoto 9,
                            // nine photos become ten entries, then nine: eight photos plus the add
                            // cell.
                            if (photos.size() == ConfigMe.maxPhoto && !StringUtil.isNull(photos.get(ConfigMe.maxPhoto - 1))) {
                                photos.add("");
                            }
                            photos.remove(positionNew);
                            addPicAdapter.clearTo(photos);
                            addPicAdapter.notifyDataSetChanged();
                            // Size 1 means only the placeholder is left, so the submit button is
                            // dimmed again.
                            if (photos.size() == 1)
                                headBar.setRightBtnTwoAlpha(0.5f);
                            else
                                headBar.setRightBtnTwoAlpha(1.0f);

                        } else if (id == R.id.add_pic_iv) {
                            PublicUtils.KeyBoardHiddent(AddHouseFollowPicActivity.this);
                            // A filled cell opens the full-size viewer at that index; the empty
                            // placeholder opens the photo source dialog instead.
                            if (photos != null && !StringUtil.isNull(photos.get(positionNew))) {
                                Intent viewPhotoIntent = new Intent(context, ActivityBigPic.class);
                                viewPhotoIntent.putExtra("index", positionNew);
                                viewPhotoIntent.putExtra("photos", photos);
                                ActivityManager.getManager().goFoResult(AddHouseFollowPicActivity.this, viewPhotoIntent);
                            } else {
                                menuWindow.show();
                            }
                        }

                    }
                });
                // Created after the callback is registered but before any cell can be tapped, so
                // menuWindow.show() above finds it set.
                menuWindow = new PhotoDialog(this, itemsOnClick);
                break;
            case 2:
                rl_record.setVisibility(View.VISIBLE);
                ib_record.setOnClickListener(this);
                // Tag 0 is the idle state that the record button's click handling starts from.
                ib_record.setTag(0);
                ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_begin));
                ib_record_delete.setOnClickListener(this);
                // Created up front so onPause, onDestroy and the focus listener find a player
                // object even before any playback.
                mPlayer = new MediaPlayer();
                break;
            case 3:
                rl_position.setVisibility(View.VISIBLE);
                rl_position.setOnClickListener(this);

                break;
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        talk_content_et.setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        talk_content_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps focus on the editor while typing so the keyboard stays attached to it.
                talk_content_et.requestFocus();
                if (s.length() <= maxText)
                    count_tv.setTextColor(getResources().getColor(R.color.gray6));
                else
                    count_tv.setTextColor(getResources().getColor(R.color.red_color));
                // Shows remaining characters: with 205 characters typed the counter reads -5.
                count_tv.setText((maxText - s.length()) + "");
                // Only changes readiness for type 0; other types decide it from photos, recording
                // or location.
                checkEmpty();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });

        talk_content_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
                // Returning false lets the EditText still process the touch itself, such as
                // placing the cursor.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Only the first Back press is handled here; repeats and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            // Alpha 1 means there is input to lose, so exiting asks first; otherwise the screen
            // closes at once.
            if (0 + tbRightBtnTwo.getAlpha() == 1) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage("确定要退出此次编辑？")
                        .setNegativeButton("取消",

                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setPositiveButton(
                                "退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        finish();
                                    }
                                }).create();
                dialog.show();
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onReceive(BaseResponse message) {


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.tbRightBtnTwo) {


            // A dimmed button means required input is missing, so nothing is sent.
            if (0 + tbRightBtnTwo.getAlpha() != 1) {
                // While dimmed the button stays clickable so it works once input is added. A
                // submit blocks clicks; only handleMessage re-enables them, when the request fails.
                tbRightBtnTwo.setClickable(true);
            } else {
                // Clicks are blocked before sending so a double tap cannot post twice;
                // handleMessage re-enables them only when the request fails.
                tbRightBtnTwo.setClickable(false);
                doAddTopic();
            }
        } else if (i == R.id.rl_position) {
            Intent intent = new Intent();
            intent.setClass(this, AddHouseFollowPositionActivity.class);
            intent.putExtra("suggestionData", suggestionData);
            // Request code 200 is what onActivityResult matches to read the chosen location.
            startActivityForResult(intent, 200);


        } else if (i == R.id.ib_record) {
            int state = (Integer) ib_record.getTag();

            // Focus is requested on every tap; if it is refused the tap does nothing in any state,
            // including stopping a recording.
            int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return;
            } else {

                switch (state) {

                    case 0:
                        // 变成录制状态
                        ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_stop));
                        ib_record.setTag(1);
                        // A recorder only starts when none is active; the kk folder under external
                        // storage is emptied first, so only the newest clip stays on disk.
                        if (mRecorder == null) {
                            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            String recordingDirectory = sdcardPath + "/kk/";
                            File dir = new File(recordingDirectory);
                            if (dir.exists()) {
                                deleteAllFiles(dir);
                            }
                            dir.mkdirs();
                            mRecorder = new AMRAudioRecorder(recordingDirectory);
                            mRecorder.start();
                            tv_record_hint.setText("00:00");
                            first_play = true;
                            // The first tick runs at once, showing 00:00 and moving the tick count
                            // from 0 to 1.
                            handler.post(record);
                        }
                        break;

                    case 1:
                        // Stopping stores soundPath and mRecordTime, after which the clip can be
                        // played, deleted or submitted.
                        resetRecording();
                        ib_record.setTag(2);
                        ib_record_delete.setVisibility(View.VISIBLE);
                        ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        headBar.setRightBtnTwoAlpha(1.0f);
                        break;
                    case 2:
                        // Submit is dimmed and delete disabled while playing, so neither can act
                        // on the clip mid-playback.
                        headBar.setRightBtnTwoAlpha(0.5f);
                        ib_record.setTag(3);
                        ib_record_delete.setVisibility(View.VISIBLE);
                        ib_record_delete.setEnabled(false);
                        ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_pause));
                        try {
                            // Each playback builds a new player, so a player left stopped by the
                            // previous run never has to be prepared again.
                            mPlayer.release();
                            mPlayer = new MediaPlayer();
                            mPlayer.setDataSource(soundPath);
                            // On natural end the screen returns to state 2 and the label goes back
                            // to the full clip length.
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mPlayer.stop();
                                    updateTime(mRecordTime);
                                    ib_record.setTag(2);
                                    ib_record_delete.setVisibility(View.VISIBLE);
                                    ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                                    ib_record_delete.setEnabled(true);
                                    headBar.setRightBtnTwoAlpha(1.0f);
                                }
                            });
                            // Prepared synchronously from the local file before starting.
                            mPlayer.prepare();
                            mPlayer.start();
                            // The countdown begins at the full clip length and ticks down once a
                            // second.
                            playTime = mRecordTime;
                            handler.post(play);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ib_record.setTag(2);
                            ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                            ib_record_delete.setEnabled(true);
                            headBar.setRightBtnTwoAlpha(1.0f);
                        }

                        break;
                    case 3:
                        // 播放暂停

                        ib_record.setTag(2);
                        ib_record_delete.setVisibility(View.VISIBLE);
                        ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        // Pausing actually stops playback; the next tap on play builds a new
                        // player and starts from the beginning.
                        mPlayer.stop();
                        handler.removeCallbacks(play);
                        updateTime(mRecordTime);
                        ib_record_delete.setEnabled(true);
                        headBar.setRightBtnTwoAlpha(1.0f);
                        break;
                    default:
                        break;

                }
            }


        } else if (i == R.id.ib_record_delete) {
            // Deleting only resets the screen to state 0; the file stays until the next recording
            // start empties the folder.
            ib_record.setTag(0);
            ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_begin));
            ib_record_delete.setVisibility(View.GONE);
            tv_record_hint.setText("点击开始录音");
            headBar.setRightBtnTwoAlpha(0.5f);
        } else if (i == R.id.rvBack) {

            // Same confirmation rule as the Back key in onKeyDown.
            if (0 + tbRightBtnTwo.getAlpha() == 1) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage("确定要退出此次编辑？")
                        .setNegativeButton("取消",

                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setPositiveButton(
                                "退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        finish();
                                    }
                                }).create();
                dialog.show();
            } else {
                finish();
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;

        // handleResult returning false marks a failed reply, so the submit button is made
        // clickable again for a retry.
        if (!handleResult(responseResult)) {

            tbRightBtnTwo.setClickable(true);
        } else if (msg.what == R.id.add_trust_followup_add) {
            com.telnono.main.baseplatform.util.ToastUtils.showMessage(this, "添加成功", Toast.LENGTH_LONG);
            // The one-second delay lets the toast show before finishing with ifUpdate=true for the
            // calling screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent();
                    it.putExtra("ifUpdate", true);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }, 1000);

        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
            // Shows the place name followed by its address, and the location alone makes the
            // follow-up submittable.
            tv_address.setText(suggestionData.getKey() + suggestionData.getAddress());
            headBar.setRightBtnTwoAlpha(1.0f);
        }
        // The picker signals with resultCode 123 whatever the request code was.
        switch (resultCode) {
            case 123:
                final List<String> strlist = data.getStringArrayListExtra("list");
                // The trailing placeholder is removed so new photos are appended after existing
                // ones; checkEmptyPhoto puts it back if there is room.
                if (StringUtil.isNull(photos.get(photos.size() - 1)))
                    photos.remove(photos.size() - 1);

                // Posted to the handler, so the copying runs after onActivityResult has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < strlist.size(); i++) {
                            tempnum++;
                            // Each picked image is copied to a new temp file and the copy's path
                            // is stored, not the original.
                            String fileName = PhotoUtil.creatTempFile(context, strlist.get(i), ("temp" + tempnum + ".jpg"));
                            photos.add(fileName);
                        }
                        checkEmptyPhoto();
                    }
                });

                break;
            default:
                break;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the captured file path is read from PhotoUtil.fileName; null means no
            // picture was taken.
            if (requestCode == 2) {
                String cameraFilePath = PhotoUtil.fileName;
                if (cameraFilePath != null) {
                    if (StringUtil.isNull(photos.get(photos.size() - 1)))
                        photos.remove(photos.size() - 1);
                    tempnum++;
                    String fileName = PhotoUtil.creatTempFile(this, cameraFilePath, ("temp" + tempnum + ".jpg"));
                    photos.add(fileName);
                    checkEmptyPhoto();
                } else
                    Toast.makeText(AddHouseFollowPicActivity.this, "拍照失败！", Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查发表各种属性是否已经填完整，改变发表按钮的可用性
     */
    private void checkEmpty() {
        // Only type 0 uses text as its readiness test; blank or whitespace-only text dims the
        // button.
        if (type == 0) {
            publishText = talk_content_et.getText().toString().trim();
            if (StringUtil.isNull(publishText)) {
                headBar.setRightBtnTwoAlpha(0.5f);
            } else {
                headBar.setRightBtnTwoAlpha(1.0f);
            }
        }


    }

    /**
     * Rebuilds the grid after photos were added: the placeholder returns only below the limit, so
     * with maxPhoto 9 and nine photos no add cell is shown.
     */
    private void checkEmptyPhoto() {
        publishText = talk_content_et.getText().toString().trim();

            if (photos.size() < ConfigMe.maxPhoto) {
                photos.add("");
            }
            addPicAdapter.clearTo(photos);
            addPicAdapter.notifyDataSetChanged();
            // One entry means just the placeholder, so there is still nothing to submit.
            if (photos.size() == 1)
                headBar.setRightBtnTwoAlpha(0.5f);
            else
                headBar.setRightBtnTwoAlpha(1.0f);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops an active recording (state 1) or playback (state 3) with
        // the same transitions as the stop and pause taps.
        if (type == 2) {
            int state = (Integer) ib_record.getTag();
            if (state == 1) {
                resetRecording();

                ib_record.setTag(2);
                ib_record_delete.setVisibility(View.VISIBLE);
                ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                headBar.setRightBtnTwoAlpha(1.0f);
            } else if (state == 3) {
                ib_record.setTag(2);
                ib_record_delete.setVisibility(View.VISIBLE);
                ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                mPlayer.stop();
                handler.removeCallbacks(play);
                updateTime(mRecordTime);
                ib_record_delete.setEnabled(true);
                headBar.setRightBtnTwoAlpha(1.0f);

            }
        }


    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before releasing, so no pending Runnable runs against a released
        // player or stopped recorder.
        if (mPlayer != null) {
            handler.removeCallbacks(play);
            mPlayer.release();
            mPlayer = null;
        }
        if (mRecorder != null) {
            handler.removeCallbacks(record);
            mRecorder.stop();
            mRecorder = null;
        }
        // Gives back the focus requested by the record button.
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);

        super.onDestroy();
    }

    private void doAddTopic() {
        RequestParams requestParams = new RequestParams();

        LinkedHashMap<String, File> fileMap = new LinkedHashMap<String, File>();
        // tradeType 2 gives action "0" with houseId; tradeType 3 gives action "1" with customerId.
        if (tradeType == 3 || tradeType == 1) {
            requestParams.addQueryStringParameter("action", "1");

        } else {
            requestParams.addQueryStringParameter("action", "0");
        }
        if (tradeType == 1 || tradeType == 2) {
            requestParams.addQueryStringParameter("houseId", houseOrCustomerId);
        } else {
            requestParams.addQueryStringParameter("customerId", houseOrCustomerId);
        }

        requestParams.addQueryStringParameter("followType", type + "");
        // Content is sent only when the trimmed text is not empty.
        if (talk_content_et.getText().toString().trim().length() > 0) {
            requestParams.addQueryStringParameter("content", talk_content_et.getText().toString().trim());
        }
        // Requires a finished recording: soundPath is set only by resetRecording.
        if (type == 2) {
            requestParams.addQueryStringParameter("soundDuration", "" + mRecordTime);
            File file1 = new File(soundPath);
            fileMap.put("File-record", file1);
        }
        // Requires suggestionData; for type 3 the button only reaches full alpha after a location
        // result has set it.
        if (type == 3) {
            requestParams.addQueryStringParameter("lat", suggestionData.getLatitude() + "");
            requestParams.addQueryStringParameter("lng", suggestionData.getLongitude() + "");
            requestParams.addQueryStringParameter("mapName", suggestionData.getKey() + "");
            requestParams.addQueryStringParameter("mapAddress", suggestionData.getAddress() + "");
        }
        // Walks backwards and skips the placeholder; keys are list indexes, and the LinkedHashMap
        // keeps insertion order, so photos [a, b, ""] are sent as "1" then "0".
        for (int i = photos.size() - 1; i > -1; i--) {
            if (!StringUtil.isNull(photos.get(i))) {
                File file = new File(photos.get(i));
                fileMap.put(i + "", file);
            }
        }
        // The reply comes back to handler tagged with R.id.add_trust_followup_add, the id
        // handleMessage checks for success.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_HOUSE_FOLLOWUP_ADD, R.id.add_trust_followup_add, this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        final HttpProxy httpProxy = new HttpProxy(httpPostUtils, requestParams, context);
        httpProxy.httpRequestHasFile(requestParams, fileMap);

    }


    /**
     * Each run shows the count, then increments it; values 0 through 60 show 00:00 to 01:00, and
     * the run reading 61 stops at the 60-second cap.
     */
    Runnable record = new Runnable() {
        @Override
        public void run() {
            int time = mRecordTimeInterval++;
            if (time <= mMaxRecordTime) {
                updateTime(time);
                handler.postDelayed(this, 1000);
            } else {
                // Reaching the cap acts like a stop tap, and the label is pinned at 01:00.
                resetRecording();
                headBar.setRightBtnTwoAlpha(1.0f);
                ib_record.setTag(2);
                updateTime(mMaxRecordTime);
                ib_record_delete.setVisibility(View.VISIBLE);
                ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
            }

        }
    };
    boolean first_play = true;
    /**
     * Counts down from playTime, showing each second down to 00:00, then stops reposting; the
     * completion listener restores the full length.
     */
    Runnable play = new Runnable() {

        @Override
        public void run() {
            int time = playTime--;
            if (time >= 0) {
                updateTime(time);
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Stops the tick Runnable and the recorder and derives the clip length from the tick count:
     * stopping when the label reads 00:05 leaves the count at 6, giving 5 seconds; a count over 60
     * is capped at 60.
     */
    private void resetRecording() {

        handler.removeCallbacks(record);
        if (mRecorder != null) {

            mRecorder.stop();
            soundPath = mRecorder.getAudioFilePath();
            mRecorder = null;
        }
        if (mRecordTimeInterval > mMaxRecordTime) {
            mRecordTime = mMaxRecordTime;
        } else {
            mRecordTime = mRecordTimeInterval - 1;
        }
        mRecordTimeInterval = 0;
    }

    /**
     * Empties a folder recursively and leaves the folder itself; for a plain file listFiles
     * returns null, so the inner call does nothing and the file is simply deleted.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        // Reacts to focus changes while the record button holds focus.
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (null != mPlayer) {
                        // Regaining focus restores full volume after any ducking.
                        mPlayer.setVolume(1.0f, 1.0f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: stop recording or playback
                    int state = (Integer) ib_record.getTag();
                    if (state == 1) {
                        resetRecording();

                        ib_record.setTag(2);
                        ib_record_delete.setVisibility(View.VISIBLE);
                        ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        headBar.setRightBtnTwoAlpha(1.0f);
                    } else if (state == 3) {
                        ib_record.setTag(2);
                        ib_record_delete.setVisibility(View.VISIBLE);
                        ib_record.setImageDrawable(getResources().getDrawable(R.drawable.zs_btn_record_play));
                        mPlayer.stop();
                        handler.removeCallbacks(play);
                        updateTime(mRecordTime);
                        ib_record_delete.setEnabled(true);
                        headBar.setRightBtnTwoAlpha(1.0f);
                    }

                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A short loss is left alone; recording or playback continues.
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Lost focus for a short time, but it's ok to keep playing
                    // at an attenuated level
                    if (null != mPlayer && mPlayer.isPlaying()) {
                        // While ducked, playback drops to a tenth of full volume until focus
                        // returns.
                        mPlayer.setVolume(0.1f, 0.1f);
                    }
                    break;
            }
        }
    };

    /**
     * Formats seconds as mm:ss with two digits each: 75 shows 01:15 and 5 shows 00:05.
     */
    public void updateTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        String minStr, secStr;
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = "" + min;
        }

        if (sec < 10) {
            secStr = "0" + sec;
        } else {
            secStr = "" + sec;
        }
        tv_record_hint.setText(minStr + ":" + secStr);
    }
}
