/*
 * Shows the wallet balance with a rising-number animation and decides whether the withdraw entry
 * may open under the daily limits. The balance and limits come from a FinanceInfo passed with
 * "ServerTime" in the Intent, or else from a POST request whose reply arrives in handleMessage.
 * Both paths go through handleFinanceInfo, which fills the fields that onClick later reads. The
 * static isChange flag makes onResume fetch the data again. A screen observer opens the pattern
 * confirmation screen when the screen turns off while the app is in the foreground.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.tools.animation.RiseNumberTextView;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.StrUtil;
import com.kakao.finance.util.SystemUtil;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.DialogWithdrawTimes;
import com.kakao.finance.view.HeadBar;
import com.kakao.finance.vo.FinanceInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MyWalletActivity extends BaseNewActivity{
	
	/**
	 * Static, so it is shared by all instances and can be set from outside; onResume fetches fresh
	 * data and then clears it.
	 */
	public static boolean	isChange = false; // 根据这个变量判断是否刷新数据
	
	private DialogWithdrawTimes errorDialog;
	
	// 账户余额 数字翻牌
	private RiseNumberTextView money_tv;
	// 立即提现
	private Button enter;

	private RelativeLayout out_money_rl;
	private FinanceInfo mFinanceInfo;
	private Button mBtnOther;
	/**
	 * Set from the Intent or from a successful response; while it is null, tapping withdraw does
	 * nothing.
	 */
	private String serverTime;
	private double mLimitTransferoutAmount; // 每个人每日限额
	private int mLimitTransferoutCount; // 每个人每日限次
	private int mTransferoutCount; // 本次当天已提次数
	private double mTransferoutAmount; // 本次当天已提金额
	/**
	 * Parsed with dateFormat3, while serverTime is parsed with dateFormat.
	 */
	private String mTransferoutDate; // 转出日期
	private double mUnUsedAmount; // 本次最新余额
	
	private LockObserver screenObserver;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_mywallet);
	}

	@Override
	protected void initView() {
		MobclickAgent.onEvent(context, "A_XG_QBY");
		headBar = (HeadBar) findViewById(R.id.title_head);
		money_tv = (RiseNumberTextView) findViewById(R.id.money_tv);
		out_money_rl = (RelativeLayout) findViewById(R.id.out_money_rl);
		
		headBar.setTitleTvString(getString(R.string.pl_my_wallet));
		headBar.setOtherBtnBg(getString(R.string.pl_detail), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FActivityManager.getManager().goTo(MyWalletActivity.this, InAndOutActivity.class);
			}
		});
		mBtnOther = headBar.getBtnOther();
		mBtnOther.setTextColor(Color.parseColor("#00aaff"));				
	}

	@Override
	protected void initData() {
		// A passed-in FinanceInfo avoids the network call; only then is "ServerTime" read from the
		// Intent.
		mFinanceInfo = (FinanceInfo) getIntent().getSerializableExtra("FinanceInfo");
		if (mFinanceInfo == null) {
			getFinanceInfo();
		} else {
			serverTime = getIntent().getStringExtra("ServerTime");
			handleFinanceInfo(mFinanceInfo);
		}

		// setListener calls startObserver on this object, so it must exist before setListener
		// runs; onDestroy shuts it down.
		screenObserver = new LockObserver(this);

		FActivityManager.getManager().addActivity(this);
	}
	
	private void handleFinanceInfo(FinanceInfo financeInfo) {
		// 每个人每日限额
		mLimitTransferoutAmount = financeInfo.getLimitTransferoutAmount();
		// 每个人每日限次
		mLimitTransferoutCount = financeInfo.getLimitTransferoutCount();
		// 本次当天已提次数
		mTransferoutCount = financeInfo.getTransferoutCount();
		// 本次当天已提金额
		mTransferoutAmount = financeInfo.getTransferoutAmount();
		// 转出日期
		mTransferoutDate = financeInfo.getTransferoutDate();
		// 本次最新余额
		mUnUsedAmount = financeInfo.getUnUsedAmount();

		// 设置金额，并开始数字翻牌
		money_tv.withNumber((float) mUnUsedAmount);
		// The animation runs on a float copy of the balance; the end listener below replaces it
		// with the double value formatted by StrUtil.
		money_tv.start();	
		
		// 设置翻牌结束监听器，翻牌结束后设置具体数字
		money_tv.setOnEnd(new RiseNumberTextView.EndListener() {
			@Override
			public void onEndFinish() {
				money_tv.setText(StrUtil.formatMoney(mUnUsedAmount));
			}
		});
		
		// 记录是否已设置提现密码
		// 是否初始化提现密码：false-未初始化，true-已经初始化
		if (financeInfo.isIsinitializePassword()) {
			appDataSP.putBoolValue("hasPassword", true);
		} else {
			appDataSP.putBoolValue("hasPassword", false);
		}
		
		
		
	}

	@Override
	protected void setListener() {
		out_money_rl.setOnClickListener(this);
		
		headBar.getBtnBack().setOnClickListener(this);
		
		screenObserver.startObserver(new LockObserver.ScreenStateListener() {
			
			@Override
			public void onUserPresent() {
				Log.i("ScreenTest", "onUserPresent");
			}
			
			@Override
			public void onScreenOn() {
				Log.i("ScreenTest", "onScreenOn");
			}
			
			// Only when the app is in the foreground: "GestureRightTime" is cleared both before
			// and after the pattern confirmation screen is launched with isScreenLock set.
			@Override
			public void onScreenOff() {
				Log.i("ScreenTest", "onScreenOff");
				Log.i("ScreenTest", "isForeground:" + SystemUtil.isRunningForeground(context));
				if(SystemUtil.isRunningForeground(context)){
					appDataSP.putStrValue("GestureRightTime", "");
					Intent intent = new Intent(MyWalletActivity.this, ConfirmPatternActivity.class);
					intent.putExtra("isScreenLock", true);
					FActivityManager.getManager().goFoResult(MyWalletActivity.this, intent);
					appDataSP.putStrValue("GestureRightTime", "");
				}
				
			}

			@Override
			public void onHomeKeyPressShort() {
				Log.i("ScreenTest", "onHomeKeyPressShort");
				// Stores the current time in dateFormat under "plhomekeytime".
				String time = TimeUtils.getCurrentTime(TimeUtils.dateFormat);
				appDataSP.putStrValue("plhomekeytime", time);
			}
			
			@Override
			public void onHomeKeyPressLong() {
				Log.i("ScreenTest", "onHomeKeyPressLong");
				
			}
		});
	}

	/**
	 * Posts with an empty header map. The reply is parsed as KResponseResult<FinanceInfo> and
	 * reaches handleMessage with what equal to R.id.get_finance_info.
	 */
	public void getFinanceInfo() {
		HashMap<String, String> header = new HashMap<String, String>();
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, header, HttpRequest.HttpMethod.POST,
							UrlPath.getInstance().HTTP_FINANCE_INFO, R.id.get_finance_info, handler,
							new TypeToken<KResponseResult<FinanceInfo>>() {
							}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, header, context);
		httpProxy.httpRequest(header);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == R.id.get_finance_info){
			@SuppressWarnings("unchecked")
			KResponseResult<FinanceInfo> kResponseFinace = (KResponseResult<FinanceInfo>) msg.obj;
			// Only code 0 updates the data; any other code leaves the previous balance and limits
			// in place without a message.
			if(kResponseFinace.getCode() == 0){
				serverTime = kResponseFinace.getServerTime();
				FinanceInfo financeInfo = kResponseFinace.getData();
				handleFinanceInfo(financeInfo);
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.out_money_rl) {
			Intent intent = new Intent(this, WithdrawActivity.class);
			// The current balance goes to the withdraw screen as "money".
			intent.putExtra("money", mUnUsedAmount);
			
			try {
				// The two dates use different formats, dateFormat and dateFormat3. Without a server
				// time nothing opens yet; without a last transfer date, or if either parse fails,
				// the withdraw screen opens without the daily count check.
				if (serverTime == null) {
					return;
				}
				if (mTransferoutDate == null) {
					FActivityManager.getManager().goTo(this, intent);
					return;
				}
				Date serverDate = TimeUtils.dateFormat.parse(serverTime);
				Date lastTransferDate = TimeUtils.dateFormat3.parse(mTransferoutDate);
				
				Calendar serverCal = Calendar.getInstance();
				serverCal.setTime(serverDate);
				
				Calendar lastCal = Calendar.getInstance();
				lastCal.setTime(lastTransferDate);
				
				// Same day means equal day-of-year and equal year: day 45 of one year against day
				// 45 of the next year counts as a different day.
				int lastDateInt = lastCal.get(Calendar.DAY_OF_YEAR);
				int serverDateInt = serverCal.get(Calendar.DAY_OF_YEAR);
				int lastYearInt = lastCal.get(Calendar.YEAR);
				int serverYearInt = serverCal.get(Calendar.YEAR);
				
				// 现在的日期是否为当天，答案是是，则判定是否需要弹框
				boolean isSameDate = (lastDateInt == serverDateInt) && (lastYearInt == serverYearInt) ;
				
				if (isSameDate) {
					// 现在日期是当天，则频次判定
					if (mTransferoutCount >= mLimitTransferoutCount) { // 限制提现次数
						// Built once and reused on later taps; its close button only dismisses it.
						if(errorDialog == null){
							errorDialog = new DialogWithdrawTimes(this,R.style.MyRoomDialog, new DialogWithdrawTimes.WithDrawDialogListener(){
								@Override
								public void onClick(DialogWithdrawTimes dialog, View v) {
									if(v.getId()==R.id.bt_close){
										dialog.dismiss();	
									}
								}
							});
						}
						errorDialog.show();
					} else {
						// 未超过次数，进入提现
						FActivityManager.getManager().goTo(this, intent);
					}
				} else {
					// 现在日期不是当天，则直接提现
					FActivityManager.getManager().goTo(this, intent);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// A parse failure still opens the withdraw screen, skipping the count check.
				FActivityManager.getManager().goTo(this, intent);
			}
		}else if(v.getId() == headBar.getBtnBack().getId()){
			finish();
		}
	}

	@Override
	/**
	 * 数据有变化时，刷新数据
	 */
	protected void onResume() {
		super.onResume();
		
		// Refetches only when the flag was raised, then resets it so the next resume does not
		// repeat the request.
		if(isChange){
			getFinanceInfo();
			isChange = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		screenObserver.shutdownObserver();
		FActivityManager.getManager().removeActivity(this);
	}
	
	
}
