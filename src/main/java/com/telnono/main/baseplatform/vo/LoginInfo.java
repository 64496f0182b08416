/*
 * Carries one user's login result as plain strings: identifiers, several tokens, their expiry, a
 * last-update stamp and a login state flag. Nothing here parses or checks the values, and every
 * field is null until it is set. No version id is declared, so Java serialization derives one from
 * the class itself, and that id changes whenever its members change.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 登陆信息
 *
 */
public class LoginInfo implements Serializable {
	private String BrokerID;// 经纪人ID
	private String CrmUserID;// CRM用户ID
	private String AccessToken;// token
	/**
	 * Kept as text, so comparing it with the current time is left to the caller.
	 */
	private String ExpirationTime;// token有效期
	private String UserLastUpdated;// 最后更新时间
	private String UserToken;// 密钥
	private String LoginToken;//钱袋子 登陆token
	private String LoginFlag;//登录状态

	public String getBrokerID() {
		return BrokerID;
	}
	public void setBrokerID(String brokerID) {
		BrokerID = brokerID;
	}
	public String getCrmUserID() {
		return CrmUserID;
	}
	public void setCrmUserID(String crmUserID) {
		CrmUserID = crmUserID;
	}
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	public String getExpirationTime() {
		return ExpirationTime;
	}
	public void setExpirationTime(String expirationTime) {
		ExpirationTime = expirationTime;
	}
	public String getUserLastUpdated() {
		return UserLastUpdated;
	}
	public void setUserLastUpdated(String userLastUpdated) {
		UserLastUpdated = userLastUpdated;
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
