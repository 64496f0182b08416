/*
 * List-friendly video player on JZVideoPlayerStandardAutoCompleteAfterFullscreen with the same
 * setup and network flow as the article player. setUpVideo loads the URL, cover, data size and
 * duration and selects the ijkplayer engine. checkNetworkAndPlay plays on Wi-Fi or shows the
 * data-use panel otherwise. A guard makes startVideo and checkNetworkAndPlay do nothing while the
 * view is not visible or has no URL. The next-video listener receives the play index and this
 * player, and completion and page uploads are reported to optional listeners. The muted flag is
 * static and the engine is held by JZMediaManager.instance(), so setMute and useIjkPlayer reach
 * beyond one player.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleVideo;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.support.OnPlayCompleteListener;
import com.kakao.topbroker.support.OnUploadPageView;
import com.kakao.topbroker.support.view.CustomMediaPlayer.JZMediaIjkplayer;

public class CommonVideoPlayer extends JZVideoPlayerStandardAutoCompleteAfterFullscreen {
    // whether to mute the sound
    public static boolean muted = true;
    RelativeLayout controlLayout, bgViewLayout;
    Button continueButton;
    View playerView;
    TextView needFlowText, videoTimeText;
    OnUploadPageView uploadPageView;
    OnPlayCompleteListener playCompleteListener;
    /**
     * Index passed to setUp as its third extra argument. It is -1 until one arrives and is handed
     * to onPlayClick as videoTag.
     */
    int playIndex = -1;
    OnPlayClickListener playClickListener;
    /**
     * Set by setUpVideo; while false, startVideo and checkNetworkAndPlay return at once.
     */
    private boolean hasVideoUrl = false;
    private TextView retryText, playNextText;
    private TextView timeText2, timeText3;
    private RelativeLayout playControlLayout, timeLayout;
    /**
     * The replay / next panel shown when a video ends (rl_play_control), under the names the
     * lists hide it by once they play the next video.
     */
    public RelativeLayout completeView, overlayView;
    private ImageView muteIcon;

    private Context context;

    public CommonVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Same test as ArticleDetailVideoPlayer.isWifi: true only when the active network is Wi-Fi.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Installs a new ijkplayer engine only when none is set or the current one is another type, so
     * repeated setUpVideo calls keep the existing engine and its callback. The callback passes
     * each rotation the engine reports to JZVideoPlayer.setTextureViewRotation.
     */
    public static void useIjkPlayer() {
        if (JZMediaManager.instance().jzMediaInterface == null || !(JZMediaManager.instance().jzMediaInterface instanceof JZMediaIjkplayer)) {
            JZMediaIjkplayer ijkplayer = new JZMediaIjkplayer();

            JZVideoPlayer.setMediaInterface(ijkplayer);

            ijkplayer.setVideoInfoCallBack(new JZMediaIjkplayer.VideoInfoCallBack() {
                @Override
                public void onVideoRotation(int rotation) {
                    JZVideoPlayer.setTextureViewRotation(rotation);
                }
            });
        }
    }

    /**
     * The flag is recorded even when no ijkplayer engine is active, so startVideo can apply it
     * later. Volume is 0 or full on both channels. Exceptions from the engine are printed and
     * swallowed, with the flag already changed.
     */
    public static void setMute(boolean isMuted) {
        muted = isMuted;
        try {
            if (JZMediaManager.instance().jzMediaInterface != null && JZMediaManager.instance().jzMediaInterface instanceof JZMediaIjkplayer) {
                if (isMuted) {
                    JZMediaManager.instance().jzMediaInterface.setVolume(0f, 0f);
                } else {
                    JZMediaManager.instance().jzMediaInterface.setVolume(1f, 1f);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the current video and leaves fullscreen, so the list can play the next one.
     */
    public static void pauseCurrent() {
        quitFullscreenOrTinyWindow();
    }

    /**
     * Static, and it acts on all JZ players at once. It then clears saved progress with a null URL
     * argument.
     */
    public static final void releasePlayers(Context context) {
        JZVideoPlayer.releaseAllVideos();
        JZUtils.clearSavedProgress(context, null);
    }

    @Override
    public void showWifiDialog() {
        // Offline, a "no network" toast replaces the superclass's mobile-data dialog.
        if (isNetworkAvailable(getContext())) {
            super.showWifiDialog();
        } else {
            Toast toast = Toast.makeText(getContext(), "没有可用网络！", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }

    }

    @Override
    public void init(Context context) {
        super.init(context);


        retryText = (TextView) findViewById(R.id.tv_retry_play);
        playNextText = (TextView) findViewById(R.id.tv_play_next_one);
        playControlLayout = (RelativeLayout) findViewById(R.id.rl_play_control);
        // All three names refer to one view object, so a visibility change through any of them
        // shows or hides the same panel.
        completeView = overlayView = playControlLayout;
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        timeText2 = (TextView) findViewById(R.id.txt_video_time_2);
        timeText3 = (TextView) findViewById(R.id.txt_video_time_3);

        muteIcon = (ImageView) findViewById(R.id.mute);

        playerView = findViewById(R.id.view_player);

        controlLayout = (RelativeLayout) findViewById(R.id.rlayout_control);
        bgViewLayout = (RelativeLayout) findViewById(R.id.rlayout_bg_view);
        needFlowText = (TextView) findViewById(R.id.txt_need_flow);
        videoTimeText = (TextView) findViewById(R.id.txt_video_time);
        continueButton = (Button) findViewById(R.id.btn_continue);
        // Shows the start button the mobile-data branch hid and clicks it, then hides the data-use
        // controls and the duration label.
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startButton.setVisibility(View.VISIBLE);
                startButton.performClick();
                controlLayout.setVisibility(View.GONE);
                videoTimeText.setVisibility(View.GONE);
            }
        });
        retryText.setOnClickListener(this);
        playNextText.setOnClickListener(this);
        if (muteIcon!=null) {
            muteIcon.setOnClickListener(this);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This switch runs before super.onClick, so the isFullscreen check for back sees the state
        // from before the superclass handles the click.
        switch (v.getId()) {
            case R.id.back:
                // Back in fullscreen after a video has ended leaves fullscreen here. In every
                // other state this switch does nothing for back and leaves it to the superclass.
                if (isFullscreen() && currentState == CURRENT_STATE_AUTO_COMPLETE) {
                    quitFullscreenOrTinyWindow();
                }
                break;
            case R.id.tv_retry_play:
                startButton.performClick();
                break;
            case R.id.tv_play_next_one:
                if (playClickListener != null) {
                    startButton.setVisibility(GONE);
                    // The start button is hidden only when a listener exists. The listener
                    // receives the fullscreen state, playIndex and this player.
                    playClickListener.onPlayClick(isFullscreen(), playIndex, this);
                }
                break;
            //toggle mute status
            case R.id.mute:
                // Toggles the static flag, so every player's mute changes, not only this one.
                setMute(!muted);
                updateMuteIcon();
                break;
        }
        super.onClick(v);
    }

    private boolean isFullscreen() {
        return currentScreen == SCREEN_WINDOW_FULLSCREEN;
    }


    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // A listener is adopted from objects[1] only if none is set and the player is set up fullscreen.
        if (playClickListener == null) {
            if (objects[1] != null && objects[1] instanceof OnPlayClickListener && currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                playClickListener = (OnPlayClickListener) objects[1];
            }
        }
        // objects[2] is the playIndex from setUpVideo. A null or non-Integer value leaves the
        // previous index in place.
        if (objects[2] != null && objects[2] instanceof Integer) {
            playIndex = (Integer) objects[2];
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // The end panel is shown before the completion listener runs. The listener receives the
        // fullscreen state and this view's tag.
        showNormalControls();
        if (playCompleteListener != null) {
            playCompleteListener.onPlayComplete(isFullscreen(), getTag());
        }

        // The second and third time labels are hidden only in fullscreen.
        if (isFullscreen()) {
            timeText2.setVisibility(GONE);
            timeText3.setVisibility(GONE);
        }else {
            timeText2.setVisibility(VISIBLE);
            timeText3.setVisibility(VISIBLE);
        }
    }

    /**
     * End-of-video layout: the superclass replay text, start button and time row are hidden and
     * the retry/next panel is shown.
     */
    private void showNormalControls() {
        replayTextView.setVisibility(View.GONE);
        playControlLayout.setVisibility(View.VISIBLE);
        startButton.setVisibility(GONE);
        timeLayout.setVisibility(GONE);
    }

    @Override
    public void onStatePlaying() {
        // When playback starts, the data-use controls, duration label, end panel and time row are
        // all hidden.
        super.onStatePlaying();
        controlLayout.setVisibility(View.GONE);
        videoTimeText.setVisibility(View.GONE);

        playControlLayout.setVisibility(GONE);
        timeLayout.setVisibility(GONE);
    }

    /**
     * Empty override, so requests for the tiny floating window do nothing in this player.
     */
    @Override
    public void startWindowTiny() {

    }

    /**
     * A missing ConnectivityManager or no active network counts as offline; any available
     * transport counts as online.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo !=null && networkInfo.isAvailable();
        }
    }

    public void checkNetworkAndPlay() {
        // Hidden players and players without a URL return here, before any toast.
        if (getVisibility() != View.VISIBLE || !hasVideoUrl) {
            return;
        }
        if (!isNetworkAvailable(getContext())) {
            Toast toast = Toast.makeText(getContext(), "没有可用网络", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (isWifi(getContext())) {
            startButton.setVisibility(VISIBLE);
            bgViewLayout.setVisibility(GONE);
            // On Wi-Fi startVideo is called directly rather than by clicking the start button, so
            // the guard and mute step in startVideo apply.
            startVideo();
        } else {
            startButton.setVisibility(GONE);
            bgViewLayout.setVisibility(VISIBLE);
        }
        // The upload callback fires after both the Wi-Fi and mobile-data branches, but not when
        // offline.
        if (uploadPageView != null) {
            uploadPageView.onUpload();
        }
    }

    @Override
    public void startVideo() {
        if (getVisibility() != View.VISIBLE || !hasVideoUrl) {
            return;
        }
        // After the superclass starts playback, the shared mute flag is applied to the engine and
        // shown on the icon.
        super.startVideo();
        setMute(muted);
        updateMuteIcon();
    }

    /**
     * Shows the icon and picks its drawable from the static muted flag; without a mute view it
     * does nothing.
     */
    private void updateMuteIcon() {
        if (muteIcon!=null) {
            muteIcon.setVisibility(View.VISIBLE);
            if (muted) {
                muteIcon.setImageResource(R.drawable.player_sound_mute);
            }else {
                muteIcon.setImageResource(R.drawable.player_sound);
            }
        }
    }

    public void setUpVideo(ArticleVideo articleVideo, OnPlayClickListener listener) {
        // Uses index 0 and a null playIndex, so setUp's objects[2] is null and playIndex keeps its
        // earlier value.
        setUpVideo(articleVideo, 0, listener, null);
    }

    public void setUpVideo(ArticleVideo articleVideo, int defaultUrlMapIndex, OnPlayClickListener listener, Integer playIndex) {
        // Without a URL, setUp is skipped and hasVideoUrl is cleared, so startVideo()
        // and checkNetworkAndPlay then do nothing. The caller's ArticleVideo is modified in place.
        if (!TextUtils.isEmpty(articleVideo.getVideoUrl())){
            articleVideo.setVideoUrl(articleVideo.getVideoUrl().replace("http://imgapi.apitops.com/", "https://imgapi.apitops.com/"));
            hasVideoUrl = true;
            this.setUp(articleVideo.getVideoUrl(), defaultUrlMapIndex, "", listener, playIndex);
        } else {
            hasVideoUrl = false;
        }
        // Cover, data-size text and duration are filled even when there is no URL. The data-size
        // text formats txt_need_flow with the raw size value.
        AbImageDisplay.displayCenterCrop(thumbImageView, articleVideo.getCoverImageUrl());
        needFlowText.setText(String.format(context.getResources().getString(R.string.txt_need_flow), "" + articleVideo.getVideoSize()));
        videoTimeText.setText(ArticleUtils.formatDuration(articleVideo.getVideoDuration()));
        // Runs after setUp; the engine is replaced only if it is not already ijkplayer.
        CommonVideoPlayer.useIjkPlayer();
    }

    /**
     * Writes the same text into both end-panel time labels.
     */
    public void setTime(String text) {
        timeText2.setText(text);
        timeText3.setText(text);
    }


    /**
     * Sets up with no next-video listener and no play index.
     */
    public void setUpVideo(ArticleVideo articleVideo) {
        setUpVideo(articleVideo, null);
    }

    public void setOnPlayClickListener(CommonVideoPlayer.OnPlayClickListener listener) {
        this.playClickListener = listener;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        this.playCompleteListener = listener;
    }

    public void setOnUploadPageView(OnUploadPageView uploadPageView) {
        this.uploadPageView = uploadPageView;
    }


    /**
     * videoTag receives playIndex, and player is the player whose next button was tapped.
     */
    public interface OnPlayClickListener {
        /**
         * 播放下一个视频回调
         *
         * @param isFullscreen 当前视频是否全屏播放
         */
        void onPlayClick(boolean isFullscreen, Object videoTag, CommonVideoPlayer player);
    }
}
