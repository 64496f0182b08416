/*
 * Groups the orders received for one user: identity and contact fields, messaging account fields,
 * and a list of DemandListBean entries, each with status and type codes, a demand id and an order
 * time string. All values are read-only, and demandList is null until filled from outside.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class KberReceivedOrdersBean implements Serializable {
    private String groupName;
    private String picUrl;
    private String nimAccount;
    private String name;
    private List<DemandListBean> demandList;
    private String hxUserId;
    /**
     * Read through isNimActivated and stored apart from nimAccount, so an account string may be
     * present whether or not this is true.
     */
    private boolean isNimActivated;
    /**
     * A long here, wider than the int ids used in the nested entries.
     */
    private long userId;
    private String phone;

    public String getGroupName() {
        return groupName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNimAccount() {
        return nimAccount;
    }

    public String getName() {
        return name;
    }

    public List<DemandListBean> getDemandList() {
        return demandList;
    }

    public String getHxUserId() {
        return hxUserId;
    }

    public boolean isNimActivated() {
        return isNimActivated;
    }

    public long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public static class DemandListBean implements Serializable {
        private int orderStatus;
        private int type;
        private int demandId;
        private String typeDesc;
        private String orderTime;

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getType() {
            return type;
        }

        public int getDemandId() {
            return demandId;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getOrderTime() {
            return orderTime;
        }
    }
}
