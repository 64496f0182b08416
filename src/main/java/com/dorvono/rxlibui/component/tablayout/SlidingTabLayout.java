/*
 * Shows one text tab per page of a ViewPager and keeps the selection in step with it. The layout
 * registers itself as the pager's page-change listener, rebuilds its tabs from the adapter's page
 * titles, and restyles them as pages are selected. currentTab and currentPositionOffset, written
 * by the pager callbacks, drive onDraw, which slides an indicator line between tabs during a
 * swipe. Until setViewPager is called, notifyDataSetChanged builds no tabs.
 */
package com.dorvono.rxlibui.component.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over a ViewPager, one per page with the page's title, that scroll sideways when they do not
 * fit; a line under the current tab follows the pages.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = 0xFF0091E8;
    private static final int COLOR_UNSELECTED = 0xFF666666;

    private final LinearLayout tabsContainer;
    /**
     * badges[i] belongs to the tab view at index i of tabsContainer; both are rebuilt together.
     */
    private final List<TextView> badges = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    /**
     * Fraction of the swipe from currentTab toward the next page, set by onPageScrolled; onDraw
     * uses it to place the indicator.
     */
    private float currentPositionOffset;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the tab row to at least the scroll view's width.
        setFillViewport(true);
        // A scroll view skips onDraw by default; this turns it on so the indicator gets drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Unhooks from a previous pager so that pager stops driving this layout.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        // currentTab is taken from the pager before the rebuild, so the right tab is highlighted.
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        badges.clear();
        if (viewPager == null) return;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setTag("title");
            CharSequence text = adapter.getPageTitle(i);
            // A null page title becomes an empty label.
            title.setText(text == null ? "" : text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            title.setPadding(dp(12), 0, dp(12), 0);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = MsgBadge.create(getContext());
            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            badgeLp.topMargin = dp(8);
            badgeLp.rightMargin = dp(4);
            tab.addView(badge, badgeLp);
            badges.add(badge);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page changes, the pager calls onPageSelected, which updates
                    // currentTab and the styling; the listener gets either a select or a reselect.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Clamps after a rebuild with fewer pages: a currentTab of 5 with 3 pages becomes 2, and
        // with no pages it becomes 0.
        if (currentTab >= count) currentTab = Math.max(0, count - 1);
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i).findViewWithTag("title");
            title.setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        invalidate();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        // currentTab is set before the pager moves, and the pager's callbacks then set it again.
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void showDot(int position) {
        if (position >= 0 && position < badges.size()) MsgBadge.showDot(badges.get(position));
    }

    public void showMsg(int position, int num) {
        if (position >= 0 && position < badges.size()) MsgBadge.showMsg(badges.get(position), num);
    }

    public void hideDot(int position) {
        hideMsg(position);
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < badges.size()) badges.get(position).setVisibility(GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the swipe, so currentTab can be one less than the
        // page being dragged into view; only the indicator is redrawn here, not the title colours.
        currentTab = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the selected tab sits centred, clamped at 0: a tab at left 600 with width
            // 120, in a view of width 360, gives 600 - (360 - 120) / 2 = 480.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentTab);
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // During a swipe, both edges move by the offset fraction toward the next tab: going from
        // 0–200 toward 200–400 with offset 0.25 gives left 50 and right 250.
        if (next != null && currentPositionOffset > 0) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // A quarter of the width is cut from each side, so the line covers the middle half of the
        // tab: 50 to 250 becomes 100 to 200.
        float inset = (right - left) / 4f;
        int height = dp(2);
        // Draws a 2dp line along the bottom edge of the view.
        canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), indicatorPaint);
    }
}
