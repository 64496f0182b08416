/*
 * Base class for login screens, offering password login and phone verification code login.
 * Password login hashes the password with MD5, posts it, and handles the reply in handleMessage,
 * where failed attempts per phone number are tracked through AccountCheck. Verification code login
 * goes through an Rx call bound to the activity lifecycle. Both paths save the login info and then
 * go through handleLoginInfo, which either stops, opens ActivityCompleteInfo, or calls the
 * subclass's navigateAfterLogin.
 */
package com.kakao.topbroker.activity;

import android.os.Bundle;
import android.os.Message;

import com.common.bean.get.LoginInfoBean;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apimanage.UserApi;
import com.kakao.topbroker.support.help.AccountCheck;
import com.kakao.topbroker.utils.ConfigMe;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

public abstract class BLoginActivityF extends BaseNewActivity {

    /**
     * Set by both login methods. handleLoginInfo may strip its "+" and spaces before passing it
     * on.
     */
    protected String loginName;

    /**
     * 登录用密码
     */
    protected String password;

    /**
     * 原始密码
     */
    protected String rawPassword;

    protected String brokerId;

    /**
     * 登录返回的访问令牌
     */
    protected String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * rawPassword keeps the plain text for handleLoginInfo, while password is replaced by its MD5
     * hash before sending. The reply arrives in handleMessage under R.id.get_oauth_login.
     */
    protected void loginByPassword(String loginName, String password, Role roles) {
        this.password = password;
        this.rawPassword = password;
        this.loginName = loginName;
        // The part after the first space is used as the phone number. For "+00 12345" this gives
        // "12345". With no space, indexOf returns -1, so the whole name is used.
        String realPhone = this.loginName.substring(this.loginName.indexOf(" ") + 1);
        // When AccountCheck refuses this number, the method returns without any request or loading
        // view.
        if (!AccountCheck.checkAllowed(realPhone)) {
            return;
        }
        this.password = MD5Util.stringToMD5(password);
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginName", loginName);
        map.put("password", this.password);
        map.put("getLoginToken", "true");
        HttpNewUtils utils = new HttpNewUtils(context, map, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().oauthSignIn, R.id.get_oauth_login, handler,
                new TypeToken<KResponseResult<LoginInfoBean>>() {
                }.getType());
        utils.setShowLoading(false);
        final HttpProxy httpProxy = new HttpProxy(utils, map, context);
        httpProxy.requestPost(map);
        // The proxy's loading view is off, so this netWorkLoading dialog is the one that
        // handleMessage and handleLoginInfo later dismiss.
        netWorkLoading.show("");
    }

    /**
     * rawPassword is not set here, so handleLoginInfo passes along whatever an earlier password
     * login left, or null if there was none.
     */
    protected void loginByVerifyCode(String phone, String code) {
        this.loginName = phone;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("appcode", Role.BROKER);
        map.put("getLoginToken", "true");
        BaseBrokerApiManager
                .getInstance()
                .create(UserApi.class)
                .Login(map)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<LoginInfoBean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<LoginInfoBean> loginInfoBeanKKHttpResult) {
                        LoginInfoBean loginInfo = loginInfoBeanKKHttpResult.getData();
                        if (loginInfo != null) {
                            AbUserCenter.saveLoginInfo(loginInfo);
                            handleLoginInfo(loginInfo, false);
                        }
                    }
                });
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Code 0 saves the login and resets the failed-attempt count. Code -1 shows the server
        // message and records a failure. Any other code only hides the loading dialog.
        if (msg.what == R.id.get_oauth_login) {
            KResponseResult<LoginInfoBean> response = (KResponseResult<LoginInfoBean>) msg.obj;
            if (response.getCode() == 0) {
                LoginInfoBean loginInfoBean = response.getData();
                if (loginInfoBean != null) {
                    AbUserCenter.saveLoginInfo(loginInfoBean);
                    handleLoginInfo(loginInfoBean, true);
                }
                // The phone number is taken the same way as in loginByPassword, so the attempt
                // counts refer to the same key.
                String realPhone = this.loginName.substring(this.loginName.indexOf(" ") + 1);
                AccountCheck.resetAttempts(realPhone);
            } else if (response.getCode() == -1) {
                ToastUtils.showMessage(context, response.getMessage());
                netWorkLoading.dismiss();
                String realPhone = this.loginName.substring(this.loginName.indexOf(" ") + 1);
                AccountCheck.recordFailure(realPhone);
            } else {
                netWorkLoading.dismiss();
            }
        }
        return false;
    }

    /**
     * 处理用户登录信息返回流程
     */
    public void handleLoginInfo(LoginInfoBean loginInfoBean, boolean isPwLogin) {
        // brokerId decides the next step: empty stops here, "0" means the account still needs
        // completing, and any other value goes on to navigateAfterLogin.
        brokerId = loginInfoBean.getBrokerID();
        accessToken = loginInfoBean.getAccessToken();
        if (StringUtil.isEmpty(brokerId)) {
            netWorkLoading.dismiss();
            return;
        } else if ("0".equals(brokerId)) {
            //brokerId 为 0 时需完善信息
            netWorkLoading.dismiss();
            // The "+" and spaces are removed before handing the name to ActivityCompleteInfo. For
            // example, "+00 12345" becomes "0012345".
            if (loginName.contains("+")) {
                loginName = loginName.replace("+", "");
            }
            if (loginName.contains(" ")) {
                loginName = loginName.replace(" ", "");
            }
            ActivityCompleteInfo.start(this, loginName, rawPassword, true);
            return;
        }
        navigateAfterLogin(isPwLogin);

    }

    /**
     * Called with true after a password login and false after a verification code login, once a
     * non-empty brokerId other than "0" is known.
     */
    public abstract void navigateAfterLogin(boolean isPwLogin);
}
