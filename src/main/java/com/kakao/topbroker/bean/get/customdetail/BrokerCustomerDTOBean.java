/*
 * Read-only customer record: two string ids and a boolean flag for the client, client and customer
 * ids, phones, group name, customer name, hire and secret flags, creation time, gender, level,
 * picture link, remark, source type and a deletion flag. No setters exist, so unset fields keep
 * Java defaults of null, 0 and false.
 */
package com.kakao.topbroker.bean.get.customdetail;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

public class BrokerCustomerDTOBean implements Serializable {
    private String clientNimUid;
    private String clientEasemob;
    private boolean isClientActiveNimKber;
    private int clientId;
    private List<PhonesBean> brokerCustomerPhone;
    private String groupName;
    private String customerName;
    private boolean isHired;
    private int customerId;
    private String createTime;
    private int gender;
    private boolean isSecret;
    private int level;
    private String picUrl;
    private String remark;
    private String sourceType;
    private boolean isDeteled;

    public String getClientNimUid() {
        return clientNimUid;
    }

    public String getClientEasemob() {
        return clientEasemob;
    }

    public boolean isClientActiveNimKber() {
        return isClientActiveNimKber;
    }

    public int getClientId() {
        return clientId;
    }

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public boolean isHired() {
        return isHired;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Named getIsSecret rather than isSecret, so JavaBeans introspection reports the property as
     * isSecret here, while isHired() yields hired and isIsDeteled() yields isDeteled; tools that
     * map by property name see those exact names.
     */
    public boolean getIsSecret() {
        return isSecret;
    }

    public int getLevel() {
        return level;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean isIsDeteled() {
        return isDeteled;
    }
}
