/*
 * Scroll container that lets its single child be dragged past the top or bottom scroll edge and
 * springs it back on release. handleTouch shifts the child's layout by two thirds of each finger
 * move while the scroll position is at an edge. It records the child's resting bounds in
 * originalRect and reports the offset to a ScrollListener. On release it fires
 * RefreshListener.onPullDown or onPullUp once the offset has passed triggerDistance.
 * onInterceptTouchEvent claims mostly vertical moves, so child views do not consume the drag.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class BounceScrollView extends NestedScrollView {

    private int triggerDistance = 100;//触发刷新的距离默认100px

    /**
     * Finger y of the previous move event. The first move of each gesture ignores it and uses a
     * delta of zero.
     */
    private int lastY;

    private Rect originalRect = new Rect();//内容原始位置

    /**
     * Set again after each release, so the first move of a new gesture does not jump by the
     * distance covered since the last one.
     */
    private boolean isFirstMove = true;

    private View contentView;
    /**
     * Keeps the refresh callback to one call per release; resetPosition clears it.
     */
    private boolean isTriggered;
    private RefreshListener refreshListener;
    private ScrollListener scrollListener;
    private float downX;
    private float downY;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is moved. With no child, contentView stays null and onTouchEvent
        // skips the bounce handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView != null) {
            handleTouch(event);
        }
        // Normal scrolling still runs for every event, alongside the bounce offset.
        return super.onTouchEvent(event);
    }

    private void handleTouch(MotionEvent event) {
        int action = event.getAction();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Example: a move from y 400 to 430 gives delta 30, shifting the child down by
                // 30*2/3 = 20 px. Integer division truncates toward zero, so a delta of 1 or -1
                // moves nothing.
                int delta = y - lastY;
                if (isFirstMove) {
                    isFirstMove = false;
                    delta = 0;
                }
                lastY = y;
                if (!isAtEdge()) {
                    break;
                }
                // Resting bounds are captured once per drag, at the first move at an edge, and
                // kept until resetPosition empties them.
                if (originalRect.isEmpty()) {
                    originalRect.set(
                            contentView.getLeft(),
                            contentView.getTop(),
                            contentView.getRight(),
                            contentView.getBottom());
                }
                contentView.layout(
                        contentView.getLeft(),
                        contentView.getTop() + (delta*2/3),
                        contentView.getRight(),
                        contentView.getBottom() + (delta*2/3));
                if (scrollListener != null) {
                    // The distance is positive when the child is pulled down past the top and
                    // negative when pulled up past the bottom.
                    scrollListener.onScroll(contentView.getTop() - originalRect.top);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No edge drag happened, so there is nothing to spring back; only the first-move
                // flag is set again.
                if (originalRect.isEmpty()) {
                    isFirstMove = true;
                    break;
                }
                // Only ACTION_UP can trigger; a cancel always just springs back. Down or up is
                // chosen by the sign of the offset, and an offset of exactly zero goes to
                // onPullUp.
                if (action == MotionEvent.ACTION_UP && isOverTrigger() && refreshListener != null && !isTriggered) {
                    isTriggered = true;
                    if (contentView.getTop() - originalRect.top>0) {
                        refreshListener.onPullDown();
                    }else {
                        refreshListener.onPullUp();
                    }
                }
                resetPosition();
                break;
        }
    }

    /**
     * True when the child is displaced by more than triggerDistance in either direction. With the
     * default of 100 px, an offset of 101 or -101 triggers, while 100 does not.
     */
    private boolean isOverTrigger() {
        if (contentView.getTop() - originalRect.top > triggerDistance) {
            return true;
        }
        if (originalRect.top - contentView.getTop() > triggerDistance) {
            return true;
        }
        return false;
    }

    /**
     * The layout is moved back to the saved bounds at once. Only the drawing is animated from the
     * old offset to zero over 200 ms. Then the drag state is cleared for the next gesture.
     */
    private void resetPosition() {
        Animation animation = new TranslateAnimation(0, 0, contentView.getTop() - originalRect.top, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        contentView.startAnimation(animation);

        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

        originalRect.setEmpty();
        isFirstMove = true;
        isTriggered = false;
    }

    /**
     * maxScrollY is the child's measured height minus this view's height. For a child shorter than
     * the view it is negative, so only scrollY 0 counts as an edge.
     */
    public boolean isAtEdge() {
        int maxScrollY = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == maxScrollY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            // A move is intercepted once it has gone more than 10 px vertically and no farther
            // horizontally than vertically. Every move returns here, so the superclass's
            // interception logic never sees move events.
            case MotionEvent.ACTION_MOVE:
                float absX = Math.abs(x - downX);
                float absY = Math.abs(y - downY);
                // 判断方向
                return absY > 10 && !(absX > absY);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Pixels, compared strictly greater-than in isOverTrigger.
     */
    public void setTrigger(int trigger) {
        triggerDistance = trigger;
    }

    public interface RefreshListener {
        void onPullDown();
        void onPullUp();
    }
    public interface ScrollListener {
        void onScroll(int distance);
    }
}
