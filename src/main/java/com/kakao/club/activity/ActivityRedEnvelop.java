/*
 * Runs a timed red-envelope grabbing game whose settings and campaign state arrive as a parcelable
 * in the launching intent. onCreate reads that data, builds one Handler that receives both network
 * replies, and picks a dialog or a result request from the campaign status. On the play path the
 * start dialog runs a three-second lead-in and then adds a rain view that calls back on each grab,
 * each second and at the end. The end posts the grab count and opens a follow-up screen under
 * request code 11000, whose result onActivityResult passes back to this activity's caller. Players
 * and the ring-stream volume are set up only when play begins, and onDestroy releases the players
 * and puts the volume back.
 */
package com.kakao.club.activity;

import android.annotation.SuppressLint;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.UrlPath;
import com.kakao.club.view.RedEnvelopDialogs.ClosedDialog;
import com.kakao.club.view.RedEnvelopDialogs.CountDownDialog;
import com.kakao.club.view.RedEnvelopDialogs.EndDialog;
import com.kakao.club.view.RedEnvelopDialogs.ResultDialog;
import com.kakao.club.view.RedEnvelopDialogs.StartDialog;
import com.kakao.club.view.RedEnvelopRainView;
import com.kakao.club.vo.campaign.CampaignInfo;
import com.kakao.club.vo.campaign.EncodedCampaignData;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopConfig;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.redbag.RedBagActivityDetailBean;
import com.kakao.topbroker.bean.redbag.RedBagResultBean;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbAES;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 抢红包游戏主界面
 */
public class ActivityRedEnvelop extends Activity implements RedEnvelopRainView.EventListener {
    /**
     * The window's content frame; the rain view and the time-up text are added to it at runtime,
     * on top of the inflated layout.
     */
    private ViewGroup contentView;

    private RelativeLayout timerLayout;
    private ImageView timeImage;
    private TextView tv_left_time;
    private RelativeLayout countLayout;
    private TextView tv_count;
    private ImageView redBagBg;
    private ImageView rainBg;

    private CountDownDialog countDownDialog;
    private StartDialog startDialog;
    private ClosedDialog closedDialog;
    private ResultDialog resultDialog;
    private EndDialog endDialog;
    /**
     * config and configState are written only by DecodeConfigTask: -1 means not yet decoded, and 0
     * means decoding finished, whether config was parsed or left null.
     */
    RedEnvelopConfig config;
    int configState = -1;// -1-未加载 0-加载结束
    /**
     * Read from the intent in onCreate; if it is null, onCreate shows the closed dialog and
     * returns before the handler is built.
     */
    private RedEnvelopData envelopData;
    CampaignInfo campaignInfo;
    /**
     * 背景音乐
     */
    private MediaPlayer bgmPlayer;
    /**
     * 爆炸音
     */
    private MediaPlayer explosionPlayer;
    /**
     * 游戏结束声音
     */
    private MediaPlayer gameOverPlayer;
    /**
     * 抢红包界面
     */
    private RedEnvelopRainView rainView;
    /**
     * 开始前的三秒倒计时
     */
    private CountDownTimer leadInTimer;
    /**
     * 游戏前的原始音量
     */
    private int originalVolume = -1;
    /**
     * 是否重新开始演奏音乐
     */
    private boolean resumeMusic;

    /**
     * 点击次数
     */
    private int grabbedCount;

    /**
     * Sets up the views, reads the envelope data, builds the reply handler and then routes on the
     * campaign status, so each launch shows exactly one of the countdown, start, result or closed
     * dialog, or starts a result request.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelop);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        contentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        timerLayout = (RelativeLayout) findViewById(R.id.rl_timer);
        countLayout = (RelativeLayout) findViewById(R.id.rl_count);
        timeImage = (ImageView) findViewById(R.id.ivTime);
        tv_count = (TextView) findViewById(R.id.tv_red_envelop_count);
        tv_left_time = (TextView) findViewById(R.id.tv_left_time);
        redBagBg = (ImageView) findViewById(R.id.iv_redbag_bg);
        rainBg = (ImageView) findViewById(R.id.iv_rain_bg);
        envelopData = getIntent().getParcelableExtra("redEnvelopData");
        if (envelopData == null) {
            showClosedDialog(getString(R.string.red_envelop_error_default_hint));
            return;
        }
        // One handler serves both requests, told apart by msg.what. A missing result, missing data
        // or any nonzero code shows the closed dialog before either branch is tried.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                KResponseResult responseResult = (KResponseResult) msg.obj;

                if (responseResult == null || responseResult.getData() == null || responseResult.getCode() != 0) {
                    showClosedDialog(getString(R.string.red_envelop_error_default_hint));
                    return false;
                }
                if (msg.what == R.id.submit_club_campaign_data) {
                    //提交抢红包数据的结果
                    RedBagActivityDetailBean redBagActivityDetailBean = (RedBagActivityDetailBean) responseResult.getData();
                    // Request code 11000 is matched in onActivityResult, which forwards the
                    // follow-up screen's result code and finishes this activity.
                    RedPackGameOverActivity.start(ActivityRedEnvelop.this, redBagActivityDetailBean, 11000);
                    return false;
                }
                if (msg.what == R.id.get_red_bag_data) {
                    RedBagResultBean redBagResultBean = (RedBagResultBean) responseResult.getData();
                    // Only an existing record opens the result screen; otherwise the user sees the
                    // generic closed hint.
                    boolean isRecord = redBagResultBean.isRecord();
                    if (isRecord) {
                        RedBagResultActivity.start(ActivityRedEnvelop.this, redBagResultBean, 11000);
                    } else {
                        showClosedDialog(getString(R.string.red_envelop_error_default_hint));
                    }
                    return false;
                }
                return false;
            }
        });
        // Status 3 or 4 fetches the final result, 2 shows the saved result or the start dialog
        // depending on whether this broker already submitted, 1 waits in the countdown, and any
        // other value shows the server's own message.
        switch (envelopData.campaignStatus) {
            case 3:
            case 4:
                // 已结束
                requestRedBagResult();
                break;
            case 2:
                // 进行中，已提交过则显示结果
                if (envelopData.brokerSubmitStatus == 1) {
                    showResultDialog();
                } else {
                    showStartDialog();
                }
                break;
            case 1:
                // 未开始
                showCountDownDialog();
                break;
            default:
                showClosedDialog(envelopData.campaignMessage);
                break;
        }
    }

    private Handler handler;

    /**
     * @Description:获取红包数据
     */
    private void requestRedBagResult() {
        // The reply comes back to the handler tagged get_red_bag_data and is parsed as a
        // RedBagResultBean.
        HashMap<String, String> params = new HashMap<>();
        params.put("brokerId", envelopData.brokerId);
        params.put("campaignId", envelopData.campaignId);
        HttpNewUtils httpNewUtils = new HttpNewUtils(this, params,
                HttpRequest.HttpMethod.GET, UrlPath.getInstance().redDogResultUrl,
                R.id.get_red_bag_data, handler, new TypeToken<KResponseResult<RedBagResultBean>>() {
        }.getType());
        // No loading indicator is shown, so the screen stays blank until the reply comes in.
        httpNewUtils.setShowLoading(false);
        httpNewUtils.setParams(params);
        httpNewUtils.request();
    }

    private void showCountDownDialog() {
        // The countdown dialog is given both the campaign start time and the server's time.
        countDownDialog = new CountDownDialog(this, envelopData.startTime, envelopData.serverTime);
        countDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The timer is stopped first. Result 193 is set only when the dialog reports it is
                // no longer counting; closing it while it still counts finishes with no result
                // set.
                countDownDialog.cancelTimer();
                if (!countDownDialog.isCounting()) {
                    setResult(193);
                }
                finish();
            }
        });
        countDownDialog.show();
        VdsAgent.showDialog((Dialog) countDownDialog);
    }

    @SuppressLint("SetTextI18n")
    private void showStartDialog() {
        // Shows the full game length before play; onSecondsLeft overwrites it once the rain view
        // runs.
        tv_left_time.setText(envelopData.data.durationSeconds + " s");
        startDialog = new StartDialog(this, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabling before dismissing marks this as a real start, so the dismiss listener
                // below does not finish the activity; swapping the two lines would close the
                // screen on every start.
                startDialog.setEnabled(false);
                startDialog.dismiss();
                timerLayout.setVisibility(View.VISIBLE);
                // initAudio must come first: it creates bgmPlayer, and also the explosion and
                // game-over players that the rain callbacks use later.
                initAudio();
                bgmPlayer.start();
                // 3000 ms lead-in ticking every 1 ms; each tick picks the digit by time left, e.g.
                // 2500 ms shows three, 1500 ms shows two and 400 ms shows one.
                leadInTimer = new CountDownTimer(3000, 1) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished <= 1000) {
                            timeImage.setImageResource(R.drawable.word_one);

                        } else if (millisUntilFinished <= 2000) {

                            timeImage.setImageResource(R.drawable.word_two);
                        } else if (millisUntilFinished <= 3000) {

                            timeImage.setImageResource(R.drawable.word_three);
                        }
                    }

                    @Override
                    public void onFinish() {
                        timerLayout.setVisibility(View.GONE);
                        countLayout.setVisibility(View.VISIBLE);
                        // The game starts only after the lead-in. It reports back through
                        // onEnvelopGrabbed, onSecondsLeft and onRainFinished.
                        rainView = new RedEnvelopRainView(ActivityRedEnvelop.this, ActivityRedEnvelop.this, envelopData);
                        // Added over the layout so it covers the timer area; onDestroy stops it if
                        // it was created.
                        contentView.addView(rainView);
                    }
                }.start();

            }
        });
        startDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Still enabled means the start button was never pressed (back key, outside tap,
                // the 60 s timer or onPause), and then the screen closes.
                if (startDialog.isEnabled()) {
                    finish();
                }
            }
        });

        startDialog.show();
        VdsAgent.showDialog((Dialog) startDialog);
        // dismiss start dialog automatically
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread 60000 ms after showing; if play has not started
                // by then, the dismiss listener above finishes the activity.
                startDialog.dismiss();
            }
        }, 60000);
    }

    private void showClosedDialog(String text) {
        closedDialog = new ClosedDialog(this, text);
        // Slides the rain background in behind the closed dialog.
        Animation hideAnimate = AnimationUtils.loadAnimation(this, com.horcrux.svg.R.anim.abc_slide_in_top);
        rainBg.setVisibility(View.VISIBLE);
        rainBg.startAnimation(hideAnimate);
        closedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // finish waits for the slide-out animation to end, so the background leaves before
                // the activity closes.
                Animation hideAnimate = AnimationUtils.loadAnimation(ActivityRedEnvelop.this, com.horcrux.svg.R.anim.abc_slide_out_top);
                hideAnimate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rainBg.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rainBg.startAnimation(hideAnimate);
            }
        });

        closedDialog.show();
        VdsAgent.showDialog((Dialog) closedDialog);
    }

    private void showResultDialog() {
        resultDialog = new ResultDialog(this, envelopData);
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Viewing an earlier result is a dead end: closing the dialog closes the screen.
                finish();
            }
        });
        resultDialog.show();
        VdsAgent.showDialog((Dialog) resultDialog);
    }

    @Override
    protected void onPause() {
        // Remembers that music was playing so onResume restarts it only in that case.
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            resumeMusic = true;
            bgmPlayer.pause();
        }
        // Dismissing runs the listeners set above for any dialog still showing, so leaving the app
        // during the countdown, start, result or closed dialog ends the activity; once play has
        // begun the start dialog is disabled and its dismissal does nothing.
        dismissDialogs();
        super.onPause();
    }

    private void dismissDialogs() {
        if (countDownDialog != null) {
            countDownDialog.dismiss();
        }
        if (startDialog != null) {
            startDialog.dismiss();
        }
        if (endDialog != null) {
            endDialog.dismiss();
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (closedDialog != null) {
            closedDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // The flag is cleared before restarting so a later resume does not restart music that was
        // paused on purpose.
        if (bgmPlayer != null && resumeMusic) {
            resumeMusic = false;
            bgmPlayer.start();
        }
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing uses the fade-out animation for both screens.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_out);
    }

    @Override
    public void onRainFinished() {
        // gameOverPlayer exists here because initAudio ran before the rain view was created.
        gameOverPlayer.start();
        TextView gameOverTextView = new TextView(this);
        gameOverTextView.setText(R.string.time_up);
        gameOverTextView.setTextColor(getResources().getColor(R.color.cl_f0df3d));
        // Sizes go through ScreenUtil.dpToPx, so the padding scales with screen density.
        gameOverTextView.setPadding(ScreenUtil.dpToPx(30.0F), 0, 0, ScreenUtil.dpToPx(50.0F));
        gameOverTextView.setGravity(Gravity.CENTER);
        gameOverTextView.setTextSize(60);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The time-up text slides in over 500 ms; when that ends, the count is submitted and the
        // text is hidden 1 s later on the handler.
        Animation amTranslate = AnimationUtils.loadAnimation(this, R.anim.top_in);
        amTranslate.setDuration(500);
        amTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //提交结果
                submitCampaignData();
                // 隐藏时间到提示
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gameOverTextView.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        gameOverTextView.setAnimation(amTranslate);
        gameOverTextView.animate();
        // The animation is attached before the view is added, so it plays on the text's first
        // draw.
        contentView.addView(gameOverTextView, params);
        // 上移计数区域
        ObjectAnimator.ofFloat(countLayout, "translationY", 0, -300).setDuration(500).start();
    }

    /**
     * @Description: 提交数据
     */
    private void submitCampaignData() {
        // grabbedCount is sent as a string; the reply arrives at the handler tagged
        // submit_club_campaign_data.
        HashMap params = new HashMap<>();
        params.put("count", grabbedCount + "");
        params.put("brokerId", envelopData.brokerId);
        params.put("campaignId", envelopData.campaignId);
        HttpNewUtils httpNewUtils = new HttpNewUtils(this, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().redDogUrl,
                R.id.submit_club_campaign_data, handler, new TypeToken<KResponseResult<RedBagActivityDetailBean>>() {
        }.getType());
        httpNewUtils.setShowLoading(false);
        httpNewUtils.setParams(params);
        httpNewUtils.request();
    }

    @Override
    public void onEnvelopGrabbed(final float value, final String id) {
        // A sound still playing from the last grab is rewound instead of started again, so quick
        // taps restart the same sound rather than being dropped.
        if (explosionPlayer.isPlaying()) {
            explosionPlayer.seekTo(0);
        } else {
            explosionPlayer.start();
        }
        // Pre-increment, so the first grab shows "× 1" and the submitted count equals the number
        // of callbacks.
        tv_count.setText("× " + (++grabbedCount));
    }

    @Override
    public void onSecondsLeft(int leftSeconds) {
        tv_left_time.setText(leftSeconds + " s");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 6 and an end dialog present, the dialog is dismissed and the method
        // returns before the 11000 check.
        if (requestCode == 6) {
            if (endDialog != null) {
                endDialog.dismiss();
                return;
            }
        }
        // Only 1001 and RedBagResultActivity.RESULT_CODE are passed on; any other code still
        // finishes, with no result set here.
        if (requestCode == 11000) {
            if (resultCode == 1001) {
                setResult(1001);
            } else if (resultCode == RedBagResultActivity.RESULT_CODE) {
                setResult(RedBagResultActivity.RESULT_CODE);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the lead-in keeps its onFinish from adding a rain view after the activity is
        // gone.
        if (leadInTimer != null) {
            leadInTimer.cancel();
        }
        if (rainView != null) {
            rainView.stop();
        }
        // originalVolume stays -1 until initAudio runs, so the ring volume is put back only if a
        // game was started.
        if (originalVolume >= 0) {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_RING, originalVolume, 0);
        }
        releasePlayer(bgmPlayer);
        releasePlayer(explosionPlayer);
        releasePlayer(gameOverPlayer);
        super.onDestroy();
    }

    /**
     * Null-checked because the players exist only after the start button was pressed.
     */
    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    private void initAudio() {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Saves the ring volume before changing it, then sets it to 40% of the maximum, e.g. a
        // maximum of 7 gives round(2.8) = 3.
        originalVolume = am.getStreamVolume(AudioManager.STREAM_RING);
        int maxSystemVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        am.setStreamVolume(AudioManager.STREAM_RING, Math.round(maxSystemVolume * 0.4f), 0);
        // Per-player volumes scale within that stream: music at full level, explosions at 0.1 and
        // game over at 0.5.
        bgmPlayer = createPlayer(R.raw.bgmusic, true, 1f);
        explosionPlayer = createPlayer(R.raw.baozha, false, 0.1f);
        gameOverPlayer = createPlayer(R.raw.gameover, false, 0.5f);
    }

    /**
     * Builds a player on the ring stream, so the volume set in initAudio governs it. The raw
     * resource is opened as a file descriptor with offset and length, and prepare runs
     * synchronously. On IOException the trace is printed and the player is still returned.
     */
    private MediaPlayer createPlayer(int resId, boolean loop, float volume) {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_RING);
        player.setLooping(loop);
        Resources resources = BaseLibConfig.getContext().getResources();
        AssetFileDescriptor fileDescriptor = resources.openRawResourceFd(resId);
        try {
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            // The descriptor is closed once setDataSource has taken it; the player no longer needs
            // it open.
            fileDescriptor.close();
            player.setVolume(volume, volume);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return player;
    }

    /**
     * Decrypts encodedData.detail with the activity's campaignInfo.secret through AbAES, parses
     * the JSON into a RedEnvelopConfig and stores it on the activity. Any exception leaves config
     * null, but configState is set to 0 in both cases, so a reader must check config for null
     * rather than rely on the state alone.
     */
    static class DecodeConfigTask implements Runnable {
        EncodedCampaignData encodedData;
        ActivityRedEnvelop activity;

        DecodeConfigTask(ActivityRedEnvelop activityRedEnvelop, EncodedCampaignData encodedCampaignData) {
            this.activity = activityRedEnvelop;
            this.encodedData = encodedCampaignData;
        }

        @Override
        public void run() {
            try {
                String raw = AbAES.decrypt(this.encodedData.detail, this.activity.campaignInfo.secret);
                Gson gson = new Gson();
                this.activity.config = gson.fromJson(raw, RedEnvelopConfig.class);
            } catch (Exception e) {
                this.activity.config = null;
                e.printStackTrace();
            }
            this.activity.configState = 0;
        }
    }
}
