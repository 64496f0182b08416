/*
 * Page identifiers for this package, each constant holding a fixed string key that getValue
 * returns; every key is distinct within this enum.
 */
package com.common.support.RightManagement;

/**
 * 页面标识
 *
 */
public enum PageName {

    GOOD_BUILDING("goodBuilding"), ALL_BUILDING("allBuilding"), MY_BUILDING("myBuilding"), BUILDING_DETAIL("buildingDetail"), BUILDING_COLLECT("buildingCollect"), BUILDING_PINT("buildingPint"),
    /**
     * MY_CONTENT returns myAttention, the key that the PageName enum in com.common.rightmanage
     * gives MY_ATTENTION, and BUILDING_PINT shares buildingPint with that enum's BUILDING_PIN.
     */
    PUBLISH_CONTENT("publishContent"), MY_CONTENT("myAttention"), MY_FINANCE("myFinance"), WITHDRAW("withdraw"), LOOK_SCAN("lookScan"), MESSAGE_APPLY("messageApply"), MESSAGE_NOTICE("messageNotice"),
    CUSTOMER_MANAGEMENT("customerManagement"), MY_RECOMMENDED("myRecommended"), MY_APPLY("myApply"), DO_APPLY("doApply"), RECOMMEND_CUSTOMER("recommendCustomer"), DATA_STATISTICS("dataStatistics"),
    MY_POINT("myPoint"), SMALL_TOOL("smallTool"), MY_WALLET("myWallet"), POINT_MALL("pointMall"), MODIFY_PWD("modifyPwd"), BELONG_COMPANY("belongCompany"),

    ACCOUNT_SECURITY("accountSecurity"), HELP_AND_FEEDBACK("helpAndFeedback"), ABOUNT_XIAOGUAN("aboutXiaoguan");


    private String value;

    PageName(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

}
