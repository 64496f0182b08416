/*
 * Read-only verification record: real name, ID card number and an integer status whose value
 * meanings are not defined here.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class RealNameStatInfoDTO implements Serializable {
    private String realName;
    private String idcardNumber;
    private int verifyStat;

    public String getRealName() {
        return realName;
    }

    public String getIdcardNumber() {
        return idcardNumber;
    }

    public int getVerifyStat() {
        return verifyStat;
    }
}
