/*
 * Plays voice messages when their row's icon is clicked, one message at a time across the list.
 * onClick reads the message from the adapter through the view tag and stops whatever is playing
 * through the static currentPlayListener. It then plays a sent message's local file or a received
 * message's downloaded file, or shows a tip and retries the download when the file is not ready.
 * Playback state is split between static fields shared by every instance (isPlaying,
 * currentPlayListener, flagOfPlayVoice, the speaker callback) and per-instance fields (player,
 * animation, path). playVoice sets up the player, starts the icon animation and marks a received
 * message read and listened; stopPlayVoice resets the icon and clears the shared flags.
 */
package com.easemob.imui.control.singlechat.helper;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.applib.model.DefaultHXSDKModel;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class VoicePlayClickListener implements View.OnClickListener {

    EMMessage voiceMessage;
    VoiceMessageBody voiceBody;
    ImageView voiceIconView;
    ImageView iv_read_status;

    private AnimationDrawable voiceAnimation = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Shared by all listeners, so a click on any row can tell that another row is playing.
     */
    public static boolean isPlaying = false;
    /**
     * The listener that owns the playing clip; onClick calls stopPlayVoice on it, and it may
     * belong to a different row.
     */
    public static VoicePlayClickListener currentPlayListener = null;
    /**
     * Optional callback told to show or hide a speaker control when playback starts and stops; it
     * is static, so the last one set serves all listeners.
     */
    private static onVoicePlayLis monVoicePlayLis = null;

    private String voicePath = "";
    private BaseAdapter adapter;
    /**
     * Compared with the clicked message's time in onClick to detect a second click on the message
     * already playing.
     */
    public static long flagOfPlayVoice = 0;// 不为0时代表当前播放的消息的时间

    /**
     * Without the unread marker, iv_read_status stays null, so playVoice skips hiding it and
     * marking the message listened.
     */
    public VoicePlayClickListener(ImageView voiceIconView, BaseAdapter adapter) {
        this.adapter = adapter;
        this.voiceIconView = voiceIconView;
    }

    public VoicePlayClickListener(ImageView voiceIconView, ImageView iv_read_status,
                                  BaseAdapter adapter) {
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        this.voiceIconView = voiceIconView;
    }

    public static void setOnVoicePlayLis(onVoicePlayLis onVoicePlayLis) {
        monVoicePlayLis = onVoicePlayLis;
    }

    /**
     * 停止播放语音
     */
    public void stopPlayVoice() {
        if (monVoicePlayLis != null) {
            monVoicePlayLis.setSpeakerOnViewVisible(false);
        }
        // voiceAnimation is assigned only in showAnimation, so this expects playback to have been
        // started on this instance.
        voiceAnimation.stop();
        if (voiceMessage == null) return;
        if (voiceMessage.direct == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.drawable.sound_03);
        } else {
            voiceIconView.setImageResource(R.drawable.sound_06);
        }
        // After a normal completion, the completion listener has already released and nulled the
        // player, so this release is skipped in that case.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        voicePath = "";
        flagOfPlayVoice = 0;
        // Refreshes the list so rows redraw their idle state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the player to apply the current speaker preference mid-play and resumes at the
     * saved position; switching at 3200 ms restarts the clip and then seeks to 3200 ms, since
     * initPlayer starts playback before seekTo runs.
     */
    public void changeSpeaker() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (!TextUtils.isEmpty(voicePath)) {
                mediaPlayer = new MediaPlayer();
                initSpearkerSetting();
                try {
                    initPlayer(voicePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.seekTo(position);
            }
        }
    }

    /**
     * Runs before initPlayer because the stream type has to be set before the player is prepared.
     * With the speaker on, the ring stream is used; otherwise the voice-call stream is used.
     */
    private void initSpearkerSetting() {
        boolean isSpeakerOn;
        if (HXPreferenceUtils.getInstance().getVoiceSpeakerOn()) {
            isSpeakerOn = true;
        } else {
            isSpeakerOn = false;
        }

        if (isSpeakerOn) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
    }

    public void playVoice(String filePath) {
        // A missing file returns at once with no state changed.
        if (!(new File(filePath).exists())) {
            return;
        }
        voicePath = filePath;
        flagOfPlayVoice = voiceMessage.getMsgTime();

        mediaPlayer = new MediaPlayer();
        initSpearkerSetting();
        try {
            initPlayer(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            voicePath = "";
            flagOfPlayVoice = 0;
            return;
        }
        try {
            if (monVoicePlayLis != null) {
                monVoicePlayLis.setSpeakerOnViewVisible(true);
            }
            showAnimation();
            if (voiceMessage.direct == EMMessage.Direct.RECEIVE) {
                try {
                    // isAcked is set before the read ack and rolled back if the ack throws, so a
                    // failed ack is tried again on the next play; group chats get no read ack.
                    if (!voiceMessage.isAcked) {
                        voiceMessage.isAcked = true;
                        // 告知对方已读这条语音消息
                        if (voiceMessage.getChatType() != EMMessage.ChatType.GroupChat)
                            EMChatManager.getInstance().ackMessageRead(voiceMessage.getFrom(),
                                    voiceMessage.getMsgId());
                    }
                } catch (Exception e) {
                    voiceMessage.isAcked = false;
                }
                // Records the listened state only while the unread marker is showing.
                if (!voiceMessage.isListened() && iv_read_status != null
                        && iv_read_status.getVisibility() == View.VISIBLE) {
                    // 隐藏自己未播放这条语音消息的标志
                    iv_read_status.setVisibility(View.INVISIBLE);
                    EMChatManager.getInstance().setMessageListened(voiceMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayer(String filePath) throws IOException {
        mediaPlayer.setDataSource(filePath);
        mediaPlayer.prepare();
        // The player is released and nulled before stopPlayVoice, which then skips its own stop
        // and release.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
                stopPlayVoice(); // stop animation
            }
        });
        // The shared flags are set only after prepare succeeds.
        isPlaying = true;
        currentPlayListener = this;
        mediaPlayer.start();
    }

    private void showAnimation() {
        // play voice, and start animation
        if (voiceMessage.direct == EMMessage.Direct.RECEIVE) {
            voiceIconView.setImageResource(R.anim.voice_from_icon);
        } else {
            voiceIconView.setImageResource(R.anim.voice_to_icon);
        }
        // Setting the animation-list resource makes the ImageView's drawable an AnimationDrawable,
        // which is cast and started.
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final String downLoadVoiceTip = DefaultHXSDKModel.getContext().getResources()
                .getString(R.string.Is_download_voice_click_later);
        // Each row's icon view carries its adapter position as an Integer tag.
        voiceMessage = (EMMessage) adapter.getItem((Integer) v.getTag());
        voiceBody = (VoiceMessageBody) voiceMessage.getBody();
        // 停止正在播放的语音，再次点击同一条则只停止
        if (isPlaying) {
            // A second click on the playing message only stops it; a click on another message
            // stops the current one and starts the new one.
            if (flagOfPlayVoice != 0 && flagOfPlayVoice == voiceMessage.getMsgTime()) {
                currentPlayListener.stopPlayVoice();
                return;
            }
            currentPlayListener.stopPlayVoice();
        }

        if (voiceMessage.direct == EMMessage.Direct.SEND) {
            // 本地音频
            // 直接播放音频
            playVoice(voiceBody.getLocalUrl());
        } else {
            // 那边发过来的音频
            if (voiceMessage.status == EMMessage.Status.SUCCESS) {
                // A received message with SUCCESS status is played only if its local file exists;
                // otherwise the miss is only logged.
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile())
                    playVoice(voiceBody.getLocalUrl());
                else
                    EMLog.e(VoicePlayClickListener.class.getName(), "file not exist");

            } else if (voiceMessage.status == EMMessage.Status.INPROGRESS) {
                ToastUtil.showToast(DefaultHXSDKModel.getContext(), downLoadVoiceTip);
            } else if (voiceMessage.status == EMMessage.Status.FAIL) {
                ToastUtil.showToast(DefaultHXSDKModel.getContext(), downLoadVoiceTip);

                // FAIL status retries the fetch off the main thread and refreshes the list once
                // the call returns, so the row can show its new status.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        EMChatManager.getInstance().asyncFetchMessage(voiceMessage);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        adapter.notifyDataSetChanged();

                    }
                }.execute();

            }

        }
    }

    public interface onVoicePlayLis {
        void setSpeakerOnViewVisible(boolean visisble);
    }

}
