/*
 * Shows five tabs of trust deed lists, each a FragmentTrustDeedList filtered by house type codes.
 * Two buttons switch every tab between the "1,2" and "3,4" trade type filters. The pager adapter
 * keeps each tab's fragment in an activity field as it is created or restored. refreshFragments
 * then pushes the current tradeTypes to every tab already built.
 */
package com.kakao.second.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.fragment.FragmentTrustDeedList;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @Description: 全部委托Activity
 */
public class AllTrustDeedActivity extends BaseNewActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private TrustDeedPagerAdapter pagerAdapter;

	Fragment allFragment;
	Fragment sellFragment;
	Fragment rentFragment;
	Fragment buyFragment;
	Fragment wantRentFragment;

	/**
	 * Current trade type filter. It is given to tabs as they are created and pushed to existing
	 * tabs by refreshFragments.
	 */
	private String tradeTypes = "1,2";// 默认委托中的

	/**
	 * The "全部" tab uses all four house type codes, and tabs 1 to 4 each use one of them, "21" to
	 * "24" in order.
	 */
	private String houseTypes = "21,22,23,24";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_trustdeed);

	}

	@Override
	protected void initView() {

		// 客户端自定义事件
		MobclickAgent.onEvent(context, "A_XGZS_HZ");
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
		viewPager = (ViewPager) findViewById(R.id.allTrustDeedViewPager);

		pagerAdapter = new TrustDeedPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		tabStrip.setViewPager(viewPager);
		tabStrip.setSelectedTextColor(this.getResources().getColor(R.color.cl_0091e8));
		tabStrip.setTextColor(this.getResources().getColor(R.color.black10));
		tabStrip.setTextSize(DensityUtil.dip2px(16.0F));
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		findViewById(R.id.radioBtn_doing).setOnClickListener(this);
		findViewById(R.id.radioBtn_done).setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onReceive(BaseResponse response) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	class TrustDeedPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Titles follow the same order as the positions handled in getItem and instantiateItem.
		 */
		String[] pageTitles = { "全部", "出售", "出租", "求购", "求租", };
		/**
		 * Number of upcoming getItemPosition calls that should report POSITION_NONE.
		 */
		private int refreshCount = 0;

		public TrustDeedPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			// Each created or restored fragment is kept in a field so refreshFragments can reach it. A tab
			// created later picks up the current tradeTypes through newInstance.
			switch (position) {
			case 0:
				allFragment = FragmentTrustDeedList.newInstance(houseTypes, tradeTypes);
				fragment = allFragment;
				break;
			case 1:
				sellFragment = FragmentTrustDeedList.newInstance("21", tradeTypes);
				fragment = sellFragment;
				break;

			case 2:
				rentFragment = FragmentTrustDeedList.newInstance("22", tradeTypes);
				fragment = rentFragment;
				break;

			case 3:
				buyFragment = FragmentTrustDeedList.newInstance("23", tradeTypes);
				fragment = buyFragment;
				break;

			case 4:
				wantRentFragment = FragmentTrustDeedList.newInstance("24", tradeTypes);
				fragment = wantRentFragment;
				break;

			default:
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter hands back a fragment the FragmentManager already holds without
			// calling getItem. The fields are therefore set here too, so they point at the
			// fragments actually shown.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			switch (position) {
			case 0:
				allFragment = fragment;
				break;
			case 1:
				sellFragment = fragment;
				break;
			case 2:
				rentFragment = fragment;
				break;
			case 3:
				buyFragment = fragment;
				break;
			case 4:
				wantRentFragment = fragment;
				break;
			}
			return fragment;
		}

		@Override
		public void notifyDataSetChanged() {
			// With 5 pages, the next 5 getItemPosition calls return POSITION_NONE, so the
			// ViewPager treats those pages as changed. Later calls fall back to the default
			// position.
			refreshCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			int index;
			if (refreshCount > 0) {
				refreshCount--;
				index = POSITION_NONE;
			} else {
				index = super.getItemPosition(object);
			}
			return index;
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both buttons set the filter and then refresh the tabs; clicks on other views do nothing.
		if (v.getId() == R.id.radioBtn_doing) {
			// 委托中
			tradeTypes = "1,2";// 委托中
			refreshFragments();
		} else if (v.getId() == R.id.radioBtn_done) {
			// 委托结束
			tradeTypes = "3,4";// 委托结束
			refreshFragments();
		}
	}

	/**
	 * Tabs not built yet are skipped. The cast holds because getItem only creates
	 * FragmentTrustDeedList instances for positions 0 to 4.
	 */
	public void refreshFragments() {
		if (allFragment != null) {
			((FragmentTrustDeedList) allFragment).setTrustDeedState(tradeTypes);
		}

		if (sellFragment != null) {
			((FragmentTrustDeedList) sellFragment).setTrustDeedState(tradeTypes);
		}

		if (rentFragment != null) {
			((FragmentTrustDeedList) rentFragment).setTrustDeedState(tradeTypes);
		}

		if (buyFragment != null) {
			((FragmentTrustDeedList) buyFragment).setTrustDeedState(tradeTypes);
		}

		if (wantRentFragment != null) {
			((FragmentTrustDeedList) wantRentFragment).setTrustDeedState(tradeTypes);
		}
	}

}
