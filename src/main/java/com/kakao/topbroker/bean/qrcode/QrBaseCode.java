/*
 * Pairs an int type with a text value; both are write-only, set through setters with no getters.
 */
package com.kakao.topbroker.bean.qrcode;

import java.io.Serializable;

public class QrBaseCode implements Serializable {
    private int type;
    private String value;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
