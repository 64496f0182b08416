/*
 * Drives the sticky header with one vertical scroll offset, kept between 0 and the top view's
 * height. onMeasure makes the content taller than the layout by that height, onInterceptTouchEvent
 * picks which drags to take from the pager's list, and onTouchEvent moves the offset with scrollBy
 * or starts an OverScroller fling that computeScroll plays frame by frame. Every move passes
 * through scrollTo, which clamps the offset and notifies the listener.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.kakao.topbroker.R;

/**
 * A page of a top view, a tab bar and a ViewPager (ids id_stickynavlayout_topview,
 * id_stickynavlayout_indicator, id_stickynavlayout_viewpager) in a column. Dragging up first
 * scrolls the top view away, then the tab bar sticks at the top and the list of the shown page
 * (id_stickynavlayout_innerscrollview) scrolls; dragging down with that list at its top brings
 * the top view back. The listener hears every scroll with the scrolled distance and the top
 * view's height.
 */
public class StickyNavLayout extends LinearLayout {

    /**
     * Found by id in onFinishInflate; any of the three stays null when its view is missing, and
     * the pager also stays null when that id names a view that is not a ViewPager.
     */
    private View topView;
    private View navView;
    private ViewPager viewPager;

    /**
     * Upper limit of the scroll offset; it is 0 until a size change or setmTopViewHeight sets it,
     * and while it is 0, scrollTo pins the layout at offset 0.
     */
    private int mTopViewHeight;
    /**
     * Once set, later size changes no longer overwrite the explicit height.
     */
    private boolean topViewHeightSet = false;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;

    private float lastY;
    private boolean dragging = false;

    private OnScrollListener onScrollListener;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.id_stickynavlayout_topview);
        navView = findViewById(R.id.id_stickynavlayout_indicator);
        View pager = findViewById(R.id.id_stickynavlayout_viewpager);
        if (pager instanceof ViewPager) {
            viewPager = (ViewPager) pager;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pager fills what is left under the tab bar once the top view is scrolled away.
        if (viewPager != null) {
            int navHeight = navView != null ? navView.getMeasuredHeight() : 0;
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // Example: a 1000 px layout with a 100 px tab bar gives a 900 px pager, so with a 300
            // px top view the second pass measures 1300 px, 300 px more than is shown, which is
            // the scroll range.
            params.height = getMeasuredHeight() - navHeight;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                (topView != null ? topView.getMeasuredHeight() : 0)
                        + (navView != null ? navView.getMeasuredHeight() : 0)
                        + (viewPager != null ? viewPager.getLayoutParams().height : 0),
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!topViewHeightSet && topView != null) {
            mTopViewHeight = topView.getMeasuredHeight();
        }
    }

    /**
     * Sets the distance the top view scrolls away (its height) in pixels.
     */
    public void setmTopViewHeight(int topViewHeight) {
        // Negative values become 0, which leaves no scroll range at all.
        mTopViewHeight = Math.max(0, topViewHeight);
        topViewHeightSet = true;
        // Pulls an offset now past the new limit back onto it; scrollTo also notifies the
        // listener.
        if (getScrollY() > mTopViewHeight) {
            scrollTo(0, mTopViewHeight);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private boolean isTopHidden() {
        return getScrollY() >= mTopViewHeight;
    }

    /**
     * The list of the page the pager shows, or null.
     */
    private View getInnerScrollView() {
        if (viewPager == null) {
            return null;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // Only a page whose left edge equals the pager's horizontal scroll counts as shown; if
            // none matches, null is returned.
            if (page.getLeft() == viewPager.getScrollX()) {
                return page.findViewById(R.id.id_stickynavlayout_innerscrollview);
            }
        }
        return null;
    }

    private boolean isInnerAtTop() {
        View inner = getInnerScrollView();
        // canScrollVertically(-1) is false at the list's top; a missing list counts as at top, so
        // a downward drag can always bring the top view back.
        return inner == null || !inner.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    // Up while the top view shows, or down at the list's top while it is hidden.
                    if ((!isTopHidden() && dy < 0) || (dy > 0 && getScrollY() > 0 && isInnerAtTop())) {
                        // Example: top view 300 px, offset 120, finger 20 px up past the slop
                        // gives dy -20, so the drag is taken here.
                        dragging = true;
                        // Resets the origin so the first scrollBy does not jump by the slop
                        // already travelled.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = event.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Finger up gives negative dy and a larger offset; at offset 280 of 300, a 50
                    // px move is clamped by scrollTo to 300 and the other 20 px is dropped.
                    scrollBy(0, (int) -dy);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    // velocityY is in pixels per second, capped at the maximum; its sign is
                    // flipped because an upward swipe must raise the offset.
                    if (Math.abs(velocityY) > minimumVelocity) {
                        fling(-velocityY);
                    }
                }
                recycleVelocityTracker();
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event) || dragging;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        // Fling range is 0 to mTopViewHeight with no overscroll; postInvalidateOnAnimation gets
        // computeScroll called on the next frame.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
        postInvalidateOnAnimation();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, scrollBy and flings included, is clamped here: with a 300 px limit, -40
        // becomes 0 and 450 becomes 300.
        if (y < 0) {
            y = 0;
        }
        if (y > mTopViewHeight) {
            y = mTopViewHeight;
        }
        // An unchanged offset skips both the scroll and the listener, which therefore hears only
        // real moves and is never called while the limit is 0.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
            if (onScrollListener != null && mTopViewHeight > 0) {
                onScrollListener.scrollChange(y, mTopViewHeight);
            }
        }
    }

    @Override
    public void computeScroll() {
        // True while the fling runs; each frame posts the next until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public interface OnScrollListener {
        /**
         * @param scrollY  how far the top view is scrolled away, 0 to distance
         * @param distance the top view's height
         */
        void scrollChange(int scrollY, int distance);
    }
}
