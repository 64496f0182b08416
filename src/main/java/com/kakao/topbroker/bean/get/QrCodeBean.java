/*
 * Holds a QR code string, a type string, several ids and an int status flag, each passed through
 * its getter and setter unchanged. Changing the fixed serialVersionUID makes instances serialized
 * earlier fail to deserialize.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class QrCodeBean implements Serializable{

    private static final long serialVersionUID = 7830689646787261314L;

    private String qrCode;

    private String type;

    private int buildingId;

    private int weiXinBrokerId;

    private int kId;

    /**
     * The flag reads 0 when never set, which is the same as the first value in the field's own
     * list.
     */
    private int isBgyCustomer;//0非保港佣用户，1为审核通过，2为锁定

    public int getIsBgyCustomer() {
        return isBgyCustomer;
    }

    public void setIsBgyCustomer(int isBgyCustomer) {
        this.isBgyCustomer = isBgyCustomer;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getkId() {
        return kId;
    }

    public void setkId(int kId) {
        this.kId = kId;
    }

    public int getWeiXinBrokerId() {
        return weiXinBrokerId;
    }

    public void setWeiXinBrokerId(int weiXinBrokerId) {
        this.weiXinBrokerId = weiXinBrokerId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
