package com.kakao.club.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth-style page transform: pages moving left slide normally, while the page entering from the
 * right fades, stays in place and shrinks.
 */
public class DepthTransFormes implements ViewPager.PageTransformer {

  @Override
  public void transformPage(View view, float position) {
    int pageWidth = view.getWidth();

    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      view.setAlpha(0);
    } else if (position <= 0) { // [-1,0]
      // Use the default slide transition when moving to the left page
      view.setAlpha(1);
      // Reset these, because a reused view may still hold the translation and scale from the (0,1]
      // branch.
      view.setTranslationX(0);
      view.setScaleX(1);
      view.setScaleY(1);
    } else if (position <= 1) { // (0,1]
      // Fade the page out.
      view.setAlpha(1 - position);
      // Counteract the default slide transition
      view.setTranslationX(pageWidth * -position);
      // Scale the page down (between 0.75 and 1)
      float scale = 0.75f + (1 - 0.75f) * (1 - Math.abs(position));

      // At position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875. At position 1 it reaches 0.75.
      view.setScaleX(scale);
      view.setScaleY(scale);
    } else { // (1,+Infinity]
      // This page is way off-screen to the right.
      view.setAlpha(0);
    }
  }
}
