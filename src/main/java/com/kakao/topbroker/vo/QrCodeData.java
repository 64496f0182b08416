/*
 * Exposes one Integer through a getter only; unset reads as null.
 */
package com.kakao.topbroker.vo;

public class QrCodeData {
    private Integer needResult;
    public Integer getNeedResult() {
        return needResult;
    }
}
