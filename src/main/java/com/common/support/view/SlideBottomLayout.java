/*
 * Bottom sheet container that holds one child, lays it out shifted down by maxScroll so only
 * visibilityHeight of it shows, and slides it up by scrolling its own content. Touch goes first
 * through onInterceptTouchEvent, which takes vertical drags away from the children, then through
 * onTouchEvent, which sends down, move and up to shouldHandleDown, drag and settle. drag tracks
 * the distance in scrollOffset, settle picks open or close against hideWeight, and computeScroll
 * steps the Scroller animation. opened, scrollOffset and lastY are shared by all of these, and
 * maxScroll is only valid after onMeasure has run.
 */
package com.common.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.kakao.topbroker.R;

public class SlideBottomLayout extends LinearLayout {
    private View contentView;
    private RecyclerView recyclerView;
    private Scroller scroller;
    /**
     * Last y consumed by drag; it is reset when a gesture is intercepted or a down is handled, so
     * the first move is measured from that point.
     */
    private float lastY;
    private boolean opened = false;
    /**
     * Scroll distance between closed (scrollY 0) and fully open; recomputed from the child height
     * on each measure.
     */
    private int maxScroll;
    /**
     * Fraction of maxScroll a drag must pass before settle changes the state, e.g. 0.25 with
     * maxScroll 600 means 150 px.
     */
    private float hideWeight = 0.25f;
    /**
     * Last y seen by onInterceptTouchEvent, used to find the direction of each move before the
     * gesture is claimed.
     */
    private float previousY;
    private ChangeListener changeListener;
    private float visibilityHeight;
    /**
     * Accumulated drag distance kept in [0, maxScroll]; animateOpen sets it to maxScroll and
     * animateClose sets it to 0.
     */
    private int scrollOffset;

    public SlideBottomLayout(@NonNull Context context) {
        // Built from code, no attributes are read, so visibilityHeight stays 0 until
        // setVisibilityHeight is called.
        super(context);
        initView(context);
    }

    public SlideBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SlideBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setHideWeight(float hideWeight) {
        // Zero is rejected because with a zero weight settle would open on any drag at all; 1 is
        // allowed.
        if (hideWeight <= 0 || hideWeight > 1) {
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight = hideWeight;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setVisibilityHeight(float visibilityHeight) {
        // Only read in onMeasure, so maxScroll and the child's position change once the layout is
        // measured again.
        this.visibilityHeight = visibilityHeight;
    }

    /**
     * 初始化属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // With the default visible height 0, maxScroll equals the child's
        // full height and the closed panel is entirely hidden.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideBottomLayout);
        // 第一个属性为可见高度
        visibilityHeight = ta.getDimension(R.styleable.SlideBottomLayout_sbl_visibilityHeight, 0);
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        if (scroller == null) {
            scroller = new Scroller(context);
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one child is required; onMeasure and onLayout use it as the sliding content.
        if (getChildCount() == 0 || getChildAt(0) == null) {
            throw  new RuntimeException("there have no child-View in the SlideBottomLayout！");
        }

        if (getChildCount() > 1) {
            throw  new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }
        contentView = getChildAt(0);

        // The RecyclerView found here lets onInterceptTouchEvent leave downward drags to the list
        // while it can still scroll up; only the child itself or its direct children are checked,
        // and the last match wins.
        if (contentView instanceof RecyclerView) {
            recyclerView = (RecyclerView)contentView;
        }else if (contentView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)contentView;
            for (int i = 0, len = vg.getChildCount(); i < len; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView)child;
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView == null) {
            contentView = getChildAt(0);
        }
        // Example: a child 800 px tall with visibilityHeight 200 gives maxScroll 600.
        maxScroll = (int) (contentView.getMeasuredHeight() - visibilityHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Moves the child down by maxScroll, so at scrollY 0 its top edge sits maxScroll below the
        // layout's top; scrolling by maxScroll brings it back to 0.
        contentView.layout(0, maxScroll, contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + maxScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            // A positive offset means the finger moved up; the 5 px threshold leaves taps and
            // small jitter to the children.
            float offset = previousY - ev.getY();
            previousY = ev.getY();

            // Closed: an upward move claims the gesture so onTouchEvent can drag the sheet open.
            if (!isOpened() && offset > 5) {
                lastY = ev.getY();
                return true;
            }

            // Open: a downward move is claimed only when there is no list or the list is already
            // at its top; otherwise the list keeps scrolling.
            if (opened && offset < -5) {
                if (recyclerView == null || !recyclerView.canScrollVertically(-1)) {
                    lastY = ev.getY();
                    return true;
                }
            }

        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down sets the baseline for the first move's direction.
            previousY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a handler returns false the event falls through to super.onTouchEvent; ACTION_UP
        // always ends in settle, which returns true.
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (drag(y)) return true; break;
            case MotionEvent.ACTION_DOWN:
                if (shouldHandleDown(y)) return true; break;
            case MotionEvent.ACTION_UP:
                if (settle()) return true; break;
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            scroller = new Scroller(getContext());
        }
        // While an open or close animation runs, each frame applies the scroller's y and requests
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 松手后根据滑动距离决定展开或收起
     */
    public boolean settle() {
        // Example with maxScroll 600 and hideWeight 0.25: from open, stopping at scrollOffset 400
        // (below 450) closes; from closed, stopping at 200 (above 150) opens.
        if (isOpened()) {
            if (scrollOffset < maxScroll * (1 - hideWeight)) {
                close();
            } else {
                open();
            }
        } else {
            if (scrollOffset > maxScroll * hideWeight) {
                open();
            } else {
                close();
            }
        }
        return true;
    }


    public boolean drag(float yPoint) {
        int offset = (int) (lastY - yPoint);
        // Upward move: scrollOffset is capped at maxScroll, and once it reaches the cap nothing
        // scrolls, false is returned and lastY is left unchanged.
        if(offset > 0) {
            scrollOffset += offset;
            if (scrollOffset > maxScroll) {
                scrollOffset = maxScroll;
            }
            if (scrollOffset < maxScroll) {
                scrollBy(0, offset);
                lastY = yPoint;
                return true;
            }
            return false;
        }

        // Downward move: scrollOffset is floored at 0, lastY is always advanced and the event is
        // always consumed.
        scrollOffset += offset;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > 0) {
            scrollBy(0, offset);
        }
        lastY = yPoint;
        return true;
    }

    public boolean shouldHandleDown(float yPoint) {
        lastY = yPoint;
        // Claims the down when open, or when it lands at or below y = maxScroll, where the closed
        // child's top edge sits; with maxScroll 600 a down at y 650 is taken and one at 300 is
        // not.
        if (opened || !(lastY < maxScroll)) {
            return true;
        }
        return false;
    }

    public void open() {
        animateOpen();
    }

    public void close() {
        animateClose();
    }

    public boolean isOpened() {
        return opened;
    }

    public void animateOpen() {
        // Animates from the current scrollY to maxScroll, so it also finishes a partial drag.
        // State and listener are updated at once, before the animation ends, and also when the
        // sheet is already open.
        scroller.startScroll(0, getScrollY(), 0, maxScroll - getScrollY());
        invalidate();
        scrollOffset = maxScroll;
        opened = true;

        if (changeListener != null) {
            changeListener.onStateChanged(true);
        }
    }

    public void animateClose() {
        // Animates from the current scrollY back to 0; postInvalidate may be called from any
        // thread.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        postInvalidate();
        scrollOffset = 0;
        opened = false;

        if (changeListener != null) {
            changeListener.onStateChanged(false);
        }
    }

    /**
     * Receives true after each open and false after each close, repeats included.
     */
    public interface ChangeListener {
        void onStateChanged(boolean opened);
    }

}
