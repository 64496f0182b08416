/*
 * Stand-in for the pull-to-refresh library of com.handmark (PullToRefreshBase), which no registry
 * serves here. A vertical LinearLayout: a header row, the wrapped view (getRefreshableView) and a footer
 * row; the header and footer sit outside the padding until the wrapped view, scrolled to its start
 * (or end), is pulled further. Released past the row's height it refreshes: the row stays shown and the
 * refresh listener is called, until onRefreshComplete. setRefreshing() does the same without a pull.
 * Views declared inside it in a layout go into the wrapped view (when that is a ViewGroup).
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only the vertical direction exists here, while the library also has horizontal pull views. The
 * library reads its mode and loading drawables from ptrMode and related layout attributes, which
 * this stub ignores, so the mode stays PULL_FROM_START until setMode is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;
    private static final int LOADING_ROW_DP = 60;

    private T mRefreshableView;
    private LoadingRow mHeader;
    private LoadingRow mFooter;
    private int mRowSize;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final int mTouchSlop;
    private float mInitialY, mLastY, mInitialX;
    private boolean mIsBeingDragged;
    private ValueAnimator mScrollAnimator;
    private boolean mLayoutReady;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mRowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LOADING_ROW_DP,
                context.getResources().getDisplayMetrics());
        mRefreshableView = createRefreshableView(context, attrs);
        mHeader = new LoadingRow(context, true);
        mFooter = new LoadingRow(context, false);
        super.addView(mHeader, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRowSize));
        super.addView(mRefreshableView, -1,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooter, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRowSize));
        setPadding(0, -mRowSize, 0, -mRowSize);
        mLayoutReady = true;
    }

    /** Makes the wrapped view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mLayoutReady) {
            super.addView(child, index, params);
            return;
        }
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    /**
     * Only stores the mode. The library also rebuilds the header and footer for the new mode,
     * while here both rows stay in place and the mode changes only which pulls are accepted.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            mCurrentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** The header's and footer's labels together. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        // The library's proxy can also set the pull, release and refreshing labels and the loading
        // drawable. This one can set only the second line.
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }
        };
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Refreshes as if pulled: shows the row (scrolled to it when doScroll) and calls the listener. */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            if (mCurrentMode != Mode.PULL_FROM_START && mCurrentMode != Mode.PULL_FROM_END) {
                mCurrentMode = mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                        ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            }
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    /** Ends a refresh: hides the row again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mInitialY = event.getY();
                mInitialX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                float dy = y - mLastY;
                float dx = event.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (mMode.showHeaderLoadingLayout() && dy >= 1f && isReadyForPullStart()) {
                        mLastY = y;
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_START;
                    } else if (mMode.showFooterLoadingLayout() && dy <= -1f && isReadyForPullEnd()) {
                        mLastY = y;
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_END;
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // Unlike the library, which takes a down here when a pull could begin, this never
            // takes it. A pull therefore starts only when the wrapped view receives the down and
            // this view intercepts the move that follows.
            case MotionEvent.ACTION_DOWN:
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
        } else {
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        }
        stopScrollAnimation();
        scrollTo(0, scroll);
        if (scroll != 0) {
            State next = Math.abs(scroll) >= mRowSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            if (next != mState) {
                setState(next, false);
            }
        }
    }

    // ---------------------------------------------------------------- states

    private void setState(State state, boolean doScroll) {
        mState = state;
        LoadingRow row = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeader.show(State.RESET);
                mFooter.show(State.RESET);
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
            case RELEASE_TO_REFRESH:
                row.show(state);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                row.show(State.REFRESHING);
                if (doScroll) {
                    smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mRowSize : -mRowSize);
                }
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void smoothScrollTo(int y) {
        stopScrollAnimation();
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /** The row above (or below) the wrapped view: what a pull does, and when it last refreshed. */
    private static final class LoadingRow extends LinearLayout {
        private final boolean header;
        private final TextView label;
        private final TextView subLabel;

        LoadingRow(Context context, boolean header) {
            super(context);
            this.header = header;
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            label = new TextView(context);
            label.setTextColor(Color.DKGRAY);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            subLabel = new TextView(context);
            subLabel.setTextColor(Color.GRAY);
            subLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subLabel.setVisibility(View.GONE);
            addView(label);
            addView(subLabel);
            show(State.RESET);
        }

        /**
         * The labels are fixed text with no arrow or spinner. The library draws an image beside
         * them and takes their text from resources that its proxy setters can change.
         */
        void show(State state) {
            switch (state) {
                case RELEASE_TO_REFRESH:
                    label.setText("松开刷新");
                    break;
                case REFRESHING:
                case MANUAL_REFRESHING:
                    label.setText("正在加载...");
                    break;
                default:
                    label.setText(header ? "下拉刷新" : "上拉加载更多");
                    break;
            }
        }

        void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            subLabel.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
