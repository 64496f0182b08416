/*
 * Shows the broker's applies as tabbed pages in a ViewPager driven by MyApplyPagerAdapter and a
 * PagerSlidingTabStrip, with a button that opens the GoToApplyPop popup to start a new apply. The
 * popup also opens at start when the intent carries the waitdone extra with the value "waitdone".
 */
package com.kakao.topbroker.control.myorder.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.myorder.adapter.MyApplyPagerAdapter;
import com.kakao.topbroker.support.pop.GoToApplyPop;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;

import java.util.concurrent.TimeUnit;

/**
 * 我的申请列表
 */
public class ActMyAllApply extends CBaseActivity{
	private ViewPager mViewPager;
	private PagerSlidingTabStrip tabstrip;
	private TextView applyBtn;
	private GoToApplyPop applyPop;

	@Override
	public void initHeader() {
		headerBar=new HeaderBar(this);
		headerBar.setTitle(R.string.tb_my_apply);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.act_myallapply);
		
	}

	@Override
	protected void initView() {
		mViewPager=(ViewPager) findView(R.id.allBuildingViewPager);
		tabstrip=(PagerSlidingTabStrip) findView(R.id.tabstrip);
		applyBtn=(TextView) findView(R.id.tv_applybtn);
		final MyApplyPagerAdapter adapter=new MyApplyPagerAdapter(obtainFragmentManager());
		mViewPager.setAdapter(adapter);

		tabstrip.setViewPager(mViewPager);
		// Starts with one offscreen page each side so the first page loads alone; 200 ms later the
		// runnable raises the limit to 6, so up to six pages each side of the current one are kept
		// once created.
		mViewPager.setOffscreenPageLimit(1);
		tabstrip.setSelectedTextColor(getResources().getColor(R.color.color_0091e8));
		tabstrip.setTabBackground(R.drawable.transparent_drawable_noradius);
		tabstrip.setTextColor(getResources().getColor(R.color.gray_666));
		// dip2px turns 14 dp into pixels, so the tab text size passed here is in pixels, e.g. 42
		// at density 3.
		tabstrip.setTextSize(AbScreenUtil.dip2px(14));
		applyPop=new GoToApplyPop(this);


		HXThreadPoolManager.getInstance().postDelayedOnUi(new Runnable() {
			@Override
			public void run() {
				mViewPager.setOffscreenPageLimit(6);
			}
		},200,TimeUnit.MILLISECONDS);
	}

	@Override
	protected void initData() {
		//带有 waitdone 参数时直接显示申报窗口
		if(!AbStringUtils.isEmpty(getIntent().getStringExtra("waitdone"))
				&&getIntent().getStringExtra("waitdone").equals("waitdone")){
			// The null check comes first because equals is called on the same extra read a second
			// time; any other value shows no popup.
			applyPop.showPopWin(this);
		}
	}

	@Override
	protected void initListener() {
		bindClickListener(applyBtn, this);
	}
	
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// The button and the waitdone extra open the same popup, shown from the bottom of the screen.
		if(v.getId() == R.id.tv_applybtn){//申报
			// Passing the activity lets the popup attach to this window.
			applyPop.showPopWin(ActMyAllApply.this);
		}
	}


}
