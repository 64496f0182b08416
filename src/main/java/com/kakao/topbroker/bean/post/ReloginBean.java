/*
 * Write-only holder for a reset flag plus flag, login token and app code strings; reset starts
 * false and the strings null until their setters run.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class ReloginBean implements Serializable {
    private boolean reset;
    private String flag;
    private String loginToken;
    private String appcode;

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }
}
