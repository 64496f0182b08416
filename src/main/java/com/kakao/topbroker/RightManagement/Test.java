/*
 * Builds a fixed table of page access rules and can write it to the database, replacing whatever
 * rows were stored before. getPageList creates one PageRights per page and fills eight per-state
 * fields, one for each IdentityState. Each field is a JSON string from getRight, which wraps a
 * pass flag and, when access is denied, a state-specific message from getMessage, serialized by
 * getJson through Gson. savePageRights is the only method that reaches storage: it builds the list
 * first, then deletes all PageRights rows through DBHelperUtils, then saves the new list. The
 * class keeps no fields, so every call rebuilds all objects from scratch.
 */
package com.kakao.topbroker.RightManagement;

import com.google.gson.Gson;
import com.telnono.main.baseplatform.dao.DBHelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of the rule table; an instance exists only so main can reach the instance
 * methods, and any number of instances behave identically.
 */
public class Test {
    /**
     * Entry point that only exercises table construction; it never calls savePageRights, so
     * running it leaves the database untouched.
     */
    public static void main(String[] args) {
        Test test = new Test();
        // The returned list is discarded, so this call checks only that all 29 entries can be
        // built and serialized without an exception.
        test.getPageList();
    }

    /**
     *  存储页面权限数据
     */
    public void savePageRights() {
        // The list is built before anything is deleted, so an exception while building or
        // serializing leaves the existing rows in place.
        List<PageRights> pageRightsList = getPageList();
        // The delete runs before the save so old and new rows for the same page never exist side
        // by side; whether the two calls form one atomic unit depends on DBHelperUtils.
        DBHelperUtils.getInstance().deleteAll(PageRights.class);
        // Rows are saved in list order, the order the blocks below are written; nothing here
        // removes duplicate page names, so copying a block twice would store that page twice.
        DBHelperUtils.getInstance().saveAll(pageRightsList);
    }

    /**
     * Returns a new ArrayList of 29 PageRights in fixed order, each carrying a page key, a remark
     * and eight JSON rule strings; every call makes fresh objects, so callers may change the
     * result freely.
     */
    public List<PageRights> getPageList() {
        List<PageRights> pageRightsList = new ArrayList<>();

        // Pattern used for the first page: every state is allowed, so each field holds a Rights
        // with pass true and an empty message, because getRight never looks up a message when
        // access is allowed.
        PageRights pageRights = new PageRights();
        pageRights.setPageName("goodBuilding");
        pageRights.setRemark("精选");
        // Each setter must be given the matching IdentityState; passing another state would store
        // that state's denial text under the wrong field.
        pageRights.setLogout(getRight(true, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(true, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        // A new PageRights is created for each page; dropping this line would add the same object
        // again, and every such list slot would end up showing the last page's values.
        pageRights = new PageRights();
        pageRights.setPageName("buildingAll");
        pageRights.setRemark("所有楼盘");
        pageRights.setLogout(getRight(true, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(true, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("myBuilding");
        pageRights.setRemark("我的楼盘");
        // The most common pattern starts here: LOGOUT, FREE_AUDIT, FREE_DENY and FORBID are
        // denied, while FREE_PASS, NORMAL, DIMISSONING and DIMISSONED are allowed. Many later
        // pages repeat it exactly.
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("buildingDetail");
        pageRights.setRemark("楼盘详情");
        pageRights.setLogout(getRight(true, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(true, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("buildingCollect");
        pageRights.setRemark("收藏楼盘(按钮)");
        // Same pattern as myBuilding: the four denied states each get their own message from
        // getMessage, for example LOGOUT gets the login-required text.
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("buildingPint");
        pageRights.setRemark("楼盘佣金");
        // Narrower than its neighbours: only NORMAL and DIMISSONING pass, and DIMISSONED is denied
        // here even though it passes on most other pages.
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(false, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        // A denied DIMISSONED gets the same message text that getMessage returns for FREE_PASS,
        // since those two cases share a string.
        pageRights.setDimissoned(getRight(false, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("postList");
        pageRights.setRemark("查看内容流");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        // Differs from the common pattern in one place: FREE_AUDIT is allowed, so accounts whose
        // registration is under review can reach this page while logged-out users cannot.
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("publishContent");
        pageRights.setRemark("发布内容");
        // Back to the common pattern: the four denied states here match myBuilding, and the pages
        // that follow up to dataStatistics use it too, except where noted.
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("myAttention");
        pageRights.setRemark("我的关注");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("myFinance");
        pageRights.setRemark("我的财富");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("withdraw");
        pageRights.setRemark("提现");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("lookScan");
        pageRights.setRemark("带看扫码");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("messageApply");
        pageRights.setRemark("消息（申请）");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("messageNotice");
        pageRights.setRemark("消息（通知）");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("customerManagement");
        pageRights.setRemark("客户管理");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("myRecommended");
        pageRights.setRemark("我的推荐");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("myApply");
        pageRights.setRemark("我的申请");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("doApply");
        pageRights.setRemark("我要申请");
        // Strictest entry in the table: NORMAL is the only state that passes, so DIMISSONING and
        // DIMISSONED are denied as well, unlike most pages.
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(false, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(false, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(false, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        // Same rule set as doApply, with every state except NORMAL denied.
        pageRights.setPageName("recommendCustomer");
        pageRights.setRemark("推荐客户");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(false, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(false, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(false, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        // Returns to the common pattern after the two NORMAL-only entries.
        pageRights.setPageName("dataStatistics");
        pageRights.setRemark("数据统计");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        /****我的****/
        pageRights = new PageRights();
        // The first entry of the group marked by the comment above uses the common pattern.
        pageRights.setPageName("myPoint");
        pageRights.setRemark("我的积分");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("smallTool");
        pageRights.setRemark("小工具");
        // Every state, including LOGOUT and FORBID, passes here, matching the first pages of the
        // table.
        pageRights.setLogout(getRight(true, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(true, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        // Common pattern again: wallet and mall entries deny LOGOUT, FREE_AUDIT, FREE_DENY and
        // FORBID.
        pageRights.setPageName("myWallet");
        pageRights.setRemark("我的钱包");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("pointMall");
        pageRights.setRemark("积分商城");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(false, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(false, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("modifyPwd");
        pageRights.setRemark("修改密码");
        // Looser pattern shared by this entry and the four after it: only LOGOUT and FORBID are
        // denied, so the registration-review and rejected states still pass.
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("belongCompany");
        pageRights.setRemark("所属公司");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("accountSecurity");
        pageRights.setRemark("账户安全");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        pageRights.setPageName("helpAndFeedback");
        pageRights.setRemark("帮助与反馈");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);

        pageRights = new PageRights();
        // Page key used as it stands; its rules match modifyPwd's.
        pageRights.setPageName("aboutXiaoguan");
        pageRights.setRemark("关于示例应用");
        pageRights.setLogout(getRight(false, IdentityState.LOGOUT));
        pageRights.setFreeAudit(getRight(true, IdentityState.FREE_AUDIT));
        pageRights.setFreePass(getRight(true, IdentityState.FREE_PASS));
        pageRights.setFreeDeny(getRight(true, IdentityState.FREE_DENY));
        pageRights.setNormal(getRight(true, IdentityState.NORMAL));
        pageRights.setForbid(getRight(false, IdentityState.FORBID));
        pageRights.setDimissoning(getRight(true, IdentityState.DIMISSONING));
        pageRights.setDimissoned(getRight(true, IdentityState.DIMISSONED));
        pageRightsList.add(pageRights);
        // Last step; the list holds 29 entries, matching the 29 blocks above.
        return pageRightsList;
    }



    /**
     * Turns one rule into the JSON stored in a PageRights field. Example: getRight(false,
     * IdentityState.LOGOUT) builds a Rights with pass false and the login-required message, then
     * returns its Gson JSON; getRight(true, anything) ignores the state and stores an empty
     * message.
     */
    private String getRight(boolean right, IdentityState identityState) {
        Rights rights = new Rights();
        rights.setPass(right);
        // getMessage is only consulted when access is denied. Because message is either the empty
        // string or getMessage's result, which starts as "", it is never null, so Gson, which
        // skips null fields by default, always writes the message key.
        rights.setMessage(right?"":getMessage(identityState));
        return getJson(rights);
    }



    /**
     * Serializes any object with a default Gson instance; a new instance is created per call,
     * which means 232 instances across the 29 pages times eight states of one getPageList run.
     */
    private String getJson(Object object) {
        Gson gosn = new Gson();
        return gosn.toJson(object);
    }



    /**
     * Maps a state to the denial text shown to the user. Every case except NORMAL sets a message;
     * NORMAL, and any constant without a case, falls back to the initial "". A null argument makes
     * the enum switch throw NullPointerException. Within this class it is reached only from
     * getRight with a false flag.
     */
    public String  getMessage( IdentityState identityState) {
        String msg = "";
        // With no default branch, a new IdentityState constant added later would return "" until a
        // case is written for it.
        switch (identityState) {
            case LOGOUT :
                msg = "登录后可使用该功能";
                break;
            case FREE_PASS :
                msg = "绑定门店编码后可使用该功能";
                break;
            case FREE_DENY :
                msg = "您的审核未通过，详情联系客服4000-000-000";
                break;
            case FREE_AUDIT :
                msg = "您的注册信息审核中";
                break;
            case FORBID :
                msg = "您的账号处于禁用状态详情请联系4000-000-000";
                break;
            // NORMAL is allowed on every page above, so getRight never asks for its message and
            // this empty result never reaches stored JSON.
            case NORMAL :
                break;
            case DIMISSONING:
                msg = "您已申请离职该功能不能查看";
                break;
            // Shares its text with the FREE_PASS case, so a user who has left and one who has not
            // yet bound a store code see the same denial message.
            case DIMISSONED:
                msg = "绑定门店编码后可使用该功能";
                break;
        }
        // The returned string is embedded unchanged in the Rights message field by getRight.
        return msg;
    }
}
