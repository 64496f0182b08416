/*
 * Asks the user to redraw the current gesture pattern and has the server verify it before a new
 * one may be set. The drawn pattern is turned into a string, Base64-encoded, MD5-hashed and
 * posted, and the reply comes back through handleMessage under verify_gesture. A positive reply
 * opens SetPatternActivity in reset mode, passing on the system-settings and screen-lock flags,
 * and closes this screen. A negative reply shows the server message in red with a shake and a
 * wrong-pattern display. The activity registers itself with FActivityManager on creation and
 * removes itself on destroy.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.TimeUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.lockpattern.BasePatternActivity;
import com.kakao.finance.view.lockpattern.PatternUtils;
import com.kakao.finance.view.lockpattern.PatternView;
import com.kakao.finance.view.lockpattern.ViewAccessibilityCompat;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;

public class ChangeConfirmPatternActivity extends BasePatternActivity
		implements PatternView.OnPatternListener {

	// ////////////////////////////////////////////////////////////////////////////////////////
	// Fields

	private String gestureStr;
	private static final String KEY_NUM_FAILED_ATTEMPTS = "num_failed_attempts";
	protected int numFailedAttempts;//连续验证失败次数
	private boolean isFromSysSetting=false;
	private boolean isScreenLock=false;

	// /////////////////////////////////////////////////////////////////////////////////////////
	// Overridden methods from Activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The result of the base class's checkError picks the opening prompt. False shows the
		// too-many-wrong-attempts text in red; true shows the normal prompt in black.
		boolean enableInput = checkError();
		if(!enableInput){
			messageText.setText(R.string.pl_wrong_many);
			messageText.setTextColor(Color.RED);
		}else{
			messageText.setText(R.string.pl_change_old);
			messageText.setTextColor(Color.BLACK);
		}

		// The failed-attempt count survives recreation through onSaveInstanceState. A fresh start
		// sets it to zero.
		if (savedInstanceState == null) {
			numFailedAttempts = 0;
		} else {
			numFailedAttempts = savedInstanceState.getInt(
					KEY_NUM_FAILED_ATTEMPTS);
		}
		
		ViewAccessibilityCompat.announceForAccessibility(messageText,
				messageText.getText());
		
		FActivityManager.getManager().addActivity(ChangeConfirmPatternActivity.this);
		isFromSysSetting = getIntent().getBooleanExtra("isFromSysSetting", false);
		
	}

	@Override
	protected void initView() {
		super.initView();
		
		patternView.setInStealthMode(isStealthModeEnabled());
		// 以下需要重新定义的
		messageText.setText(getString(R.string.pl_change_old));
		title_head.setTitleTvString(getString(R.string.pl_change_head_verify));
		messageText.setTextColor(Color.BLACK);
		// The indicator view is not used on this screen.
		indicator.setVisibility(View.GONE);
		
	}

	@Override
	protected void setListener() {
		super.setListener();
		patternView.setOnPatternListener(this);
		
	}

	// /////////////////////////////////////////////////////////////////////////////////////////
	// OnPatternListener interface

	@Override
	public void onPatternStart() {
		// Cancel callback where pattern view is cleared
		checkError();
		// A clear scheduled after an earlier wrong attempt would otherwise wipe the new drawing
		// part-way through.
		removeClearPatternRunnable();
	}

	@Override
	public void onPatternCleared() {
		// Cancel callback where pattern view is cleared
		removeClearPatternRunnable();
	}

	@Override
	public void onPatternCellAdded(final List<PatternView.Cell> pattern) {
	}

	/**
	 * The pattern listener that responds according to user selection.
	 */
	@Override
	public void onPatternDetected(final List<PatternView.Cell> pattern) {
		// The pattern goes through three steps: cell numbers as text, Base64 without line breaks,
		// then MD5. The same hash is sent to the server and stored as "oldPwd" in appDataSP. The
		// stored value is written as soon as the request starts, whatever the reply turns out to
		// be.
		String baseStr = Base64.encodeToString(
				PatternUtils.patternToNoString(pattern).getBytes(),
				Base64.NO_WRAP);
		gestureStr = MD5Util.stringToMD5(baseStr);

		verifyGesture(gestureStr);
		appDataSP.putStrValue("oldPwd", gestureStr);
		// isScreenLock keeps its current value when the intent lacks the extra. handleMessage
		// passes it on to SetPatternActivity.
		isScreenLock = getIntent().getBooleanExtra("isScreenLock", isScreenLock);
	}

	
	// /////////////////////////////////////////////////////////////////////////////////////////
	// Methods used by this class 

	protected boolean isStealthModeEnabled() {
		//不采用左下角滑动解锁形状
		return false;
	}


	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what==R.id.verify_gesture){
			
			KResponseResult<Boolean> gesObj = (KResponseResult<Boolean>)msg.obj;
			// Codes 0 and -1 both carry a verdict in data, and only a non-null true lets the user
			// go on. Any other code just clears the drawn pattern, with no message.
			if(gesObj.getCode()==0 || gesObj.getCode()==-1){
				Boolean data = gesObj.getData();
				if(data!=null&&data){
					Intent intent = new Intent(this, SetPatternActivity.class);
					intent.putExtra("reset", true);
					intent.putExtra("isFromSysSetting", isFromSysSetting);
					intent.putExtra("isScreenLock", isScreenLock);
					FActivityManager.getManager().goTo(this,intent);
					finish();
				}else{
					// When the server message contains the too-many-errors text, the current time
					// is stored under "GestureWrongTime" in appDataSP.
					if(gesObj.getMessage().contains("输错次数过多")){
						String time = TimeUtils.getCurrentTime(TimeUtils.dateFormat);
						appDataSP.putStrValue("GestureWrongTime", time);
					}
					messageText.setTextColor(Color.RED);
					messageText.setText(gesObj.getMessage());
					patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
					messageText.startAnimation(shakeAnimation);
					// Schedules clearing of the wrong pattern. onPatternStart and onPatternCleared
					// cancel it.
					postClearPatternRunnable();
					ViewAccessibilityCompat.announceForAccessibility(messageText, messageText.getText());
				}
			}else{
				patternView.clearPattern();
			}

		}
		
		// Every message, including verify_gesture, is also handed to the base class, and its
		// result is returned.
		return super.handleMessage(msg);
	}
	
	public void verifyGesture(String pwd) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("password", pwd);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_VERIFY_GESTURE, R.id.verify_gesture, handler,
				new TypeToken<KResponseResult<Boolean>>() {}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_NUM_FAILED_ATTEMPTS, numFailedAttempts);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FActivityManager.getManager().removeActivity(ChangeConfirmPatternActivity.this);
	}
	
	/**
	 * The back key clears every activity tracked by FActivityManager. False is returned for every
	 * key, reporting the event as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键
		if(keyCode==KeyEvent.KEYCODE_BACK){
			FActivityManager.getManager().clearActivies();
		}
		
		return false;
	}

}
