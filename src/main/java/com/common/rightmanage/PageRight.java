/*
 * Holds one access rule for a page and role pair. Page and role are fixed when the object is
 * built, and the other fields are filled later through setters. The pass and login flags are
 * strings, so callers compare text rather than read a boolean.
 */
package com.common.rightmanage;

/**
 * 某角色访问某页面的权限，由 assets/right.xml 解析得到
 */
public class PageRight {

    /** 页面名称 */
    private String page;

    /** 角色 */
    private String role;

    /** 角色描述 */
    private String roleDesc;

    /** 页面描述 */
    private String pageDesc;

    /** 是否放行："true" / "false" */
    private String isPass;

    /** 不放行时是否去登录："true" / "false" */
    private String isLogin;

    /** 不放行时的提示 */
    private String msg;

    /**
     * Only page and role are set here; the descriptions, both flags and the message stay null
     * until their setters run.
     */
    public PageRight(String page, String role) {
        this.page = page;
        this.role = role;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public void setPageDesc(String pageDesc) {
        this.pageDesc = pageDesc;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with unset fields shown as "null".
        return "PageRight{page=" + page + ", role=" + role + ", roleDesc=" + roleDesc + ", pageDesc=" + pageDesc
                + ", isPass=" + isPass + ", isLogin=" + isLogin + ", msg=" + msg + "}";
    }
}
