/*
 * Draws adapter strings in a column around currentItem, shifted by scrollingOffset while the user
 * drags. Touches go to a GestureDetector. onScroll hands pixel deltas to doScroll, which moves
 * currentItem each time the offset passes a whole item height and keeps the remainder in
 * scrollingOffset. onFling starts a Scroller, and flingRunnable replays its positions through
 * doScroll on each posted pass until it stops, then calls justify to snap to the nearest item. The
 * gesture callbacks, flingRunnable, doScroll and justify share currentItem, scrollingOffset,
 * isScrollingPerformed and lastScrollY. Changing listeners hear every change of currentItem;
 * scrolling listeners hear the start and end of each scroll.
 */
package com.telnono.main.baseplatform.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 adapter 的文字，上下拖动或甩动选择，中间一行为当前项。
 * setCyclic(true) 时首尾相接。
 */
public class WheelView extends View {

    /** 默认可见行数 */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * Colour of every row except the centre one (itemsPaint); the next two are the centre row text
     * (valuePaint) and the two divider lines.
     */
    private static final int ITEMS_TEXT_COLOR = 0xFF999999;
    private static final int VALUE_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    /** 普通项文字大小（px） */
    private int TEXT_SIZE;
    /** 当前项文字大小（px） */
    private int TEXT_SIZE_VALUE;

    private WheelAdapter adapter;
    /**
     * Index into the adapter, kept inside [0, count) by setCurrentItem and setAdapter; stays 0
     * while there is no adapter.
     */
    private int currentItem = 0;
    /**
     * Never below 1 once set through setVisibleItems; sets the measured height and how many rows
     * onDraw paints.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * When true, indices wrap in getTextItem, setCurrentItem and doScroll, and the fling has no
     * upper or lower bound.
     */
    private boolean isCyclic = false;
    /**
     * Appended only to the text of the centre row (i == 0 in onDraw).
     */
    private String label;
    /** 中间选中行的背景图（setSelectBackGround），为 null 时只画两条分隔线 */
    private Drawable selectBackground;

    /**
     * Text sizes are not set here; onDraw applies TEXT_SIZE and TEXT_SIZE_VALUE on every pass, so
     * size setters take effect at the next draw.
     */
    private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    /** 拖动中的偏移（px），正值向下 */
    private int scrollingOffset;
    /**
     * Set by the first onScroll and cleared by justify; onDown checks it to stop a running fling
     * when the finger lands.
     */
    private boolean isScrollingPerformed;
    /**
     * Last Scroller y seen by flingRunnable, in the same units onFling sets up: currentItem *
     * itemHeight + scrollingOffset.
     */
    private int lastScrollY;

    private GestureDetector gestureDetector;
    private Scroller scroller;

    /**
     * Listeners are called in the order they were added; adding one twice makes it fire twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // scaledDensity makes both text sizes follow the user's font scale; at 2.0 they become 32
        // px and 36 px.
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        TEXT_SIZE = (int) (16 * scaled);
        TEXT_SIZE_VALUE = (int) (18 * scaled);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // Line width follows density but never drops below 1 px; at density 3 it is 3 px.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returns true only while a scroll or fling is active: the Scroller is stopped and
                // the pending flingRunnable removed, so the wheel halts under the finger.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    clearMessages();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so it is negated: a finger
                // moving down gives a positive delta, matching the downward-positive
                // scrollingOffset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Turns the wheel state into one absolute y for the Scroller; with itemHeight 79,
                // currentItem 3 and offset 10 this is 247.
                lastScrollY = currentItem * getItemHeight() + scrollingOffset;
                // Without cycling, y is bounded to the first and last item positions, 0 to (count
                // - 1) * itemHeight; with cycling the bounds are ±Integer.MAX_VALUE.
                int maxY = isCyclic ? Integer.MAX_VALUE : (getItemsCount() - 1) * getItemHeight();
                int minY = isCyclic ? -maxY : 0;
                // Velocity is negated to match the y sense above and halved, which shortens the
                // fling.
                scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
                post(flingRunnable);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // While the Scroller is still moving, the step since the last pass is fed to doScroll
            // and the runnable reposts itself; once it reports finished, justify snaps the wheel.
            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                // Sign is inverted: a growing y (towards later items) gives a negative delta,
                // which doScroll turns into a higher currentItem.
                int delta = lastScrollY - currY;
                lastScrollY = currY;
                if (delta != 0) {
                    doScroll(delta);
                }
                post(this);
            } else {
                justify();
            }
        }
    };

    private void clearMessages() {
        removeCallbacks(flingRunnable);
    }

    // ---------------- 设置 ----------------

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Clamps currentItem to the new last index, or to 0 for an empty adapter; e.g. item 7 with a
     * 5-item adapter becomes 4. Changing listeners are not notified of this.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // 0 or negative counts become 1.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Size in px; it also changes the item height, since getItemHeight uses the larger of the two
     * sizes.
     */
    public void setTEXT_SIZE(int size) {
        TEXT_SIZE = size;
        requestLayout();
        invalidate();
    }

    public void setTEXT_SIZE_VALUE(int size) {
        TEXT_SIZE_VALUE = size;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    // ---------------- 当前项 ----------------

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Does nothing when there are no items. An out-of-range index wraps when cyclic (count 5: -7 →
     * -2 → 3, 12 → 2) and is ignored otherwise. Only a real change resets scrollingOffset and
     * notifies listeners with (old, new); the same index leaves the offset untouched.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /**
     * 第 index 项的文字，没有时为 ""
     */
    public String getTextItem(int index) {
        // Uses the same wrapping as setCurrentItem. Any index with no item, or a null item from
        // the adapter, gives "", which onDraw treats as a row to skip.
        int count = getItemsCount();
        if (adapter == null || count == 0) {
            return "";
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return "";
            }
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        String text = adapter.getItem(index);
        return text == null ? "" : text;
    }

    public String getCurrentText() {
        return getTextItem(currentItem);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    // ---------------- 绘制 ----------------

    private int getItemHeight() {
        // Row height is 2.2 times the larger text size, truncated; with 32 and 36 px it is (int)
        // 79.2 = 79.
        return (int) (Math.max(TEXT_SIZE, TEXT_SIZE_VALUE) * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // When the width is not exact, at least 4 characters are allowed, each counted as
            // TEXT_SIZE_VALUE px: a longest item of 6 at 36 px gives 216 plus padding, capped by
            // the given size under AT_MOST.
            int maxLength = adapter == null ? 4 : Math.max(4, adapter.getMaximumLength());
            width = maxLength * TEXT_SIZE_VALUE + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Fits visibleItems rows plus padding, e.g. 5 × 79 = 395.
            height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        // Rows are placed from the centre of the whole view; padding is not applied while drawing.
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        itemsPaint.setTextSize(TEXT_SIZE);
        valuePaint.setTextSize(TEXT_SIZE_VALUE);

        // The background is drawn before the text so the text sits on top, in the same band that
        // the two divider lines mark.
        if (selectBackground != null) {
            selectBackground.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
            selectBackground.draw(canvas);
        }

        // One extra row on each side is drawn so rows sliding in during a drag are already
        // painted; 5 visible rows give half 3 and seven rows, i = -3..3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            String text = getTextItem(index);
            // Skipping empty text leaves blank space above the first and below the last item on a
            // non-cyclic wheel.
            if (text.length() == 0) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // The centre row gets the larger value paint only while the offset is under half a
            // row; with itemHeight 79, an offset of 38 keeps it and 39 drops it, even though
            // currentItem only changes after a full row.
            Paint paint = (i == 0 && scrollingOffset < itemHeight / 2 && scrollingOffset > -itemHeight / 2)
                    ? valuePaint : itemsPaint;
            if (i == 0 && label != null) {
                text = text + label;
            }
            // ascent is negative, so subtracting (descent + ascent) / 2 centres the glyphs
            // vertically on y.
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    /** 设置中间选中行的背景图（drawable 资源 id），0 表示去掉 */
    public void setSelectBackGround(int resId) {
        // Resource id 0 clears the background instead of loading a drawable.
        selectBackground = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    /** 设置中间选中行的背景图，null 表示去掉 */
    public void setSelectBackGround(Drawable drawable) {
        selectBackground = drawable;
        invalidate();
    }

    // ---------------- 拖动 ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, every touch is consumed and ignored.
        if (getItemsCount() == 0) {
            return true;
        }
        // A fling makes the detector return true on ACTION_UP, so justify is left to
        // flingRunnable; a plain release or cancel snaps at once.
        if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void startScrolling() {
        // The guard makes onScrollingStarted fire once per scroll, not on every onScroll.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Worked case with itemHeight 79, currentItem 3, offset 0 and delta -170: the offset becomes
     * -170, count = -170 / 79 = -2 (Java division truncates towards zero), pos = 5, and the
     * remainder is -170 + 2 × 79 = -12.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = getItemsCount();
        // The itemsCount > 0 check keeps the wrap loop and the modulo away from a count of zero.
        if (isCyclic && itemsCount > 0) {
            while (pos < 0) {
                pos += itemsCount;
            }
            pos %= itemsCount;
        } else {
            // Non-cyclic: pos is clamped to the first or last item and count is reduced to match,
            // so the extra distance stays in scrollingOffset as overscroll.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = currentItem - itemsCount + 1;
                pos = itemsCount - 1;
            }
        }
        // Saved first because setCurrentItem resets scrollingOffset to 0 whenever the item
        // changes.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        }
        scrollingOffset = offset - count * itemHeight;
        // Limits overscroll at the ends of a non-cyclic wheel to half the view height in either
        // direction.
        if (!isCyclic && scrollingOffset > getHeight() / 2) {
            scrollingOffset = getHeight() / 2;
        } else if (!isCyclic && scrollingOffset < -getHeight() / 2) {
            scrollingOffset = -getHeight() / 2;
        }
        invalidate();
    }

    /**
     * 停止时对齐到最近的一项
     */
    private void justify() {
        // An offset beyond half a row is scrolled the rest of the way to the next item (itemHeight
        // 79, offset 50: doScroll(29) moves one item up); a smaller offset is simply zeroed,
        // returning to the current item.
        int itemHeight = getItemHeight();
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        invalidate();
        // onScrollingFinished fires only if a scroll had started, so repeated justify calls notify
        // once.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
