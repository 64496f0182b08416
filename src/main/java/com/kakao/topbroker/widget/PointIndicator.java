/*
 * Draws one dot image per page in a horizontal row and highlights the dot matching the ViewPager's
 * selected page. Index 0 of the resource array is the unselected image and index 1 the selected
 * one, so the array needs at least two entries. setPageIndicator builds the dots, registers the
 * page-change listener and syncs to the current page. After that, each page selection repaints
 * every dot.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PointIndicator extends LinearLayout {
    public PointIndicator(Context context) {
        super(context);
    }

    public PointIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PointIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One view per page, kept in page order so list index equals page position.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();

    private int[] pageIndicatorIds;

    /**
     * Removes the previous dots before building count new ones. The first dot starts selected, and
     * the immediate onPageSelected call then corrects this to the pager's actual page.
     */
    public void setPageIndicator(ViewPager pager, int count, int[] mPageIndicatorIds) {
        this.setOrientation(HORIZONTAL);
        this.removeAllViews();
        mPointViews.clear();
        this.pageIndicatorIds = mPageIndicatorIds;
        for (int i = 0; i < count; i++) {
            ImageView mPointView = new ImageView(this.getContext());
            // Seven pixels of raw horizontal padding on each side, not scaled for screen density.
            mPointView.setPadding(7, 0, 7, 0);
            if (mPointViews.isEmpty()) {
                mPointView.setImageResource(mPageIndicatorIds[1]);
            } else {
                mPointView.setImageResource(mPageIndicatorIds[0]);
            }
            mPointViews.add(mPointView);
            this.addView(mPointView);
        }

        pager.addOnPageChangeListener(pageChangeListener);

        // Syncs the dots with the page already showing. Example: a pager on item 2 highlights the
        // third dot at once.
        pageChangeListener.onPageSelected(pager.getCurrentItem());
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is repainted on each selection. A position outside 0 to count - 1 leaves
            // all dots unselected.
            for (int i = 0; i < mPointViews.size(); i++) {
                if (position != i) {
                    mPointViews.get(i).setImageResource(pageIndicatorIds[0]);
                } else {
                    mPointViews.get(position).setImageResource(pageIndicatorIds[1]);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


}
