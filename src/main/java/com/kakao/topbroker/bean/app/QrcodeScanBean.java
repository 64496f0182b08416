/*
 * Holds string values read from a scanned QR code: `Kid`, `F_WeiXinBrokerKid`, `F_BuildingKid` and
 * `Type`. Only accessors are involved.
 */
package com.kakao.topbroker.bean.app;

public class QrcodeScanBean {
    private String Kid ;
    private String F_WeiXinBrokerKid;
    /**
     * Field names start with a capital letter, so setters assign them without `this`. The
     * lower-case parameter names keep them distinct.
     */
    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getF_WeiXinBrokerKid() {
        return F_WeiXinBrokerKid;
    }

    public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
        F_WeiXinBrokerKid = f_WeiXinBrokerKid;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Declared after the accessors that use them, which Java allows for fields.
     */
    private String F_BuildingKid;
    private String Type;
}
