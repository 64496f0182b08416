/*
 * Integer status codes for order stages, grouped by hundreds: 100s for cooperation, 400s for
 * business confirmation, 500s for commendations, 600 for cancellation and 700s for commission. In
 * the 100s and 400s the tens digit marks the step, as with 100 applying, 110 done, 120 refused and
 * 130 cancelled. Constants sharing a name with HouseOrderStatus have the same values there. Some
 * others are renamed, such as COOPERATE_DONE for HouseOrderStatus.COOPERATE_DOING at 110.
 */
package com.kakao.broplatform.enums;

/**
 * @file HouseOrderStatusV.java
 */
public interface HouseOrderStatusV {


    // 业务确认
    public static final int BUSINESS_APPLY_HOST = 400;  //房方(已申请待确认)
    public static final int BUSINESS_APPLY_CUSTOMER = 401;  //客方(已申请待确认)
    public static final int BUSINESS_DONE = 410;  //业务确认完成
    public static final int BUSINESS_APPLY_REFUSE = 420;  // 业务确认拒绝
    public static final int BUSINESS_APPLY_CANCEL = 430;  // 业务确认取消

    // 协同确认
    public static final int COOPERATE_APPLYING = 100;
    public static final int COOPERATE_DONE = 110;
    public static final int COOPERATE_REFUSE = 120;
    public static final int COOPERATE_CANCEL = 130;

    // 带看确认
    public static final int LOOK_CONFIRM = 310;



    // 交易佣金
    public static final int COMMISSION_APPLY = 700;
    /**
     * Commission steps count up by one from 700: 701 done, 702 refused and 703 cancelled.
     */
    public static final int COMMISSION_APPLY_DONE = 701;
    public static final int COMMISSION_APPLY_REFUSE = 702;
    public static final int COMMISSION_APPLY_CANCEL = 703;

    // 司单
    /**
     * 取消
     */
    public static final int CANCEL = 600; // 取消司单

    /**
     * 赞，买有房
     */
    public static final int COMMEND_BUY_HAVE = 500;
    /**
     * 赞，卖有房
     */
    public static final int COMMEND_SALE_HAVE = 501;
    /**
     * 赞，即买有房也卖有房
     */
    public static final int COMMEND_ALL_HAVE = 502;
}
