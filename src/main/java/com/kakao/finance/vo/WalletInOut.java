/*
 * Read-only holder for one wallet income or expense row. Its fields are private with getters only,
 * so they are filled by serialization or reflection.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

/**
 * 收支记录的一行。type "1" 为收入，"2" 为支出；金额以厘为单位（千分之一元）
 */
public class WalletInOut implements Serializable {

    private long id;
    private String type;
    private String title;
    private long amount;
    private String createTime;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
