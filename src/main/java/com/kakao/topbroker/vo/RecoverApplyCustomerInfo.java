/*
 * Holds eight read-only strings: customer name and phone, building name, own name and phone, and
 * three Kid values, one each for building, own and customer. No value is parsed or checked here,
 * so phones and Kid values keep whatever format they arrive in.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class RecoverApplyCustomerInfo implements Serializable {
    private String customerName;
    private String customerPhone;
    private String buildingName;
    private String ownName;
    private String ownPhone;
    private String buildingKid;
    private String ownKid;
    private String customerKid;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getOwnName() {
        return ownName;
    }

    public String getOwnPhone() {
        return ownPhone;
    }

    public String getBuildingKid() {
        return buildingKid;
    }

    public String getOwnKid() {
        return ownKid;
    }

    public String getCustomerKid() {
        return customerKid;
    }
}
