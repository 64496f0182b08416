/*
 * Collects eight strings (access and user tokens, agent, brokerKid, sign, time, appVersion,
 * source) through setters only. There are no getters, so the values leave the object only through
 * means that read fields directly, for example Java serialization; nothing here checks or computes
 * any of them, sign included.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class UserAuthority implements Serializable {
    private String accessToken;
    private String userToken;
    private String agent;
    private String brokerKid;
    private String sign;
    private String time;
    private String appVersion;
    private String source;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setBrokerKid(String brokerKid) {
        this.brokerKid = brokerKid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
