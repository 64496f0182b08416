/*
 * Shows one house's follow-up records in a list and lets the user delete a record, play its audio,
 * open its location on a map, or add a new record of one of four kinds. Server calls go through
 * getListDetail and deleteItem, whose replies come back to handleMessage keyed by message.what: a
 * list reply refills the adapter, and a positive delete reply triggers a reload. Adding takes a
 * window screenshot, shows a dialog with a blurred copy of it as backdrop, and starts
 * AddHouseFollowPicActivity with request code 221; any return from it reloads the list. Audio
 * flows through recordPlay, then startPlay, then onPreparedListener, which requests audio focus
 * before starting the shared mPlayer and the one-second record ticker that drives the playing
 * row's time text and progress bar.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.AddHouseFollowPicActivity;
import com.kakao.broplatform.activity.MapOnlyLookActivity;
import com.kakao.broplatform.adapter.HelperFollowListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.FastBlur;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.util.record.NumberProgressBar;
import com.kakao.broplatform.vo.HelperFollowUpOut;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the click listener for the add row and for the four type buttons inside the add
 * dialog, so onClick dispatches on the clicked view's id.
 */
public class FragmentHelpFollowDetail extends BaseFragment implements View.OnClickListener {


    private RelativeLayout rv_add_follow = null;

    private RelativeLayout rv_main_follow = null;

    private ListView mListView = null;

    private HelperFollowListAdapter mHelperFollowListAdapter = null;

    private HelperFollowUpOut mHelperFollowUpOut;

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * strings, or the values fall back to defaults.
     */
    private static final String TradeTypeStr = "TradeType";
    private static final String HouseIdStr = "HouseId";
    private static final String PATH_OF_PICUUER = "/mnt/sdcard/shot.png";


    /**
     * Full-window screenshot captured just before the add dialog opens, used only as the source
     * for its blurred background.
     */
    private Bitmap snapMap;


    /**
     * Kept as a field so addItemByType can dismiss the add dialog before starting the next screen.
     */
    private Dialog dialog;

    /**
     * Comes from the arguments and stays 0 when there is no bundle; it picks the request type in
     * getListDetail and is passed on to the add screen.
     */
    private int tradeType;
    private String houseDetailId;

    /**
     * Stores the values as fragment arguments rather than constructor fields, so they survive when
     * the system re-creates the fragment.
     */
    public static FragmentHelpFollowDetail newInstance(int tradeType, String houseId) {
        Bundle bundle = new Bundle();
        FragmentHelpFollowDetail fragmentHelperFollowUp = new FragmentHelpFollowDetail();
        bundle.putInt(TradeTypeStr, tradeType);
        bundle.putString(HouseIdStr, houseId);
        fragmentHelperFollowUp.setArguments(bundle);

        return fragmentHelperFollowUp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt(TradeTypeStr, 0);
            houseDetailId = bundle.getString(HouseIdStr);
        }
    }

    @Override
    public int loadView() {
        return R.layout.fragment_house_follow_item_detail;
    }

    @Override
    public void initView(View rooView) {

        rv_add_follow = (RelativeLayout) rooView.findViewById(R.id.rv_add_follow);
        rv_main_follow = (RelativeLayout) rooView.findViewById(R.id.rv_main);
        /**
         * ListView 控件
         */
        mListView = (ListView) rooView.findViewById(R.id.mListView);

        int screenWidth = PublicMethod.getWidthPixels(getActivity(), 10);

        mHelperFollowListAdapter = new HelperFollowListAdapter(getActivity(), handler, screenWidth);

        mHelperFollowListAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

            @Override
            public void onClickCallBack(int position, int viewId) {
                // viewId is the id of the clicked view. A click on the whole row offers deletion.
                if (viewId == R.id.item) {
                    // Deletion targets the record's server id, taken from the adapter's current
                    // list at the clicked position, not the position itself.
                    int id = mHelperFollowListAdapter.getList().get(position).getId();
                    showDeleteDialog(id);
                } else if (viewId == R.id.rl_record) {

                    // Playback is posted to the handler instead of running inline, so it starts
                    // after the current click dispatch has finished.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recordPlay(position);
                        }
                    });
                } else if (viewId == R.id.rl_map) {

                    Intent it = new Intent(getActivity(), MapOnlyLookActivity.class);
                    it.putExtra("Lat", mHelperFollowListAdapter.getList().get(position).getLat());
                    it.putExtra("Lng", mHelperFollowListAdapter.getList().get(position).getLng());
                    context.startActivity(it);
                }
            }
        });
        mListView.setAdapter(mHelperFollowListAdapter);
    }

    @Override
    public void initData() {

        // Must be set before any playback, because onPreparedListener and onDestroy both use
        // audioManager.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        getListDetail(true);
    }

    @Override
    public void setListener() {

        rv_add_follow.setOnClickListener(this);
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {

        // Replies that arrive after the activity is gone or finishing are dropped before any view
        // is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        // Both request kinds put a KResponseResult in message.obj; only message.what, the id
        // passed to HttpNewUtils, tells them apart.
        KResponseResult kresponseResult = (KResponseResult) message.obj;

        if (kresponseResult.getCode() == 2) {
        }

        if (message.what == R.id.add_trust_followup_list) {

            // A positive count replaces the adapter contents with the new items; otherwise the
            // list is emptied, so the last record does not linger after it is deleted.
            mHelperFollowUpOut = (HelperFollowUpOut) kresponseResult.getData();
            if (mHelperFollowUpOut.getCount() > 0) {

                mHelperFollowListAdapter.clearTo(mHelperFollowUpOut.getItems());
            } else {
                mHelperFollowListAdapter.clear();
            }
        } else if (message.what == R.id.add_trust_followup_delete) {

            // The delete reply carries an Integer; only a value above zero reloads the list, and
            // zero or a negative value leaves it as it is.
            if (((Integer) kresponseResult.getData()).intValue() > 0) {

                getListDetail(true);
            }

        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rv_add_follow) {

            // Stops any audio but keeps the player (isKill false), so the screenshot shows the
            // rows without playback state.
            stopPlay(false);
            /**
             * 截屏
             */
            takeScreenShot(getActivity());

            // The screenshot is taken before the dialog exists, so snapMap shows the list as it
            // was behind the dialog.
            showAddFollowDialog(snapMap);
        } else if (id == R.id.iv_follow_word) {

//            文字记录
            addItemByType(0);


        } else if (id == R.id.iv_follow_picture) {
//            拍照，或相册
            addItemByType(1);


        } else if (id == R.id.iv_follow_record) {
//            录音
            addItemByType(2);

        } else if (id == R.id.iv_follow_position) {
//            定位

            addItemByType(3);

        }
    }


    private void showAddFollowDialog(Bitmap map) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View addFollowLayout = layoutInflater.inflate(R.layout.activity_add_house_follow, null);

        ImageButton iv_follow_word = (ImageButton) addFollowLayout.findViewById(R.id.iv_follow_word);

        ImageButton iv_follow_record = (ImageButton) addFollowLayout.findViewById(R.id.iv_follow_record);

        ImageButton iv_follow_picture = (ImageButton) addFollowLayout.findViewById(R.id.iv_follow_picture);

        ImageButton iv_follow_position = (ImageButton) addFollowLayout.findViewById(R.id.iv_follow_position);

        ImageButton iv_follow_back = (ImageButton) addFollowLayout.findViewById(R.id.iv_follow_back);

        iv_follow_word.setOnClickListener(this);
        iv_follow_record.setOnClickListener(this);
        iv_follow_picture.setOnClickListener(this);
        iv_follow_position.setOnClickListener(this);


        // The custom layout is set after show(), so it replaces the content the dialog installs
        // when it is first shown.
        dialog = new AlertDialog.Builder(context, R.style.HelperTransparent).create();
        dialog.show();
        dialog.getWindow().setContentView(addFollowLayout);

        // With no screenshot, the dialog keeps the transparent theme background and no blur is
        // applied.
        if (map != null) {

            applyBlur(addFollowLayout, map);
        }


        iv_follow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {


            // 221 is the request code used by addItemByType; the list reloads whatever the
            // resultCode is, including a cancelled add.
            case 221:

                getListDetail(true);

                break;


            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        // Audio focus is only abandoned once some record has been played, and the player is
        // released only when abandonAudioFocus reports AUDIOFOCUS_REQUEST_GRANTED.
        if (playId != 0) {
            int audioRecordRet = audioManager.abandonAudioFocus(onAudioFocusChangeListener);

            if (audioRecordRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                stopPlay(true);
            }
        }

        super.onDestroy();
    }


    /**
     * type follows the mapping in onClick: 0 word, 1 picture, 2 record, 3 position. It is sent
     * with tradeType and the house id, and request code 221 ties the result back to
     * onActivityResult.
     */
    public void addItemByType(int type) {
        Intent intent = new Intent();
        intent.setClass(context, AddHouseFollowPicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tradeType", tradeType);
        intent.putExtra("id", houseDetailId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        startActivityForResult(intent, 221);
    }

    /**
     * 模糊截图
     *
     * @param view View
     * @param bmp 图片
     */
    private void applyBlur(final View view, final Bitmap bmp) {
        // Blurring waits for the first pre-draw, because the view's measured size and left/top are
        // only valid after layout. The listener removes itself so the blur runs once, and
        // returning true lets that first frame draw.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                blur(bmp, view);
                return true;
            }
        });
    }
    /**
     * Draws the screenshot into a bitmap one fifth of the view's size and blurs it there, which is
     * much cheaper than full size. A 1080x1920 view gives a 216x384 overlay, and radius 12 in that
     * overlay spreads over about 60 screen pixels. The translate shifts by the view's left/top
     * divided by 5, so the part of the screenshot behind the view lands at the overlay origin.
     * FILTER_BITMAP_FLAG smooths the downscaled sampling.
     */
    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 5;
        float radius = 12;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
    }

    /**
     * One player is shared by all rows; startPlay releases it and creates a new one for each
     * start.
     */
    private MediaPlayer mPlayer;

    /**
     * Id of the record last chosen for playback, 0 until the first play. It also names the cached
     * audio file.
     */
    private int playId = 0;

    /**
     * Views of the row that is currently playing, looked up again in startPlay on every start.
     */
    private TextView tv_playing;
    private NumberProgressBar pb_playing;
    private AudioManager audioManager;

    /**
     * 停止播放
     */
    public void stopPlay(boolean isKill) {
        // The row's UI is reset and the ticker removed only while audio is actually playing.
        // isKill also releases the player, which is done on destroy.
        if (playId != 0 && mPlayer != null && mPlayer.isPlaying()) {

            tv_playing.setVisibility(View.GONE);
            pb_playing.setProgress(0);
            pb_playing.setVisibility(View.GONE);

            mPlayer.stop();
            handler.removeCallbacks(record);
        }

        if (isKill && mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 开始播放
     */
    public void startPlay(final int index) {
        try {
            // Cleared so a later focus gain cannot resume playback that a previous transient loss
            // had paused.
            pausedForFocus = false;
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }

            // ListView children are only the visible rows, so the adapter index is shifted by the
            // first visible position: index 7 with row 5 first visible gives child 2. The clicked
            // row is visible, so the child exists.
            tv_playing = (TextView) mListView.getChildAt(index - mListView.getFirstVisiblePosition()).findViewById(R.id.tv_record_duration);
            tv_playing.setVisibility(View.VISIBLE);
            tv_playing.setText("00:00");
            pb_playing = (NumberProgressBar) mListView.getChildAt(index - mListView.getFirstVisiblePosition()).findViewById(R.id.pb_record_play);
            pb_playing.setProgress(0);
            pb_playing.setVisibility(View.VISIBLE);

            // The duration string is parsed as a float and truncated, so "12.8" gives 12 seconds.
            // That becomes the progress bar's max, in step with the one-second ticker.
            playTime = (int) Float.parseFloat(mHelperFollowListAdapter.getList().get(index).getSoundDuration());
            pb_playing.setMax(playTime);

            mPlayer = new MediaPlayer();

            final String soundUrl = mHelperFollowListAdapter.getList().get(index).getSoundUrl();

            String sdcarPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            final String recordingDirectory = sdcarPath + "/kk/audio/";
            File file = new File(recordingDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The cached file is named after playId, so playing the same record again skips the
            // download.
            final String filePath = recordingDirectory + playId + ".amr";
            // Captured so the download callbacks can see whether a newer startPlay has replaced
            // mPlayer; results for a replaced player are ignored.
            final MediaPlayer player = mPlayer;


            File fileSound = new File(filePath);
            if (fileSound.exists()) {

                mPlayer.setDataSource(filePath);

                mPlayer.setOnCompletionListener(onCompletionListener);
                mPlayer.setOnPreparedListener(onPreparedListener);
                // Playback does not start here; onPreparedListener starts it after audio focus is
                // granted.
                mPlayer.prepareAsync();
            } else {

                HttpUtils httpUtils = new HttpUtils();

                // Playback waits for the download to finish. On failure the row is reset and a
                // message is shown.
                httpUtils.download(soundUrl, filePath, new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {

                        if (mPlayer != player) {
                            return;
                        }
                        try {
                            mPlayer.setDataSource(filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        mPlayer.setOnCompletionListener(onCompletionListener);
                        mPlayer.setOnPreparedListener(onPreparedListener);
                        mPlayer.prepareAsync();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (mPlayer != player) {
                            return;
                        }
                        tv_playing.setVisibility(View.GONE);
                        pb_playing.setProgress(0);
                        pb_playing.setVisibility(View.GONE);
                        Toast.makeText(context, "音频下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duration of the current record in whole seconds, used as the limit for the record ticker.
     */
    private int playTime;

    /**
     * Set only when a transient focus loss paused a player that was playing; AUDIOFOCUS_GAIN
     * resumes only in that case.
     */
    private boolean pausedForFocus = false;

    /**
     * mRecordTimeInterval counts the elapsed seconds shown by the ticker; it is reset to 0 before
     * every start.
     */
    private int mRecordTime;
    private int mRecordTimeInterval;

    /**
     * Tapping the current record toggles it: if playing it stops and keeps the player, otherwise
     * it restarts from 00:00 with a new player. Tapping a different record first stops the
     * previous one if it is still in the list, then stores the new id and starts it.
     */
    public void recordPlay(int index) {
        try {
            if (playId == mHelperFollowListAdapter.getItem(index).getId()) {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        stopPlay(false);
                    } else {
                        mRecordTimeInterval = 0;
                        startPlay(index);
                    }
                }
            } else {
                if (playId != 0) {

                    for (int i = 0; i < mHelperFollowListAdapter.getList().size(); i++) {
                        if (playId == mHelperFollowListAdapter.getItem(i).getId()) {
                            stopPlay(false);
                        }
                    }
                }
                mRecordTimeInterval = 0;
                playId = mHelperFollowListAdapter.getItem(index).getId();
                startPlay(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the decor view's drawing cache and copies it with createBitmap before
     * destroyDrawingCache, so snapMap stays usable after the cache is gone.
     */
    private void takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        snapMap = Bitmap.createBitmap(b1);
        view.destroyDrawingCache();
    }


    /**
     * 联网获取数据
     */
    private void getListDetail(boolean isLoading) {

        Map<String, String> param_map = new HashMap<>();

        // Trade types 1 and 2 send type "0"; any other value, including the default 0, sends "1".
        if (tradeType == 1 || tradeType == 2) {
            param_map.put("type", "0");
        } else {
            param_map.put("type", "1");
        }

        // String concatenation turns a null house id into the text "null" rather than failing.
        param_map.put("id", "" + houseDetailId);

        // The R.id passed here comes back as message.what in handleMessage, and the TypeToken
        // gives Gson the generic type needed to parse the reply.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context,
                param_map,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_HOUSE_FOLLOWUP_LIST,
                R.id.add_trust_followup_list,
                handler,
                new TypeToken<KResponseResult<HelperFollowUpOut>>() {
                }.getType());

        httpPostUtils.setLoading(isLoading);

        HttpProxy httpProxy = new HttpProxy(httpPostUtils, param_map, context);
        httpProxy.httpRequest();
    }

    /**
     * Sends a single id under "Ids"; the reply is handled in the delete branch of handleMessage,
     * which reloads the list on success.
     */
    private void deleteItem(boolean isLoading, int id) {

        Map<String, String> param_map = new HashMap<>();

        param_map.put("Ids", "" + id);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context,
                param_map,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_HOUSE_FOLLOWUP_DELETE,
                R.id.add_trust_followup_delete,
                handler,
                new TypeToken<KResponseResult<Integer>>() {
                }.getType());

        httpPostUtils.setLoading(isLoading);

        HttpProxy httpProxy = new HttpProxy(httpPostUtils, param_map, context);
        httpProxy.httpRequest();
    }


    /**
     * The confirm button dismisses the dialog, stops any audio while keeping the player, and then
     * deletes without a loading indicator; cancel only dismisses.
     */
    private void showDeleteDialog(final int id) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);;

        final View v = layoutInflater.inflate(R.layout.dialog_title_content, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        dialog.show();
        dialog.getWindow().setContentView(v);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) v.findViewById(R.id.custom_dialog_title_text);
        tv_title.setVisibility(View.GONE);
        TextView tv_content = (TextView) v.findViewById(R.id.custom_dialog_content_text);
        tv_content.setText("确定删除此跟进记录？");
        TextView btn_cancel = (TextView) v.findViewById(R.id.custom_dialog_cancle_text);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btn_confim = (TextView) v.findViewById(R.id.custom_dialog_confim_text);
        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(mPlayer != null){
                    stopPlay(false);
                }

                deleteItem(false,id);
            }
        });
    }

    /**
     * Each run shows the current second, schedules itself one second later, and then advances the
     * counter. With playTime 3 it shows 00:00 to 00:03, then stops at counter 4. It is also
     * removed in stopPlay and on transient focus loss.
     */
    Runnable record = new Runnable() {
        public void run() {
            int time = mRecordTimeInterval;
            if (time <= playTime) {
                updateTime(time);
                handler.postDelayed(this, 1000L);
                mRecordTimeInterval++;
            }
        }
    };

    /**
     * Formats the time as mm:ss with zero padding: 75 gives 01:15 and 9 gives 00:09; minutes of
     * 100 or more show three digits. The bar advances once per call except at second 0, so with
     * playTime 3 it reaches its max of 3 on the last tick.
     */
    public void updateTime(int seconds) {
        int mins = seconds / 60;
        int sec = seconds % 60;
        String timeStr;
        if (mins < 10) {
            timeStr = "0" + mins;
        } else {
            timeStr = mins + "";
        }
        String secStr;
        if (sec < 10) {
            // Both branches pad a single digit with a leading 0, so 0 becomes "00" and 7 becomes
            // "07".
            if (sec == 0) {
                secStr = 0 + "";
                secStr += 0;
            } else {
                secStr = 0 + "";
                secStr += sec;
            }
        } else
            secStr = sec + "";
        if (tv_playing != null) {
            tv_playing.setText(timeStr + ":" + secStr);
        }

        if (pb_playing != null) {
            if (seconds > 0) {
                pb_playing.incrementProgressBy(1);
            }
        }
    }

    /**
     * Registered by requestAudioFocus in onPreparedListener, and abandoned in onDestroy.
     */
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // A focus gain after a transient loss resumes playback and the ticker. The
                    // counter is not reset, so the timer continues from where it was.
                    if (pausedForFocus && mPlayer != null){
                        pausedForFocus = false;
                        mPlayer.start();//如果没有播放，开始播放音频
                        handler.post(record);
                        }
                    mPlayer.setVolume(1.0f,1.0f);//恢复正常音量
                    break;
                // A permanent loss stops playback and keeps the player; a new tap is needed to
                // play again.
                case AudioManager.AUDIOFOCUS_LOSS:
                    stopPlay(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mPlayer != null && mPlayer.isPlaying()) {//暂时丢失焦点
                        mPlayer.pause();
                        handler.removeCallbacks(record);
                        pausedForFocus = true;
                    }
                    break;
                // Ducking lowers the volume to 10 percent; the AUDIOFOCUS_GAIN branch restores
                // full volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if(mPlayer != null&& mPlayer.isPlaying()){
                        mPlayer.setVolume(0.1f,0.1f);//和其他音频一起播放，设置小音量
                    }
                    break;
            }
        }
    };

    /**
     * Hides the row's time and progress and stops the player. The ticker is not removed here; it
     * ends on its own once the counter passes playTime.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_playing.setVisibility(View.GONE);
            pb_playing.setProgress(0);
            pb_playing.setVisibility(View.GONE);
            mPlayer.stop();
        }
    };

    /**
     * Asks for full music-stream focus once the data is ready; playback and the ticker start only
     * when focus is granted, and nothing starts if it is refused.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {

            int audioRecordRet = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            if (audioRecordRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                mPlayer.start();
                handler.post(record);
            }
        }
    };
}
