/*
 * Carries a customer's id, name, avatar URL, gender code, level code and list of phone entries
 * through plain getters and setters. It is Serializable but declares no serialVersionUID. The JVM
 * therefore computes one from the class shape, and adding or changing a field changes it.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoBean implements Serializable {

    private int customerId;
    private String customerName;
    private String picUrl;
    private int customerGender;
    private int customerLevel;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCustomerGender() {
        return customerGender;
    }

    public void setCustomerGender(int customerGender) {
        this.customerGender = customerGender;
    }

    public List<PhonesBean> getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(List<PhonesBean> customerPhone) {
        this.customerPhone = customerPhone;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    /**
     * The list is stored and returned as the same reference, so changes a caller makes to it show
     * up in this bean. It stays null until set.
     */
    private List<PhonesBean> customerPhone;
}
