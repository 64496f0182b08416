/*
 * Plays one video in a JZ player. start packs a video path and an optional preview image URL into
 * the launching Intent, and initView reads them back. initData then shows the thumbnail, starts
 * playback at once and makes the back button close the screen. Leaving the screen releases every
 * player, and the back key goes to the player first.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class ActClubPlayer extends CBaseActivity {

    private JZVideoPlayerStandard videoPlayer;
    private String videoPath;
    private String previewUrl;
    /**
     * The extra keys here must match the ones initView reads; with a null or empty path the screen
     * opens and nothing is played.
     */
    public static void start(Activity context,String mVideoPath,String previewUrl){
        Intent intent=new Intent(context,ActClubPlayer.class);
        intent.putExtra("videopath",mVideoPath);
        intent.putExtra("previewUrl",previewUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_club_player);
        videoPlayer= (JZVideoPlayerStandard) findView(R.id.jz_video);
        findView(R.id.rl_time).setVisibility(View.GONE);
        videoPath=getIntent().getStringExtra("videopath");
        previewUrl=getIntent().getStringExtra("previewUrl");
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(videoPath))return;
        if (!TextUtils.isEmpty(previewUrl)){
            Glide.with(this).load(previewUrl).into(videoPlayer.thumbImageView);
        }
        videoPlayer.setUp(videoPath, 0,"");
        videoPlayer.backButton.setVisibility(View.VISIBLE);
        // Clicking the start button from code begins playback as soon as the screen opens, without
        // a user tap.
        videoPlayer.startButton.performClick();
        videoPlayer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActClubPlayer.this.finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every JZ player, so playback does not go on once this screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself; in that case the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
