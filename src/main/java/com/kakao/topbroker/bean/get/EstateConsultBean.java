/*
 * Customer consultation record. The customer name, remark, status and customer phones can be read.
 * City id, price range, room, intentional area id, customer sex, customer id and broker phones
 * have setters but no getters, so the class offers no way to read them back.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class EstateConsultBean implements Serializable {
    private String customerName;
    private boolean isStatus;
    /**
     * customerPhones is read-only while brokerCustomerPhones is write-only. They are separate
     * lists, and nothing copies one into the other.
     */
    private List<PhonesBean> customerPhones;
    private String remark;
    private int cityId;
    /**
     * Plain ints with no check that minPrice stays at or below maxPrice.
     */
    private int minPrice;
    private int maxPrice;
    private String room;
    private String intentionalAreaId;
    private int customerSex;
    private int customerId;
    private List<PhonesBean> brokerCustomerPhones;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public boolean isStatus() {
        return isStatus;
    }

    public List<PhonesBean> getCustomerPhones() {
        return customerPhones;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setIntentionalAreaId(String intentionalAreaId) {
        this.intentionalAreaId = intentionalAreaId;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setBrokerCustomerPhones(List<PhonesBean> brokerCustomerPhones) {
        this.brokerCustomerPhones = brokerCustomerPhones;
    }
}
