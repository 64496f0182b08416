/*
 * Holds another advertisement record as a serializable bean of fields with getters and setters
 * that pass values through unchanged. Unlike AdvItem, its Kid is a String and its target is kept
 * as a ToUrlType code plus a ToUrlValue string.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class AdvItemNew implements Serializable {

    /**
     * Same number as AdvItem; serialization also checks the class name, so the two stay separate.
     */
    private static final long serialVersionUID = -1702492199656003621L;

    private int F_ShowOrder;
    /**
     * An int with no unit or range enforced; an unset value reads as 0.
     */
    private int F_StaySecs;
    private String Kid;
    private String F_ImageUrl;
    /**
     * An int code that goes together with ToUrlValue; no value is checked here.
     */
    private int ToUrlType;
    private String ToUrlValue;
    private String F_Name;
    private String F_Remark;

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String f_Name) {
        F_Name = f_Name;
    }

    public String getF_ImageUrl() {
        return F_ImageUrl;
    }

    public void setF_ImageUrl(String f_ImageUrl) {
        F_ImageUrl = f_ImageUrl;
    }

    public int getF_StaySecs() {
        return F_StaySecs;
    }

    public void setF_StaySecs(int f_StaySecs) {
        F_StaySecs = f_StaySecs;
    }

    public int getF_ShowOrder() {
        return F_ShowOrder;
    }

    public void setF_ShowOrder(int f_ShowOrder) {
        F_ShowOrder = f_ShowOrder;
    }

    public int getToUrlType() {
        return ToUrlType;
    }

    public void setToUrlType(int toUrlType) {
        ToUrlType = toUrlType;
    }

    public String getToUrlValue() {
        return ToUrlValue;
    }

    public void setToUrlValue(String toUrlValue) {
        ToUrlValue = toUrlValue;
    }
}
