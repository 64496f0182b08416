/*
 * Shows the lower part of a building's detail as three tabs in a ViewPager linked to a
 * PagerSlidingTabStrip: room types, selling points and similar buildings. initData reads the
 * BuildingDetail and the city from the arguments under "detail" and "city". MyPagerAdapter builds
 * each tab's fragment from those fields when the pager asks for it. Because of this, detail must
 * already be stored before the first getItem call.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.BuildingDetail;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.telnono.main.baseplatform.vo.KResponseResult;

public class FragmentBottom extends BaseFragment implements View.OnClickListener{
	private BuildingDetail detail;
	private int buildingKid;
	private String city = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int loadView() {
		return R.layout.mcoy_product_content_page;
	}

	@Override
	public void initView(View view) {
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view
				.findViewById(R.id.tabstrip);
		ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
		tabStrip.setViewPager(mViewPager);
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.color_0091e8));
		tabStrip.setTextColor(getResources().getColor(R.color.gray_333));
		// The tab text size is 15dp converted to pixels, so it scales with screen density.
		tabStrip.setTextSize(ScreenUtil.dip2px(15));
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		// This assumes the arguments Bundle is present, since getArguments is used without a null
		// check.
		detail = (BuildingDetail) bundle.getSerializable("detail");
		city = bundle.getString("city");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * FragmentPagerAdapter calls getItem for a position only when the manager holds no fragment
	 * for it, and then reuses that fragment. The three fields keep only the most recently created
	 * instances.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		String[] title = { "户型", "楼盘卖点", "相似楼盘" };
		Fragment fragmentRoomType;
		Fragment fragmentBuildingCharacter;
		Fragment fragmentSimilarBuilding;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fg = null;
			// getCount limits the positions to the three titles, 0 to 2. Any other position would
			// return null.
			switch (position) {
			case 0:
				fragmentRoomType = new FragmentRoomType();
				fragmentRoomType = FragmentRoomType.newInstance(detail.getRoomTypes());
				fg = fragmentRoomType;
				break;
			case 1:
				fragmentBuildingCharacter = new FragmentBuildingCharacter();
				fragmentBuildingCharacter = FragmentBuildingCharacter.newInstance(detail.getSellContent());
				fg = fragmentBuildingCharacter;
				break;
			case 2:
				fragmentSimilarBuilding = new FragmentSimilarBuilding<>();
				// Similar buildings are looked up by the detail's Kid as text, together with the
				// city.
				fragmentSimilarBuilding = FragmentSimilarBuilding.newInstance(detail.getKid()+"", city);
				fg = fragmentSimilarBuilding;
				break;
			}
			return fg;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}

	@Override
	public void onReceive(BaseResponse message) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A result for R.id.tb_home_value is matched but nothing is done with it, and every
		// message returns false.
		KResponseResult result = (KResponseResult) msg.obj;
		if (result != null) {
			switch (msg.what) {
			case R.id.tb_home_value:

				break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
	}

}
