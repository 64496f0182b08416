/*
 * Sends a login request for a chosen Role and stores what the server returns. A subclass calls
 * OAuthLogin, which hashes the password with MD5Util, or unSafeOAuthLogin, which sends it as
 * given; both post through HttpProxy and show a loading dialog from builder. The reply reaches
 * handleMessage through the inherited handler under R.id.get_oauth_login: success saves IDs,
 * tokens and credentials to PreferencesUtil and calls loginOk, while code -4 repeats the login
 * through unSafeOAuthLogin.
 */
package com.telnono.main.baseplatform.activity;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlPath;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class BLoginActivity extends UpImgActivity {
    protected String mAdminId;// adminId和brokerId在切换了权限登陆时都不一样的
    protected String mBrokerId;

    //有效ak
    protected String accessToken;

    /**
     * 没有带背景的进度圈
     */
    public CustomDialog.Builder builder;

    /**
     * Kept from the last login call so handleMessage can save them and resend them on code -4;
     * after OAuthLogin, password holds the MD5 digest, not the text that was passed in.
     */
    private String loginName;
    private String password;
    protected Role role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built only after super.onCreate returns, so any hook the superclass runs during its own
        // onCreate still sees builder as null.
        builder = new CustomDialog.Builder(context);//提示框

    }

    /**
     * 用传入的用户名和密码（MD5加密后）请求登录
     */
    protected void OAuthLogin(String loginName, String pwd, Role role) {

        this.loginName = loginName;
        this.password = pwd;
        this.role = role;


        // Overwrites the raw value stored just above, so the request, a later -4 retry and the
        // saved password all use the digest.
        password = MD5Util.stringToMD5(pwd);

        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        HttpNewUtils httpUtils  = null;
        // All three branches post the same params and route the reply to handler under
        // R.id.get_oauth_login, parsed as KResponseResult<LoginInfo>; BROKER and ADMIN share the
        // UrlPath endpoint, KBER uses its own address.
        if (role == Role.BROKER) { //中介登录
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getOAuthLogin(), R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        }else  if (role == Role.ADMIN) { //管理员登录
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getOAuthLogin(), R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        } else if (role == Role.KBER) { //坚果登录
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, "https://oauth.test.example/Authorization/Login", R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        }

        httpUtils.setLoadingStr("登录中");

        httpUtils.setLoading(false);

        //获得代理
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);

        //执行网络请求
        httpProxy.httpRequest(params);

        // Shown after the request is started and left open until handleMessage dismisses it on a
        // null reply or on a code other than 0 and -4.
        builder.createLoadingDialog2("登录中").show();//重量级的
    }

    /**
     * 用传入的用户名和密码（不再加密）请求登录
     */
    protected void unSafeOAuthLogin(String loginName, String password, Role role) {

        // Unlike OAuthLogin, password is stored and sent exactly as passed in; on a -4 retry that
        // is the digest OAuthLogin had already stored.
        this.loginName = loginName;
        this.password = password;
        this.role = role;

        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        HttpNewUtils httpUtils  = null;
        if (role == Role.BROKER) { //中介登录
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getUnSafeOAuthLogin(), R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        }else  if (role == Role.ADMIN) { //管理员登录
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getUnSafeOAuthLogin(), R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        }else  if (role == Role.KBER) { //坚果登录
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, "https://oauth.test.example/Authorization/Login", R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        }

        httpUtils.setLoadingStr("登录中");

        httpUtils.setLoading(false);

        //获得代理
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);

        //执行网络请求
        httpProxy.httpRequest(params);

        builder.createLoadingDialog2("登录中").show();//重量级的
    }

    /**
     * 消息处理在这里
     *
     * @param msg 消息
     * @return 是否处理当前消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only the login reply is handled; code 0 with data saves the session, -4 retries with the
        // saved fields, -1 shows the server message, and any other code or a null result just
        // closes the dialog.
        if (msg.what == R.id.get_oauth_login) {//OAuth登录
            KResponseResult result = (KResponseResult) msg.obj;
            if (result == null) {
                builder.dismiss();
            } else if (result.getCode() == 0) {
                LoginInfo info = (LoginInfo) result.getData();
                if (info != null) {
                    mAdminId = info.getCrmUserID();//这个允许为空
                    mBrokerId = info.getBrokerID();
                    accessToken = info.getAccessToken();
                    //保存ak到本地
                    PreferencesUtil.getInstance().setOAuthAK(accessToken);
                    PreferencesUtil.getInstance().setKeyUserToken(info.getUserToken());

                    //保存用户名和密码
                    PreferencesUtil.getInstance().setUserName(loginName);
                    // Saves whatever password holds: the digest after OAuthLogin, the given value
                    // after unSafeOAuthLogin; BaseNewActivity.OAuthLogin later hashes a stored
                    // value only when its trimmed length is not 32.
                    PreferencesUtil.getInstance().setPassword(password);

                    // BaseNewActivity.isAkExpired compares the current time with getAKTime against
                    // a 12-hour limit.
                    PreferencesUtil.getInstance().setAKTime(System.currentTimeMillis());

                    // Called only when code is 0 and data is non-null, after every value above has
                    // been saved; the dialog is not dismissed here.
                    loginOk();
                }
            } else if (result.getCode() == -4) {//改用非加密接口重新登录
                unSafeOAuthLogin(loginName, password, role);
            } else if (result.getCode() == -1) {
                builder.dismiss();
                ToastUtils.show(context, result.getMessage());
            } else {
                builder.dismiss();
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }

    /**
     * 登录后就做这个事情
     */
    public abstract void loginOk();
}
