/*
 * Pairs a QR code's type number with its string value; the no-argument constructor leaves type 0
 * and value null for deserializers to fill in.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class BaseQRCode implements Serializable {
    private int type;
    private String value;

    public BaseQRCode() {
    }

    public BaseQRCode(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
