/*
 * Write-mostly bean holding developer and contact ids, building ids, phones, gender, name, secret
 * flag, remark, picture link, customer id, marketing id and name, broker id, level, client id and
 * source type. Only phones, gender, name and customer id can be read back through getters.
 */
package com.kakao.topbroker.bean.post;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

public class AddCustomerAndRecommendBean implements Serializable {
    private int agentDeveloperId;
    private int contactId;
    private List<Integer> buildingIds;
    private List<PhonesBean> brokerCustomerPhone;
    private int gender;
    private String customerName;
    /**
     * An int flag here, while BrokerCustomerDTOBean keeps a boolean of the same name.
     */
    private int isSecret;
    private String remark;
    private String picUrl;
    private int customerId;
    private int marketingId;
    private String marketingName;
    /**
     * brokerId and level are Integer, so they can stay null, unlike the int fields, which are 0
     * when unset.
     */
    private Integer brokerId;
    private Integer level;
    private int clientId;
    private int sourceType;

    public void setAgentDeveloperId(int agentDeveloperId) {
        this.agentDeveloperId = agentDeveloperId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show in this
     * bean.
     */
    public void setBuildingIds(List<Integer> buildingIds) {
        this.buildingIds = buildingIds;
    }

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public void setBrokerCustomerPhone(List<PhonesBean> brokerCustomerPhone) {
        this.brokerCustomerPhone = brokerCustomerPhone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setMarketingId(int marketingId) {
        this.marketingId = marketingId;
    }

    public void setMarketingName(String marketingName) {
        this.marketingName = marketingName;
    }

    public void setBrokerId(Integer brokerId) {
        this.brokerId = brokerId;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
