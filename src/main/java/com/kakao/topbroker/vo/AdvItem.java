/*
 * Carries one advertisement record as a serializable bean. Every field is private and is reached
 * only through a getter and setter that store or return the value unchanged, with no checks, so
 * nulls and any numbers pass through as given.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class AdvItem implements Serializable {

    /**
     * Pinned so objects written by Java serialization can still be read back after the class
     * changes. AdvItemNew declares the same number, which does no harm because serialization also
     * matches the class name.
     */
    private static final long serialVersionUID = -1702492199656003621L;

    /**
     * Unset int fields stay 0 and unset String fields stay null, so a 0 here cannot be told apart
     * from a value that was never set.
     */
    private int Kid;
    private int F_Type;
    private String F_Title;
    private int F_BuildingKid;
    private String F_PicUrl;
    private int F_SkipType;
    private String F_SkipUrl;
    /**
     * Typed String, unlike the int Kid and F_BuildingKid.
     */
    private String F_ParameterKid;
    private String F_ParameterName;
    private int F_Sort;
    /**
     * Defaults to false until set, and the getter uses the boolean is-prefix, giving
     * isF_IsDisplay.
     */
    private boolean F_IsDisplay;
    private int F_CityKid;
    private int F_Position;

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public int getF_Type() {
        return F_Type;
    }

    public void setF_Type(int f_Type) {
        F_Type = f_Type;
    }

    public String getF_PicUrl() {
        return F_PicUrl;
    }

    public void setF_PicUrl(String f_PicUrl) {
        F_PicUrl = f_PicUrl;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public int getF_SkipType() {
        return F_SkipType;
    }

    public void setF_SkipType(int f_SkipType) {
        F_SkipType = f_SkipType;
    }

    public String getF_SkipUrl() {
        return F_SkipUrl;
    }

    public void setF_SkipUrl(String f_SkipUrl) {
        F_SkipUrl = f_SkipUrl;
    }

    public String getF_ParameterKid() {
        return F_ParameterKid;
    }

    public void setF_ParameterKid(String f_ParameterKid) {
        F_ParameterKid = f_ParameterKid;
    }

    public String getF_ParameterName() {
        return F_ParameterName;
    }

    public void setF_ParameterName(String f_ParameterName) {
        F_ParameterName = f_ParameterName;
    }

    public int getF_Sort() {
        return F_Sort;
    }

    public void setF_Sort(int f_Sort) {
        F_Sort = f_Sort;
    }

    public boolean isF_IsDisplay() {
        return F_IsDisplay;
    }

    public void setF_IsDisplay(boolean f_IsDisplay) {
        F_IsDisplay = f_IsDisplay;
    }

    public int getF_Position() {
        return F_Position;
    }

    public void setF_Position(int f_Position) {
        F_Position = f_Position;
    }

    public int getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(int f_CityKid) {
        F_CityKid = f_CityKid;
    }
}
