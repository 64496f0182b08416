/*
 * Returns a customer's nickname, phone and update time as public strings.
 */
package com.kakao.topbroker.bean.version6;

/**
 * 请求客户信息返回
 */
public class AskCustomerPhoneInfoBean {

    public String customerNickName;
    public String customerPhone;
    public String updateTime;
}
