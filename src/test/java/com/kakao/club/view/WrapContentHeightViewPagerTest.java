/*
 * Checks that the wrap-content pager sizes itself to its current page and not to its first one.
 * The adapter gives each page a minimum height that rises with its position. The pager opens on a
 * later page, is added to a real layout with a wrap-content height, and is measured once the main
 * looper has run.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WrapContentHeightViewPagerTest {

    /** A pager that opens on its fifth page (page n is 10 n px high) takes the fifth page's height. */
    @Test
    public void aPagerOpenedOnALaterPageTakesThatPagesHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 6; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                // The heights run from 10 px for position 0 up to 60 px for position 5, so every
                // page has a different height.
                page.setMinimumHeight(10 * (position + 1));
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        // The current page is set before the pager is attached, so the first measure already has
        // page 4 as current.
        pager.setCurrentItem(4);
        FrameLayout root = new FrameLayout(activity);
        // WRAP_CONTENT makes the pager measure its height from its content. With MATCH_PARENT it
        // would take the root's height and the test would prove nothing.
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Layout runs from posted main-looper work, so getHeight would still be 0 if it were read
        // before this.
        ShadowLooper.idleMainLooper();
        // 50 is 10 * (4 + 1), the height of the page at position 4.
        assertEquals(50, pager.getHeight());
    }
}
