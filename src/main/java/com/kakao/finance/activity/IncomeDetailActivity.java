/*
 * Shows the details of one income transfer, read from the launching Intent's "transferInfo" extra,
 * and shows or hides rows according to the transfer type. initView binds every view that refresh
 * writes to, so initView must run before initData calls refresh. The activity joins the
 * FActivityManager list in initData and leaves it in onDestroy. No network request or message
 * handling takes place here.
 */
package com.kakao.finance.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.SystemUtils;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.vo.TransferIncomeListInfo;

public class IncomeDetailActivity extends BaseNewActivity{
	

	private TextView money_tv; // 订单详情金额
	private TextView title_tv_prize; // 奖励名称
	private TextView withdraw_tv_time; // 订单时间
	private TextView withdraw_tv_log; // 订单号

	private TextView customer_tv_name; // 客户名字
	private TextView customer_tv_building; // 楼盘
	private TextView customer_tv_room; // 房间编号
	private TextView customer_tv_price; // 面积/总价
	private RelativeLayout roomno_rl,price_rl; // 房间编号和房间金额布局

	private RelativeLayout out_money_rl;
	private TextView step1_title_tv; // 第一个状态标题
	private TextView step1_desc_tv; // 第一个状态日期
	private TextView step2_title_tv; // 第二个状态标题
	private TextView step2_desc_tv; // 第二个状态日期
	private ImageView step2_iv; // 第二个状态图标
	/**
	 * Hidden together with the room rows for types 1 and 2; the other branch of refresh leaves its
	 * visibility unchanged.
	 */
	private LinearLayout ll_status_line;
    private Button enter;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_income_detail);
	}

	@Override
	protected void initView() {
		ll_status_line = (LinearLayout) findViewById(R.id.ll_status_line);
		headBar = (HeadBar) findViewById(R.id.title_head);
		money_tv = (TextView) findViewById(R.id.text_money);
		title_tv_prize = (TextView) findViewById(R.id.title_tv_prize);
		withdraw_tv_time = (TextView) findViewById(R.id.withdraw_tv_time);
		withdraw_tv_log = (TextView) findViewById(R.id.withdraw_tv_log);

		customer_tv_name = (TextView) findViewById(R.id.customer_tv_name);
		customer_tv_building = (TextView) findViewById(R.id.customer_tv_building);
		customer_tv_room = (TextView) findViewById(R.id.customer_tv_room);
		customer_tv_price = (TextView) findViewById(R.id.customer_tv_price);
		roomno_rl = (RelativeLayout) findViewById(R.id.roomno_rl);
		price_rl = (RelativeLayout) findViewById(R.id.price_rl);

		step1_title_tv = (TextView) findViewById(R.id.step1_title_tv);
		step1_desc_tv = (TextView) findViewById(R.id.step1_desc_tv);
		step2_title_tv = (TextView) findViewById(R.id.step2_title_tv);
		step2_desc_tv = (TextView) findViewById(R.id.step2_desc_tv);
		step2_iv = (ImageView) findViewById(R.id.step2_iv);
		headBar.setTitleTvString("\u6536\u5165\u8be6\u60c5");

	}
	
	@Override
	protected void initData() {
	
		// When the extra is absent or deserializes to null, refresh is skipped and every field
		// keeps the text from the layout.
		if(getIntent().hasExtra("transferInfo")){
			TransferIncomeListInfo transferInfo = (TransferIncomeListInfo) getIntent().getSerializableExtra("transferInfo");
			if(transferInfo != null){
				refresh(transferInfo);
			}
		}
		
		// Paired with removeActivity in onDestroy so the manager does not keep a finished screen.
		FActivityManager.getManager().addActivity(this);
	}


	/**
	 * Copies one transfer record into the views: amount, time, serial number, customer and deal
	 * data, then the second status step and row visibility.
	 */
	private void refresh(TransferIncomeListInfo transferInfo) {

		int type = transferInfo.getTransferType();
		title_tv_prize.setText(SystemUtils.getPrizeString(type));
		// Income is always shown with a leading "+" in front of the formatted amount.
		money_tv.setText("+" + StrUtil.formatMoney(transferInfo.getAmount()));
		withdraw_tv_time.setText(transferInfo.getCreatedTime());
		withdraw_tv_log.setText(transferInfo.getSeriesNumber());

		customer_tv_name.setText(transferInfo.getCustomerName() + "  "
				+ transferInfo.getCustomerPhone());
		customer_tv_building.setText(transferInfo.getBuildingName());
		customer_tv_room.setText(transferInfo.getRoomNumber());
		// Area and total price are joined with "/" and followed by the currency string, e.g. 120
		// and 300 give "120/300" plus that unit.
		customer_tv_price.setText(transferInfo.getSquareMeasure() + "/"
				+ transferInfo.getDealTotalAmount() + getString(R.string.withdraw_yuan));
		step1_desc_tv.setText(transferInfo.getCreatedTime());
		
		// A frozen transfer shows a waiting icon and fixed explanatory text; otherwise the
		// unfreeze time fills the description and a completed icon is shown.
		if (transferInfo.isFrozen()) {
			step2_title_tv.setText(getString(R.string.withdraw_frozen));
			step2_desc_tv.setText(getString(R.string.withdraw_unfreeze_desc));
			step2_iv.setBackgroundResource(R.drawable.ico_wait_green);
		} else {
			step2_title_tv.setText(getString(R.string.withdraw_unfreeze));
			step2_desc_tv.setText(transferInfo.getUnFrozenTime());
			step2_iv.setBackgroundResource(R.drawable.ico_accomplish_green);
		}

		// Types 1 and 2 hide the room and price rows; every other type makes both rows visible
		// again.
		if (type==1 || type ==2) {
			// 类型1和2没有房间号和房间金额字段
			roomno_rl.setVisibility(android.view.View.GONE);
			price_rl.setVisibility(android.view.View.GONE);
			ll_status_line.setVisibility(android.view.View.GONE);
		} else{
			roomno_rl.setVisibility(android.view.View.VISIBLE);
			price_rl.setVisibility(android.view.View.VISIBLE);
		}
			
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FActivityManager.getManager().removeActivity(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// No messages are handled here, so returning false leaves them to any other handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.out_money_rl) {
			FActivityManager.getManager().goTo(this, WithdrawActivity.class);
		}
	}



}
