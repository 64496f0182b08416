/*
 * Holds three int fields and one long field, each write-only through its own setter; any field not
 * set stays 0.
 */
package com.kakao.topbroker.bean.qrcode;

import java.io.Serializable;

public class RedPacket implements Serializable {
    private int a;
    private int b;
    private long c;
    private int d;

    public void setA(int a) {
        this.a = a;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setC(long c) {
        this.c = c;
    }

    public void setD(int d) {
        this.d = d;
    }
}
