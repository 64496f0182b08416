/*
 * Pages through a fixed list of views and keeps a row of indicator views in step with the selected
 * page. The three-argument constructor stores both lists, installs an adapter over the page list
 * and adds the page-change listener. The adapter adds and removes the list's own view objects, so
 * each page view must have no other parent.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@SuppressWarnings("deprecation")
public class AdvRollViewPager extends JazzyViewPager {

	private List<View> layoutList;
	private Handler handler;
	private MyPageAdapter myPageAdapter;

	public AdvRollViewPager(Context context) {
		super(context);
	}

	public AdvRollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvRollViewPager(Context context, List<View> list,final List<View> dotList) {
		super(context);
		this.dotList=dotList;
		this.context=context;
		this.layoutList = list;
		handler = new Handler();

		myPageAdapter = new MyPageAdapter();
		this.setAdapter(myPageAdapter);

		this.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Loops over the dots, not the pages: with three dots and position 1, dot 1 is
				// disabled and dots 0 and 2 enabled, so the disabled dot marks the current page.
				for (int i = 0; i < dotList.size(); i++) {
					if (i == position) {
						dotList.get(i).setEnabled(false);
					} else {
						dotList.get(i).setEnabled(true);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private Runnable run = new Runnable() {
		@Override
		public void run() {
		}
	};
	private List<View> dotList;
	private Context context;
	public void startTimer() {
			// Removing first keeps at most one pending copy of run queued, however often this is
			// called.
			handler.removeCallbacks(run);
			handler.postDelayed(run, 0);
	}
	
	class MyPageAdapter extends PagerAdapter {
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is returned as the page key, which is what lets
			// isViewFromObject match by identity.
			View view = layoutList.get(position);
			AdvRollViewPager avp = (AdvRollViewPager) container;
			avp.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			AdvRollViewPager avp = (AdvRollViewPager) container;
			avp.removeView((View) object);
		}

		@Override
		public int getCount() {
			return layoutList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
	
}
