/*
 * Carries an order id and a customer id, both as long.
 */
package com.kakao.topbroker.bean.version6;

public class CancelOrderParam {

    public long orderId;
    public long customerId;
}
