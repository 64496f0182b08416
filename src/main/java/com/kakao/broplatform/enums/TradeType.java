package com.kakao.broplatform.enums;

/**
 * @file TradeType.java
 */
public interface TradeType {
    /**
     * 卖房，求购
     */
    public static final int SALE_HOUSE = 1;
    /**
     * 出租
     */
    public static final int RENT_HOUSE = 2;
    /**
     * 买房
     */
    public static final int BUY = 3;
    /**
     * 求租
     */
    public static final int RENT = 4;
}
