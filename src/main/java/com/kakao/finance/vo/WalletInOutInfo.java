/*
 * Read-only detail of one income or expense record. Besides type, title, amount and creation time,
 * it carries an order number and an update time, and it has no setters.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

/**
 * 一条收支记录的详情。type "1" 为收入，"2" 为支出；金额以厘为单位（千分之一元）
 */
public class WalletInOutInfo implements Serializable {

    private String type;
    private String title;
    private long amount;
    private String orderNum;
    private String createTime;
    private String updateTime;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getAmount() {
        return amount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
