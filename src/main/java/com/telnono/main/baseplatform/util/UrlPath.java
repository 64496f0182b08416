/*
 * Builds OAuth endpoint URLs by adding fixed paths to the base URL from
 * AppProfile.getHttpAddress().getSERVER_OAUTH(). The base is read on every call, so a changed base
 * is used at once. OauthSignUtils signs using the last path segment, for example "login" for
 * getOAuthLogin.
 */
package com.telnono.main.baseplatform.util;

import com.telnono.main.baseplatform.Application.AppProfile;

/**
 * 接口地址类
 */
public class UrlPath {
    private static final int SERVER_ONLINE = 1;    //正式服务器
	private static final int SERVER_TEST = 2;      //测试服务器
	private static final int SERVER = SERVER_TEST;
	public static String SERVER_ADDR = "";
	public static String SERVER_ADDR_2000 = "";

	public static synchronized UrlPath getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder is loaded on the first getInstance call, and loading it creates INSTANCE only once.
     */
    private static final class Holder {
        public static final UrlPath INSTANCE = new UrlPath();
    }

	// oAuth URL config

	/**
	 * 登录接口
	 * @return 返回登录的接口地址
	 */
	public String getOAuthLogin(){
		return AppProfile.getHttpAddress().getSERVER_OAUTH()+"/Authorization/Login";
	}

	/**
	 * 非加密密码登录接口
	 * @return 返回登录的接口地址
	 */
	public String getUnSafeOAuthLogin(){
		return AppProfile.getHttpAddress().getSERVER_OAUTH()+"/Authorization/UnsafeLogin";
	}

	/**
	 * 获取用户信息接口
	 * @return 获取用户信息接口地址
	 */

	public String getOAuthUserInfo(){
		return AppProfile.getHttpAddress().getSERVER_OAUTH()+"/Authorization/GetUser";
	}


}
