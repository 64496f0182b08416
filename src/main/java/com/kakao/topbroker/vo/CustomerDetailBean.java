/*
 * Holds one customer's details as plain values: all seventeen fields are private with one getter
 * each and there is no constructor or setter, so a new instance keeps Java defaults (0, false,
 * null) unless filled from outside, for example by Java serialization.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CustomerDetailBean implements Serializable {
    private int customerId;
    /**
     * Three separate phone slots; nothing here requires the second or third to be filled, so
     * either may be null.
     */
    private String phone;
    private String phone2;
    private String phone3;
    private String clientEasemob;
    /**
     * Kept apart from picUrl below; the two picture URLs are independent fields.
     */
    private String CPicUrl;
    private String customerName;
    private String groupName;
    private int userId;
    private String picUrl;
    private String genderText;
    private String customerType;
    private String remark;
    private boolean isAccept;
    private boolean isDeleted;
    private String tags;
    /**
     * Numeric gender held alongside genderText; the class does not keep the two in step.
     */
    private int gender;

    public int getCustomerId() {
        return customerId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getClientEasemob() {
        return clientEasemob;
    }

    public String getCPicUrl() {
        return CPicUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getUserId() {
        return userId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGenderText() {
        return genderText;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public String getTags() {
        return tags;
    }

    public int getGender() {
        return gender;
    }
}
