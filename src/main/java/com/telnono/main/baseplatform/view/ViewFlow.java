/*
 * Pages horizontally through adapter items and keeps only one child: the view for the current
 * position, sized to fill the whole ViewFlow. Each setSelection throws the old child away, gets a
 * new view from the adapter, and tells the switch listener and the indicator. Fling gestures go
 * through a GestureDetector. The detector sees touches both while children handle them and when
 * the ViewFlow handles them itself. A data-set observer keeps the position inside the adapter's
 * current count.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向翻页的视图：一次显示 adapter 的一项（占满整个视图），左右甩动切换，
 * 切换时通知 ViewSwitchListener 和 FlowIndicator。
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private int currentIndex;
    private View currentView;
    private ViewSwitchListener switchListener;
    private FlowIndicator indicator;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps to the new count, for example index 4 with 3 items becomes 2, and 0 items
            // ends in setSelection's empty branch.
            setSelection(Math.min(currentIndex, Math.max(0, getCount() - 1)));
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector keep getting the later events of
                // the gesture, which it needs to report a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count. A negative X velocity, a swipe to the left,
                // moves to the next item, and flings past either end are consumed but do nothing.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX < 0 && currentIndex < getCount() - 1) {
                        setSelection(currentIndex + 1);
                    } else if (velocityX > 0 && currentIndex > 0) {
                        setSelection(currentIndex - 1);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts at the first item.
        currentIndex = 0;
        setSelection(0);
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        setAdapter(adapter);
        // Listeners are told about position 0 first, during setAdapter, and then about the clamped
        // initialPosition.
        setSelection(initialPosition);
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return currentView;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentIndex;
    }

    @Override
    public void setSelection(int position) {
        // Every call rebuilds the only child with a null convertView, even when the position has
        // not changed, and the listeners are still notified.
        removeAllViewsInLayout();
        currentView = null;
        if (adapter == null || getCount() == 0) {
            requestLayout();
            return;
        }
        currentIndex = Math.max(0, Math.min(position, getCount() - 1));
        currentView = adapter.getView(currentIndex, null, this);
        LayoutParams params = currentView.getLayoutParams();
        if (params == null) {
            // Views without layout params fill the whole ViewFlow.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(currentView, 0, params, true);
        requestLayout();
        invalidate();
        if (switchListener != null) {
            switchListener.onSwitched(currentView, currentIndex);
        }
        if (indicator != null) {
            indicator.onSwitched(currentView, currentIndex);
        }
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        this.indicator = flowIndicator;
        if (flowIndicator != null) {
            flowIndicator.setViewFlow(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ViewFlow's own size comes from the default View measurement; the child is then
        // forced to exactly that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentView != null) {
            currentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (currentView != null) {
            currentView.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The touch is only looked at here, never intercepted, so children still get their touches
        // while flings are still noticed.
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
