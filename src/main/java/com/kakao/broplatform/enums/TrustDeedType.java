/*
 * Integer codes for the four entrustment kinds, numbered 21 to 24: selling, renting out, buying
 * and renting.
 */
package com.kakao.broplatform.enums;

/**
 * @file TrustDeedType.java
 */
public interface TrustDeedType {
    public final static int SALEHOUSE = 21;
    /**
     * 委托出租房子
     */
    public final static int RENTHOUSE = 22;
    /**
     * 委托求购房子
     */
    public final static int BUY = 23;
    /**
     * 委托求租房子
     */
    public final static int RENT = 24;
}
