/*
 * Packs a broker id, a type and a version as ints, set only by the constructor and never read back
 * here.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class QRCodeInfo implements Serializable {
    private int brokerId;
    private int type;
    private int version;

    public QRCodeInfo(int brokerId, int type, int version) {
        this.brokerId = brokerId;
        this.type = type;
        this.version = version;
    }
}
