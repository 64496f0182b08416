/*
 * Serializable record of a building, made of string, int and status fields with one getter and
 * setter each and no logic. Kid and F_Status are ints that read 0 until set; the other text fields
 * read null.
 */
package com.kakao.second.vo;

import java.io.Serializable;

/**
 * 楼盘
 */
public class Building implements Serializable {
    private String F_Title;
    /**
     * This class defines no equals or hashCode, so two Building objects with the same Kid stay
     * distinct in sets and maps, unlike BulidingItem.
     */
    private int Kid;
    private String F_Number;// 作为微楼盘的id
    private String F_Phone;
    private String F_Address;
    /**
     * F_WeiXinCount and F_Taxis are kept as text, so any numeric use needs parsing by the caller.
     */
    private String F_WeiXinCount;
    private String F_Taxis;
    private String F_Remark;
    private int F_Status;
    private int FollowIntentCount;

    public int getFollowIntentCount() {
        return FollowIntentCount;
    }

    public void setFollowIntentCount(int followIntentCount) {
        FollowIntentCount = followIntentCount;
    }

    public int getF_Status() {
        return F_Status;
    }

    public void setF_Status(int f_Status) {
        F_Status = f_Status;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getF_Number() {
        return F_Number;
    }

    public void setF_Number(String f_Number) {
        this.F_Number = f_Number;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        this.F_Phone = f_Phone;
    }

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String f_Address) {
        F_Address = f_Address;
    }

    public String getF_Taxis() {
        return F_Taxis;
    }

    public void setF_Taxis(String f_Taxis) {
        F_Taxis = f_Taxis;
    }

    public String getF_WeiXinCount() {
        return F_WeiXinCount;
    }

    public void setF_WeiXinCount(String f_WeiXinCount) {
        F_WeiXinCount = f_WeiXinCount;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }
}
