/*
 * Runs the broker login screen, with two login fragments in a pager: verification-code login at
 * index 0 and password login at index 1. pagerChangeListener flips between them and carries the
 * typed phone number across. Each fragment reports credentials through oauthCallback, which
 * records the area code and starts an inherited login request. When navigateAfterLogin runs,
 * fetchBrokerInfo loads the broker detail and may warn about a weak password; onBrokerLoggedIn
 * then saves the detail, forces a city choice when none is set, broadcasts through TViewWatcher,
 * opens the pending target or runs the static callback, and finishes.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.finance.activity.SetPatternActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.control.main.activity.ActivityCityListSelect;
import com.kakao.topbroker.fragment.LoginPasswordFragment;
import com.kakao.topbroker.fragment.LoginWithCodeFragment;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.widget.JazzyViewPager;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 经纪人登录或注册
 */

public class ActivityLogin extends BLoginActivityF {

    /**
     * Country calling code of the last login attempt. oauthCallback overwrites it, onPageChange
     * hands it to the other fragment, and navigateAfterLogin saves it under "phone_area_code_key".
     */
    private String areaCode = "+86";                                 //区号

    /**
     * Intent to open once login succeeds, read from the "targetIntent" extra in initData; it is
     * null when the caller supplied none.
     */
    public Intent targetIntent;

    private JazzyViewPager viewPager;
    /**
     * Index order matters: onPageChange expects the code fragment at 0 and the password fragment
     * at 1, matching the order they are added in initView.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();       //存放Fragment的容器

    /**
     * Static so it carries over from the static start methods into the new activity instance.
     * onBrokerLoggedIn and onDestroy reset it to null, so each stored callback runs at most once.
     */
    static LoginCallback callback;

    /**跳转切换监听**/
    private PagerChange pagerChangeListener = new PagerChange() {

        @Override
        public void onPageChange(String countryCode, final String phone) {

            // From page 0 (code) this moves to the password page and shows a register action in
            // the header; from page 1 it returns to the code page and clears that action. In both
            // directions the phone and areaCode are copied into the destination fragment.
            if (viewPager != null){
                if (viewPager.getCurrentItem() == 0){
                    if (fragments.get(1) instanceof  LoginPasswordFragment){
                        LoginPasswordFragment crf = (LoginPasswordFragment)fragments.get(1);
                        crf.setPhoneInfo(areaCode,phone);
                    }
                    viewPager.setCurrentItem(1);


                    headerBar.setRightText(getString(R.string.tv_register));
                    headerBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View arg0) {
                            VdsAgent.onClick(this, arg0);
                            // The register action logs the event "A_DLJM_ZC" and opens
                            // ActivityRegister with Type "1".
                            MobclickAgent.onEvent(activityContext, "A_DLJM_ZC");

                            Intent intent = new Intent();
                            intent.setClass(ActivityLogin.this, ActivityRegister.class);
                            intent.putExtra("Type","1");
                            startActivity(intent);
                        }
                    });
                }else{
                    viewPager.setCurrentItem(0);
                    if (fragments.get(0) instanceof  LoginWithCodeFragment){
                        LoginWithCodeFragment crf = (LoginWithCodeFragment)fragments.get(0);
                        crf.setCountryCodeAndPhone(areaCode,phone);
                    }
                    // Clearing both the text and the listener leaves the header's right side with
                    // no action on the code page.
                    headerBar.setRightText("");
                    headerBar.setRightClickListener((View.OnClickListener) null);

                }

            }
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityLogin.class);
        // Starting an activity from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK or Android throws.
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * 调转目标
     */
    public static void startWithTarget(Activity context, Intent intent) {
        // When already logged in the target opens directly. Otherwise the target rides along as
        // the "targetIntent" extra, and onBrokerLoggedIn starts it after a successful login.
        if (AbUserCenter.isLoggedIn()) {
            context.startActivity(intent);
        } else {
            Intent loginIntent = new Intent(context, ActivityLogin.class);
            loginIntent.putExtra("targetIntent", intent);
            context.startActivity(loginIntent);
        }
    }

    public static void startWithCallback(Activity context, Intent intent, LoginCallback callback) {
        // The intent is used only when already logged in, and then the callback is not called.
        // When a login is needed, the intent is not passed on and only the callback runs
        // afterwards.
        if (AbUserCenter.isLoggedIn()) {
            context.startActivity(intent);
        } else {
            ActivityLogin.callback = callback;
            Intent loginIntent = new Intent(context, ActivityLogin.class);
            context.startActivity(loginIntent);
        }
    }

    public static void startOrCallback(Activity context, LoginCallback logined, LoginCallback callback) {
        // When logged in, logined runs at once on the caller's thread and no screen opens;
        // otherwise callback is stored and runs after login.
        if (AbUserCenter.isLoggedIn()) {
            logined.onLoginDone();
        } else {
            ActivityLogin.callback = callback;
            Intent loginIntent = new Intent(context, ActivityLogin.class);
            context.startActivity(loginIntent);
        }
    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLeftIcon(R.drawable.btn_close_head).setLineVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login_f);
    }

    /**
     * 控件关联
     */
    @Override
    protected void initView() {
        viewPager = (JazzyViewPager)findViewById(R.id.view_page);

        LoginWithCodeFragment loginWithCodeFragment = new LoginWithCodeFragment();
        LoginPasswordFragment loginPasswordFragment = new LoginPasswordFragment();

        // Both listener fields are initialised at construction, so they are non-null by the time
        // they are attached here.
        loginWithCodeFragment.setCallbacks(oauthCallback, pagerChangeListener);
        loginPasswordFragment.setLoginCallbacks(oauthCallback, pagerChangeListener);

        fragments.add(loginWithCodeFragment);
        fragments.add(loginPasswordFragment);

        viewPager.setPagingEnabled(false);
        // Keeps both fragments alive, so each keeps its state while the other page is shown; pages
        // are switched from code in onPageChange.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Serves the fixed fragments list; getItem returns the prebuilt instances rather than creating
     * new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * 获取前一个页面的数据
     */
    @Override
    protected void initData() {
        // The parcelable target comes from startWithTarget; without this extra targetIntent stays
        // null and nothing extra opens after login.
        if (getIntent().hasExtra("targetIntent")) {
            targetIntent = (Intent) getIntent().getParcelableExtra("targetIntent");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void notifyView(BaseResponse response) {
        // A response whose what is 2 closes this screen.
        if (response.getWhat() == 2){
            finish();
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    @Override
    public void navigateAfterLogin(boolean onlyCheckInfo) {
        // onlyCheckInfo decides whether the weak-password check runs. The area code is saved right
        // after the request starts, before its result arrives.
        fetchBrokerInfo(onlyCheckInfo);
        AbSharedUtil.putString("phone_area_code_key", areaCode);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.img_back == v.getId()){
            setResult(Activity.RESULT_CANCELED);
            this.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the city picker started by onBrokerLoggedIn. The detail saved before
        // that launch is read back and login completes with checkCity false, whatever the
        // resultCode, so the picker is not shown again.
        if (requestCode == 1) {
            onBrokerLoggedIn(AbUserCenter.getBrokerDetail(),false);
        }
    }

    private void fetchBrokerInfo(final boolean onlyCheckInfo) {
        AbRxJavaUtils.subscribe(MineApi.getInstance().getBroker(), new NetSubscriber<BrokerDetailBean>(netWorkLoading) {
            @Override
            public void onSuccess(final KKHttpResult<BrokerDetailBean> result) {
                // RESULT_OK is set as soon as the detail arrives, even if the user then leaves
                // from the weak-password dialog.
                setResult(Activity.RESULT_OK);
                //判断是否为简单密码验证
                if (onlyCheckInfo && !TextUtils.isEmpty(rawPassword)){
                    if (StringUtil.isSimplePassword(rawPassword) || StringUtil.isWeakPassword(rawPassword)){
                        MySimpleDialog dialog = new MySimpleDialog(ActivityLogin.this, R.style.myDialogTheme_transparent,new MySimpleDialog.MySimpleDialogListener() {

                            @Override
                            public void onClick(MySimpleDialog dialog, View view) {
                                // OK opens ActivityNewPassword without completing the login here,
                                // while cancel completes it with the fetched detail; the dialog
                                // closes either way.
                                if(view.getId()==R.id.dialog_button_ok){
                                    Intent intent = new Intent();
                                    intent.setClass(ActivityLogin.this,ActivityNewPassword.class);
                                    startActivity(intent);
                                }
                                else if(view.getId()==R.id.dialog_button_cancel){
                                    onBrokerLoggedIn(result.getData(),true);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.setText(getResources().getString(R.string.tb_password_simple_login));
                        dialog.setCancelText(getString(R.string.tb_password_change_no));
                        dialog.setComfirmText(getString(R.string.tb_password_change_now));
                        dialog.show();
                        VdsAgent.showDialog((Dialog) dialog);
                    }else{
                        onBrokerLoggedIn(result.getData(),true);
                    }
                }else {
                    onBrokerLoggedIn(result.getData(),true);
                }

                // The 512 broadcast goes out on every successful fetch, right after the dialog is
                // shown and before the user answers it.
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCmd(512);
                baseResponse.setType(512);
                TViewWatcher.getInstance().notifyWatchers(baseResponse);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Dismisses netWorkLoading in addition to the base handling.
                netWorkLoading.dismiss();
            }
        });
    }

    private void onBrokerLoggedIn(BrokerDetailBean broker,boolean checkCity) {
        // A null detail returns without saving anything, so the login screen stays open.
        if (broker == null)
            return;

        // Saved before the city check so onActivityResult can reload it from AbUserCenter after
        // the picker closes.
        AbUserCenter.saveBrokerDetail(broker);
        // A city id of 0 or less counts as no city: the picker opens with request code 1 and the
        // login pauses. For example, cityId 0 with checkCity true opens the picker, while the same
        // detail with checkCity false goes on to finish.
        if (checkCity && broker.getCityId() <= 0) {
            ActivityCityListSelect.startWithMustSelect(this, 1, true);
        } else {
            AbUserCenter.setLoginTag(true);
            Configure.onLogin(mContext);
            // When the "isToClub" extra is true, a cmd 502 broadcast with status 200 is sent
            // before the general broadcast with type, status and cmd all 2.
            if (getIntent().getBooleanExtra("isToClub", false)) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setStatusCode(200);
                baseResponse.setCmd(502);
                TViewWatcher.getInstance().notifyWatchers(baseResponse);
            }

            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setType(2);
            baseResponse.setStatusCode(2);
            baseResponse.setCmd(2);
            TViewWatcher.getInstance().notifyWatchers(baseResponse);

            if(getIntent().getIntExtra("ResetType",0)==2){

                Intent intent = new Intent(this,SetPatternActivity.class);
                intent.putExtra("isFromSysSetting", true);
                intent.putExtra("isFromSysReset", true);
                startActivity(intent);
            }
            AbToast.show(R.string.tb_login_success);
            if (targetIntent != null) {
                // With a "right" extra, this activity is finished through KJActivityManager first.
                // That right is then checked from the activity that is now current, which receives
                // the target. Without the extra, the target is simply started.
                if (targetIntent.hasExtra("right")) {
                    KJActivityManager.getInstance().finishActivity(this);
                    SAXOperateXmlRight.checkPageRight(KJActivityManager.getInstance().currentActivity(), targetIntent.getStringExtra("right"), targetIntent);
                } else {
                    startActivity(targetIntent);
                }
            }
            if (callback != null) {
                callback.onLoginDone();
            }
            callback = null;

            setResult(Activity.RESULT_OK);
            finish();
        }
    }



    @Override
    public void onDestroy() {
        // Drops a stored callback if the screen closes without a login, so it does not run on a
        // later one.
        callback = null;
        super.onDestroy();
    }


    /**
     * 登录回调
     */
    private OauthLoginCallBack oauthCallback = new OauthLoginCallBack() {
        @Override
        public void onOauthLogin(String countryCode, String phone, String pwd) {
            areaCode = countryCode;
            // Password login joins code and phone with a space and code login joins them without
            // one: "+86" and "123456" give "+86 123456" here and "+86123456" below.
            loginByPassword(countryCode+" "+phone,pwd, Role.BROKER);

        }

        @Override
        public void onOauthCodeLogin(String countryCode, String phone, String verifyCode) {
            areaCode = countryCode;
            loginByVerifyCode(countryCode+phone,verifyCode);
        }

    };

    //触屏监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While some view has focus, an unhandled touch hides the soft keyboard and returns
        // hideSoftInputFromWindow's result, skipping super.onTouchEvent.
        if (getCurrentFocus() != null) {
            //点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }

        return super.onTouchEvent(event);
    }



    /**
     * Run when a login started by startWithCallback or startOrCallback completes, or at once by
     * startOrCallback when already logged in.
     */
    public interface LoginCallback {
        void onLoginDone();
    }


    public interface PagerChange {
        void onPageChange(String countryCode, String phone);
    }

    /**
     * OauthLogin回调
     */
    public interface OauthLoginCallBack{
        /**密码登录**/
        void onOauthLogin(String countryCode, String phone, String pwd);
        /**验证码登录**/
        void onOauthCodeLogin(String countryCode, String phone, String verifyCode);
    }
}
