/*
 * Write-only holder for a broker id, an id card number and a real name; with no getters, the
 * values can be read back only through reflection.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class UploadRealNameInfoParam implements Serializable {
    private int brokerId;
    private String idcardNumber;
    private String realName;

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public void setIdcardNumber(String idcardNumber) {
        this.idcardNumber = idcardNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
