/*
 * Five public string fields: a destination, a preference and three labels.
 */
package com.kakao.topbroker.vo;

public class SojourPreBean {

    public String sojournDestination;
    public String preference;
    public String purposeLabel;
    public String priceLabel;
    public String houseStyleLabel;

}
