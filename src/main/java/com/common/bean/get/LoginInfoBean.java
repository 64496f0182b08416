/*
 * Carries login results: broker and CRM user ids, access, user and login tokens, an expiration
 * time, a last-update stamp and a login flag. It extends BaseBean, so it is serializable, and
 * every field is a String that reads null until set.
 */
package com.common.bean.get;

public class LoginInfoBean extends BaseBean {

    private String BrokerID;
    private String CrmUserID;
    private String AccessToken;
    /**
     * Stored as text. No parsing or expiry check happens here.
     */
    private String ExpirationTime;
    private String UserLastUpdated;
    private String UserToken;
    private String LoginToken;
    /**
     * Stored as a String, not a boolean, and its values are not interpreted here.
     */
    private String LoginFlag;

    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String BrokerID) {
        this.BrokerID = BrokerID;
    }

    public String getCrmUserID() {
        return CrmUserID;
    }

    public void setCrmUserID(String CrmUserID) {
        this.CrmUserID = CrmUserID;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getExpirationTime() {
        return ExpirationTime;
    }

    public void setExpirationTime(String ExpirationTime) {
        this.ExpirationTime = ExpirationTime;
    }

    public String getUserLastUpdated() {
        return UserLastUpdated;
    }

    public void setUserLastUpdated(String UserLastUpdated) {
        this.UserLastUpdated = UserLastUpdated;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String UserToken) {
        this.UserToken = UserToken;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String LoginToken) {
        this.LoginToken = LoginToken;
    }

    public String getLoginFlag() {
        return LoginFlag;
    }

    public void setLoginFlag(String LoginFlag) {
        this.LoginFlag = LoginFlag;
    }
}
