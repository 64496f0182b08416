/*
 * Database entity stored in the page_rights table through the xUtils annotations, one row per page
 * named by pageName and described by remark. Each remaining string field holds a value for the
 * status named in its comment, such as normal, banned, logged out, the free audit, pass and deny
 * states, and two leaving states. Getters and setters only copy values and nothing here interprets
 * them.
 */
package com.kakao.topbroker.vo;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name is fixed here, so renaming the class does not change which table the rows go to.
 */
@Table(name = "page_rights")
public class PageRights extends EntityBase {

    /**
     * Each column name equals its field name; renaming a field without its annotation keeps the
     * old column.
     */
    @Column(column = "normal")
    private String normal;//正常

    private String forbid;//禁封

    private String logout;//注销

    @Column(column = "freeAudit")
    private String freeAudit;//自由审核

    @Column(column = "freePass")
    private String freePass;//自由通过

    @Column(column = "freeDeny")
    private String freeDeny;//自由拒绝

    /**
     * dimissoned and dimissoning share one comment but are separate columns with independent
     * values.
     */
    @Column(column = "dimissoned")
    private String dimissoned;//离职

    @Column(column = "dimissoning")
    private String dimissoning;//离职

    @Column(column = "pageName")
    private String pageName;//需要设置页面权限的页面

    @Column(column = "remark")
    private String remark;//页面说明

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getFreeAudit() {
        return freeAudit;
    }

    public void setFreeAudit(String freeAudit) {
        this.freeAudit = freeAudit;
    }

    public String getFreePass() {
        return freePass;
    }

    public void setFreePass(String freePass) {
        this.freePass = freePass;
    }

    public String getFreeDeny() {
        return freeDeny;
    }

    public void setFreeDeny(String freeDeny) {
        this.freeDeny = freeDeny;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getDimissoning() {
        return dimissoning;
    }

    public void setDimissoning(String dimissoning) {
        this.dimissoning = dimissoning;
    }

    public String getDimissoned() {
        return dimissoned;
    }

    public void setDimissoned(String dimissoned) {
        this.dimissoned = dimissoned;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
