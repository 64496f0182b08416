package com.kakao.topbroker.support.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 全屏之后的处理播放逻辑
 */
public class JZVideoPlayerStandardAutoCompleteAfterFullscreen extends JZVideoPlayerStandard {

    public JZVideoPlayerStandardAutoCompleteAfterFullscreen(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardAutoCompleteAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only when n is 2 does this run its own sequence; any other value goes to the superclass
     * unchanged.
     */
    @Override
    public void d() {
        if (n == 2) {
            Log.d("JiaoZiVideoPlayer", "startVideo [" + this.hashCode() + "] ");
            o();
            p();
            AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(j, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // Keeps the screen on for the window of this view's context while n is 2.
            JZUtils.b(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            JZMediaManager.a(A);

            JZMediaManager.a(JZUtils.a(A, B));
            JZMediaManager.a().e = C;

            g();
        } else {
            super.d();
        }
    }

    /**
     * As in d(), n equal to 2 takes a separate path and skips the superclass.
     */
    @Override
    public void m() {
        // 全屏状态下(n == 2)单独处理
        if(n==2){
            l();
        }else {
            super.m();
        }
    }
}
