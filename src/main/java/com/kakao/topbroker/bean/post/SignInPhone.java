/*
 * Registration request body holding the broker's name, city, referring broker, phone, password
 * value and SMS code, each set and read through plain accessors.
 */
package com.kakao.topbroker.bean.post;

/**
 * @ClassName SignInPhone 注册
 */
public class SignInPhone {

    private String brokerName;//    用户姓名
    /**
     * Both ints default to 0 when their setters are never called.
     */
    private int cityId;//    城市id
    private int parentBrokerId;//    推荐人brokerId
    private String phone;//    电话
    /**
     * This class does no hashing of its own; it stores and returns whatever string the caller
     * sets.
     */
    private String passwordMd5;//    密码
    private String smsCode;//    验证码

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getParentBrokerId() {
        return parentBrokerId;
    }

    public void setParentBrokerId(int parentBrokerId) {
        this.parentBrokerId = parentBrokerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswordMd5() {
        return passwordMd5;
    }

    public void setPasswordMd5(String passwordMd5) {
        this.passwordMd5 = passwordMd5;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
