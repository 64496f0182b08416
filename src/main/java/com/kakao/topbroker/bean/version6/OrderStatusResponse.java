/*
 * Returns an order's id, preference id and status code.
 */
package com.kakao.topbroker.bean.version6;

public class OrderStatusResponse {
    public long id;
    public long prefId;
    public int orderStatus;
}
