/*
 * Shows orders in three swipeable tabs: in progress, done and invalid. Each tab is a
 * FragmentOrderList created for one OrderStatus value. A tab's position is its status value minus
 * 1, and the title list, the adapter and onReceive all rely on that order. The adapter keeps one
 * field per tab pointing at the fragment the pager shows, and onReceive uses those fields to
 * refresh the visible tab when command 202 or 301 arrives.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentOrderList;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrderMain extends BaseNewActivity {
	ViewPager mViewPager;
	TabLayout tab_tool;
	private static final int ORDER_TAB_CNT = 3;
	FragmentPagerAdapter fragmentPagerAdapter;
	private FragmentOrderList mDoingOrderFragment;
	private FragmentOrderList mDoneOrderFragment;
	private FragmentOrderList mInvalidOrderFragment;
	/**
	 * Titles are added in status order, so index 0 is the in-progress tab, 1 done and 2 invalid;
	 * getPageTitle reads them by position.
	 */
	private List<String> pageTitle =  new ArrayList<String>();
	private RelativeLayout rvBack;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_order_main);
	}

	@Override
	protected void initView() {
		MobclickAgent.onEvent(context, "A_XG_DD");
		rvBack = (RelativeLayout) findViewById(R.id.rvBack);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		tab_tool = (TabLayout) findViewById(R.id.tab_tool);
	}

	@Override
	protected void initData() {
		pageTitle.add(getString(R.string.order_tab_doing));
		pageTitle.add(getString(R.string.order_tab_done));
		pageTitle.add(getString(R.string.order_tab_invalid));

		fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Position 1 is done (2 - 1) and position 2 is invalid (3 - 1). Any other
				// position, which with three tabs can only be 0, gives the in-progress list. Each
				// fragment is created once and then reused.
				if (position == OrderStatus.ORDER_DONE - 1){
					if (mDoneOrderFragment == null){
						mDoneOrderFragment = FragmentOrderList.newInstance(OrderStatus.ORDER_DONE);
					}
					return mDoneOrderFragment;
				}else if (position == OrderStatus.ORDER_INVALID - 1){
					if (mInvalidOrderFragment == null){
						mInvalidOrderFragment = FragmentOrderList.newInstance(OrderStatus.ORDER_INVALID);
					}
					return mInvalidOrderFragment;
				}else{
					if (mDoingOrderFragment == null){
						mDoingOrderFragment = FragmentOrderList.newInstance(OrderStatus.ORDER_DOING);
					}
					return mDoingOrderFragment;
				}
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After the activity is recreated, the fragment manager can return an existing
				// fragment without calling getItem, so the field is reset to the attached
				// instance; otherwise updateOrderList could run on a fragment that is not shown.
				FragmentOrderList fragment = (FragmentOrderList) super.instantiateItem(container, position);
				if (position == OrderStatus.ORDER_DONE - 1){
					mDoneOrderFragment = fragment;
				}else if (position == OrderStatus.ORDER_INVALID - 1){
					mInvalidOrderFragment = fragment;
				}else{
					mDoingOrderFragment = fragment;
				}
				return fragment;
			}

			@Override
			public int getCount() {
				return ORDER_TAB_CNT;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return pageTitle.get(position);
			}
		};
		mViewPager.setAdapter(fragmentPagerAdapter);
		tab_tool.setupWithViewPager(mViewPager);
	}

	@Override
	protected void setListener() {
		rvBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
			case 202:
			case 301:{
				// Only the tab now on screen is refreshed; the other lists are left as they are.
				int pos = mViewPager.getCurrentItem();
				if (pos == OrderStatus.ORDER_DOING - 1){
					mDoingOrderFragment.updateOrderList();
				}else if (pos == OrderStatus.ORDER_DONE - 1){
					mDoneOrderFragment.updateOrderList();
				}else if (pos == OrderStatus.ORDER_INVALID - 1){
					mInvalidOrderFragment.updateOrderList();
				}
			}

			default:

				break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult obj = (KResponseResult) msg.obj;
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rvBack){
			finish();
		}
	}

	/**
	 * 订单状态
	 */
	public interface OrderStatus{
		/**
		 * Each value is both the status passed to FragmentOrderList.newInstance and, minus 1, the
		 * position of its tab.
		 */
		int ORDER_DOING = 1;
		int ORDER_DONE = 2;
		int ORDER_INVALID = 3;
	}
}
