/*
 * Stand-in for SwipeBackLayout of me.imid.swipebacklayout, which no registry serves here: a FrameLayout
 * that takes an activity's content (attachToActivity) and lets a drag from the tracked edge (left or
 * right) slide it away; let go past 30% of the width, or flung, the content slides out and the activity
 * finishes; else it slides back. setEnableGesture(false) turns the drag off.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * This stub draws nothing behind the sliding content. The library paints a shadow at the dragged
 * edge and a dimming scrim over the area the content uncovers.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    /**
     * Here EDGE_ALL covers only the left and right edges. The library's EDGE_ALL also includes the
     * bottom edge, which this stub cannot track.
     */
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT;

    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private int mEdgeFlag;
    private int mTrackingEdge;
    private int mContentLeft;
    private float mScrollPercent;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * getResources().getDisplayMetrics().density);
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags & EDGE_ALL;
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    /** Moves the activity's content into this layout. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null || decorChild == this) {
            return;
        }
        if (background != 0 && decorChild.getBackground() == null) {
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // a pointer the helper never saw down
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != mContentView) {
                return false;
            }
            if (mDragHelper.isEdgeTouched(EDGE_LEFT & mEdgeFlag, pointerId)) {
                mTrackingEdge = EDGE_LEFT;
                return true;
            }
            if (mDragHelper.isEdgeTouched(EDGE_RIGHT & mEdgeFlag, pointerId)) {
                mTrackingEdge = EDGE_RIGHT;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mEdgeFlag != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.min(0, Math.max(left, -child.getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            invalidate();
            if (mScrollPercent >= 1f && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int left = 0;
            // Here a fling against the closing direction still closes the activity once the drag
            // is past 30%. The library closes on a fling toward the closing side, or past the
            // threshold only when the release has no horizontal speed.
            if (mTrackingEdge == EDGE_LEFT && (xvel > 0 || mScrollPercent > SCROLL_THRESHOLD)) {
                left = width;
            } else if (mTrackingEdge == EDGE_RIGHT && (xvel < 0 || mScrollPercent > SCROLL_THRESHOLD)) {
                left = -width;
            }
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
