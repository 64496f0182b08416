package com.kakao.topbroker.support.view.CustomMediaPlayer;

import android.media.MediaPlayer;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;

/**
 * The video engine of the article and post players. The ijk decoder is not part of this build,
 * so the platform MediaPlayer (JZMediaSystem) plays; this engine adds the video-info callback
 * the players listen to. The platform player turns a rotated video itself, so once a video is
 * prepared the callback hears that the picture needs no further turn (0 degrees), which also
 * clears a turn left from a previous video.
 */
public class JZMediaIjkplayer extends JZMediaSystem {

    private VideoInfoCallBack videoInfoCallBack;

    public void setVideoInfoCallBack(VideoInfoCallBack videoInfoCallBack) {
        this.videoInfoCallBack = videoInfoCallBack;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        super.onPrepared(mediaPlayer);
        final VideoInfoCallBack callBack = videoInfoCallBack;
        if (callBack != null && JZMediaManager.instance().mainThreadHandler != null) {
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onVideoRotation(0);
                }
            });
        }
    }

    public interface VideoInfoCallBack {
        /**
         * @param rotation degrees the texture has to turn the picture by
         */
        void onVideoRotation(int rotation);
    }
}
