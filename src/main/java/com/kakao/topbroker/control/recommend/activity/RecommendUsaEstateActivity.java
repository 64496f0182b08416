/*
 * Form for recommending a US estate: a non-editable customer card plus city, usage and time
 * pickers and a submit view. initView builds the card into customInfoLayout, and initListener
 * routes the pickers' right-hand text and the submit view to onClick. onActivityResult fills the
 * card with the customer returned from ChooseCustomerActivity.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbPickerUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.support.viewholder.RecommendAddCustomerView;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;

import java.util.List;

public class RecommendUsaEstateActivity extends CBaseActivity {
	/**
	 * Callback with an empty body, so a pick changes the target TextView only as far as the picker
	 * itself does.
	 */
	private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {
		@Override
		public void onPicked(TextView textView) {
		}
	};
	private RelativeLayout customInfoLayout;
	private OptionsView cityOptionsView;
	private OptionsView usageOptionsView;
	private OptionsView timeOptionsView;
	private TextView submitView;

	private RecommendAddCustomerView addCustomerView;
	private List<CommonModel> cityModels;
	private List<CommonModel> usageModels;
	private List<CommonModel> timeModels;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_recommend_usa_estate);
	}

	@Override
	protected void initView() {
		customInfoLayout = (RelativeLayout) findView(R.id.rl_custom_info);
		cityOptionsView = (OptionsView) findView(R.id.optv_choose_city);
		usageOptionsView = (OptionsView) findView(R.id.optv_choose_usage);
		timeOptionsView = (OptionsView) findView(R.id.optv_choose_time);
		submitView = (TextView) findView(R.id.tv_submit);
		// The card's view must be created before it can be added to the layout.
		addCustomerView = new RecommendAddCustomerView(this);
		addCustomerView.setEditable(false);
		addCustomerView.createView(this);
		customInfoLayout.addView(addCustomerView.getView());
	}

	@Override
	protected void initData() {
		// headerBar is set up here in initData instead of in initHeadBar.
		headerBar = new HeaderBar(this);
		headerBar.setTitle(BaseLibConfig.getString(R.string.usa_estate));
	}

	@Override
	protected void initListener() {
		cityOptionsView.setRightTextLis(this);
		usageOptionsView.setRightTextLis(this);
		timeOptionsView.setRightTextLis(this);
		setOnclick(submitView, this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Each picker is matched by identity against the parent of its right-hand text, and opens
		// a list of its own models that writes into that text.
		if(v == cityOptionsView.getRightTvParent()){
			AbPickerUtils.showCustomListPicker(this,cityOptionsView.getRightTv(), pickCallback, cityModels);
		}
		if(v == usageOptionsView.getRightTvParent()){
			AbPickerUtils.showCustomListPicker(this,usageOptionsView.getRightTv(), pickCallback, usageModels);
		}
		if(v == timeOptionsView.getRightTvParent()){
			AbPickerUtils.showCustomListPicker(this,timeOptionsView.getRightTv(), pickCallback, timeModels);
		}
		// Submit is matched by view id and builds the customer bean from the card.
		if (v.getId() == R.id.tv_submit) {
			addCustomerView.buildCustomerBean();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 231 together with result code 232 is handled; the extra under
		// ChooseCustomerActivity.customerInfoKey is then cast to CustomerListItemBean and shown in
		// the card.
		if(231 == requestCode && 232 == resultCode){
			CustomerListItemBean bean = (CustomerListItemBean) data.getSerializableExtra(ChooseCustomerActivity.customerInfoKey);
			addCustomerView.setCustomerData(bean);
		}
	}
}
