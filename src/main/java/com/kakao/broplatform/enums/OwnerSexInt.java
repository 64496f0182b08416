package com.kakao.broplatform.enums;

/**
 *
 * @file OwnerSexInt.java
 */
public interface OwnerSexInt {

    /**
     * 女
     */
    public final static int WOMAN = 0;
    /**
     * 男
     */
    public final static int MAN = 1;
}
