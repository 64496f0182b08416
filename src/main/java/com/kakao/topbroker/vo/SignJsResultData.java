/*
 * Holds a signature string and a date string in capitalized package-private fields, exposed
 * through plain getters and setters.
 */
package com.kakao.topbroker.vo;

public class SignJsResultData {

    String  Signature;
    String  Date;

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
