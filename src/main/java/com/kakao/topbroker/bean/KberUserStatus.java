/*
 * Holds a broker's view of one customer: ids linking contract, customer, user and broker, plus a
 * progress state, a demand and two adviser flags. The static constants give the numeric codes for
 * progress states and demand types. The setters accept any int, so nothing here ties state or
 * demandType to those codes.
 */
package com.kakao.topbroker.bean;

/**
 * 经纪人:客户状态
 */
public class KberUserStatus {
    /**
     * Progress codes meant for state, running 1 to 4: not yet met, met, signed, rejected.
     */
    public static final int STATE_NOT_ENGAGE = 1;//未约见
    public static final int STATE_HAVE_ENGAGE = 2;//已经见
    public static final int STATE_END_ENGAGE = 3;//签单
    public static final int STATE_REJECT_ENGAGE = 4;//拒单
    //用户需求
    public static final int DEMAND_SELL_TYPE = 1;//我要卖房
    public static final int DEMAND_BUY_TYPE = 2;//我要买房
    public static final int DEMAND_DOWNPAYMENT_TYPE = 3;//我要贷款
    public static final int DEMAND_DECORATE_LOAN_TYPE = 4;//我要装修
    public static final int DEMAND_DECORATE_NICE_TYPE = 5;//我要装修
    private int contractId;
    private int customerId;
    private int userId;
    private int brokerId;
    private int state;
    private int demandId;
    private int demandType;
    /**
     * Both adviser flags default to false; their getters use the is-prefix form that bean tools
     * expect for boolean fields.
     */
    private boolean hasBuyHouseState; //购房顾问状态
    private boolean hasSellHouseState;//卖房顾问状态

    public boolean isHasBuyHouseState() {
        return hasBuyHouseState;
    }

    public void setHasBuyHouseState(boolean hasBuyHouseState) {
        this.hasBuyHouseState = hasBuyHouseState;
    }

    public boolean isHasSellHouseState() {
        return hasSellHouseState;
    }

    public void setHasSellHouseState(boolean hasSellHouseState) {
        this.hasSellHouseState = hasSellHouseState;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    /**
     * Lists only userId, brokerId, state, contractId, demandId and demandType. customerId and the
     * two adviser flags are left out, so log output built from this string will not show them.
     */
    @Override
    public String toString() {
        return "KberUserStatus{" +
                "userId=" + userId +
                ", brokerId=" + brokerId +
                ", state=" + state +
                ", contractId=" + contractId +
                ", demandId=" + demandId +
                ", demandType=" + demandType +
                '}';
    }
}
