/*
 * Holds a user's status for a chat: ids for the user, broker, customer and contract, plus a
 * picture URL, a group name, a state code, a phone string and a list of demands. getBuyDemand,
 * getSellDemand and getRentDemand each scan demandList for the first entry with type code 2, 1 or
 * 3. The two isHas checks only test whether the buy or sell lookup found an entry. All state sits
 * in mutable fields set through setters, so each lookup reflects the list as it is at the moment
 * of the call.
 */
package com.obratro.im.bean;

import java.util.List;

/**
 * Kber用户状态
 */
public class KberUserStatusChat {

    private int userId;
    private int brokerId;
    private int customerId;
    private String picUrl;
    //클라이언트 계정
    private String hxUserId;
    //그룹명
    private String groupName;
    //고객 업데이트 상태
    private int state;
    private int contractId;

    /**
     * May be null or hold null entries; each lookup below checks for both before it reads a type.
     */
    private List<DemandListBean> demandList;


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

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public void setHxUserId(String hxUserId) {
        this.hxUserId = hxUserId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public List<DemandListBean> getDemandList() {
        return demandList;
    }

    public void setDemandList(List<DemandListBean> demandList) {
        this.demandList = demandList;
    }

    /**
     * True when the list holds at least one non-null demand with type 1; false for a null or empty
     * list.
     */
    public boolean isHasSellHouseState() {
        if (getSellDemand() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the list holds at least one non-null demand with type 2; false for a null or empty
     * list.
     */
    public boolean isHasBuyHouseState() {
        if (getBuyDemand() != null) {
            return true;
        } else {
            return false;
        }
    }

    //업주번호
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns only the first match, so with type-2 demands at positions 0 and 3 the one at 0 is
     * returned. For a list of [null, type 1, type 2], the scan skips the null and returns the
     * third entry.
     */
    public DemandListBean getBuyDemand() {
        if (demandList != null && demandList.size() > 0) {
            for (int i = 0; i < demandList.size(); i++) {
                if (demandList.get(i) != null && demandList.get(i).getDemandType() == 2) {
                    return demandList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getBuyDemand, but it matches type 1, the sell code listed in DemandListBean.
     */
    public DemandListBean getSellDemand() {
        if (demandList != null && demandList.size() > 0) {
            for (int i = 0; i < demandList.size(); i++) {
                if (demandList.get(i) != null && demandList.get(i).getDemandType() == 1) {
                    return demandList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Type 3 is the rent code; callers test this result against null to learn whether a rent
     * demand exists.
     */
    public DemandListBean getRentDemand() {
        if (demandList != null && demandList.size() > 0) {
            for (int i = 0; i < demandList.size(); i++) {
                if (demandList.get(i) != null && demandList.get(i).getDemandType() == 3) {
                    return demandList.get(i);
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // The label reads KberUserStatus and phone is not included. The demand list prints through
        // List.toString, and since DemandListBean does not override toString, its entries appear
        // as default object strings.
        return "KberUserStatus{" +
                "userId=" + userId +
                ", brokerId=" + brokerId +
                ", customerId=" + customerId +
                ", picUrl='" + picUrl + '\'' +
                ", hxUserId='" + hxUserId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", state=" + state +
                ", contractId=" + contractId +
                ", demandList=" + demandList +
                '}';
    }
}
