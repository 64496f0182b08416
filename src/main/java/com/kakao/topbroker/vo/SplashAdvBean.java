/*
 * Serializable splash-ad record stored in the splash_adv table and keyed by the string Kid marked
 * @Id. It holds a remark, a name and an image URL, two int fields for stay seconds and show order,
 * and an int type with a string value for the link target. Accessors only copy values, so unset
 * ints read 0 and unset strings read null.
 */
package com.kakao.topbroker.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * @desc 启动页广告
 */

@Table(name = "splash_adv")
public class SplashAdvBean implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized copies still load after compatible class changes,
     * because Java uses this value instead of a computed hash.
     */
    private static final long serialVersionUID = -1702492199656003621L;

    // 主键
    @Id
    private String Kid;
    private String F_Remark;
    private String F_Name;
    private String F_ImageUrl;
    private int F_StaySecs;
    private int F_ShowOrder;
    private int ToUrlType;
    private String ToUrlValue;

    /**
     * Kid is the primary key, so two records with equal Kid map to one row.
     */
    public String getKid() {
        return Kid;
    }

    public void setKid(String Kid) {
        this.Kid = Kid;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String F_Remark) {
        this.F_Remark = F_Remark;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String F_Name) {
        this.F_Name = F_Name;
    }

    public String getF_ImageUrl() {
        return F_ImageUrl;
    }

    public void setF_ImageUrl(String F_ImageUrl) {
        this.F_ImageUrl = F_ImageUrl;
    }

    public int getF_StaySecs() {
        return F_StaySecs;
    }

    public void setF_StaySecs(int F_StaySecs) {
        this.F_StaySecs = F_StaySecs;
    }

    public int getF_ShowOrder() {
        return F_ShowOrder;
    }

    public void setF_ShowOrder(int F_ShowOrder) {
        this.F_ShowOrder = F_ShowOrder;
    }

    public int getToUrlType() {
        return ToUrlType;
    }

    public void setToUrlType(int ToUrlType) {
        this.ToUrlType = ToUrlType;
    }

    public String getToUrlValue() {
        return ToUrlValue;
    }

    public void setToUrlValue(String ToUrlValue) {
        this.ToUrlValue = ToUrlValue;
    }
}
