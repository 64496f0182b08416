/*
 * Holds a String array that has a getter but no setter or constructor, so only reflection can fill
 * the private field.
 */
package com.kakao.topbroker.vo;

public class CheckJsApiData {

    private String[] jsApiList;

    public String[] getJsApiList() {
        return jsApiList;
    }
}
