/*
 * Voice recordings of follow-up items are played through one MediaPlayer at a time. Start and stop
 * are reported as TViewWatcher events with command 1002 or 1003, each carrying the current list
 * position. togglePlay is the entry point: when the position changes it stops the previous item,
 * then startPlay releases the old player, finds or downloads the audio file and prepares it
 * asynchronously. Playback begins in preparedListener only after audio focus is granted, and
 * audioFocusListener stops or ducks it as focus changes.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.kakao.topbroker.bean.get.CustomerFollowDetailBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;

import java.io.File;
import java.io.IOException;

/**
 * Description: 回访录音播放辅助
 */
//1.避免重复请求网络数据
//2.切换释放前一个
//3.全局音频控制
public class FollowRecodPlayUtils {
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    public FollowRecodPlayUtils(Context context) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * -1 means no list position has been chosen yet; it is the value sent with events until
     * setCurrentPosition is called.
     */
    private int currentPosition = -1;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isPlaying() {

        // A released or never-created player counts as not playing.
        return  mediaPlayer == null?false:mediaPlayer.isPlaying();
    }

    public void startPlay(CustomerFollowDetailBean vb) {
        try {
            // Any previous player is released first, so only one recording holds a player at a
            // time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            // The start event goes out before the file is resolved, so each failure path below
            // sends a stop event to match it.
            notifyPlayStarted();
            String amrUrl = vb.getFollowVoice().getVoiceUrl();
            String amrFilePath;
            // A native item plays from its originUrl path. A server item is cached as
            // <followId>.amr under kk/audio on external storage.
            if (vb.isNativie()) {
                //本地
                amrFilePath = vb.getFollowVoice().getOriginUrl();
            } else {
                //服务器
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kk/audio/";
                File tmpFile = new File(path);
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs();
                }
                amrFilePath = path + vb.getFollowId() + ".amr";
            }

            File file = new File(amrFilePath);
            // A file already on disk is played directly. Otherwise it is downloaded from voiceUrl
            // to the same path and played once the download succeeds, so a cached server recording
            // is not fetched again.
            if (file.exists()) {
                mediaPlayer.setDataSource(amrFilePath);
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        notifyPlayStopped();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                        notifyPlayStopped();
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which sends a second stop event.
                        return false;
                    }
                });
                mediaPlayer.prepareAsync();

            } else {
                final String targetPath = amrFilePath;
                // The player in use when the download begins is captured so a late result can be
                // matched against it.
                final MediaPlayer player = mediaPlayer;
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.download(amrUrl, amrFilePath, new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // If startPlay or stopPlayback(true) has replaced or cleared the player
                        // since, the downloaded file stays on disk for a later play and nothing is
                        // prepared.
                        if (player != mediaPlayer) return;
                        try {
                            mediaPlayer.setDataSource(targetPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                notifyPlayStopped();
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                                notifyPlayStopped();
                                return false;
                            }
                        });
                        mediaPlayer.setOnPreparedListener(preparedListener);
                        mediaPlayer.prepareAsync();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed download only sends the stop event; the new player stays
                        // unprepared.
                        notifyPlayStopped();
                    }
                });
            }

        } catch (Exception e) {
            // Failures here are logged, and a stop event follows the start event already
            // sent.
            e.printStackTrace();
            notifyPlayStopped();
        }
    }

    /**
     * Playback starts only once audio focus is granted; if focus is refused the prepared player
     * stays idle and a stop event is sent.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            //音频对象播放回调
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
            // Focus is requested for the music stream each time a recording finishes preparing.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.start();
            } else {
                notifyPlayStopped();
            }
        }
    };

    /**
     * Regaining focus resumes playback at full volume. A permanent or transient loss stops
     * playback without releasing the player. A duckable loss drops the volume to 0.1 while
     * playing.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    stopPlayback(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    stopPlayback(false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mediaPlayer != null && mediaPlayer.isPlaying())
                    mediaPlayer.setVolume(0.1f, 0.1f);
                    break;
            }
        }
    };

    public void stopPlayback(boolean isRelease) {
        // The stop event is sent only when something was actually playing. The player is released
        // and cleared only when isRelease is true.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            notifyPlayStopped();
            mediaPlayer.stop();
        }
        if(isRelease){
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void releaseAudioFocus()
    {
        int result = audioManager.abandonAudioFocus(audioFocusListener);
        // The player is stopped and released only when the system confirms the abandon request.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result)
        {
            stopPlayback(true);
        }
    }

    public void togglePlay(CustomerFollowDetailBean vb, int position) {
        // A tap on the current position toggles between stopping and a fresh start. A tap on
        // another position stops the old one first, then switches position before startPlay, so
        // the events carry the new position.
        if (position == getCurrentPosition()) {
            if (isPlaying()) {
                stopPlayback(false);
            } else {
                startPlay(vb);
            }
        } else {
            stopPlayback(false);
            setCurrentPosition(position);
            startPlay(vb);
        }
    }
    public void notifyPlayStarted() {
        BaseResponse<Integer> bus = new BaseResponse<>();
        bus.setCmd(1002);
        bus.setData(getCurrentPosition());
        TViewWatcher.getInstance().notifyWatchers(bus);
    }
    public void notifyPlayStopped() {
        BaseResponse<Integer> bus = new BaseResponse<>();
        bus.setCmd(1003);
        bus.setData(getCurrentPosition());
        TViewWatcher.getInstance().notifyWatchers(bus);
    }
}
