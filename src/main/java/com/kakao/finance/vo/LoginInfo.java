/*
 * Holds the session data returned by login: expiry time, user and login tokens, an access token, a
 * last-updated stamp and a login status. Each is a String with a plain getter and setter.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class LoginInfo implements Serializable{
	
	/**
	 * A raw string; nothing here parses it or compares it with the clock, so the caller must check
	 * expiry.
	 */
	private String ExpirationTime;//过期时间
	
	private String UserToken;//用户标记
	
	private String LoginToken;//登陆token 
	
	private String AccessToken;

	private String UserLastUpdated;
	
	private String LoginFlag;//登陆状态

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.AccessToken = accessToken;
	}

	public String getExpirationTime() {
		return ExpirationTime;
	}

	public void setExpirationTime(String expirationTime) {
		this.ExpirationTime = expirationTime;
	}

	public String getUserLastUpdated() {
		return UserLastUpdated;
	}

	public void setUserLastUpdated(String userLastUpdated) {
		this.UserLastUpdated = userLastUpdated;
	}

	public String getUserToken() {
		return UserToken;
	}

	public void setUserToken(String userToken) {
		UserToken = userToken;
	}

	public String getLoginToken() {
		return LoginToken;
	}

	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}

	public String getLoginFlag() {
		return LoginFlag;
	}

	public void setLoginFlag(String loginFlag) {
		LoginFlag = loginFlag;
	}
	
	

}
