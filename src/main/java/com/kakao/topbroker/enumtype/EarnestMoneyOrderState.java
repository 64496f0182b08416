/*
 * Lists nine earnest money order states, each with the integer id that an order's raw state is
 * compared against when the detail screen picks labels and rows.
 */
package com.kakao.topbroker.enumtype;

public enum EarnestMoneyOrderState {
    NOT_CONFIRM(0, "未确认"),
    NOT_PAY(1, "未付款"),
    PAYING(2, "付款处理中"),
    PAYED(3, "已付款"),
    PAY_FAILED(4, "付款失败"),
    REFUND(5, "新退款"),
    REFUNDING(6, "退款处理中"),
    REFUND_SUCCEED(7, "退款完成"),
    CLOSED(8, "已关闭");


    private final int id;
    private String value;

    EarnestMoneyOrderState(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }
}
