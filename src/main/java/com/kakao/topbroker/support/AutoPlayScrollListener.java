/*
 * Starts the first fully visible video player in a RecyclerView once scrolling stops. onScrolled
 * records the count of visible positions, but only for a LinearLayoutManager. When the scroll
 * state becomes idle, onScrollStateChanged walks that many child views and looks up the player by
 * the id given at construction. Nothing new starts if a fully visible player is already the
 * current one and playing.
 */
package com.kakao.topbroker.support;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.kakao.topbroker.support.view.CommonVideoPlayer;

public class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
    //第一个可见的item的位置
    private int firstVisible = 0;
    //最后一个可见的item的位置
    private int lastVisible = 0;
    //可见范围内总的item的个数
    private int visibleCount = 0;
    //视频播放资源的id
    private int playerViewId;


    /**
     * 构造方法
     *
     * @param playerViewId 视频播放位置ID
     */
    public AutoPlayScrollListener(int playerViewId) {
        this.playerViewId = playerViewId;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers playback, so a fling settles before a video is chosen.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisibleVideo(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers leave the counts at their last values, zero at first, so
        // playVisibleVideo then checks nothing.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            firstVisible = manager.findFirstVisibleItemPosition();//在界面上第一个（最上面的）view
            lastVisible = manager.findLastVisibleItemPosition();//在界面上最后一个(最下面的)view
            // This is last minus first plus one, e.g. 2 and 5 give 4, so playVisibleVideo checks
            // child indices 0 to 3.
            visibleCount = lastVisible - firstVisible + 1;//记录可见item个数
        }
    }

    //判断可见list，在挑一个可播放的视频来播放
    private void playVisibleVideo(RecyclerView recyclerView) {
        CommonVideoPlayer MyCurrentView = null;
        //遍历可见区域的item，查看是否有可播放的视频对象
        for (int i = 0; i < visibleCount; i++) {
            // Indexes attached child views from 0, not adapter positions; missing children are
            // skipped.
            if (recyclerView.getChildAt(i) == null) {
                continue;
            }
            // The view with playerViewId must be a CommonVideoPlayer, or this cast throws
            // ClassCastException.
            CommonVideoPlayer tmp = (CommonVideoPlayer) recyclerView
                    .getChildAt(i)
                    .findViewById(playerViewId);
            if (tmp == null || tmp.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect rect = new Rect();
            // getLocalVisibleRect gives the unclipped part in the view's own coordinates. For
            // example, a 300-pixel player with its top 50 pixels scrolled off yields top 50, so it
            // is passed over.
            tmp.getLocalVisibleRect(rect);
            int videoheight = tmp.getHeight();
            //当可见区域和控件高度一样的时候 证明这个转态播放控件是完全可见的
            if (rect.top == 0 && rect.bottom == videoheight) {
                // Returns without switching when a fully visible player is already current and
                // playing, even if an earlier fully visible one was found.
                if (JZVideoPlayerManager.getCurrentJzvd() != null
                        && tmp.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING
                        && JZVideoPlayerManager.getCurrentJzvd() == tmp) {
                    return;
                }
                //将找到的满足可见条件的第一个视频播放View保存下来，准备开始播放视频
                if (MyCurrentView == null) {
                    MyCurrentView = tmp;
                }
            }
        }

        //视频自动播放
        if (MyCurrentView != null) {
            startVideo(MyCurrentView);
        }

    }

    /**
     * 视频自动播放
     */
    private void startVideo(CommonVideoPlayer currentVideoView) {
        // An idle event never restarts a video that is already playing.
        int state = currentVideoView.currentState;
        if (state != JZVideoPlayer.CURRENT_STATE_PLAYING) {
            currentVideoView.startVideo();
        }
    }

}
