/*
 * Wraps the JZ standard video player for an article detail page. setUpVideo passes the video URL
 * to setUp, fills the cover, data-size and duration views, and switches the shared media engine to
 * ijkplayer. checkNetworkAndPlay then picks how to start: on Wi-Fi it clicks the start button
 * itself, on other networks it shows a background panel whose continue button starts playback, and
 * with no network it only shows a toast. Playback-state callbacks switch between the playing
 * layout and the end-of-video panel with its retry and next actions. Mute state is the static
 * CommonVideoPlayer.muted flag, which every CommonVideoPlayer also uses.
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

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleVideo;
import com.kakao.topbroker.control.article.utils.ArticleUtils;

public class ArticleDetailVideoPlayer extends JZVideoPlayerStandard {
    View playerView;
    TextView needFlowText, videoTimeText;
    RelativeLayout controlLayout, bgViewLayout;
    Button continueButton;
    OnPlayClickListener playClickListener;
    private TextView retryText, playNextText;
    private TextView timeText2, timeText3;
    private RelativeLayout playControlLayout, timeLayout;
    /**
     * Context kept from the constructor; setUpVideo reads the data-size format string through it.
     */
    private Context context;

    private ImageView muteIcon;

    /**
     * Static, and it acts on all JZ players at once. It then clears saved progress, passing null
     * as the URL argument.
     */
    public static final void releasePlayers(Context context) {
        JZVideoPlayer.releaseAllVideos();
        JZUtils.clearSavedProgress(context, null);
    }

    @Override
    public int getLayoutId() {
        // init() looks up its views by id in this layout. The retry, next, control, time and continue
        // views are used without null checks, so this layout must contain them. Only the mute icon
        // may be absent.
        return R.layout.jz_layout_standard;
    }

    public ArticleDetailVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public ArticleDetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * True only when the active network is Wi-Fi. No active network, mobile data or any other
     * transport gives false, which sends checkNetworkAndPlay down its confirm-first branch.
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * The superclass's mobile-data confirmation is kept only when some network is up. With none, a
     * short "no network" toast is shown in its place.
     */
    @Override
    public void showWifiDialog() {
        if (isNetworkAvailable(getContext())) {
            super.showWifiDialog();
        } else {
            Toast toast = Toast.makeText(getContext(), "没有可用网络！", Toast.LENGTH_SHORT);
            toast.show();
            // The toast is also reported to VdsAgent, as with every toast in these players.
            VdsAgent.showToast(toast);
        }

    }

    @Override
    public void init(Context context) {
        // The superclass sets up the base layout first, so the findViewById lookups below can find
        // their views in it.
        super.init(context);
        retryText = (TextView) findViewById(R.id.tv_retry_play);
        playNextText = (TextView) findViewById(R.id.tv_play_next_one);

        playControlLayout = (RelativeLayout) findViewById(R.id.rl_play_control);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);

        timeText2 = (TextView) findViewById(R.id.txt_video_time_2);
        timeText3 = (TextView) findViewById(R.id.txt_video_time_3);

        playerView = findViewById(R.id.view_player);

        muteIcon = (ImageView) findViewById(R.id.mute);

        controlLayout = (RelativeLayout) findViewById(R.id.rlayout_control);
        bgViewLayout = (RelativeLayout) findViewById(R.id.rlayout_bg_view);
        needFlowText = (TextView) findViewById(R.id.txt_need_flow);
        videoTimeText = (TextView) findViewById(R.id.txt_video_time);
        continueButton = (Button) findViewById(R.id.btn_continue);
        // The Wi-Fi-less path of checkNetworkAndPlay hides the start button. So it is made visible again before it
        // is clicked, and the control and duration views are hidden.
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
        // Retry and next both go to this view's onClick, which dispatches on the view id.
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
        // Here the superclass handles the click first, so after a back press showNormalControls
        // runs on the state the superclass left.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                showNormalControls();
                break;
            case R.id.tv_retry_play:
                // Retry replays by clicking the start button, the same path the user's own tap
                // would take.
                startButton.performClick();
                break;
            case R.id.tv_play_next_one:
                if (playClickListener != null) {
                    startButton.setVisibility(GONE);
                    // The start button is hidden only when a listener will take over. Without one, nothing
                    // changes.
                    playClickListener.onPlayClick(isFullscreen());
                }
                break;
            //toggle mute status
            case R.id.mute:
                // Flips the static flag and applies the volume to the current engine, so mute
                // toggles for every player, not only this one.
                CommonVideoPlayer.setMute(!CommonVideoPlayer.muted);
                updateMuteIcon();
                break;
        }
    }

    private boolean isFullscreen() {
        return currentScreen == SCREEN_WINDOW_FULLSCREEN;
    }

    /**
     * objects[1] is the second extra setUp argument, which setUpVideo fills with its listener. It
     * is only read while no listener is set, so a listener given earlier through
     * setOnPlayClickListener is kept.
     */
    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        if (playClickListener == null) {
            if (objects[1] != null && objects[1] instanceof OnPlayClickListener && currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            }
            playClickListener = (OnPlayClickListener) objects[1];
        }

    }

    /**
     * Shows the icon and picks its drawable from the shared muted flag. A layout without the mute
     * view makes this a no-op.
     */
    private void updateMuteIcon() {
        if (muteIcon!=null) {
            muteIcon.setVisibility(View.VISIBLE);
            if (CommonVideoPlayer.muted) {
                muteIcon.setImageResource(R.drawable.player_sound_mute);
            }else {
                muteIcon.setImageResource(R.drawable.player_sound);
            }
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // onStateAutoComplete() and onAutoCompletion() both end by restoring the same control set.
        showNormalControls();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        showNormalControls();
    }

    /**
     * End-of-video layout: hides the superclass replay text, the start button and the time row,
     * and shows the retry/next panel. The back button also leads here.
     */
    private void showNormalControls() {
        replayTextView.setVisibility(View.GONE);
        playControlLayout.setVisibility(View.VISIBLE);
        startButton.setVisibility(GONE);
        timeLayout.setVisibility(GONE);
    }

    /**
     * Once playback starts, each overlay this class adds is hidden: the data-use controls, the
     * duration label, the end panel and the time row.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        controlLayout.setVisibility(View.GONE);
        videoTimeText.setVisibility(GONE);

        playControlLayout.setVisibility(GONE);
        timeLayout.setVisibility(GONE);
    }

    /**
     * Uses the application context. A missing ConnectivityManager or no active network counts as
     * offline. Unlike isWifi, any available transport counts as online.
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

    /**
     * The offline branch returns before anything else. The Wi-Fi and mobile-data branches both end
     * by reapplying the shared mute flag to the current engine and refreshing the icon.
     */
    public void checkNetworkAndPlay() {
        if (!isNetworkAvailable(getContext())) {
            Toast toast = Toast.makeText(getContext(), "没有可用网络", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        if (isWifi(getContext())) {
            startButton.setVisibility(VISIBLE);
            bgViewLayout.setVisibility(GONE);

            //auto play
            startButton.performClick();
        } else {
            // On mobile data the start button is hidden, and the background panel with the
            // data-size text and continue button asks before playing.
            startButton.setVisibility(GONE);
            bgViewLayout.setVisibility(VISIBLE);
        }
        CommonVideoPlayer.setMute(CommonVideoPlayer.muted);
        updateMuteIcon();
    }

    /**
     * Modifies the caller's ArticleVideo in place, rewriting the image host's http prefix to https
     * before the URL is used. setUp runs even when the URL is empty. The data-size text formats
     * txt_need_flow with the raw size value as a string.
     */
    public void setUpVideo(ArticleVideo articleVideo, int defaultUrlMapIndex, OnPlayClickListener listener) {
        if (!TextUtils.isEmpty(articleVideo.getVideoUrl())) {
            articleVideo.setVideoUrl(articleVideo.getVideoUrl().replace("http://imgapi.apitops.com/","https://imgapi.apitops.com/"));
        }
        this.setUp(articleVideo.getVideoUrl(), defaultUrlMapIndex, "", listener);
        AbImageDisplay.displayCenterCrop(thumbImageView, articleVideo.getCoverImageUrl());
        needFlowText.setText(String.format(context.getResources().getString(R.string.txt_need_flow), "" + articleVideo.getVideoSize()));
        videoTimeText.setText(ArticleUtils.formatDuration(articleVideo.getVideoDuration()));
        // Switches the engine only if it is not already ijkplayer (see
        // CommonVideoPlayer.useIjkPlayer). This happens after setUp.
        CommonVideoPlayer.useIjkPlayer();
    }

    public void setUpVideo(ArticleVideo articleVideo, OnPlayClickListener listener) {
        setUpVideo(articleVideo, 0, listener);
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.playClickListener = listener;
    }

    /**
     * Writes the same text into both end-panel time labels.
     */
    public void setTime(String text) {
        timeText2.setText(text);
        timeText3.setText(text);
    }

    public interface OnPlayClickListener {
        /**
         * 下一个视频播放回调
         *
         * @param isFullscreen 上一个视频是否全屏播放
         */
        void onPlayClick(boolean isFullscreen);
    }
}
