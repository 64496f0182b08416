/*
 * Maps one row of the page_rights table through xUtils annotations: a pageName key plus one string
 * per identity state, each holding the JSON of the rights that state has on that page. RightDao
 * selects a single column by IdentityState value and parses it into Rights. RightDao.persist
 * replaces all rows with a list of these entities.
 */
package com.kakao.topbroker.RightManagement;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 页面名称和权限数据表
 * 如果添加，都要注意修改IdentityState
 */
@Table(name = "page_rights")
public class PageRights extends EntityBase {
    /** 页面名称，与PageName对应*/
    @Column(column = "pageName")
    private String pageName;

    /** 免费审核，与IdentityState对应*/
    @Column(column = "freeAudit")
    private String freeAudit;

    /** 免费通过，与IdentityState对应*/
    @Column(column = "freePass")
    private String  freePass;

    /** 免费拒绝，与IdentityState对应*/
    @Column(column = "freeDeny")
    private String  freeDeny;

    /** 正常，与IdentityState对应*/
    @Column(column = "normal")
    private String  normal;

    /** 离职中，与IdentityState对应*/
    @Column(column = "dimissoning")
    private String  dimissoning;

    /** 已离职，与IdentityState对应*/
    @Column(column = "dimissoned")
    private String  dimissoned;

    /** 备注，描述功能**/
    @Column(column = "remark")
    private String remark;


    /**
     * Rights JSON for the forbid identity state, named to match IdentityState.FORBID.
     */
    private String  forbid;

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    /**
     * Rights JSON for users with no cached login, since RightDao.getRights(PageName) selects the
     * logout column when UserCache has no user.
     */
    private String  logout;

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Must hold a PageName value such as "myBuilding", because RightDao filters rows by comparing
     * this column with that string.
     */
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

    /**
     * Free text describing the page's function; RightDao does not query it.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
