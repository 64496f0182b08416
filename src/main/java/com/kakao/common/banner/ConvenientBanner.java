/*
 * Carousel view that places a ViewPager and a row of indicator dots inside a RelativeLayout.
 * setPages supplies a holder factory and the data, and BannerAdapter asks the factory for one
 * Holder per page. When looping with more than one item, the adapter reports 300 times the data
 * size so swiping seems endless. toRealPosition folds pager positions back into data indexes for
 * listeners, dots and clicks. Automatic turning is a self-reposting Runnable: startTurning starts
 * it, a touch or detaching pauses it, and releasing or reattaching resumes it.
 */
package com.kakao.common.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.common.banner.holder.Holder;
import com.kakao.common.banner.listener.OnBannerItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setPages 给出每页的 Holder 和数据，可循环、自动翻页，底部显示页码指示点。
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * The alignment applies only to the built-in pointLayout, through setPageIndicatorAlign.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * 循环时适配器的页数是数据条数的这么多倍，从中间开始
     */
    private static final int LOOP_MULTIPLE = 300;

    /**
     * Never null after construction or any setter, because null inputs are replaced with an empty
     * list; pages read it when they are instantiated.
     */
    private List<T> mDatas = new ArrayList<>();
    /**
     * Raw factory type; instantiateItem casts each holder it creates to Holder<T>.
     */
    private CBViewHolderCreator holderCreator;

    private ViewPager viewPager;
    private BannerAdapter adapter;
    /**
     * Stays null when the reflection swap in init fails; setScrollDuration then does nothing, and
     * getScrollDuration reports 0.
     */
    private ViewPagerScroller scroller;

    /**
     * pointLayout is the built-in dot row at the bottom, while pointContainer is where the dots
     * are currently drawn; pointContainer starts as pointLayout and is changed by
     * setPageIndicator(ViewGroup, int[]).
     */
    private LinearLayout pointLayout;
    private ViewGroup pointContainer;
    /**
     * Null until setPageIndicator is called; while it is null, setPages and notifyDataSetChanged
     * skip rebuilding the dots.
     */
    private int[] pageIndicatorId;
    /**
     * Holds one ImageView per data item, in the same order as mDatas.
     */
    private final List<ImageView> pointViews = new ArrayList<>();
    private boolean pointViewVisible = true;

    private boolean canLoop = true;
    private boolean manualPageable = true;

    private long autoTurningTime;
    /**
     * Stays true across detach so that onAttachedToWindow can resume; only stopTurning, or
     * startTurning with a time of zero or less, clears it.
     */
    private boolean turning;

    private OnBannerItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Advances one page and reposts itself, so a single post keeps the loop going; reposting stops
     * when turning is false or there are fewer than two items. With 3 looping items the adapter
     * has 900 pages, so from 899 it wraps to 0, which is data index 0 again.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && turning && getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next);
                postDelayed(turningTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Both touch methods return false when manualPageable is off, so the pager handles no
        // swipes and only code can change pages.
        viewPager = new ViewPager(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return manualPageable && super.onTouchEvent(ev);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return manualPageable && super.onInterceptTouchEvent(ev);
            }
        };
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots sit bottom-centre by default; setPageIndicatorAlign swaps the horizontal rule.
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        int margin = dp(10);
        pointParams.setMargins(margin, margin, margin, margin);
        addView(pointLayout, pointParams);
        pointContainer = pointLayout;

        // The pager's own scroller is swapped for one with a settable duration.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ViewPagerScroller(context);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            // A failure here is only printed; scroller stays null, and the pager keeps its default
            // scroll speed.
            e.printStackTrace();
        }

        // Pager positions are converted to data indexes before they reach onPageChangeListener, so
        // outside listeners never see the inflated looping positions.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 items, pager position 452 becomes 2; the dots are updated even when no
                // outside listener is set.
                int real = toRealPosition(position);
                updatePoints(real);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels for this screen and truncates the result; 10 dp at density 3.0
        // gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    //region 页面
    /**
     * 设置每页的 Holder 和数据
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        // A new adapter is created on each call, so every page is rebuilt with the new
        // holderCreator; the pager then jumps without animation to getStartItem, which shows data
        // index 0.
        this.holderCreator = holderCreator;
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getStartItem(), false);
        if (pageIndicatorId != null) {
            // The dots are rebuilt only if indicator images were set earlier; otherwise
            // setPageIndicator has to be called after this.
            setPageIndicator(pointContainer, pageIndicatorId);
        }
        return this;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /**
     * Only swaps the list; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setmDatas(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 数据变化后刷新页面和指示点
     */
    public void notifyDataSetChanged() {
        // Before the first setPages there is no adapter, so this is a no-op.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // After a refresh the pager always goes back to data index 0, because the start item is
        // recomputed for the new size.
        viewPager.setCurrentItem(getStartItem(), false);
        if (pageIndicatorId != null) {
            setPageIndicator(pointContainer, pageIndicatorId);
        }
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Maps any pager position to a data index by modulo; with 4 items, position 602 gives 2. It
     * returns 0 when there is no data, which avoids a division by zero.
     */
    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private int getStartItem() {
        // With 3 looping items the result is 3 × 150 = 450, the middle of 900 pages, and 450 % 3 =
        // 0.
        int count = getRealCount();
        // Without looping, or with a single item, the adapter count equals the data size, so pages
        // start at 0.
        if (!canLoop || count <= 1) {
            return 0;
        }
        // Starts in the middle, on a multiple of the data size, so position 0 is shown first and
        // the pages can be swiped both ways.
        return count * (LOOP_MULTIPLE / 2);
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        // The data index is read before canLoop changes, so the same item stays on screen. Turning
        // looping on at index 2 of 3 moves the pager to 450 + 2 = 452, and turning it off moves
        // the pager to 0 + 2 = 2.
        int current = getCurrentItem();
        this.canLoop = canLoop;
        // With no adapter yet, only the flag is stored, and setPages applies it later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(getStartItem() + current, false);
        }
        return this;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * 当前页在数据中的下标
     */
    public int getCurrentItem() {
        // Returns -1 only when the pager is missing; with no data the result is 0.
        return viewPager == null ? -1 : toRealPosition(viewPager.getCurrentItem());
    }

    /**
     * 翻到数据中的第 index 页
     */
    public void setcurrentitem(int index) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        int current = viewPager.getCurrentItem();
        // Moves within the current cycle of the looping range: from pager position 452 (index 2),
        // index 0 gives 452 − 2 + 0 = 450. The move is animated, and index is expected to be
        // between 0 and count − 1.
        viewPager.setCurrentItem(current - toRealPosition(current) + index);
    }

    public ConvenientBanner setCurrentItem(int index) {
        setcurrentitem(index);
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setManualPageable(boolean manualPageable) {
        // The pager's touch overrides read this on every event, so a change takes effect on the
        // next touch.
        this.manualPageable = manualPageable;
    }

    public boolean isManualPageable() {
        return manualPageable;
    }

    /**
     * 翻页动画时长（毫秒）
     */
    public ConvenientBanner setScrollDuration(int scrollDuration) {
        if (scroller != null) {
            scroller.setScrollDuration(scrollDuration);
        }
        return this;
    }

    public int getScrollDuration() {
        return scroller == null ? 0 : scroller.getScrollDuration();
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnBannerItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }
    //endregion

    //region 指示点
    /**
     * 指示点的两张图：未选中、选中
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        // Draws the dots in the built-in bottom row.
        return setPageIndicator(pointLayout, pageIndicatorId);
    }

    /**
     * 指示点画在给定的容器里
     */
    public ConvenientBanner setPageIndicator(ViewGroup container, int[] pageIndicatorId) {
        // When the dots move to another container, the old one is emptied so the dots never appear
        // twice; the built-in row stays in the layout, empty.
        if (container != pointContainer) {
            pointContainer.removeAllViews();
        }
        this.pointContainer = container;
        this.pageIndicatorId = pageIndicatorId;
        container.removeAllViews();
        pointViews.clear();
        // Builds one dot per data item from scratch on each call, so the count follows the current
        // data size.
        for (int i = 0; i < getRealCount(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(3), 0, dp(3), 0);
            container.addView(point);
            pointViews.add(point);
        }
        updatePoints(getCurrentItem());
        // The container is hidden when there is at most one item, even if dots are switched on.
        container.setVisibility(pointViewVisible && getRealCount() > 1 ? VISIBLE : GONE);
        return this;
    }

    private void updatePoints(int selected) {
        // Both images are needed: index 0 for the unselected dots and index 1 for the selected
        // one; with fewer images, the dots are left unchanged.
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return;
        }
        for (int i = 0; i < pointViews.size(); i++) {
            // A selected index outside the dots, such as -1, leaves every dot showing the
            // unselected image.
            pointViews.get(i).setImageResource(i == selected ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // Works only on pointLayout, so it has no effect on dots drawn in an outside container;
        // each of the three rules is set or cleared with 0, so only one applies.
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        pointLayout.setLayoutParams(params);
        return this;
    }

    /**
     * 显示或隐藏指示点
     */
    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointViewVisible = visible;
        // Applied straight to the current container without the item-count check that
        // setPageIndicator makes, so turning visibility on here also shows a lone dot for a single
        // item.
        pointContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 显示指示点
     */
    public ConvenientBanner showIndicator() {
        return setPointViewVisible(true);
    }
    //endregion

    //region 自动翻页
    /**
     * 每隔 autoTurningTime 毫秒翻到下一页
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Stopping first drops any pending run, so repeated calls never leave two chains posting
        // at once.
        if (turning) {
            stopTurning();
        }
        this.autoTurningTime = autoTurningTime;
        // A time of zero or less turns automatic turning off.
        turning = autoTurningTime > 0;
        if (turning) {
            postDelayed(turningTask, autoTurningTime);
        }
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    public boolean isTurning() {
        return turning;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touching pauses the automatic turning; lifting the finger resumes it.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN && turning) {
            removeCallbacks(turningTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            // The pending run is removed before posting, so a release never adds a second chain.
            removeCallbacks(turningTask);
            postDelayed(turningTask, autoTurningTime);
        }
        // The event is always passed on, so the pager still receives the touch and can be swiped.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Posting stops while the view is off screen, but turning is kept, so attaching again
        // resumes the loop.
        removeCallbacks(turningTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // The pending run is cleared first so that reattaching does not leave two chains
            // running.
            removeCallbacks(turningTask);
            postDelayed(turningTask, autoTurningTime);
        }
    }
    //endregion

    private class BannerAdapter extends PagerAdapter {

        /**
         * 3 looping items give 900 pages; a single item gives 1, so a lone page neither loops nor
         * turns automatically.
         */
        @Override
        public int getCount() {
            int count = getRealCount();
            return canLoop && count > 1 ? count * LOOP_MULTIPLE : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are the
            // same instance.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every live page is destroyed and rebuilt on notifyDataSetChanged, so changed data
            // and loop settings always show.
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            // A new holder is made for each page instance; the creator decides whether holders
            // share views, and the parent check below handles a shared view.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            T data = mDatas.get(real);
            // All three Holder callbacks receive the same context, data index and item, in this
            // order.
            holder.UpdateUI(getContext(), real, data);
            holder.updateView(getContext(), real, data);
            holder.bindData(getContext(), real, data);
            // A listener set after a page is built reaches that page only after it is rebuilt;
            // real is captured so that clicks report the data index, not the pager position.
            if (onItemClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(real);
                        }
                    }
                });
            }
            // A shared holder may hand back a view that still sits in another page.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
