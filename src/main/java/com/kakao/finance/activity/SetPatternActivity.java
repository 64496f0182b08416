/*
 * Collects a gesture pattern twice, turns each entry into a hash (the cell-number string encoded
 * as Base64 and then MD5-hashed), and sends the hash to the server only when both hashes match. A
 * matched pair goes out as a new password, or as a replacement for the stored old one, depending
 * on the launch flags read in onCreate. Server replies come back through the shared handler as
 * messages keyed by request id. handleMessage then updates the cached user and preferences, shows
 * a toast, and either opens a wallet screen or finishes. The firstStep and firstStr fields carry
 * state between the two entries.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;

import com.dorvono.dorvono.utils.AbSharedUtil;
import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.finance.util.ToastUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.lockpattern.BasePatternActivity;
import com.kakao.finance.view.lockpattern.PatternUtils;
import com.kakao.finance.view.lockpattern.PatternView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建密码
 *
 */

public class SetPatternActivity extends BasePatternActivity implements
        PatternView.OnPatternListener {

    /**
     * Local message code sent through the same handler as the server replies; handleMessage tests
     * the R.id codes first, so this value must differ from them.
     */
    private static final int MSG_CLEAR_DELAY = 1001;
    /**
     * Delay in milliseconds, as sendEmptyMessageDelayed expects.
     */
    private static final int DELAY_TIME = 600;
    /**
     * True when the next accepted pattern is the first entry; it goes back to true only after a
     * matching confirmation, so after a mismatch the user retries just the confirmation.
     */
    private boolean firstStep = true;
    /**
     * Hash of the first entry, compared against secStr on the second entry.
     */
    private String firstStr;
    private String secStr;
    private int minPatternSize;
    protected boolean isReset = false;
    private boolean isFromSysSetting = false; //如果是从系统设置进来的
    private boolean isFromSysReset = false; //如果是从系统设置重置手势进来的
    private boolean isScreenLock = false;//如果从锁屏来的
    private String ticket = "";
    public SharedPreferencesUtils spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        minPatternSize = getMinPatternSize();
        // Chooses both the prompt shown here and, in onPatternDetected, whether the reset request
        // (old plus new hash) is sent.
        isReset = getIntent().getBooleanExtra("reset", false);
        messageText.setTextColor(Color.BLACK);
        if (isReset) {
            messageText.setText(getString(R.string.pl_change_new));
        } else {
            messageText.setText(getString(R.string.pl_gesture_set));
        }
        FActivityManager.getManager().addActivity(this);
        isFromSysSetting = getIntent().getBooleanExtra("isFromSysSetting", false);
        isFromSysReset = getIntent().getBooleanExtra("isFromSysReset", false);
        // getStringExtra yields null when the extra is absent, which replaces the empty default.
        ticket = getIntent().getStringExtra("ticket");
        isScreenLock = getIntent().getBooleanExtra("isScreenLock", false);
        // Used by handleMessage to clear GestureRightTime after a reset launched from system
        // settings.
        spUtil = SharedPreferencesUtils.getInstance(context);
    }

    @Override
    protected void initView() {
        super.initView();
        messageText.setTextColor(Color.BLACK);
        title_head.setTitleTvString(getString(R.string.pl_gesture_head_set));
        // Without this registration none of the onPattern callbacks below would fire.
        patternView.setOnPatternListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Reply to setGesturePwd; if the Boolean payload is null or false, nothing happens here
        // beyond the call to super.
        if (msg.what == R.id.set_gesture) {
            KResponseResult result = (KResponseResult) msg.obj;
            Boolean data = (Boolean) result.getData();
            if (data != null && data) {
                Intent mIntent = new Intent();
                mIntent.putExtra("isSetedGesturePwd", true);
                mIntent.setAction("HOME_REFRESH_ACTION");
                sendBroadcast(mIntent);
                TopsUsers topUser = UserCache.getInstance().getUser();
                topUser.setIsinitializeLoginPassword(true);
                UserCache.getInstance().saveUser(topUser);
                AbSharedUtil.putBoolean(AbSharedUtil.SConstant.PASSWORD_INITIALIZED, true);
                // The system-reset path clears the wrong-attempt record and returns early, so it
                // skips the wallet navigation and super.handleMessage.
                if (isFromSysReset){
                    appDataSP.putStrValue("GestureWrongTime","");
                    ToastUtils.show(this, getString(R.string.reset_gesture_pwd_success));
                    finish();
                    return false;
                }
                ToastUtils.show(this,
                        getString(R.string.set_gesture_pwd_success));
                // The wallet screen opened is chosen by the cached user's isProfitsVisible flag.
                if (UserCache.getInstance().getUser().isProfitsVisible()) {
                    FActivityManager.getManager().goTo(this,
                            MyWalletNewActivity.class);
                } else {
                    FActivityManager.getManager().goTo(this,
                            MyWalletActivity.class);
                }
                finish();
            }
        } else if (msg.what == R.id.reset_gesture) {
            KResponseResult result = (KResponseResult) msg.obj;
            Boolean data = (Boolean) result.getData();
            if (data != null && data) {
                ToastUtils.show(this, getString(R.string.reset_gesture_pwd_success));
                // There are three exits: from system settings, GestureRightTime is cleared; from
                // the lock screen, the activity only finishes; otherwise the wallet screen opens
                // first.
                if (!isFromSysSetting) {
                    if (isScreenLock) {
                        finish();
                    } else {
                        if (UserCache.getInstance().getUser().isProfitsVisible()) {
                            FActivityManager.getManager().goTo(this,
                                    MyWalletNewActivity.class);
                        } else {
                            FActivityManager.getManager().goTo(this,
                                    MyWalletActivity.class);
                        }
                    }
                }else{
                    spUtil.putStrValue("GestureRightTime","");
                }
                finish();
            }
        } else if (msg.what == MSG_CLEAR_DELAY) {
            // Fired 600 ms after the first entry so the drawn pattern stays visible briefly before
            // it is wiped for the confirmation.
            patternView.clearPattern();
        } else if (msg.what == R.id.resetGesturePwd) {
            appDataSP.putStrValue("GestureWrongTime","");
            ToastUtils.show(this, getString(R.string.reset_gesture_pwd_success));
            finish();
        }
        // Every branch except the early system-reset return falls through to the base handler.
        return super.handleMessage(msg);
    }

    /**
     * 设置密码
     *
     * @param pwd
     */
    private void setGesturePwd(String pwd) {
        // Posts the single hash field with a loading indicator; the reply reaches handleMessage
        // with what equal to R.id.set_gesture.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("loginpassword", pwd);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, hashMap,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SET_GESTURE,
                R.id.set_gesture, this.handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, hashMap,
                context);
        httpProxy.httpRequest(hashMap);
    }

    /**
     * 重置密码
     *
     * @param oldpwd 老密码
     * @param newPwd 新密码
     */
    private void resetGesturePwd(String oldpwd, String newPwd) {
        // Sends the previous and new hashes together; the reply arrives as R.id.reset_gesture.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("oldloginpassword", oldpwd);
        hashMap.put("newloginpassword", newPwd);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, hashMap,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RESET_GESTURE,
                R.id.reset_gesture, this.handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, hashMap,
                context);
        httpProxy.httpRequest(hashMap);
    }

    /**
     * 凭票据重置手势密码
     *
     * @param newPwd 新密码
     */
    private void resetGesturePwdPhone(String newPwd) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("newLoginPassword", newPwd);
        hashMap.put("ticket", MD5Util.stringToMD5(ticket));
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, hashMap,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RESET_GESTURE_PASSWORD,
                R.id.resetGesturePwd, this.handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, hashMap,
                context);
        httpProxy.httpRequest(hashMap);
    }

    @Override
    public void onPatternStart() {
        // Cancels any pending clear so a new stroke is not wiped mid-draw, and drops the Wrong
        // display left by a mismatch.
        removeClearPatternRunnable();
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCleared() {
        removeClearPatternRunnable();
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        // Patterns shorter than four cells are rejected without touching firstStep, so a short
        // attempt during confirmation keeps the first hash.
        if (pattern.size() < 4) {
            messageText.setTextColor(Color.RED);
            messageText
                    .setText(getString(R.string.pl_4least));
            messageText.startAnimation(shakeAnimation);
            patternView.clearPattern();
        } else {
            // patStr feeds only the indicator; the hashes below recompute the same string.
            String patStr = PatternUtils.patternToNoString(pattern);
            if (firstStep) {
                indicator.setPath(patStr);
                firstStep = false;
                // NO_WRAP keeps line breaks out of the Base64 text, so the same pattern always
                // yields the same MD5 string and the equality check can compare the two entries.
                String baseStr = Base64.encodeToString(PatternUtils.patternToNoString(pattern).getBytes(), Base64.NO_WRAP) ;
                firstStr = MD5Util.stringToMD5(baseStr);
                handler.sendEmptyMessageDelayed(MSG_CLEAR_DELAY, DELAY_TIME);
                messageText.setText(getString(R.string.pl_change_new2));
                messageText.setTextColor(Color.BLACK);
            } else {
                String baseStr = Base64.encodeToString(PatternUtils.patternToNoString(pattern).getBytes(), Base64.NO_WRAP) ;
                secStr =  MD5Util.stringToMD5(baseStr);
                // firstStr is set whenever this branch runs, because firstStep becomes false only
                // in the first-entry branch.
                if (firstStr.equals(secStr)) {
                    patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                    firstStep = true;
                    // isFromSysReset takes precedence over isReset and always uses the plain set
                    // endpoint.
                    if (isFromSysReset){
                        setGesturePwd(secStr);
                    }else{
                        if (isReset) {
                            // The old hash comes from appDataSP under "oldPwd", with an
                            // empty-string default; the wrong-attempt record is cleared as soon as
                            // the request is sent, before any reply.
                            String oldPwd = appDataSP.getStrValue("oldPwd", "");
                            resetGesturePwd(oldPwd, secStr);
                            appDataSP.putStrValue("GestureWrongTime","");
                        } else {
                            setGesturePwd(secStr);
                        }
                    }
                } else {
                    // On a mismatch firstStep stays false and the Wrong display is cleared later
                    // by postClearPatternRunnable.
                    messageText.setTextColor(Color.RED);
                    messageText.setText(getString(R.string.pl_different));
                    messageText.startAnimation(shakeAnimation);
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    postClearPatternRunnable();
                }
            }
        }
    }

    /**
     * Stored in minPatternSize during onCreate; protected so a subclass can override it.
     */
    protected int getMinPatternSize() {
        return 4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the manager stops tracking this instance.
        FActivityManager.getManager().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears every activity the manager tracks; the method returns false without calling
        // super for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FActivityManager.getManager().clearActivies();
        }
        return false;
    }
}
