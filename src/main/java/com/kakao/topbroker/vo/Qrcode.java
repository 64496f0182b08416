/*
 * Serializable bean holding the ids and type for a QR code, with toString writing them out as a
 * JSON-shaped string.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

/**
 * 
 * @Title Qrcode
 * @Description 二维码产生参数
 */
public class Qrcode implements Serializable {

    private static final long serialVersionUID = 3252311324379925925L;

    private int Kid;														//推荐ID

    private String F_WeiXinBrokerKid;										//经纪人ID

    private String F_BuildingKid;										//楼盘ID

    private String Type;												//楼盘类型

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        this.Kid = kid;
    }

    public String getF_WeiXinBrokerKid() {
        return F_WeiXinBrokerKid;
    }

    public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
        this.F_WeiXinBrokerKid = f_WeiXinBrokerKid;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid) {
        this.F_BuildingKid = f_BuildingKid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @Override
    public String toString() {
        // Every value is put in quotes, the int Kid too, and inserted as it is: Kid 7, broker
        // "b1", building "k2" and Type "1" give {"Kid":"7", "F_WeiXinBrokerKid":"b1",
        // "F_BuildingKid":"k2", "Type":"1"}, and a null field appears as the text null.
        return "{\"Kid\":\"" + Kid +
                "\", \"F_WeiXinBrokerKid\":\"" + F_WeiXinBrokerKid +
                "\", \"F_BuildingKid\":\"" + F_BuildingKid +
                "\", \"Type\":\"" + Type + "\"}";
    }
}
