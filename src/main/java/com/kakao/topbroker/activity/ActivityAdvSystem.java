/*
 * Shows a pager of ads taken from the intent extra "adv" as a serializable list, one
 * FragmentAdvSystem per item, each given its item under the same "adv" key. A row of dots under
 * the pager marks the current page. A missing or empty list leaves the pager without an adapter or
 * dots, and the close button finishes the screen.
 */
package com.kakao.topbroker.Activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentAdvSystem;
import com.kakao.topbroker.vo.AdvItemNew;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdvSystem extends BaseNewActivity {

	private ViewPager viewPager;
	private LinearLayout close;
	private List<AdvItemNew> itemRes;
	private LinearLayout bottom;
	/**
	 * One dot per ad, in page order, so a dot's index matches its page position.
	 */
	private List<View> dotList = new ArrayList<View>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_adv_system);
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.allBuildingViewPager);
		close = (LinearLayout) findViewById(R.id.close);
		bottom = (LinearLayout) findViewById(R.id.bottom);
	}

	@Override
	protected void initData() {
		itemRes = (List<AdvItemNew>) getIntent().getSerializableExtra("adv");
		// This check also guards firstDot, which reads child 0 and so needs at least one item.
		if(itemRes != null&&itemRes.size()>0){
		firstDot(itemRes.size());
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The selected page's dot is disabled and every other dot enabled, which keeps
				// exactly one dot marked.
				for (int i = 0; i < dotList.size(); i++) {
					if (i == position) {
						dotList.get(i).setEnabled(false);
					} else {
						dotList.get(i).setEnabled(true);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		}
	}

	@Override
	protected void setListener() {
		close.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		default:
			break;
		}
	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		Fragment fragmentAdvSystem;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only for positions with no fragment yet, so this
			// field keeps just the most recently created page.
			fragmentAdvSystem = new FragmentAdvSystem();
			Bundle bundle = new Bundle();
			bundle.putSerializable("adv", itemRes.get(position));
			fragmentAdvSystem.setArguments(bundle);
			return fragmentAdvSystem;
		}

		@Override
		public int getCount() {
			return itemRes.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}

	private void firstDot(int size) {
		// Clearing first lets the row be rebuilt without duplicate dots. Each dot is 8 dp square
		// with 6 dp side margins, and dot 0 starts disabled to match the first page.
		bottom.removeAllViews();
		dotList.clear();
		for (int j = 0; j < size; j++) {
			View v = new View(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(8.0F), ScreenUtil.dip2px(8.0F));
			layoutParams.setMargins(ScreenUtil.dip2px(6.0F), 0, ScreenUtil.dip2px(6.0F), 0);
			v.setBackgroundResource(R.drawable.bg);
			v.setEnabled(true);
			bottom.addView(v, layoutParams);
			dotList.add(v);
		}
		bottom.getChildAt(0).setEnabled(false);
	}
}
