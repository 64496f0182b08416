/*
 * Shows recommendation records in six tabs, each a RecommendHistoryFragment that receives a list
 * of status codes and a title as arguments. initData builds the tab descriptors in a fixed order,
 * attaches the pager to the tab strip and may jump to a tab index from the intent. About 200 ms
 * later it widens the offscreen limit so every tab page is created and kept. Only the first
 * fragment is told to load at once.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.recommend.fragment.RecommendHistoryFragment;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @brief 推荐记录
 */
public class RecommendHistoryActivity extends CBaseActivity {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	/**
	 * Each map holds "dataType" (a list of status codes) and "title"; the adapter reads both by
	 * position.
	 */
	private List<Map<String, Object>> tabInfos;
	private ArrayList<Fragment> fragments;
	//定位用
	public static String viewPagerIndexExtra = "viewpager_index";

	//===============================生命周期===================================
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_recommend_history);
	}

	@Override
	protected void findViews() {
		tabStrip = (PagerSlidingTabStrip) findView(R.id.pst_tab);
		viewPager = (ViewPager) findView(R.id.vp_recommend_history);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.sys_blue));
		tabStrip.setTextColor(getResources().getColor(R.color.sys_grey_1));
		tabStrip.setBackgroundColor(Color.WHITE);
		tabStrip.setTabBackground(R.drawable.transparent_drawable_noradius);
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.sys_blue));
		// Text size is given in sp and converted to pixels for the current screen.
		tabStrip.setTextSize(ScreenUtil.sp2px(16.0F));

	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void initHeaderBar() {
		headerBar = new HeaderBar(this);
		headerBar.setTitle(BaseLibConfig.getString(R.string.tb_recommend_history));
	}

	@Override
	protected void initData() {
		tabInfos = new ArrayList<Map<String, Object>>();
		fragments = new ArrayList<>();
		initTabs();

		//先加载前三个页面
		viewPager.setOffscreenPageLimit(1);
		// With the limit set to 1 just above, only the shown page and its neighbours are created
		// at first; the delayed task below widens it.
		viewPager.setAdapter(new RecommendViewPagerAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(viewPager);
		//需要定位
		if(getIntent().hasExtra(viewPagerIndexExtra)){
			int index = getIntent().getIntExtra(viewPagerIndexExtra,0);
			// The range 0–5 matches the six tabs; out-of-range values are ignored and the first
			// tab stays. For example, 3 opens the tab with codes 12 and 72.
			if(index>=0 && index<6){
				viewPager.setCurrentItem(index);
			}
		}
		//加载后续的页面
		HXThreadPoolManager.getInstance().postDelayedOnUi(new Runnable() {
			@Override
			public void run() {
				// A limit of 6 covers the other five pages, so no tab fragment is destroyed while
				// swiping.
				viewPager.setOffscreenPageLimit(6);
			}
		},200L, TimeUnit.MILLISECONDS);
	}

	/**
	 * The order of the adds fixes tab positions 0–5, which the index extra and getItem rely on. A
	 * tab can carry several codes; the last one carries 14, 15 and 23.
	 */
	private void initTabs() {
		//全部
		Map<String, Object> tabInfo = new HashMap<String, Object>();
		List<Integer> allStatus = new ArrayList<>();
		allStatus.add(0);
		tabInfo.put("dataType",allStatus);
		tabInfo.put("title", BaseLibConfig.getString(R.string.sys_all));
		tabInfos.add(tabInfo);
		//待定义
		tabInfo = new HashMap<>();
		List<Integer> type = new ArrayList<>();
		type.add(10);
		tabInfo.put("dataType",type);
		tabInfo.put("title", BaseLibConfig.getString(R.string.tb_defining));
		tabInfos.add(tabInfo);
		//有效
		tabInfo = new HashMap<>();
		type = new ArrayList<>();
		type.add(11);
		tabInfo.put("dataType", type);
		tabInfo.put("title", BaseLibConfig.getString(R.string.tb_valid));
		tabInfos.add(tabInfo);
		//未生效
		tabInfo = new HashMap<>();
		type = new ArrayList<Integer>();
		type.add(12);
		type.add(72);
		tabInfo.put("dataType", type);
		tabInfo.put("title", BaseLibConfig.getString(R.string.tb_un_valid));
		tabInfos.add(tabInfo);
		//成交
		tabInfo = new HashMap<>();
		type = new ArrayList<>();
		type.add(13);
		tabInfo.put("dataType", type);
		tabInfo.put("title", BaseLibConfig.getString(R.string.tb_turnover));
		tabInfos.add(tabInfo);
		//无效
		tabInfo = new HashMap<>();
		type = new ArrayList<>();
		type.add(14);
		type.add(15);
		type.add(23);
		tabInfo.put("dataType", type);
		tabInfo.put("title", BaseLibConfig.getString(R.string.tb_invalid));
		tabInfos.add(tabInfo);
	}

	public class RecommendViewPagerAdapter extends FragmentPagerAdapter {
		public RecommendViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment exists yet for the position. A
			// new fragment is built each time, and only position 0 gets setNeedLoad(true).
			RecommendHistoryFragment fragment = new RecommendHistoryFragment();

			//第一个首次加载
			if(position == 0){
				fragment.setNeedLoad(true);
			}else{
				fragment.setNeedLoad(false);
			}

			Bundle bundle = new Bundle();
			// The cast works because the stored value is an ArrayList, which is Serializable.
			bundle.putSerializable("type",(Serializable)tabInfos.get(position).get("dataType"));
			bundle.putString("title",(String)tabInfos.get(position).get("title"));
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return tabInfos.size();//返回多少个fragment
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return String.valueOf(tabInfos.get(position).get("title"));
		}
	}
}
