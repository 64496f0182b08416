/*
 * Holds a single int status. No values are defined or checked here.
 */
package com.kakao.topbroker.bean.version6;

public class ChangeBrokerWorkingStatusParam {

    public int status;
}
