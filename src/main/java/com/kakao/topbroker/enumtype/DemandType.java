/*
 * Enumerates demand categories, each pairing a numeric id with a Chinese display label.
 * getStateStr turns a stored id back into its constant.
 */
package com.kakao.topbroker.enumtype;

/**
 * 需求类型枚举
 */
public enum DemandType {

    SELL(1, "卖房"),
    BUY(2, "买房"),
    RENT(3, "租房"),
    REAL_ESTATE(4, "不动产委托"),
    DECORATION(5, "装修宝"),
    LOAN(6, "贷款"),
    RENT_OUT(7, "出租"),
    SOJOUR(8, "旅居");

    private final int id;
    private String value;

    private DemandType(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Ids 1 to 8 map to their constant. Any other id, such as 0 or 9, falls back to BUY instead of
     * failing, so an unknown id looks the same as a real buy demand.
     */
    public static DemandType getStateStr(int stateType) {
        switch (stateType) {
            case 1:
                return SELL;
            case 2:
                return BUY;
            case 3:
                return RENT;
            case 4:
                return REAL_ESTATE;
            case 5:
                return DECORATION;
            case 6:
                return LOAN;
            case 7:
                return RENT_OUT;
            case 8:
                return SOJOUR;
            default:
                return BUY;
        }
    }
}
