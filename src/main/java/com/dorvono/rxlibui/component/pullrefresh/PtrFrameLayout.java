/*
 * Lays out a header above one content child, with both shifted down by the indicator's current
 * position, and moves them as a finger drags or as ScrollChecker animates. dispatchTouchEvent
 * feeds touches into the PtrIndicator, movePos clamps the new position, and updatePos applies the
 * change, advances the status and tells the UI handlers. A release goes through onRelease, which
 * starts a refresh or scrolls the header back. refreshComplete and tryToNotifyReset return the
 * status to INIT once the header is back at the start. A separate load-more part finds the first
 * list in the content, watches for its end and puts the factory's footer under it.
 */
package com.dorvono.rxlibui.component.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import com.dorvono.rxlibui.component.pullrefresh.indicator.PtrIndicator;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.ILoadMoreViewFactory;
import com.dorvono.rxlibui.component.pullrefresh.loadmore.OnLoadMoreListener;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh, and load more at the end of a list.
 * <p>
 * Holds a header (setHeaderView) and one content view (its child in the layout). Pulling the
 * content down past the refresh offset (the header's height times the header ratio) and letting
 * go refreshes: the PtrHandler's onRefreshBegin runs and the header stays in view until
 * refreshComplete. The PtrUIHandlers follow every step. A pull may start only when the handler's
 * checkCanDoRefresh allows it, and goes no farther than the max pull position (when one is set).
 * <p>
 * With load more enabled the list inside the content (a RecyclerView whose adapter is a
 * RecyclerAdapterWithHF, or a ListView) gets the footer of the footer factory; scrolling to its end,
 * or tapping the footer, calls the OnLoadMoreListener until loadMoreComplete(false) says there is
 * no more.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status goes INIT → PREPARE when a pull leaves the start, PREPARE → LOADING when a refresh
     * begins, and LOADING → COMPLETE on refreshComplete. It goes back to INIT when the header
     * returns to the start from COMPLETE or PREPARE.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private byte status = PTR_STATUS_INIT;
    protected View mContent;
    private View mHeaderView;
    private int headerHeight;
    private PtrIndicator ptrIndicator = new PtrIndicator();
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final ScrollChecker scrollChecker;
    /**
     * These are Scroller durations in milliseconds. durationToClose is used for scrolling back
     * after a pull, settling at the keep offset and the auto-refresh scroll. durationToCloseHeader
     * is used for hiding the header after a refresh, or while loading when the header is not kept.
     */
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh = false;
    /**
     * Set during a mostly sideways drag that starts with the header at rest, when
     * disableWhenHorizontalMove is on. The rest of that gesture then goes straight to the
     * children. It is cleared on each ACTION_DOWN.
     */
    private boolean disableWhenHorizontalMove = false;
    private boolean preventForHorizontal = false;
    private boolean autoRefresh = false;
    /**
     * Makes sure the synthetic cancel reaches the children only once per gesture.
     */
    private boolean hasSendCancelEvent = false;
    /**
     * The latest move event is the template for the synthetic cancel and down events. Until a move
     * has been seen, none is sent.
     */
    private MotionEvent lastMoveEvent;
    private final int pagingTouchSlop;
    /**
     * A value of 0 or below means there is no limit on the pull.
     */
    private int maxPullPosition = 0;

    private ILoadMoreViewFactory loadMoreViewFactory;
    private ILoadMoreViewFactory.ILoadMoreView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * loadingMore blocks further loads until loadMoreComplete. A hasMore of false stops loading
     * altogether.
     */
    private boolean loadMoreEnable = false;
    private boolean loadingMore = false;
    private boolean hasMore = true;
    /**
     * listView is the first RecyclerView or AbsListView found in the content, and footerView is
     * the view the load-more factory added under it.
     */
    private View listView;
    private View footerView;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollChecker = new ScrollChecker();
        // A sideways drag must exceed twice the system touch slop before it counts as horizontal.
        pagingTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    //region children
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child other than the header becomes the content. Any other children are
        // neither measured nor laid out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && mContent == null) {
                mContent = child;
            }
        }
        // Drawing the header last keeps it above the content wherever the two overlap.
        if (mHeaderView != null) {
            mHeaderView.bringToFront();
        }
    }

    /**
     * The header must be non-null, because its layout params are read. A header without params
     * gets full width and wrap-content height, and an earlier, different header is removed first.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(lp);
        }
        mHeaderView = header;
        addView(header);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sizes this layout; the children are measured below. The header's
        // height including its margins becomes headerHeight and is passed to the indicator, from
        // which the refresh offset is derived.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            headerHeight = mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            ptrIndicator.setHeaderHeight(headerHeight);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            mContent.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children sit lower by the current pull position, with the header headerHeight above
        // the content. With padding and margins 0, headerHeight 120 and offset 50, the header top
        // is −70 and the content top is 50. At offset 0 the header lies just above the layout.
        int offset = ptrIndicator.getCurrentPos();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset - headerHeight;
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    /**
     * Measure and layout read margins from both children, so MarginLayoutParams are required.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    //endregion

    //region touch
    public boolean dispatchTouchEventSupper(MotionEvent e) {
        // Runs the normal ViewGroup dispatch with no pull handling, so the event goes straight to
        // the children.
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When disabled, or without a header or content, touches go through untouched.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return dispatchTouchEventSupper(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pull, onRelease decides whether to refresh or scroll back. If the finger
                // moved since the press, the children get a cancel instead of the up, so a drag
                // never ends as a tap on a child.
                ptrIndicator.onRelease();
                if (ptrIndicator.hasMoved()) {
                    onRelease(false);
                    if (ptrIndicator.hasMovedSincePress()) {
                        sendCancelEvent();
                        return true;
                    }
                }
                return dispatchTouchEventSupper(e);
            case MotionEvent.ACTION_DOWN:
                // A new press stops any running scroll so the finger takes over from the current
                // position. The down still reaches the children, but it is always consumed here so
                // that the following moves come to this layout.
                hasSendCancelEvent = false;
                ptrIndicator.onPressDown(e.getX(), e.getY());
                scrollChecker.abortIfWorking();
                preventForHorizontal = false;
                dispatchTouchEventSupper(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                lastMoveEvent = e;
                ptrIndicator.onMove(e.getX(), e.getY());
                float offsetX = ptrIndicator.getOffsetX();
                float offsetY = ptrIndicator.getOffsetY();
                // Only a drag that begins with the header at rest can be marked horizontal. Once
                // the pull has started, sideways motion no longer hands the gesture away.
                if (disableWhenHorizontalMove && !preventForHorizontal
                        && Math.abs(offsetX) > pagingTouchSlop && Math.abs(offsetX) > Math.abs(offsetY)) {
                    if (ptrIndicator.isAtStart()) {
                        preventForHorizontal = true;
                    }
                }
                if (preventForHorizontal) {
                    return dispatchTouchEventSupper(e);
                }
                // A zero offset counts as moving up. Downward drags need the handler's permission
                // on every move. Upward drags move the header only while it is out (hasMoved);
                // otherwise the children scroll.
                boolean moveDown = offsetY > 0;
                boolean moveUp = !moveDown;
                boolean canMoveUp = ptrIndicator.hasMoved();
                if (moveDown && (ptrHandler == null || !ptrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return dispatchTouchEventSupper(e);
                }
                if ((moveUp && canMoveUp) || moveDown) {
                    movePos(offsetY);
                    return true;
                }
                break;
            default:
                break;
        }
        return dispatchTouchEventSupper(e);
    }

    /**
     * The target is clamped to 0 and to the larger of maxPullPosition and the refresh offset. For
     * example, position 100 plus delta 40, with max 120 and refresh offset 90, gives 140, which is
     * clamped to 120. The change passed on is measured against the indicator's last position.
     */
    private void movePos(float deltaY) {
        if (deltaY < 0 && ptrIndicator.isAtStart()) {
            return;
        }
        int to = ptrIndicator.getCurrentPos() + (int) deltaY;
        if (to < 0) {
            to = 0;
        }
        if (maxPullPosition > 0) {
            int limit = Math.max(maxPullPosition, ptrIndicator.getOffsetToRefresh());
            if (to > limit) {
                to = limit;
            }
        }
        ptrIndicator.setCurrentPos(to);
        int change = to - ptrIndicator.getLastPos();
        updatePos(change);
    }

    /**
     * The views are shifted by the change rather than laid out again; onLayout gives the same
     * result from the current position. A change of 0 does nothing and notifies no one.
     */
    private void updatePos(int change) {
        if (change == 0) {
            return;
        }
        boolean isUnderTouch = ptrIndicator.isUnderTouch();
        if (isUnderTouch && !hasSendCancelEvent && ptrIndicator.hasMovedSincePress()) {
            hasSendCancelEvent = true;
            sendCancelEvent();
        }
        if (ptrIndicator.isFromStart() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : uiHandlers) h.onUIRefreshPrepare(this);
        }
        // When the header reaches the start under a finger, the status may reset. The children
        // also get a synthetic down so they can take over the rest of the gesture.
        if (ptrIndicator.isReturningToStart()) {
            tryToNotifyReset();
            if (isUnderTouch) {
                sendDownEvent();
            }
        }
        if (status == PTR_STATUS_PREPARE) {
            // With pullToRefresh, the refresh starts the moment the pull crosses the refresh
            // offset rather than on release. This never happens during an auto refresh.
            if (isUnderTouch && !autoRefresh && pullToRefresh && ptrIndicator.hasJustCrossedOffsetToRefresh()) {
                tryToPerformRefresh();
            }
        }
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler h : uiHandlers) h.onUIPositionChange(this, isUnderTouch, status, ptrIndicator);
    }

    private void sendCancelEvent() {
        // A cancel cannot be built before any move event exists.
        if (lastMoveEvent == null) return;
        MotionEvent last = lastMoveEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        // The event is sent through the plain dispatch so that only the children see it. It is
        // recycled afterwards because obtain takes it from a pool.
        dispatchTouchEventSupper(e);
        e.recycle();
    }

    private void sendDownEvent() {
        if (lastMoveEvent == null) return;
        MotionEvent last = lastMoveEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(), MotionEvent.ACTION_DOWN,
                last.getX(), last.getY(), last.getMetaState());
        dispatchTouchEventSupper(e);
        e.recycle();
    }
    //endregion

    //region refresh
    private void onRelease(boolean stayForLoading) {
        // A release in PREPARE past the refresh offset starts the refresh first, so the checks
        // below see LOADING. While loading, a kept header settles at the keep offset if pulled
        // beyond it, unless stayForLoading holds it where it is, and an unkept header hides. In
        // COMPLETE the finished refresh is reported. Any other status scrolls the header back.
        tryToPerformRefresh();
        if (status == PTR_STATUS_LOADING) {
            if (keepHeaderWhenRefresh) {
                if (ptrIndicator.isOverKeepOffset() && !stayForLoading) {
                    scrollChecker.tryToScrollTo(ptrIndicator.getKeepOffset(), durationToClose);
                }
            } else {
                tryScrollBackToTop(durationToCloseHeader);
            }
        } else if (status == PTR_STATUS_COMPLETE) {
            notifyUIRefreshComplete();
        } else {
            tryScrollBackToTop(durationToClose);
        }
    }

    private void tryScrollBackToTop(int duration) {
        // While a finger is down the touch owns the position, so there is no scroll.
        if (!ptrIndicator.isUnderTouch()) {
            scrollChecker.tryToScrollTo(0, duration);
        }
    }

    private boolean tryToPerformRefresh() {
        if (status != PTR_STATUS_PREPARE) {
            return false;
        }
        // An auto refresh needs only to be past the keep offset; a manual pull needs to be past
        // the refresh offset.
        if ((ptrIndicator.isOverKeepOffset() && autoRefresh) || ptrIndicator.isOverOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            performRefresh();
        }
        return false;
    }

    private void performRefresh() {
        for (PtrUIHandler h : uiHandlers) h.onUIRefreshBegin(this);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    /**
     * The status resets to INIT only with the header back at the start and only from COMPLETE or
     * PREPARE, so a refresh still LOADING is never reset here. The reset also clears autoRefresh.
     */
    private boolean tryToNotifyReset() {
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && ptrIndicator.isAtStart()) {
            for (PtrUIHandler h : uiHandlers) h.onUIReset(this);
            status = PTR_STATUS_INIT;
            autoRefresh = false;
            return true;
        }
        return false;
    }

    /**
     * Handlers hear of completion before the header starts back. If the header is not yet at the
     * start, the reset comes later from updatePos as it arrives.
     */
    private void notifyUIRefreshComplete() {
        for (PtrUIHandler h : uiHandlers) h.onUIRefreshComplete(this);
        tryScrollBackToTop(durationToCloseHeader);
        tryToNotifyReset();
    }

    /**
     * The refresh is done: the header goes back.
     */
    public final void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            // When nothing is loading, a PREPARE pull with no finger down is simply sent back to
            // the start.
            if (status == PTR_STATUS_PREPARE && !ptrIndicator.isUnderTouch()) {
                tryScrollBackToTop(durationToClose);
            }
            return;
        }
        status = PTR_STATUS_COMPLETE;
        // If the auto-refresh scroll-in is still running, completion waits. When that scroll ends,
        // onPtrScrollFinish calls onRelease, which sees COMPLETE and reports it.
        if (scrollChecker.isRunning && autoRefresh) {
            return;
        }
        notifyUIRefreshComplete();
    }

    /**
     * Refreshes as if pulled, the header showing.
     */
    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * This works only from INIT. It scrolls to the refresh offset, or to the header's measured
     * height while that offset is still 0. With atOnce false the status stays PREPARE, and the
     * refresh starts when the scroll ends (through onPtrScrollFinish and onRelease) if the keep
     * offset was passed.
     */
    public void autoRefresh(boolean atOnce) {
        if (status != PTR_STATUS_INIT) {
            return;
        }
        autoRefresh = true;
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : uiHandlers) h.onUIRefreshPrepare(this);
        int to = ptrIndicator.getOffsetToRefresh();
        if (to <= 0 && mHeaderView != null) {
            to = mHeaderView.getMeasuredHeight();
        }
        scrollChecker.tryToScrollTo(to, durationToClose);
        if (atOnce) {
            status = PTR_STATUS_LOADING;
            performRefresh();
        }
    }

    public final void stopRefresh() {
        refreshComplete();
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * Only an auto refresh reacts to the end of a scroll. Passing true makes onRelease leave the
     * header where the scroll put it.
     */
    private void onPtrScrollFinish() {
        if (ptrIndicator.hasMoved() && autoRefresh) {
            onRelease(true);
        }
    }
    //endregion

    //region settings
    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored, and handlers are called in the order they were
        // added.
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        uiHandlers.remove(handler);
    }

    public void setPtrIndicator(PtrIndicator indicator) {
        // copyFrom is called on the new indicator with the old one before the swap.
        if (ptrIndicator != null && ptrIndicator != indicator) {
            indicator.copyFrom(ptrIndicator);
        }
        ptrIndicator = indicator;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    /**
     * How far the content may be pulled (pixels; never short of the refresh offset).
     */
    public void setPtr_max_pull_position(int position) {
        maxPullPosition = position;
    }

    public void setResistance(float resistance) {
        ptrIndicator.setDragRatio(resistance);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ptrIndicator.setHeaderRatio(ratio);
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    /**
     * True: refresh as soon as the pull passes the refresh offset, without letting go.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public byte getStatus() {
        return status;
    }
    //endregion

    //region load more
    public void setFooterView(ILoadMoreViewFactory factory) {
        this.loadMoreViewFactory = factory;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Shows the load-more footer under the list and loads more at its end (enable), or takes the
     * footer away.
     */
    public void setLoadMoreEnable(boolean enable) {
        // Repeating the current value does nothing, and the list is searched only on the first
        // enable. The load-more view is made once, which needs both a factory set beforehand and a
        // list. Later enables just add the stored footer again, and disabling removes it.
        if (loadMoreEnable == enable) {
            return;
        }
        loadMoreEnable = enable;
        if (enable) {
            if (listView == null) {
                listView = findList(mContent);
                if (listView != null) {
                    attachScrollListener(listView);
                }
            }
            if (loadMoreView == null && loadMoreViewFactory != null && listView != null) {
                loadMoreView = loadMoreViewFactory.createLoadMoreView();
                loadMoreView.init(new ListFootViewAdder(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMore();
                    }
                });
                hasMore = true;
                loadMoreView.showNormal();
            } else {
                addFooter();
            }
        } else {
            removeFooter();
        }
    }

    /**
     * The page asked for has come: hasMore says whether yet more may come.
     */
    public void loadMoreComplete(boolean hasMore) {
        // Clearing loadingMore lets the next scroll to the end load again when hasMore is true.
        loadingMore = false;
        this.hasMore = hasMore;
        if (loadMoreView != null) {
            if (hasMore) {
                loadMoreView.showNormal();
            } else {
                loadMoreView.showComplete();
            }
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        setLoadMoreEnable(enable);
    }

    public void finishLoadMore(boolean hasMore) {
        loadMoreComplete(hasMore);
    }

    private void loadMore() {
        // A load starts only when load more is enabled, more data remains, no load is running and
        // no refresh is loading. The footer shows loading before the listener is called.
        if (!loadMoreEnable || !hasMore || loadingMore || status == PTR_STATUS_LOADING) {
            return;
        }
        loadingMore = true;
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The search is depth-first in child order, and the given view itself counts. With no list
     * found, null is returned and load more never triggers.
     */
    private View findList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void attachScrollListener(View list) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // There are two triggers: a downward scroll that reaches the end, or coming to
                    // rest at the end of a list that can scroll at all. A list shorter than its
                    // view therefore never loads this way. loadMore's guards drop repeated calls.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                            && recyclerView.canScrollVertically(-1)) {
                        loadMore();
                    }
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // setOnScrollListener replaces any scroll listener already set on the list. A
                    // load starts at rest with the last position visible, and footer views count
                    // as positions. An empty list (last −1, count 0) also passes.
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * A footer can be added to a RecyclerView only when its adapter is a RecyclerAdapterWithHF.
     * Other adapters get no footer.
     */
    private RecyclerAdapterWithHF getWrapper() {
        if (listView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) listView).getAdapter();
            if (adapter instanceof RecyclerAdapterWithHF) {
                return (RecyclerAdapterWithHF) adapter;
            }
        }
        return null;
    }

    private void addFooter() {
        if (footerView == null) return;
        RecyclerAdapterWithHF wrapper = getWrapper();
        // A ListView gets the footer only while it has no footers, so enabling again does not add
        // it twice.
        if (wrapper != null) {
            wrapper.addFooter(footerView);
        } else if (listView instanceof ListView && ((ListView) listView).getFooterViewsCount() == 0) {
            ((ListView) listView).addFooterView(footerView);
        }
    }

    private void removeFooter() {
        if (footerView == null) return;
        RecyclerAdapterWithHF wrapper = getWrapper();
        if (wrapper != null) {
            wrapper.removeFooter(footerView);
        } else if (listView instanceof ListView) {
            ((ListView) listView).removeFooterView(footerView);
        }
    }

    /**
     * Passed to the load-more view in init, so that it can place its footer under the list. The
     * footer is stored so that later enables can re-add it.
     */
    private class ListFootViewAdder implements ILoadMoreViewFactory.FootViewAdder {
        @Override
        public View addFootView(View view) {
            footerView = view;
            addFooter();
            return view;
        }

        @Override
        public View addFootView(int layoutId) {
            // A RecyclerView can make layout params only once it has its LayoutManager, which the
            // page may set after the footer is asked for: the params then come from this layout.
            ViewGroup parent = listView instanceof RecyclerView && ((RecyclerView) listView).getLayoutManager() == null
                    ? PtrFrameLayout.this : (ViewGroup) listView;
            // attachToRoot is false, so the parent only supplies layout params and the view is
            // added through addFootView.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            return addFootView(view);
        }

        @Override
        public View getContentView() {
            return listView;
        }
    }
    //endregion

    @Override
    protected void onDetachedFromWindow() {
        // Stops any running scroll so that its Runnable stops moving the views after detach.
        super.onDetachedFromWindow();
        scrollChecker.destroy();
    }

    /**
     * Moves the header back or out over a duration.
     */
    private class ScrollChecker implements Runnable {
        /**
         * The Scroller always runs from 0 to the distance, and lastFlingY holds its previous y so
         * that each frame moves the pull by the difference only.
         */
        private int lastFlingY;
        private final Scroller scroller;
        private boolean isRunning = false;
        private int start;
        private int to;

        ScrollChecker() {
            scroller = new Scroller(getContext());
        }

        @Override
        public void run() {
            // Each frame moves the pull by the Scroller's new delta and reposts for the next
            // animation frame. For example, at y −60 after −40 the pull moves by −20. When the
            // Scroller ends, finish runs onPtrScrollFinish.
            boolean finish = !scroller.computeScrollOffset() || scroller.isFinished();
            int curY = scroller.getCurrY();
            int deltaY = curY - lastFlingY;
            if (!finish) {
                lastFlingY = curY;
                movePos(deltaY);
                postOnAnimation(this);
            } else {
                finish();
            }
        }

        private void finish() {
            reset();
            onPtrScrollFinish();
        }

        private void reset() {
            isRunning = false;
            lastFlingY = 0;
            removeCallbacks(this);
        }

        void destroy() {
            reset();
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
        }

        /**
         * Stops a running scroll without calling onPtrScrollFinish.
         */
        void abortIfWorking() {
            if (isRunning) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                reset();
            }
        }

        /**
         * Nothing happens if the position is already the target. Otherwise any earlier scroll is
         * cancelled and a new one of distance to − current (0 − 180 = −180) runs over duration
         * milliseconds. The first step runs once the posted Runnable runs on the UI thread.
         */
        void tryToScrollTo(int to, int duration) {
            if (ptrIndicator.isAtPosition(to)) {
                return;
            }
            start = ptrIndicator.getCurrentPos();
            this.to = to;
            int distance = to - start;
            removeCallbacks(this);
            lastFlingY = 0;
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            scroller.startScroll(0, 0, 0, distance, duration);
            post(this);
            isRunning = true;
        }
    }
}
