/*
 * Holds the header of an earnest money order: who created it, its state id and its timestamps as
 * strings. The detail screen reads the creator name and the state, and chooses among the apply,
 * create and pay times by state; the other fields have no getter.
 */
package com.kakao.topbroker.utils.earnestmoney;

import java.io.Serializable;

public class EarnestMoneyOrderItemInfo  implements Serializable {
    private String orderNo;
    private long kid;
    private long creator;
    private String creatorName;
    private long applyer;
    private String applyerName;
    private float totalPrice;
    private int state;
    private String clientPayTime;
    private String thirdPayType;
    private String thirdPayAccount;
    private String closedTime;
    private String expireTime;
    private String applyTime;
    private String payTime;
    private String clientPayState;
    private String remark;
    private String createTime;
    private String systemTime;

    public String getApplyTime() {
        return applyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getState() {
        return state;
    }
}
