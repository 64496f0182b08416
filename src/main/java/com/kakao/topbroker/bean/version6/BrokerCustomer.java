/*
 * Read-mostly view of one of a broker's customers, with name, level and level label, demand types,
 * phones, labels, group and ids. Only firstLetter has a setter; every other field is read through
 * its getter alone.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

public class BrokerCustomer implements Serializable {
    private String customerName;
    private String levelLabel;
    private List<String> demandTypes;
    private List<PhonesBean> brokerCustomerPhone;
    /**
     * Each BrokerCustomerLabel can itself list BrokerCustomer objects, so the two types can nest,
     * and they can form loops if the same objects are shared.
     */
    private List<BrokerCustomerLabel> customerLabels;
    /**
     * firstLetter is the one writable field, so it can change on an existing object while every
     * other value stays as received.
     */
    private String firstLetter;
    private String clientNimUid;
    private int clientId;
    private String groupName;
    private int customerId;
    /**
     * level is an int next to the text levelLabel, and nothing here keeps the two in step; like
     * the ids, it reads 0 when absent.
     */
    private int level;
    private String picUrl;
    private int gender;

    public String getCustomerName() {
        return customerName;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public List<String> getDemandTypes() {
        return demandTypes;
    }

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public List<BrokerCustomerLabel> getCustomerLabels() {
        return customerLabels;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getClientNimUid() {
        return clientNimUid;
    }

    public int getClientId() {
        return clientId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getLevel() {
        return level;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getGender() {
        return gender;
    }
}
