/*
 * Binds MyBuildingDetailDTO items into collected-building rows and sends taps on those rows to
 * other screens. bindBuilding fills in the name, commission, property type, real-time state, first
 * activity and average price. It also builds a trend chart from the business reports. It then tags
 * each clickable view with the row position and registers the adapter itself as their click
 * listener. onClick reads that tag back to find the item in the adapter's data: the recommend
 * button opens the recommend-to-customers screen, and every other registered view opens building
 * details. The context must be an Activity for these launches.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.builds.BusinessReportsBean;
import com.kakao.topbroker.bean.get.builds.MyBuildingDetailDTO;
import com.kakao.topbroker.control.main.activity.BuildingDetailActivity;
import com.kakao.topbroker.control.recommend.activity.Recommend2CustomersActivity;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.vo.MonthAndCount;
import com.kakao.topbroker.widget.TrendView;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyCollectBuildAdapter extends CommonRecyclerviewAdapter implements
		View.OnClickListener {

	public MyCollectBuildAdapter(Context context) {
		super(context, R.layout.item_mybuild_collection);
	}

	@Override
	protected void convert(ViewRecycleHolder holder, Object item, int position) {
		bindBuilding(holder, (MyBuildingDetailDTO) item, position);
	}

	protected void bindBuilding(ViewRecycleHolder holder,
								MyBuildingDetailDTO item, int position) {

		TextView mName = (TextView) holder.getView(R.id.my_building_name);
		TextView mCommission = (TextView) holder.getView(R.id.my_commission_value);
		TextView mState = (TextView) holder.getView(R.id.my_building_state);
		TextView mPrice = (TextView) holder.getView(R.id.my_price);
		TextView mActivity = (TextView) holder.getView(R.id.my_building_content);
		TextView mType = (TextView) holder.getView(R.id.my_building_tag);
		TrendView trendView = (TrendView) holder.getView(R.id.my_building_view);
		HorizontalScrollView horizontalScrollView = (HorizontalScrollView)holder.getView(R.id.horizontalScrollView);

		TextView mCustomer = (TextView) holder.getView(R.id.recommend_customer);// 推荐给客户
		RelativeLayout myView2 = (RelativeLayout) holder.getView(R.id.my_building_view_re);
		TextView trendTv = (TextView) holder.getView(R.id.my_trend);

		TextView mxTipTxt = (TextView) holder.getView(R.id.priceTipTv);
		View line1View = holder.getView(R.id.line1);

		mName.setText(item.getBuildingName());  // 楼盘名字
		// 若没有绑定门店提示绑定门店
		if (AbStringUtils.isEmpty(AbUserCenter.getBrokerId()) || "0".equals(AbUserCenter.getBrokerDetail().getOutletName())) {
			// The check reads the global user center, not the item, so every row shows the same
			// prompt, or none does.
			mCommission.setText(R.string.tb_please_bind_shop);
		} else {
			mCommission.setText(item.getCommission());   // 佣金
		}
		//类型
		if (AbStringUtils.isEmpty(item.getPropertyName())) {
			mType.setVisibility(View.GONE);
			mType.setText(item.getPropertyName());
		} else {
			mType.setVisibility(View.VISIBLE);
			mType.setText(item.getPropertyName());
		}

		// The flag only chooses between two fixed strings, and the item supplies no text for this
		// label.
		if (item.isIsRealTime()) {
			mState.setText(BaseLibConfig.getContext().getString(
					R.string.tb_real_time));
		} else {
			mState.setText(BaseLibConfig.getContext()
					.getString(R.string.building_no_time));
		}
		// Only the first activity is shown, and when the isNotEmpty check fails the no-activity
		// string is used instead.
		if (AbPreconditions.isNotEmpty(item.getBuildingActivities())) {
			mActivity.setText(item.getBuildingActivities().get(0));
		} else {
			mActivity.setText(BaseLibConfig.getContext().getString(
					R.string.no_activity));
		}

		// The price, chart, tip text, trend label and divider are shown or hidden together. The
		// price text is still set further down in both cases.
		if (AbPreconditions.isNotEmpty(item.getBusinessReports())) {
			horizontalScrollView.setVisibility(View.VISIBLE);
			mPrice.setVisibility(View.VISIBLE);
			mxTipTxt.setVisibility(View.VISIBLE);
			trendTv.setVisibility(View.VISIBLE);
			line1View.setVisibility(View.VISIBLE);

			// The chart is never narrower than 1080 px. On a 720 px screen it gets 1080 and relies
			// on the horizontal scroll view, while on a 1440 px screen it gets 1440.
			if (BaseLibConfig.screenWidth >= 1080) {
				trendView.setMinimumWidth(BaseLibConfig.screenWidth);
			} else {
				trendView.setMinimumWidth(1080);
			}

			// The chart reads month and count rows, so each report is copied into one.
			List<MonthAndCount> monthCounts = new ArrayList<MonthAndCount>();
			for (BusinessReportsBean report : item.getBusinessReports()) {
				MonthAndCount monthCount = new MonthAndCount();
				monthCount.setF_Year(report.getYear());
				// The month becomes its string form, so 7 becomes "7", while the year and count
				// are passed through as they are.
				monthCount.setF_Month(String.valueOf(report.getMonth()));
				monthCount.setF_Count(report.getCount());
				monthCounts.add(monthCount);
			}
			trendView.setData(monthCounts);
		}else {
			mPrice.setVisibility(View.GONE);
			horizontalScrollView.setVisibility(View.GONE);
			mxTipTxt.setVisibility(View.GONE);
			trendTv.setVisibility(View.GONE);
			line1View.setVisibility(View.GONE);
		}
		// 是否被推荐
		if (item.isRecomded()) {
			mCustomer.setVisibility(View.VISIBLE);
		} else {
			mCustomer.setVisibility(View.GONE);
		}
		//平均成交价
		if(item.getAvgPriceValue() > 0) {
			// A positive average price is formatted with its unit, and zero or below falls back to
			// the on-sale text.
			mPrice.setText(AbCommissionUtils.formatAveragePrice(item.getAvgPriceValue(), item.getAvgPriceUnit()));
		} else {
			mPrice.setText(BaseLibConfig.getString(R.string.tb_on_sale));
		}

		// onClick finds the item through this position tag, so it is reset on every bind because
		// holders are recycled across positions.
		mCustomer.setTag(position); // 推荐给客户
		myView2.setTag(position);
		mName.setTag(position);
		mCommission.setTag(position);
		mType.setTag(position);
		mState.setTag(position);
		// The adapter itself handles clicks for all six tagged views.
		mCustomer.setOnClickListener(this);
		myView2.setOnClickListener(this);
		mName.setOnClickListener(this);
		mCommission.setOnClickListener(this);
		mName.setOnClickListener(this);
		mCommission.setOnClickListener(this);
		mType.setOnClickListener(this);
		mState.setOnClickListener(this);
	}

	/**
	 * Parses the tapped view's tag as an index into getDatas(). The recommend button launches the
	 * recommend screen with the building id and name, and every other view launches building
	 * details.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		// The analytics agent is notified of the click before any handling.
		VdsAgent.onClick(this, v);
		// The tag holds the position stored in bindBuilding, so only views tagged there map to an
		// item.
		MyBuildingDetailDTO buDetailBean = (MyBuildingDetailDTO) getDatas().get(AbStringUtils.toInt(v.getTag()));
		switch (v.getId()) {
			case R.id.recommend_customer: // 推荐给客户
				// mContext is cast to Activity, so the adapter must be built with an Activity
				// context.
				Recommend2CustomersActivity.start((Activity) mContext
						, buDetailBean.getBuildingId(), buDetailBean.getBuildingName());
				break;
			default:
				// Only these fields are copied from the item, and the details screen starts from
				// this partial bean.
				final BuildingDetailBean bean = new BuildingDetailBean();
				bean.setBuildingName(buDetailBean.getBuildingName());
				bean.setCommission(buDetailBean.getCommission());
				bean.setBuildingId(buDetailBean.getBuildingId());
				bean.setAvgPrice(buDetailBean.getAvgPrice());
				bean.setDisplayScore(buDetailBean.getDisplayScore());
				bean.setPropertyName(buDetailBean.getPropertyName());
				bean.setLogoPicUrl(buDetailBean.getLogoPicUrl());
				BuildingDetailActivity.startWithBean((Activity) mContext, bean);
				break;
		}
	}
}
